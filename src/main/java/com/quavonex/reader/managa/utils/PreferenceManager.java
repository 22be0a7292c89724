package com.quavonex.reader.managa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 漫画阅读的偏好设置
 */
public class PreferenceManager {

    private SharedPreferences mSharedPreferences;

    public PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("managa_preference", Context.MODE_PRIVATE);
    }
}
