/* Stand-in for the Qitian SDK's reports: logs each call with its values (tag "Operateed"). */
package com.ledi.util;

import android.content.Context;
import android.util.Log;

/**
 * Nothing leaves the device here: each method only writes its arguments to the log, whereas real
 * reports go to the SDK's service.
 */
public class Operateed {
    private static final String TAG = "Operateed";

    public static void dologin(Context context, String uid, String extra) {
        Log.i(TAG, "dologin uid = " + uid + " ,extra = " + extra);
    }

    public static void roleInfo1(Context context, String serverId, String serverName, String roleName, String roleId,
            String level, String vipLevel, String createTime) {
        Log.i(TAG, "roleInfo1 serverId = " + serverId + " ,serverName = " + serverName + " ,roleName = " + roleName
                + " ,roleId = " + roleId + " ,level = " + level + " ,vipLevel = " + vipLevel + " ,createTime = " + createTime);
    }

    public static void Payment(Context context, String serverId, String serverName, String roleName, String roleId,
            String order, String orderTypeDesc, int orderType, int amount, String amountDesc, String propsInfo, String status) {
        Log.i(TAG, "Payment serverId = " + serverId + " ,serverName = " + serverName + " ,roleName = " + roleName
                + " ,roleId = " + roleId + " ,order = " + order + " ,orderTypeDesc = " + orderTypeDesc + " ,orderType = "
                + orderType + " ,amount = " + amount + " ,amountDesc = " + amountDesc + " ,propsInfo = " + propsInfo
                + " ,status = " + status);
    }
}
