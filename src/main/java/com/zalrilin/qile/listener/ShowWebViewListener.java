/*
 * One-method click callback, invoked without arguments.
 */
package com.zalrilin.qile.listener;

//webview 对话框关闭按钮回调
public interface ShowWebViewListener {
    void click();
}
