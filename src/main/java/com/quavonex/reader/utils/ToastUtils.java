package com.quavonex.reader.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，同一时间只显示一个Toast
 */
public class ToastUtils {

    private static Toast mToast;

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        cleanToast();
        mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        mToast.show();
    }

    public static void cleanToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
