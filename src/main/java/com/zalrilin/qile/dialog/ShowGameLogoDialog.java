/*
 * Shows a full-screen, non-cancelable logo dialog built from a named layout, using the qile_logo
 * layout when no name is given. The dialog is kept in a static field so stopGameLogoDialog can
 * dismiss it later.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;

/**
 * 游戏开屏logo对话框
 * */
public class ShowGameLogoDialog {
	
	/**
	 * Each show replaces this reference, so stopGameLogoDialog only dismisses the most recently
	 * shown logo dialog.
	 */
	private static BaseDialog dialog;
	
	/**
	 * 显示游戏logo对话框
	 * view 游戏logo界面
	 * isQileLogo 为true时设置game_logo背景
	 * */
	public static void showGameLogoDialog (Context context, String view, boolean isQileLogo){
		View qileLogoView = null;
		if (!IsEmpty.isEmpty(view)){
			qileLogoView = DialogUtil.getView(context, view);
		}else {
			qileLogoView = DialogUtil.getView(context, "qile_logo");
		}
		if (isQileLogo){
			// Replaces the layout root's own background with the game_logo drawable.
			qileLogoView.setBackgroundResource(GetResource.getResourceDrawableID(context, "game_logo"));
		}
		dialog = BaseDialog.showBaseDialog(context, "qileDialog", qileLogoView, 1, 1);
	}
	
	/**
	 * 停止游戏logo对话框
	 * */
	public static void stopGameLogoDialog(){
		BaseDialog.stopBaseDialog(dialog);
	}
}
