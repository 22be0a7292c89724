package com.quavonex.reader.utils;

import android.content.Context;

/**
 * 按语言类型(zn、zn-tw)保存界面文字
 */
public class FontSPUtil {

    private static final String SP_NAME = "font_config";
    private static final String KEY_FONT_TYPE = "font_type";

    public static String getStr(Context context, String type, String key) {
        return context.getSharedPreferences(SP_NAME + "_" + type, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveStr(Context context, String type, String key, String value) {
        context.getSharedPreferences(SP_NAME + "_" + type, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getFontType(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_FONT_TYPE, "zn");
    }

    public static void saveFontType(Context context, String type) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_FONT_TYPE, type).apply();
    }
}
