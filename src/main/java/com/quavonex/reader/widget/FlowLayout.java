package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索页的流式标签布局，即MyFlowLayout
 */
public class FlowLayout extends MyFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
