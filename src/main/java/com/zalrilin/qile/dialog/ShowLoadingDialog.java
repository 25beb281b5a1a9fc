/*
 * Shows at most one loading dialog at a time, kept in a static field. Showing first stops any
 * current dialog, then inflates the qile_loading layout, starts the spinner animation on its image
 * and hands the view to BaseDialog.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.util.DialogUtil;

/**
 * 加载圈对话框
 * */
public class ShowLoadingDialog {

	private static BaseDialog dialog;

	/**
	 * 显示加载对话框，加载图片播放 qile_loading 动画
	 * */
	public static void showLoadingDialog (Context context){
		stopLoadingDialog();
		View loadingView = DialogUtil.getView(context, "qile_loading");
		loadingView.findViewById(R.id.loading_image).startAnimation(AnimationUtils.loadAnimation(context, R.anim.qile_loading));
		dialog = BaseDialog.showBaseDialog(context, "qileDialog", loadingView, 1, 1);
	}

	/**
	 * 停止加载对话框，可在任意线程调用
	 * */
	public static void stopLoadingDialog(){
		BaseDialog.stopBaseDialog(dialog);
	}
}
