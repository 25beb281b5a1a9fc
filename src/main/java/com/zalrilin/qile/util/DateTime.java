/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss, using a new formatter on each call.
 */
package com.zalrilin.qile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {

	public static String dateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
