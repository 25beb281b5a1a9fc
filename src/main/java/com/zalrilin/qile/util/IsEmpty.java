/*
 * True for null or a zero-length string; whitespace counts as content.
 */
package com.zalrilin.qile.util;

public class IsEmpty {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
