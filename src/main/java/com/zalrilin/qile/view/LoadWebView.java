/*
 * Keeps at most one WebView overlay in the activity's content frame, placed at pixel margins x and
 * y with the given size. A later loadWebView call reuses the view, only moving or resizing it
 * before loading the new url. cleanWebView destroys the view, so the next call builds a fresh one.
 * onKeyDown lets the back key step back through the overlay's history.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalrilin.qile.util.WebViewSetting;

/**
 * 在游戏界面上方的指定矩形中显示 webview 浮窗
 */
public class LoadWebView {
	private Activity mActivity;
	private WebView webView;

	public LoadWebView(Activity activity) {
		mActivity = activity;
	}

	public void loadWebView(String url, int x, int y, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		if (webView == null) {
			webView = new WebView(mActivity);
			ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
			content.addView(webView, params);
		} else {
			webView.setLayoutParams(params);
		}
		WebViewSetting.setWebView(mActivity, webView, url);
	}

	public void cleanWebView() {
		WebViewSetting.onDestroy(webView);
		webView = null;
	}

	/**
	 * 返回键在网页中后退，没有可后退的页面时不消费
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
