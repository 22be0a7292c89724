/*
 * A ViewPager that can be switched into a mode where gestures in one horizontal direction are
 * swallowed. When scrolling is disabled, each move whose x has grown since the last recorded x is
 * consumed before the pager sees it.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanotSlidingViewpager extends ViewPager {
    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Last x accepted as a reference; it is set on a down event and on each move that is passed
     * through.
     */
    private float mBeforX = 0f;
    private boolean isCanScroll = true;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean down = false;
        if (isCanScroll) {
            down = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBeforX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a down event at x=100, then a move to 120, gives 20 > 0, so the
                    // move is consumed and mBeforX stays 100. A later move to 90 passes through
                    // and sets mBeforX to 90.
                    if (ev.getX() - mBeforX > 0) {
                        return true;
                    }
                    mBeforX = ev.getX();
                // The move case falls through to here, which only breaks.
                default:
                    break;
            }

            down = super.dispatchTouchEvent(ev);

        }
        return down;
    }

    public boolean isScrollble() {
        return isCanScroll;
    }

    public void setCanScrollAble(boolean isEnable) {
        isCanScroll = isEnable;

    }
}
