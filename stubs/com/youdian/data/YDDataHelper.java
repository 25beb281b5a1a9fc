/* Stand-in for the YouDian statistics SDK: logs each call with its values (tag "YDDataHelper"). */
package com.youdian.data;

import android.content.Context;
import android.util.Log;

/**
 * No event reaches a statistics service: each method only writes its arguments to the log, where a
 * real helper uploads them.
 */
public class YDDataHelper {
    private static final String TAG = "YDDataHelper";

    public static void init(Context context, String appId, String openKey, YDChannel channel) {
        Log.i(TAG, "init appId = " + appId + " ,openKey = " + openKey + " ,channel = " + channel);
    }

    public static void init(Context context, String appId, String openKey, String channel) {
        Log.i(TAG, "init appId = " + appId + " ,openKey = " + openKey + " ,channel = " + channel);
    }

    public static void onEventActive() {
        Log.i(TAG, "onEventActive");
    }

    public static void onEventRegister(String uid) {
        Log.i(TAG, "onEventRegister uid = " + uid);
    }

    public static void onEventLogin(String uid) {
        Log.i(TAG, "onEventLogin uid = " + uid);
    }

    public static void onEventPaySubmit(String uid, String orderId, int amount) {
        Log.i(TAG, "onEventPaySubmit uid = " + uid + " ,orderId = " + orderId + " ,amount = " + amount);
    }

    public static void onEventPurchase(String uid, String orderId, int amount) {
        Log.i(TAG, "onEventPurchase uid = " + uid + " ,orderId = " + orderId + " ,amount = " + amount);
    }

    public static void onEventUpdateRole(String uid, String properties) {
        Log.i(TAG, "onEventUpdateRole uid = " + uid + " ,properties = " + properties);
    }
}
