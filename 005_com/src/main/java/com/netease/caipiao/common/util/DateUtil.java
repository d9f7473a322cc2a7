/*
 * Static date helpers built on SimpleDateFormat with Locale.US and on Calendar in the default time
 * zone. Parsing goes through parseDate, which returns null instead of throwing. addDays,
 * isAfterDate and appendWeekday build on parseDate, and appendWeekday also uses weekdayIndex and
 * the WEEKDAYS table to label a date with its weekday. The formatting helpers swallow errors and
 * return null or the input unchanged.
 */
package com.netease.caipiao.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Indexed by the result of weekdayIndex, which runs from 1 for Monday to 7 for Sunday; slot 0
	 * is an empty placeholder so no offset is needed.
	 */
	private static String[] WEEKDAYS = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/**
	 * 时间格式化
	 * 
	 * @param time
	 *            long类型的时间
	 * @param format
	 *            日期需要格式化为什么样子，比如"yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatTime(long time, String format) {
		// Stays null if the pattern is null or invalid, because the exception is swallowed;
		// Locale.US keeps month and day names in English.
		String formatStr = null;
		try {
			Date date = new Date(time);
			formatStr = new SimpleDateFormat(format, Locale.US).format(date);
		} catch (Exception e) {
		}
		return formatStr;
	}

	/**
	 * 把时间格式化为00:00:00格式
	 */
	public static String formatDuration(int time) {
		// Splits a count of seconds. For 3725 this gives 5 seconds and 62 total minutes, then 2
		// minutes and 1 hour, so the result is "01:02:05". Hours are not wrapped, so they can run
		// past two digits.
		int second = time % 60;
		int modMinute = (time / 60);
		int minutes = modMinute % 60;
		int hours = modMinute / 60;

		return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(second);
	}

	public static String twoDigits(int d) {
		// Pads single digits, so 7 becomes "07" while 12 stays "12".
		return d < 10 ? ("0" + d) : String.valueOf(d);
	}

	/**
	 * 日期格式转换
	 * 
	 * @param src
	 *            要转换的日期
	 * @param srcFormat
	 *            要转换的日期原格式,如"yyyy-MM-dd"
	 * @param destFormat
	 *            转换后的日期格式，如"yyyy/M/d"
	 * @return 转换后的日期时间格式
	 */
	public static String convertDateFormat(String src, String srcFormat, String destFormat) {
		// Starts as the input so that a failed parse or format returns src unchanged.
		String formatStr = src;
		try {
			Date date = new SimpleDateFormat(srcFormat, Locale.US).parse(src);
			formatStr = new SimpleDateFormat(destFormat, Locale.US).format(date);
		} catch (Exception e) {
		}
		return formatStr;
	}

	public static Long parseDate(String dateStr, String format) {
		Long result = null;
		try {
			// parse reads from the start of the string and ignores any trailing text; any failure
			// leaves result null.
			Date date = new SimpleDateFormat(format, Locale.US).parse(dateStr);
			result = date.getTime();
		} catch (Exception e) {
		}
		return result;
	}

	public static Long parseDefaultDate(String dateStr) {
		return parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
	}

	@SuppressWarnings("deprecation")
	public static String addDays(String data, int num, String patten) {
		String dataAdd = "";
		long dataLong = parseDate(data, patten);

		Date date = new Date();
		date.setTime(dataLong);
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		// Adding to DAY_OF_YEAR lets Calendar roll the month and year over, and a negative num
		// goes backwards.
		ca.add(Calendar.DAY_OF_YEAR, num);// num为增加的天数
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;
		int d = ca.get(Calendar.DATE);

		// The output is always year-month-day with a two-digit month and day joined by '-',
		// whatever patten is, and the time of day is dropped.
		dataAdd = dataAdd + year;
		if (month < 10)
			dataAdd = dataAdd + "-" + 0;
		else
			dataAdd = dataAdd + "-";
		dataAdd = dataAdd + month;

		if (d < 10)
			dataAdd = dataAdd + "-" + 0;
		else
			dataAdd = dataAdd + "-";
		dataAdd = dataAdd + d;

		return dataAdd;
	}

	public static int weekdayIndex(long dataLong) {
		int dayOfWeek = 0;

		Date date = new Date();
		date.setTime(dataLong);
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		// Calendar numbers Sunday as 1, so the switch remaps the value to make Monday 1 and Sunday
		// 7.
		int i = ca.get(Calendar.DAY_OF_WEEK);
		switch (i) {
		case Calendar.MONDAY:
			dayOfWeek = 1;
			break;
		case Calendar.TUESDAY:
			dayOfWeek = 2;
			break;
		case Calendar.WEDNESDAY:
			dayOfWeek = 3;
			break;
		case Calendar.THURSDAY:
			dayOfWeek = 4;
			break;
		case Calendar.FRIDAY:
			dayOfWeek = 5;
			break;
		case Calendar.SATURDAY:
			dayOfWeek = 6;
			break;
		case Calendar.SUNDAY:
			dayOfWeek = 7;
			break;
		}

		return dayOfWeek;
	}

	public static boolean isAfterDate(String date1, String date2) {

		// Only the yyyy-MM-dd prefix is compared, so two times on the same day compare equal and
		// give false.
		return parseDate(date1, "yyyy-MM-dd") > parseDate(date2, "yyyy-MM-dd");
	}

	public static String formatMonthDay(String date) {

		// Reads fixed character positions of a yyyy-MM-dd string. parseInt drops leading zeros, so
		// month 03 and day 07 give 3月7日. Shorter or non-numeric input throws
		// StringIndexOutOfBoundsException or NumberFormatException.
		int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        
        return month + "月" + day + "日";
	}

	public static String appendWeekday(String dateTime) {

		// Empty or unparseable input is returned as is. Otherwise the text after the first space
		// is cut off and the weekday name is appended in parentheses.
		if (!TextUtils.isEmpty(dateTime)) {
			Long time = DateUtil.parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
			if (time != null) {
				int index = DateUtil.weekdayIndex(time);
				dateTime = dateTime.split(" ")[0] + " (" + WEEKDAYS[index] + ")";
			}
		}

		return dateTime;
	}
}
