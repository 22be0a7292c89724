/*
 * A ScrollView that reports its vertical scroll offset to one registered listener each time the
 * platform calls onScrollChanged, so a caller can react to the position while the user drags or
 * flings.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @des  重写discovery页面的scrollview, 让它随着滑动监听即时回调
 */
public class MyDiscoveryScrollView extends ScrollView {

    /**
     *  滑动监听器
     */
    private OnScrollListener onScrollListener;

    public MyDiscoveryScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDiscoveryScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs after the superclass update and receives only the new top offset t;
        // the horizontal offsets and the old values are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    /**
     *  设置滑动监听器
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener{
        /**
         *  公开的滑动监听方法
         * @param scrollY 当前纵向滚动位置
         */
        void onScroll(int scrollY);
    }


}
