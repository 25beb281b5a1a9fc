/*
 * Measures the screen through the Activity's default display when the singleton is first built,
 * storing Display sizes and DisplayMetrics pixel sizes in static fields. Only the Display sizes
 * have getters; the metrics sizes and density values are logged.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtil {
	
	private static final String TAG = "ScreenUtil";
	
	//1-应用显示区域的宽高（Display）
	private static int screenDisplayWidth;//手机显示区域的宽度
	private static int screenDisplayHeight;//手机显示区域的高度
	
	
	//2-应用显示区域的宽高（DisplayMetrics）
	private static int screenMetricsWidth;//手机应用支持区域的宽度
	private static int screenMetricsHeight;//手机应用支持区域的高度
	
	/**
	 * Overwritten on every getInstance call but read only by the two measuring methods.
	 */
	private static Activity mContext;
	private static ScreenUtil screenUtil;
	
	private ScreenUtil(){
		//获取屏幕显示区域宽高
		screenDisplay(mContext);
		
		//获取屏幕支持区域宽高
		screenMetrics(mContext);
	};
	
	public static ScreenUtil getInstance(Activity activity){
		mContext = activity;
		// Sizes are measured only when the instance is first created, so later calls with another
		// Activity, or after rotation, still return the first sizes; the lock keeps concurrent
		// first calls to one instance.
		if(screenUtil == null){
			synchronized (ScreenUtil.class) {
				if(screenUtil == null){
					screenUtil = new ScreenUtil();
				}
			}
		}
		return screenUtil;
	}

	
	/**
	 * 获取屏幕的显示区域宽度和高度（使用当前保存的Activity）
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static void screenDisplay(Context context){
		// Reads the saved mContext, not the context argument, so getInstance must have set
		// mContext before a direct call.
		Display display = mContext.getWindowManager().getDefaultDisplay();
		screenDisplayWidth = display.getWidth();
		screenDisplayHeight = display.getHeight();
		LogUtil.i(TAG, "屏幕宽display = " + screenDisplayWidth + " ,屏幕高display = " + screenDisplayHeight);
	}
	
	/**
	 * 获取屏幕的实际宽度和高度（使用当前保存的Activity）
	 * @param context
	 */
	public static void screenMetrics(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm in place.
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenMetricsWidth = dm.widthPixels;
		screenMetricsHeight = dm.heightPixels;
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		float scaledDensity = dm.scaledDensity;
		
		LogUtil.i(TAG, "屏幕宽widthPixels = " + screenMetricsWidth + " ,屏幕高heightPixels = " + screenMetricsHeight);
		LogUtil.i(TAG, "屏幕density = " + density + " ,屏幕densityDpi = " + densityDpi + " ,屏幕scaledDensity = " + scaledDensity);
		
	}
	
	
	/**
	 * 获取屏幕显示区域宽度
	 * @return
	 */
	public int getScreenDisplayWidth() {
		return screenDisplayWidth;
	}

	
	/**
	 * 获取屏幕显示区域高度
	 * @return
	 */
	public int getScreenDisplayHeight() {
		return screenDisplayHeight;
	}

}
