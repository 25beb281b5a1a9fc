/*
 * Shows a single non-cancelable dialog with a text message and a close button, and can call a
 * listener when that button is pressed. Both showTipsDialog overloads store the message in a
 * static field before building the dialog, because the themed constructor reads it while inflating
 * the layout. Only the three-argument overload sets the listener. While a dialog exists, further
 * calls change the stored values but not the text already shown. stopTipsgDialog dismisses the
 * dialog and clears both the listener and the instance.
 */
package com.zalrilin.qile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.listener.TipsDialogListener;
import com.zalrilin.qile.util.DialogUtil;

public class TipsDialog extends Dialog{
	private Context mContext;
	private static TipsDialog tipsDialog = null;
	private Button close;
	private TextView tips;
	
	
	public TipsDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	
	private static String tipsContent;
	private static TipsDialogListener tipsDialogListener;
	
	public TipsDialog(Context context, int theme) { 
        super(context, theme); 
        mContext = context;
        View view = View.inflate(mContext, R.layout.qile_dialog_tips, null);
        tips = (TextView) view.findViewById(R.id.tips);
        close = (Button) view.findViewById(R.id.close);
        
        tips.setText(tipsContent);
        
        close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the dismissal because stopTipsgDialog clears it.
				if (null != tipsDialogListener){
					tipsDialogListener.click();
				}
				stopTipsgDialog();
			}
		});
        this.setContentView(view);
    }
	
	/**
	 * 显示提示对话框
	 * context 上下文
	 * tips 提示内容
	 * */
	public static void showTipsDialog (Context context, String tips){
		tipsContent = tips;
		if (null == tipsDialog){
			tipsDialog = new TipsDialog(context, R.style.qileDialog);
			DialogUtil.dialogNoCancel(tipsDialog);
			tipsDialog.show();
		}
	}
	
	/**
	 * 停止显示tipsDialog
	 * */
	public static void stopTipsgDialog (){
		if (null != tipsDialog && tipsDialog.isShowing()){
			if (null != tipsDialogListener){
				// Clearing the listener keeps a later two-argument showTipsDialog from running a
				// callback left from this dialog.
				tipsDialogListener = null;
			}
			tipsDialog.dismiss();
			// With the instance cleared, the next showTipsDialog builds a fresh dialog with the
			// new message.
			tipsDialog = null;
		}
	}
	
	/**
	 * 显示提示对话框
	 * context 上下文
	 * tips 提示内容
	 * listener 关闭按钮点击监听
	 * */
	public static void showTipsDialog (Context context, String tips, TipsDialogListener listener){
		tipsContent = tips;
		tipsDialogListener = listener;
		if (null == tipsDialog){
			tipsDialog = new TipsDialog(context, R.style.qileDialog);
			DialogUtil.dialogNoCancel(tipsDialog);
			tipsDialog.show();
		}
	}
}
