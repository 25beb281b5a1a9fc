/*
 * Info-level logging gated by a static flag that starts on; a null message is logged as the text
 * null.
 */
package com.zalrilin.qile.util;

import android.util.Log;

/**
 * 日志工具，debug(false) 关闭输出
 */
public class LogUtil {
	private static boolean debug = true;

	public static void debug(boolean debug) {
		LogUtil.debug = debug;
	}

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
