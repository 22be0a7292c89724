/*
 * Renders one day cell for a calendar library's DayView. On each refresh it writes the day number,
 * hides the today and selected backgrounds, and greys out and disables days outside the current
 * month or after today. It then shows at most one of four mark backgrounds, chosen from the
 * library's mark data keyed by the date string. copy produces fresh cells from the same layout
 * resource.
 */
package com.quavonex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.view.DayView;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.component.State;
import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.quavonex.reader.R;

@SuppressLint("ViewConstructor")
public class CustomDayView extends DayView {

    private TextView dateTv;
    private View selectedBackground;
    private View todayBackground;
    private View rectBackground;
    private View rightRectBackground;
    private View leftRectBackground;
    private View ovelBackground;

    /**
     * Created once per cell. renderSelect compares each cell's full date against it.
     */
    private final CalendarDate today;

    /**
     * Mark codes expected as values in the mark data; any other integer hides all four mark
     * backgrounds.
     */
    public final static int MARK_RECT = 0;
    public final static int MARK_LEFT_RECT = 1;
    public final static int MARK_RIGHT_RECT = 2;
    public final static int MARK_OVEL = 3;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        today = new CalendarDate();
        dateTv = (TextView) findViewById(R.id.date);
        rectBackground = findViewById(R.id.rect_background);
        rightRectBackground = findViewById(R.id.right_rect_background);
        leftRectBackground = findViewById(R.id.left_rect_background);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
        ovelBackground = findViewById(R.id.round_background);
    }

    @Override
    public void refreshContent() {
        // The date text and the select state are set before the markers, and the base class
        // refresh runs last.
        renderToday(day.getDate());
        renderSelect(day.getState());
        renderMarker(day.getDate(), day.getState());
        super.refreshContent();
    }


    private void renderMarker(CalendarDate date, State monthType) {
        // The lookup key is the date's toString form, and the stored value is cast to Integer. A
        // value of any other type fails with a ClassCastException.
        if (Utils.loadMarkData().containsKey(date.toString())) {
            showMark((Integer) Utils.loadMarkData().get(date.toString()));
        } else {
            // -1: no mark shown
            showMark(-1);
        }
    }

    private void showMark(int markType) {
        // Each mark view is set independently, so a single code shows exactly one of them or none.
        ovelBackground.setVisibility(markType == MARK_OVEL ? VISIBLE : GONE);
        rectBackground.setVisibility(markType == MARK_RECT ? VISIBLE : GONE);
        rightRectBackground.setVisibility(markType == MARK_RIGHT_RECT ? VISIBLE : GONE);
        leftRectBackground.setVisibility(markType == MARK_LEFT_RECT ? VISIBLE : GONE);
    }

    private void renderSelect(State monthType) {
        // Cells outside the current month, and cells dated after today, are greyed and
        // made unclickable. The selected background is hidden in both branches.
        if (monthType == State.NEXT_MONTH || monthType == State.PAST_MONTH || isAfter(day.getDate(), today)) {
            selectedBackground.setVisibility(View.GONE);
            dateTv.setTextColor(Color.parseColor("#d5d5d5"));
            setClickable(false);
        } else {
            selectedBackground.setVisibility(View.GONE);
            setClickable(true);
            dateTv.setTextColor(Color.parseColor("#111111"));
        }
    }

    /**
     * Compares year first, then month, then day, so the first field that differs decides. Example:
     * with equal years, month 5 against month 4 gives true whatever the days are, and fully equal
     * dates give false.
     */
    private static boolean isAfter(CalendarDate a, CalendarDate b) {
        if (a.getYear() != b.getYear()) {
            return a.getYear() > b.getYear();
        }
        if (a.getMonth() != b.getMonth()) {
            return a.getMonth() > b.getMonth();
        }
        return a.getDay() > b.getDay();
    }

    private void renderToday(CalendarDate date) {
        if (date != null) {
            // Only the day field is shown; a null date leaves the cell's text and today background
            // as they were.
            dateTv.setText("" + date.day);
            todayBackground.setVisibility(GONE);
        }
    }

    @Override
    public IDayRenderer copy() {
        // context and layoutResource are inherited fields of DayView, so the copy inflates the
        // same layout.
        return new CustomDayView(context, layoutResource);
    }
}
