/*
 * Wraps a framework Dialog so a caller can build, size and show a non-cancelable dialog in one
 * static call, and later dismiss it without checking null or visibility itself. showBaseDialog
 * looks up the theme by style name, applies the DialogUtil cancel and window-size settings, and
 * then shows the dialog.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

public class BaseDialog extends Dialog{

	private Context mContext;
	
	public BaseDialog(Context context, int theme, View view) {
		super(context, theme);
		mContext = context;
		setContentView(view);
	}
	
	/**
	 * 显示对话框
	 * context 需要对话框展示的界面
	 * style 对话框样式
	 * contentView 对话框展示的view
	 * widthScale 对话框宽度占屏幕宽度的百分数
	 * heightScale 对话框高度占屏幕高度的百分数
	 * return 创建的dialog
	 * */
	public static BaseDialog showBaseDialog (Context context, String style, View contentView, double widthScale, double heightScale){
		BaseDialog dialog = new BaseDialog(context, GetResource.getResourceStyleID(context, style), contentView);
		DialogUtil.dialogNoCancel(dialog);
		// The cast needs the context to be an Activity; any other Context throws
		// ClassCastException here, before the dialog is shown.
		DialogUtil.setWindowDialog((Activity)context, dialog, widthScale, heightScale);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 停止对话框
	 * dialog 需要停止的对话框
	 * */
	public static void stopBaseDialog (BaseDialog dialog){
		if (null != dialog && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
