/*
 * Sets decor view flags that hide the navigation and status bars; with the sticky immersive flag,
 * a swipe shows the bars only briefly and the flags stay set.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.view.View;

public class SettingUtil {

	/**
	 * 隐藏底部虚拟按键，全屏沉浸
	 */
	@SuppressWarnings("deprecation")
	public static void hideBottomUIMenu(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
