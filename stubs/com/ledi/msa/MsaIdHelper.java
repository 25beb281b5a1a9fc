/* Stand-in for the Qitian device-id helper: logs each call (tag "MsaIdHelper"). */
package com.ledi.msa;

import android.content.Context;
import android.util.Log;

public class MsaIdHelper {
    private static final MsaIdHelper INSTANCE = new MsaIdHelper();

    public static MsaIdHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("MsaIdHelper", "init");
    }
}
