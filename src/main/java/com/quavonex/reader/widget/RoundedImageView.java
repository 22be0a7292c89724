package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，即WTRoundImageView
 */
public class RoundedImageView extends WTRoundImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
