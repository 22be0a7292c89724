// Stand-in for the SuperCalendar library's IDayRenderer: one calendar cell.
package com.ldf.calendar.interf;

public interface IDayRenderer {
    void refreshContent();

    IDayRenderer copy();
}
