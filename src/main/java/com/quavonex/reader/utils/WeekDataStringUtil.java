package com.quavonex.reader.utils;

import java.util.Calendar;

/**
 * 今天是星期几
 */
public class WeekDataStringUtil {

    private static final String[] WEEK = {"七", "一", "二", "三", "四", "五", "六"};

    public static String StringData() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
