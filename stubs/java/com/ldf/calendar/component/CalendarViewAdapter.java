// Stand-in for the SuperCalendar library's CalendarViewAdapter: one Calendar page per month
// around the seed date (page MonthPager.CURRENT_DAY_INDEX), in month or week mode.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    private final Context context;
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer dayRenderer;
    private final SparseArray<Calendar> pages = new SparseArray<>();
    private CalendarDate seedDate = new CalendarDate();
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private int weekRow;
    private OnCalendarTypeChanged onCalendarTypeChanged;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.context = context;
        this.onSelectDateListener = onSelectDateListener;
        this.weekArrayType = weekArrayType;
        this.dayRenderer = dayRenderer;
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        onCalendarTypeChanged = listener;
    }

    public void setMarkData(HashMap<String, Integer> markData) {
        Utils.setMarkData(markData);
        refresh();
    }

    public void switchToWeek(int row) {
        calendarType = CalendarAttr.CalendarType.WEEK;
        weekRow = row;
        refresh();
        if (onCalendarTypeChanged != null) {
            onCalendarTypeChanged.onCalendarTypeChanged(calendarType);
        }
    }

    public void switchToMonth() {
        calendarType = CalendarAttr.CalendarType.MONTH;
        refresh();
        if (onCalendarTypeChanged != null) {
            onCalendarTypeChanged.onCalendarTypeChanged(calendarType);
        }
    }

    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        refresh();
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public Calendar getPage(int position) {
        return pages.get(position);
    }

    private void refresh() {
        for (int i = 0; i < pages.size(); i++) {
            show(pages.keyAt(i), pages.valueAt(i));
        }
    }

    private void show(int position, Calendar page) {
        int months = seedDate.year * 12 + seedDate.month - 1 + position - MonthPager.CURRENT_DAY_INDEX;
        page.showMonth(months / 12, months % 12 + 1, seedDate, weekArrayType,
                calendarType == CalendarAttr.CalendarType.WEEK ? weekRow : -1);
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar page = new Calendar(context, dayRenderer, onSelectDateListener);
        pages.put(position, page);
        show(position, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }
}
