package com.quavonex.reader.manager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * 阅读主题背景：0白 1黄 2绿 3蓝 4灰 5夜间
 */
public class ThemeManager {

    private static final int[] THEME_COLORS = {
            Color.parseColor("#f4f4f4"), Color.parseColor("#f5e9cf"), Color.parseColor("#cce8cf"),
            Color.parseColor("#d6e4f0"), Color.parseColor("#d9d9d9"), Color.parseColor("#212121")
    };

    private static int getThemeColor(int theme) {
        return THEME_COLORS[theme >= 0 && theme < THEME_COLORS.length ? theme : 0];
    }

    /**
     * 阅读页背景位图，每次新建，由调用者回收
     */
    public static Bitmap getThemeDrawable(int theme) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565);
        bitmap.eraseColor(getThemeColor(theme));
        return bitmap;
    }

    public static void setReaderTheme(int theme, View view) {
        view.setBackgroundColor(getThemeColor(theme));
    }
}
