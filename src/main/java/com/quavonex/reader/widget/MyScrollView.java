package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带滑动监听的ScrollView，即MyDiscoveryScrollView
 */
public class MyScrollView extends MyDiscoveryScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
