/*
 * Configures a WebView with JavaScript and DOM storage, installs a plain WebViewClient so links
 * open in the view and not in an external browser, then loads the url.
 */
package com.zalrilin.qile.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewSetting {

	/**
	 * 设置 webview 并加载 url，页面内跳转留在 webview 中
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebView(Context context, WebView webView, String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	public static void onDestroy(WebView webView) {
		if (webView == null) {
			return;
		}
		webView.stopLoading();
		// Detaching the view from its parent before destroy keeps the destroyed view out of the
		// layout.
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.destroy();
	}
}
