// Stand-in for the SuperCalendar library's MonthPager: the ViewPager of month pages, sized by
// setViewHeight (six rows of cells).
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ldf.calendar.component.CalendarViewAdapter;

public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;
    private boolean scrollable = true;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCellHeight() {
        return viewHeight / 6;
    }

    public int getRowIndex() {
        Calendar page = ((CalendarViewAdapter) getAdapter()).getPage(getCurrentItem());
        return page == null ? 0 : page.getSelectedRowIndex();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
