/* Stand-in for the Qitian SDK's initialisation: logs each call with its values (tag "LediDialogd"). */
package com.qt.ld;

import android.content.Context;
import android.util.Log;

public class LediDialogd {
    public static void quick(Context context, String gid, String qid) {
        Log.i("LediDialogd", "quick gid = " + gid + " ,qid = " + qid);
    }
}
