/*
 * Keeps its state in public mutable fields; the constructor sets only isChecked, icon and name, so
 * isTop starts false and the remaining Strings start null.
 */
package com.quavonex.reader.bean;

public class BookShelfItemBean {
    public boolean isChecked;
    public int icon;
    public String name;
    //是否置顶
    public boolean isTop;
    public String _id;
    public String recentReadingTime;
    public String updated;
    public String lastChapter;
    public BookShelfItemBean(boolean isChecked, int icon, String name) {
        this.isChecked = isChecked;
        this.icon = icon;
        this.name = name;
    }
}
