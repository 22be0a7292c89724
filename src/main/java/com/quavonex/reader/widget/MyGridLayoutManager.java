/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled, while all other behaviour comes unchanged from the superclass.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * @des  自定义GridLayoutManager
 *
 */

public class MyGridLayoutManager extends GridLayoutManager {

    /*是否允许垂直滚动*/
    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag){
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so the flag can only disable scrolling; a horizontal grid,
        // where the superclass already returns false, is unaffected.
        return isScrollEnabled && super.canScrollVertically();
    }
}
