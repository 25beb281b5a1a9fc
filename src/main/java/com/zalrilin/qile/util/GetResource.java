/*
 * Looks up resources of this package by name and type through Resources.getIdentifier, so a name
 * absent from the package gives id 0.
 */
package com.zalrilin.qile.util;

import android.content.Context;

/**
 * 按名称在当前包中查找资源，找不到时 id 为 0
 */
public class GetResource {

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getResourceString(Context context, String name) {
		int id = getIdentifier(context, name, "string");
		// An unknown string name yields an empty string instead of a lookup with id 0.
		return id == 0 ? "" : context.getString(id);
	}

	public static int getResourceStyleID(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getResourceLayoutID(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getResourceDrawableID(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getResourceID(Context context, String name) {
		return getIdentifier(context, name, "id");
	}
}
