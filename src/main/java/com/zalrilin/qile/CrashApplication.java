/*
 * Application subclass that answers parameter lookups by key from the ConfigPublic singleton built
 * on this context.
 */
package com.zalrilin.qile;

import android.app.Application;

import com.zalrilin.qile.controller.ConfigPublic;

/**
 * 应用基类，读取 qile_public.properties 中的参数
 */
public class CrashApplication extends Application {

	public String getParam(String key) {
		return ConfigPublic.getInstance(this).getParam(key);
	}
}
