/*
 * Static date helpers built on SimpleDateFormat and Calendar, which use the default time zone and
 * locale. They turn "yyyy-MM-dd" strings into Date values or epoch milliseconds, format the
 * current time or a given timestamp (seconds or milliseconds, depending on the method), compare
 * days, and check whether two times fall on consecutive calendar days. Most formatting methods
 * store a new formatter in the shared static outFormat or parseFormat field before using it, and
 * stringSetDate stores its result in parsedDate.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * getTimezoneOffset gives UTC minus local time in minutes, and multiplying by 60 turns it into
	 * seconds: UTC+8 gives -480 * 60 = -28800. It is computed once at class load.
	 */
	public final static int sTimeDiff = (int) (new Date().getTimezoneOffset() * 60);

	/**
	 * 数组前后两个日期比较大小
	 * 如果前面一个日期大于后面一个，则返回true。
	 * 如果前面一个日期小于等于后面一个，则返回false。
	 * */
	public static boolean isDateOneBigger(String str1, String str2) {
		boolean isBigger = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return isBigger;
		}
		if (dt1.getTime() > dt2.getTime()) {
			isBigger = true;
		} else if (dt1.getTime() < dt2.getTime()) {
			isBigger = false;
		}
		return isBigger;
	}

	/**
	 * True when the first date is on or before the second, so equal dates give true; a parse
	 * failure gives false.
	 */
	public static boolean isDate2Bigger(String str1, String str2) {
		boolean isBigger = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return isBigger;
		}
		if (dt1.getTime() <= dt2.getTime()) {
			if (dt1.getTime() <= dt2.getTime()) {
				return true;
			}
		}
		return isBigger;
	}

	/**
	 * Adding zero months leaves the calendar unchanged, so the result is today's date as
	 * yyyy-MM-dd.
	 */
	public static String getNowDateDay() {   // 获取今天的日期  /天
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		String nowDate = formatter.format(new Date());
		c1.setTime(new Date());
		c1.add(Calendar.MONTH, 0);
		nowDate = formatter.format(c1.getTime());
		return nowDate;
	}

	public static String getNowDateMo() {   // 获取今天的日期  /个月
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
		Calendar c1 = Calendar.getInstance();
		String nowDate = formatter.format(new Date());
		c1.setTime(new Date());
		c1.add(Calendar.MONTH, 0);
		nowDate = formatter.format(c1.getTime());

		return nowDate;
	}

	private static SimpleDateFormat parseFormat;
	private static SimpleDateFormat outFormat;
	private static Date parsedDate;

	/**
	 * 描述：将String类型转为Date类型.
	 *
	 * @param sDate 格式化的字符串，如：2012-03-12(必须是yyyy-MM-dd的格式)
	 * @return
	 */
	public static Date stringSetDate(String sDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			parsedDate = format.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
			parsedDate = null;
		}
		return parsedDate;
	}

	// 获取当前的日期
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate() {
		long stmp = System.currentTimeMillis();
		Date date = new Date(stmp);
		outFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = outFormat.format(date);
		return currentTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentYear() {
		long stmp = System.currentTimeMillis();
		Date date = new Date(stmp);
		outFormat = new SimpleDateFormat("yyyy");
		String currentTime = outFormat.format(date);
		return currentTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentMonth() {
		long stmp = System.currentTimeMillis();
		Date date = new Date(stmp);
		outFormat = new SimpleDateFormat("MM");
		String currentTime = outFormat.format(date);
		return currentTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDay() {
		long stmp = System.currentTimeMillis();
		Date date = new Date(stmp);
		outFormat = new SimpleDateFormat("dd");
		String currentTime = outFormat.format(date);
		return currentTime;
	}

	// 获取当前的时间
	public static long getCurrentTime() {
		long stmp = System.currentTimeMillis();
		Date date = new Date(stmp);
		return date.getTime();
	}

	// 将秒级时间戳转为日期  只包括年月日的
	@SuppressLint("SimpleDateFormat")
	public static String getDateToString(long date) {
		Date d = new Date(date * 1000);
		outFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = outFormat.format(d);
		return currentTime;
	}

	// 将毫秒时间戳转为日期  精确到秒
	@SuppressLint("SimpleDateFormat")
	public static String getDateToStringss(long date) {
		Date d = new Date(date);
		outFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String currentTime = outFormat.format(d);
		return currentTime;
	}

	// 从秒级时间戳获取 年
	@SuppressLint("SimpleDateFormat")
	public static String getYearFromTime(long date) {
		Date d = new Date(date * 1000);
		outFormat = new SimpleDateFormat("yyyy");
		String currentTime = outFormat.format(d);
		return currentTime;
	}

	// 从秒级时间戳获取 月/日 时:分
	@SuppressLint("SimpleDateFormat")
	public static String getMonthFromTime(long date) {
		Date d = new Date(date * 1000);
		outFormat = new SimpleDateFormat("MM/dd HH:mm");
		String currentTime = outFormat.format(d);
		return currentTime;
	}

	// 从秒级时间戳获取 日
	@SuppressLint("SimpleDateFormat")
	public static String getDayFromTime(long date) {
		Date d = new Date(date * 1000);
		outFormat = new SimpleDateFormat("dd");
		String currentTime = outFormat.format(d);
		return currentTime;
	}

	// 将获得的日期  转化为 时间
	@SuppressLint("SimpleDateFormat")
	public static long getStringToDate(String date) {
		parseFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		try {
			d = parseFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d.getTime();
	}

	/**
	 * 获取星期几
	 */
	public static int getWeekOfDate() {
		int w = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (w <= 0)
			w = 7;
		return w;
	}

	/**
	 * The week number depends on the locale's first day of the week and its rule for the first
	 * week of the year.
	 */
	public static int getWeekOfYear() {
		int w = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
		return w;
	}

	/**
	 * Turns "yyyyMMdd" into "MM.dd": text ending in 0315 becomes "03.15". Unparseable input gives
	 * "".
	 */
	public static String formatDate(String month) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
		String resultTime = "";
		try {
			Date s = parser.parse(month);
			resultTime = formatter.format(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return resultTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static long getDateToInt(long timeMillis) {
		Date d = new Date(timeMillis);
		outFormat = new SimpleDateFormat("yyyyMMdd");
		String currentTime = outFormat.format(d);
		if (currentTime != null) {
			String tmp = currentTime.replaceAll("[^0-9]", "");
			if (tmp.length() > 0) {
				int i;
				try {
					i = Integer.parseInt(tmp);
				} catch (NumberFormatException e) {
					return timeMillis / 1000 / 60 / 60 / 24;
				}
				return i;
			} else {
				return timeMillis / 1000 / 60 / 60 / 24;
			}
		} else {
			return timeMillis / 1000 / 60 / 60 / 24;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isSameDay(Date date1, Date date2) {
		boolean isSameDay = false;
		if (date1 != null && date2 != null) {
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(date2);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(date1);
			isSameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
					&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
					&& cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
		}
		return isSameDay;
	}

	/**
	 * Same year and month: true only when the day of month is exactly one higher. Same year,
	 * different month: handled by isTwoDateNextDay, so the last day of February followed by the
	 * 1st of March is accepted. Different years: only the 31st of December followed by the 1st of
	 * January of the next year counts.
	 */
	public static boolean isNextDay(long newTime, long oldTime) {
		Calendar newC = Calendar.getInstance();
		newC.setTimeInMillis(newTime);
		Calendar oldC = Calendar.getInstance();
		oldC.setTimeInMillis(oldTime);
		Log.d("DataUtils", "Calendar year:" + newC.get(Calendar.YEAR) + "Calendar month:"
				+ newC.get(Calendar.MONTH) +
				"Calendar year:" + newC.get(Calendar.DAY_OF_MONTH));

		if (newC.get(Calendar.YEAR) == oldC.get(Calendar.YEAR)) {// 年相同  同一年

			if (newC.get(Calendar.MONTH) == oldC.get(Calendar.MONTH)) {//月相同

				int day = newC.get(Calendar.DAY_OF_MONTH) - oldC.get(Calendar.DAY_OF_MONTH);
				if (day == 1) {// 天相减为1
					return true;
				} else { //不相邻天
					return false;
				}
			} else {//月不同   //同一年的两个连续的月不一定相邻天，具体还要看具体某个月占几天
				return isTwoDateNextDay(newC, oldC);
			}

		} else { // 年不相同  //年的连续性主要是12/31和1/1是否连续
			if ((newC.get(Calendar.YEAR) - oldC.get(Calendar.YEAR) == 1) &&
					newC.get(Calendar.MONTH) == Calendar.JANUARY &&//1月 (0~11)
					oldC.get(Calendar.MONTH) == Calendar.DECEMBER && //12月
					newC.get(Calendar.DAY_OF_MONTH) == 1 &&//1号
					oldC.get(Calendar.DAY_OF_MONTH) == 31) {//31号

				return true;// 昨天是31号 今天是1号
			} else {
				return false;
			}
		}
	}

	// oldCalendar 的下一天是否与 newCalendar 是同一天
	private static boolean isTwoDateNextDay(Calendar newCalendar, Calendar oldCalendar) {
		Calendar next = (Calendar) oldCalendar.clone();
		next.add(Calendar.DAY_OF_MONTH, 1);
		return next.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)
				&& next.get(Calendar.MONTH) == newCalendar.get(Calendar.MONTH)
				&& next.get(Calendar.DAY_OF_MONTH) == newCalendar.get(Calendar.DAY_OF_MONTH);
	}
}
