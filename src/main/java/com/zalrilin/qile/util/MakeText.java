/*
 * Posts the toast to a handler on the main looper, so a caller on any thread gets it shown there
 * after its call returns.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程显示 Toast，可从任意线程调用
 */
public class MakeText {
	public static void toast(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
