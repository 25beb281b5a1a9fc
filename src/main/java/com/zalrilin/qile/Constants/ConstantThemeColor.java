/*
 * Theme style codes kept as strings: "1" black, "2" white.
 */
package com.zalrilin.qile.Constants;

public class ConstantThemeColor {

	/**
	 * 黑色系
	 */
	public static final String STYLE_BLACK = "1";
	
	/**
	 * 白色系
	 */
	public static final String STYLE_WRITE = "2";
	
}
