package com.quavonex.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.provider.Settings;

import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.utils.ScreenUtils;

/**
 * 阅读设置：字体、主题、翻页模式、亮度、阅读进度等
 */
public class SettingManager {

    private static volatile SettingManager manager;
    private SharedPreferences sp;

    private SettingManager() {
        sp = ReaderApplication.getInstance().getSharedPreferences("reader_setting", Context.MODE_PRIVATE);
    }

    public static SettingManager getInstance() {
        if (manager == null) {
            synchronized (SettingManager.class) {
                if (manager == null) {
                    manager = new SettingManager();
                }
            }
        }
        return manager;
    }

    public int getReadFontSize() {
        return sp.getInt("readFontSize", ScreenUtils.dpToPxInt(18));
    }

    public void saveFontSize(int fontSizePx) {
        sp.edit().putInt("readFontSize", fontSizePx).apply();
    }

    /**
     * 字体：0系统默认，其他字体无资源时同样使用默认字体
     */
    public int getFontType() {
        return sp.getInt("fontType", 0);
    }

    public void saveFontType(int type) {
        sp.edit().putInt("fontType", type).apply();
    }

    public Typeface getReadFontStyle() {
        return sp.getInt("fontStyle", 0) == 0 ? Typeface.DEFAULT : null;
    }

    public void saveFontStyle(int type) {
        sp.edit().putInt("fontStyle", type).apply();
    }

    /**
     * 阅读主题：0白 1黄 2绿 3蓝 4灰 5夜间
     */
    public int getReadTheme() {
        return sp.getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        sp.edit().putInt("readTheme", theme).apply();
    }

    /**
     * 翻页模式：0无动画 1仿真 2左右 3上下
     */
    public int getReadMode() {
        return sp.getInt("readMode", 1);
    }

    public void saveReadMode(int mode) {
        sp.edit().putInt("readMode", mode).apply();
    }

    /**
     * 亮度0-100
     */
    public int getReadBrightness() {
        return sp.getInt("readBrightness", 50);
    }

    public void saveReadBrightness(int brightness) {
        sp.edit().putInt("readBrightness", brightness).apply();
    }

    /**
     * 系统是否开启了自动亮度
     */
    public boolean isAutoBrightness() {
        return Settings.System.getInt(ReaderApplication.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * 阅读进度，key为用户id+书id
     *
     * @return {章节, 页开始位置, 页结束位置}
     */
    public int[] getReadProgress(String key) {
        return new int[]{sp.getInt(key + "-chapter", 0), sp.getInt(key + "-startPos", 0), sp.getInt(key + "-endPos", 0)};
    }

    public void saveReadProgress(String key, int chapter, int startPos, int endPos) {
        sp.edit().putInt(key + "-chapter", chapter).putInt(key + "-startPos", startPos)
                .putInt(key + "-endPos", endPos).apply();
    }

    /**
     * 漫画阅读进度：章节和页
     */
    public void saveComicReadProgress(String key, int chapter, int page) {
        sp.edit().putInt(key + "-comicChapter", chapter).putInt(key + "-comicPage", page).apply();
    }

    /**
     * @return {章节, 页}
     */
    public int[] getComicReadProgress(String key) {
        return new int[]{sp.getInt(key + "-comicChapter", 0), sp.getInt(key + "-comicPage", 0)};
    }

    public boolean isVolumeFlipEnable() {
        return sp.getBoolean("volumeFlip", true);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        sp.edit().putBoolean("volumeFlip", enable).apply();
    }

    public boolean isLightAlwaysEnable() {
        return sp.getBoolean("lightAlways", false);
    }

    public void saveLightAlwaysEnable(boolean enable) {
        sp.edit().putBoolean("lightAlways", enable).apply();
    }

    public boolean isUpdataNeedShow() {
        return sp.getBoolean("updataNeedShow", true);
    }

    public void saveUpdataNeedShow(boolean show) {
        sp.edit().putBoolean("updataNeedShow", show).apply();
    }

    public boolean isDeleteLocalBookFile() {
        return sp.getBoolean("deleteLocalBookFile", true);
    }

    public void saveIsDeleteLocalBookFile(boolean delete) {
        sp.edit().putBoolean("deleteLocalBookFile", delete).apply();
    }
}
