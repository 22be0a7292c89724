/*
 * Mutable holder of six strings, userid, str1, bookid, statu, sysos and ymtoken, each written by a
 * setter and returned unchanged by its getter; nothing is validated or defaulted, so unset fields
 * read as null.
 */
package com.quavonex.reader.param.updatepush;

/**
 *@Description 更新推送参数
 */
public class UpdatePushParams {

    private String userid;
    /**
     * str1 has its accessors at the end of the class, apart from the others, but it behaves the
     * same as every other field.
     */
    private String str1;
    private String bookid;

    private String statu;

    private String sysos;

    private String ymtoken;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getSysos() {
        return sysos;
    }

    public void setSysos(String sysos) {
        this.sysos = sysos;
    }

    public String getYmtoken() {
        return ymtoken;
    }

    public void setYmtoken(String ymtoken) {
        this.ymtoken = ymtoken;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }
}
