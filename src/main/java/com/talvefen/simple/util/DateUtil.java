/*
 * Turns message times, carried as strings of epoch milliseconds, into display text in the device's
 * default time zone. Every formatter returns its input unchanged when the input is not a parseable
 * long, and null counts as not parseable.
 */
package com.talvefen.simple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具：消息里的时间都是毫秒数的字符串
 */
public class DateUtil {

	/**
	 * 完整时间，如 "2014-05-06 13:45:10"；不是数字时原样返回
	 */
	public static String formatFullTime(String millis) {
		return format(millis, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 精确到分钟，如 "2014-05-06 13:45"
	 */
	public static String formatMinute(String millis) {
		return format(millis, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 最近会话列表用：今天只显示 "13:45"，昨天显示 "昨天"，今年显示 "05-06"，更早显示 "2013-05-06"
	 */
	public static String formatSmartTime(String millis) {
		long time;
		try {
			time = Long.parseLong(millis);
		} catch (Exception e) {
			return millis;
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			// The day-of-year difference is only taken within one calendar year. A time on 31 Dec
			// seen on 1 Jan has a different year, so it falls through to the full yyyy-MM-dd form
			// rather than 昨天.
			int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return format(millis, "HH:mm");
			}
			if (days == 1) {
				return "昨天";
			}
			return format(millis, "MM-dd");
		}
		return format(millis, "yyyy-MM-dd");
	}

	/**
	 * 当前时间的紧凑字符串，如 "20140506134510"，用作文件名
	 */
	public static String getCurrentTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	/**
	 * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
	 * threads.
	 */
	private static String format(String millis, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
		} catch (Exception e) {
			return millis;
		}
	}
}
