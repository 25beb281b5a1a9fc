/*
 * Helpers for game dialogs: blocking dismissal by back key and outside touch, centering a dialog
 * window and sizing it as a fraction of the screen, and inflating a layout looked up by resource
 * name.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

	
	/**
	 * dialog不可取消
	 * @param dialog
	 */
	public static void dialogNoCancel(Dialog dialog){
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 
	 * @param activity
	 * @param dialog
	 * @param width 按比例设置弹窗宽度
	 * @param height 按比例设置弹窗高度
	 */
	public static void setWindowDialog(Activity activity, Dialog dialog ,double width ,double height){
		// width and height are fractions of the display size from ScreenUtil, so 0.8 on a
		// 1920-pixel-wide display gives 1536 pixels, with the cast truncating; the edited params
		// take effect only once written back by setAttributes.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);//居中
		layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;//横向
		layoutParams.width=(int) (ScreenUtil.getInstance(activity).getScreenDisplayWidth()*width);//根据屏幕显示宽度设置弹窗宽度
		layoutParams.height=(int) (ScreenUtil.getInstance(activity).getScreenDisplayHeight()*height);//根据屏幕显示高度设置弹窗高度
		window.setAttributes(layoutParams);
	}
	
	/**
	 * 引入布局
	 * @param mContext
	 * @return
	 */
	public static View getView(Context mContext,String resourceName){
		// The layout id is looked up by name through GetResource, and the view is inflated with no
		// parent.
		View view = View.inflate(mContext, GetResource.getResourceLayoutID(mContext, resourceName), null);
		return view;
	}
}
