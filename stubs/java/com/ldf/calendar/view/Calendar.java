// Stand-in for the SuperCalendar library's Calendar: one month as a 6x7 grid of DayView cells,
// or, in week mode, only one row of it.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends ViewGroup {
    private final DayView[] cells = new DayView[42];
    private int selectedRow;
    private int weekRow = -1;

    public Calendar(Context context, IDayRenderer renderer, final OnSelectDateListener listener) {
        super(context);
        for (int i = 0; i < cells.length; i++) {
            final int row = i / 7;
            final DayView cell = (DayView) renderer.copy();
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cell.day.getState() == State.CURRENT_MONTH) {
                        selectedRow = row;
                        listener.onSelectDate(cell.day.getDate());
                    } else {
                        listener.onSelectOtherMonth(cell.day.getState() == State.PAST_MONTH ? -1 : 1);
                    }
                }
            });
            cells[i] = cell;
            addView(cell);
        }
    }

    public void showMonth(int year, int month, CalendarDate seed, CalendarAttr.WeekArrayType weekArrayType, int weekRow) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstDay = weekArrayType == CalendarAttr.WeekArrayType.Monday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - firstDay + 7) % 7));
        selectedRow = 0;
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = new CalendarDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            int diff = (date.year * 12 + date.month) - (year * 12 + month);
            cells[i].day = new Day(diff < 0 ? State.PAST_MONTH : diff > 0 ? State.NEXT_MONTH : State.CURRENT_MONTH, date);
            if (date.toString().equals(seed.toString())) {
                selectedRow = i / 7;
            }
            cells[i].refreshContent();
            cells[i].setVisibility(weekRow < 0 || i / 7 == weekRow ? VISIBLE : GONE);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        this.weekRow = weekRow;
        requestLayout();
    }

    public int getSelectedRowIndex() {
        return selectedRow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (DayView cell : cells) {
            cell.measure(MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / 6, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = (r - l) / 7;
        int h = (b - t) / 6;
        for (int i = 0; i < cells.length; i++) {
            int top = (weekRow < 0 ? i / 7 : 0) * h;
            cells[i].layout(i % 7 * w, top, i % 7 * w + w, top + h);
        }
    }
}
