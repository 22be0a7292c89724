package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跟随TabLayout的滑块布局，即SliderLayout2
 */
public class SliderLayout3 extends SliderLayout2 {

    public SliderLayout3(Context context) {
        super(context);
    }

    public SliderLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
