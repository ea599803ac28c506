package com.rc.rcandroidapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helper
 */
public class DateUtil {

	/**
	 * Current date as text
	 * @param pattern e.g. "yyyyMMdd"
	 */
	public static String getCurrentDate(String pattern) {
		return convert2String(new Date(), pattern);
	}

	/**
	 * Date to text
	 */
	public static String convert2String(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Text to date (strict)
	 * @return null when the text does not match the pattern
	 */
	public static Date convert2Date(String str, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Whole days from d1 to d2 (d2-d1)
	 */
	public static int diffDay(Date d1, Date d2) {
		return (int) ((d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000L));
	}

	/**
	 * Milliseconds from d1 to d2 (d2-d1)
	 */
	public static long diffTimes(Date d1, Date d2) {
		return d2.getTime() - d1.getTime();
	}
}
