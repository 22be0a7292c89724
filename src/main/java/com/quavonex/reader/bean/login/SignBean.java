/*
 * Holds one record as private fields with plain getters and setters that store and return values
 * unchanged. Several fields are typed Object, so their setters accept any value, including null,
 * and their getters return that same reference for the caller to inspect.
 */
package com.quavonex.reader.bean.login;

public class SignBean {

    /**
     * For the Object fields, the caller must test the runtime type before casting a getter's
     * result, because a cast to the wrong type throws ClassCastException.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    private int id;
    private int userid;
    /**
     * year, month and day are strings, so sorting them as text differs from numeric order. For
     * example, "10".compareTo("9") is negative, which puts month 10 before month 9 unless the
     * values are parsed or zero-padded.
     */
    private String year;
    private String month;
    private String day;
    /**
     * createdt is a long, so values past the int range fit.
     */
    private long createdt;
    /**
     * Only str1 is typed String; str2 to str5 are Object, so they need a type check before use as
     * text.
     */
    private String str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private Object type;

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public Object getSignversion() {
        return signversion;
    }

    public void setSignversion(Object signversion) {
        this.signversion = signversion;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(Object limitnum) {
        this.limitnum = limitnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public Object getStr2() {
        return str2;
    }

    public void setStr2(Object str2) {
        this.str2 = str2;
    }

    public Object getStr3() {
        return str3;
    }

    public void setStr3(Object str3) {
        this.str3 = str3;
    }

    public Object getStr4() {
        return str4;
    }

    public void setStr4(Object str4) {
        this.str4 = str4;
    }

    public Object getStr5() {
        return str5;
    }

    public void setStr5(Object str5) {
        this.str5 = str5;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
