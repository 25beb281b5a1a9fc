/*
 * Shows a full-screen download progress dialog and lets a caller push progress, percent, size and
 * tip text into it while it is visible. showDownloadDialog must run first: it inflates the layout,
 * binds the public widget fields and shows the dialog. updateDownloadView and stopDownloadDialog
 * only act on the dialog it stored. The dialog and context are static, so a newer instance's
 * dialog replaces the one any earlier instance would stop.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;

public class DownloadDialog {
	private static final String TAG = "DownloadDialog";  
	private static Context mContext;
	private static BaseDialog dialog;
	
	//更新下载悬浮框界面控件
	public ImageView progressImage;
	public TextView percent;
	public TextView size;
	public TextView tips;
	
	/**
	 * 确定按钮
	 * */
	public Button sure;
	
	/**
	 * 关闭按钮
	 * */
	public Button close;
	
	public RelativeLayout.LayoutParams layoutParams;	
	
	/**
	 * Measured size of the progress image, cached on the first update after layout; both stay 0
	 * until then.
	 */
	private int progressImageWidth; 
	private int progressImageHeight;
	
	/**
	 * 展示下载用户交互对话框
	 * */
	public void showDownloadDialog (Context context){
		mContext = context;
		View contentView = DialogUtil.getView(context, "qile_dialog_download");
		progressImage = (ImageView) contentView.findViewById(GetResource.getResourceID(context, "progressImage"));
		percent = (TextView) contentView.findViewById(GetResource.getResourceID(context, "percent"));
		size = (TextView) contentView.findViewById(GetResource.getResourceID(context, "size"));
		tips = (TextView) contentView.findViewById(GetResource.getResourceID(context, "tips"));
		sure =  (Button) contentView.findViewById(GetResource.getResourceID(context, "sure"));
		close =  (Button) contentView.findViewById(GetResource.getResourceID(context, "close"));
		dialog = BaseDialog.showBaseDialog(context, "qileDialog", contentView, 1, 1);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDialog.stopBaseDialog(dialog);
			}
		});
		initView();
	}

	private void initView () {
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 更新下载每个过程展示的界面信息
	 * per 下载进度（0-100）
	 * percentString 更新进度百分比
	 * sizeString 更新大小
	 * tipString 提示信息
	 * */
	public void updateDownloadView (int per, String percentString, String sizeString, String tipString){
		// Calls made before the dialog is shown, or after it is dismissed, change nothing.
		if (null != dialog && dialog.isShowing()){
			if (per >= 0){
				// A view reports 0 before it has been laid out, so the size is read again on each
				// call until both values are non-zero.
				if (progressImageWidth == 0 || progressImageHeight == 0){
					progressImageWidth = progressImage.getWidth();
					progressImageHeight = progressImage.getHeight();
					LogUtil.i(TAG, "更新图片控件宽 = " + progressImageWidth + " , 更新图片控件高 = " + progressImageHeight);
				}
				int updateHeight = progressImageHeight;
				// Multiplying before dividing keeps integer precision: a 400 px image at per = 25
				// gives 400 * 25 / 100 = 100 px.
				layoutParams.width = progressImageWidth * per / 100;
				layoutParams.height = updateHeight;
				// Skipped while the width is 0 (per = 0 or not yet measured), so the image keeps
				// its current background and size.
				if (layoutParams.width != 0 && layoutParams.height != 0){
					progressImage.setBackgroundResource(GetResource.getResourceDrawableID(mContext, "qile_update2"));
					progressImage.setLayoutParams(layoutParams);
				}
			}
			// Empty strings leave the current text as it is, so a caller can update only some of
			// the fields.
			if (!IsEmpty.isEmpty(percentString)){
				percent.setText(percentString);
			}
			if (!IsEmpty.isEmpty(sizeString)){
				size.setText(sizeString);
			}
			if (!IsEmpty.isEmpty(tipString)){
				tips.setText(tipString);
			}
		}
	}
	
	/**
	 * 停止掉下载对话框
	 * */
	public void stopDownloadDialog(){
		BaseDialog.stopBaseDialog(dialog);
	}
}
