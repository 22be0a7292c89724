package com.quavonex.reader.bean.BookShelfBean;

import java.io.Serializable;

/**
 * 开屏/浮窗广告
 */
public class OpenScreenBean implements Serializable {

    private int bookid;
    private String remark;
    private String str4;
    private String str5;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStr4() {
        return str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getStr5() {
        return str5;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }
}
