/*
 * Stores the app_debug and app_gameId parameters in static fields on startup, after the parent
 * class has finished its own onCreate.
 */
package com.zalrilin.qile.sdk;

import com.zalrilin.qile.CrashApplication;

public class PlatformApplication extends CrashApplication{
	private static final String TAG = "PlatformApplication";
	public static String app_debug;
	public static String app_gameId;
	public void onCreate() {
		super.onCreate();
		app_debug = getParam("app_debug");
		app_gameId = getParam("app_gameId");
	}
}
