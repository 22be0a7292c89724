// Stand-in for the SuperCalendar library's Utils: the mark data, dp conversion, the list
// scroll under the calendar, and the weekday of a "y-M-d" date.
package com.ldf.calendar;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class Utils {
    private static HashMap<String, Integer> markData = new HashMap<>();

    public static HashMap<String, Integer> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, Integer> data) {
        markData = data;
    }

    public static int dpi2px(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Moves the list below the calendar so that its top is at y.
    public static void scrollTo(CoordinatorLayout parent, View child, int y, int duration) {
        child.animate().translationY(y - child.getTop()).setDuration(duration).start();
    }

    // "SATURDAY" etc.; "" when the date does not parse.
    public static String getWeekDay(String date) {
        try {
            return new SimpleDateFormat("EEEE", Locale.US)
                    .format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date)).toUpperCase(Locale.US);
        } catch (ParseException e) {
            return "";
        }
    }
}
