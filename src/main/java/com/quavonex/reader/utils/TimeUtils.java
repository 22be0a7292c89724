/*
 * Formats times for display. It produces Unix-second timestamps, fixed date patterns from
 * millisecond values in the default time zone, and relative labels for comment and update times.
 */
package com.quavonex.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {


	private static final long ONEMINUTE = 60 * 1000L;

	private static final long ONEHOUR = 60 * ONEMINUTE;

	private static final long ONEDATE = 24 * ONEHOUR;

	private static final long TWODATE = 2 * ONEDATE;

	private static final long THREEDATE = 3 * ONEDATE;
	/**
	 * Seconds added to the local clock in getTimeStamp. It is zero here, and nothing in this class
	 * assigns it.
	 */
	private static Long timeDif = 0L;

	public static String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000L + timeDif);
	}

	public static String formatTime(String creatTime) {
		// Expects text that starts with "yyyy-MM-dd", where a month "03" and a day "05" give
		// "3月5日". A first word without two dashes throws ArrayIndexOutOfBoundsException.
		String[] str = creatTime.split(" ")[0].split("-");
		String month = str[1];
		String day = str[2];

		// 月份
		if (month.length() == 2 && month.substring(0, 1).equals("0")) {
			month = month.substring(1);
		}
		// 日期
		if (day.length() == 2 && day.substring(0, 1).equals("0")) {
			day = day.substring(1);
		}

		return month + "月" + day + "日";
	}

	/**
	 * 转化时间戳为年月日
	 *            时间戳（毫秒）
	 *            年月日
	 */
	public static String getFormatTime(long time) {
		SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
		// format accepts the Long boxed from time as a Number of milliseconds.
		return data.format(time);
	}

	/**
	 * 转化时间戳为年月
	 *            时间戳（毫秒）
	 *            年月
	 */
	public static String getFormatTitleTime(long time) {
		SimpleDateFormat data = new SimpleDateFormat("yyyy年M月");
		return data.format(time);
	}

	/**
	 * 转化当前时间为年月日时
	 */
	public static String getFormatIconTime() {
		Date date = new Date();
		SimpleDateFormat data = new SimpleDateFormat("yyyyMMddHH");
		return data.format(date);
	}

	/**
	 * 转化时间戳为年月日时分秒
	 *            时间戳（毫秒）
	 *            年月日时分秒
	 */
	public static String getFormat(long time) {
		SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return data.format(time);
	}

	/**
	 * 转化时间戳为时分
	 *            时间戳（毫秒）
	 *            时分
	 */
	public static String getFormatHour(long time) {
		SimpleDateFormat data = new SimpleDateFormat("HH:mm");
		return data.format(time);
	}

	/**
	 * 转化时间戳为年月日时分
	 *            时间戳（毫秒）
	 *            年月日时分
	 */
	public static String getFormatNYRH(long time) {
		SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		return data.format(time);
	}

	/**
	 * 获取评论发布时间文字提示
	 *            时间戳（毫秒）
	 *            文字提示
	 */
	public static String getCommentTime (long time) {
		// Elapsed milliseconds; a future time is negative and reads as 刚刚. Under an hour shows the
		// clock time, and under a day shows whole hours, so 5,400,000 ms gives 1小时前. Then come
		// yesterday and the day before, and from three days on the full date to the minute.
		long currentTime = System.currentTimeMillis() - time;
		if (currentTime < ONEMINUTE) {
			return "刚刚";
		} else if (currentTime < ONEHOUR) {
			return TimeUtils.getFormatHour(time);
		} else if (currentTime < ONEDATE) {
			return ((int) (currentTime / ONEHOUR)) + "小时前";
		} else if (currentTime < TWODATE) {
			return "昨天";
		} else if (currentTime < THREEDATE) {
			return "前天";
		} else {
			return getFormatNYRH(time);
		}
	}
	/**
	 * 时间戳为毫秒数的文字
	 */
	public static String getCommentTime(String time) {
		return getCommentTime(Long.parseLong(time));
	}

	/**
	 * Takes elapsed seconds. A month counts as 30 days and a year as 360, so 90000 seconds gives
	 * 1天前 and 31,104,000 gives 1年前.
	 */
	public static String getUpdataTime(int updateTime) {

		if (updateTime < 60 * 1) {// 小于1分钟
			return updateTime + "秒前";
		} else if (updateTime < 60 * 60 * 1) {// 小于1小时
			return (updateTime / 60) + "分前";
		} else if (updateTime < 60 * 60 * 24) {// 小于1天
			return (updateTime / 60 / 60) + "小时前";
		} else if (updateTime < 60 * 60 * 24 * 30) {// 小于1月
			return (updateTime / 60 / 60 / 24) + "天前";
		} else if (updateTime < 60 * 60 * 24 * 30 * 12) {// 小于1年
			return (updateTime / 60 / 60 / 24 / 30) + "月前";
		} else {// 大于1年
			return (updateTime / 60 / 60 / 24 / 30 / 12) + "年前";
		}
	}

}
