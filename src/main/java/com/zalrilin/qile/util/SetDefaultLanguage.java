/*
 * Replaces the locale in the app resources' configuration and applies it with updateConfiguration,
 * so later resource lookups through these resources use the new language.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class SetDefaultLanguage {

	/**
	 * 设置应用语言，language 为空时不变
	 */
	@SuppressWarnings("deprecation")
	public static void changeAppLanguage(Context context, String language) {
		if (IsEmpty.isEmpty(language)) {
			return;
		}
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(new Locale(language));
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
