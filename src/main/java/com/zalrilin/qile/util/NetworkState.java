/*
 * Reads the active network from ConnectivityManager and checks for a missing or disconnected
 * network before the type, so a Wi-Fi network that is not connected yields -1.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：-1 无网络，0 移动网络，1 WIFI，2 其他
 */
public class NetworkState {

	public static int getNetWorkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 2;
	}

	public static boolean isNetworkConnect(Context context) {
		return getNetWorkState(context) != -1;
	}
}
