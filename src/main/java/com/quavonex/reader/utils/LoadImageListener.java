package com.quavonex.reader.utils;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调
 */
public interface LoadImageListener {

    void onLoadFinished();

    void onLoadDrawable(Drawable drawable);

    void onLoadError();
}
