/*
 * Shows one full-screen dialog holding a WebView that loads a caller-supplied address, with a
 * close button that tears the page down, dismisses the dialog and then notifies the caller's
 * listener. showDialog stores the address and listener in static fields before construction,
 * because the themed constructor reads url while building the view. The static instance allows
 * only one dialog at a time; while it exists, further showDialog calls only overwrite the stored
 * address and listener.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alnenor.twzw_base_library.R;
import com.zalrilin.qile.listener.ShowWebViewListener;
import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.WebViewSetting;

public class ShowWebViewDialog extends Dialog{
	private Context mContext;
	private static String url;
	private WebView webView;
	private Button closeButton;
	private static ShowWebViewDialog showWebViewDialog = null;
	/**
	 * Only stores the context; no content view or WebView is built.
	 */
	public ShowWebViewDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public ShowWebViewDialog(Context context, int theme) { 
        super(context, theme); 
        mContext = context;
        View view = View.inflate(mContext, R.layout.qile_webview, null);
        webView = (WebView) view.findViewById(R.id.web);
        closeButton = (Button) view.findViewById(R.id.close);
        WebViewSetting.setWebView(mContext, webView, url);
        closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is destroyed before the dialog is dismissed, and the listener is called
				// last.
				WebViewSetting.onDestroy(webView);
				stopDialog();
				showWebViewListener.click();
			}
		});
        this.setContentView(view);
    }
	
	private static ShowWebViewListener showWebViewListener;
	
	/**
	 * 显示webview
	 * context 上下文
	 * url webview加载的链接
	 * */
	public static void showDialog (Context context, String url, ShowWebViewListener showWebViewListener){
		ShowWebViewDialog.url = url;
		ShowWebViewDialog.showWebViewListener = showWebViewListener;
		if (null == showWebViewDialog){
			showWebViewDialog = new ShowWebViewDialog(context, R.style.qileDialog);
			DialogUtil.dialogNoCancel(showWebViewDialog);
			DialogUtil.setWindowDialog((Activity)context, showWebViewDialog, 1, 1);
			showWebViewDialog.show();
		}
	}
	
	/**
	 * 停止显示webViewDialog
	 * */
	public static void stopDialog (){
		if (null != showWebViewDialog && showWebViewDialog.isShowing()){
			showWebViewDialog.dismiss();
			// Clearing the instance lets the next showDialog build a new dialog; if the dialog is
			// not showing, the instance is kept.
			showWebViewDialog = null;
		}
	}
}
