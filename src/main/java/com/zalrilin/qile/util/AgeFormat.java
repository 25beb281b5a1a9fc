/*
 * Turns an age in years into a birthday string by subtracting it from the current year in the
 * GMT+8 zone and appending today's month and day.
 */
package com.zalrilin.qile.util;

import java.util.Calendar;
import java.util.TimeZone;

public class AgeFormat {
	private static final String TAG = "AgeFormat";
	
	public static String ageToBirthday(String age){
		Calendar cal =Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String strYear = String.valueOf(cal.get(Calendar.YEAR));
		String strMonth = String.valueOf(cal.get(Calendar.MONTH)+1);
		String strDay = String.valueOf(cal.get(Calendar.DATE));
		String strWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		int year = Integer.parseInt(strYear);
		// A non-numeric age throws NumberFormatException to the caller.
		int user_age = Integer.parseInt(age);
		int birthday_year = year - user_age;
		// Parts are joined with no separator or zero padding, so with a four-digit year the result
		// is six to eight characters long.
		String birthday = birthday_year + "" + strMonth + "" + strDay;
		LogUtil.i(TAG, "执行了 birthday = " + birthday);
		return birthday;
	}
}
