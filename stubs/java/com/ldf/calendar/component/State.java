// Stand-in for the SuperCalendar library's State: whether a cell belongs to the month shown.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH
}
