/*
 * A plain data holder in which every reference field is a String and createdt is an int. Getters
 * and setters pass values through unchanged. toString is the only method that reads all fields
 * together, building one line of text for display or logging. An unset String field is null and an
 * unset int is 0, and both show in that text.
 */
package com.quavonex.reader.bean.signin;

public class SignGiftInfo {

    /**
     * These fields are typed String, so no cast is needed when reading them, unlike the
     * Object-typed fields of the same names in SignDaysGift.
     */
    private String sign;
    private String signversion;
    private String obj;
    private String page;
    private int limitnum;
    private int id;
    private int daynum;
    private int gifttype;
    private int giftnum;
    private int statu;
    /**
     * createdt is an int here, so setCreatedt takes an int and a long value must be narrowed by
     * the caller before it can be stored.
     */
    private int createdt;
    private String giftcontent;
    private String str1;
    private String str2;
    private String str3;
    private String str4;

    /**
     * Builds the text by plain concatenation. String fields are wrapped in single quotes and int
     * fields are printed bare. A null String shows as 'null', so for sign null and id 3 the output
     * starts SignGiftInfo{sign='null' and later contains , id=3. Fields appear in declaration
     * order.
     */
    @Override
    public String toString() {
        return "SignGiftInfo{" +
                "sign='" + sign + '\'' +
                ", signversion='" + signversion + '\'' +
                ", obj='" + obj + '\'' +
                ", page='" + page + '\'' +
                ", limitnum=" + limitnum +
                ", id=" + id +
                ", daynum=" + daynum +
                ", gifttype=" + gifttype +
                ", giftnum=" + giftnum +
                ", statu=" + statu +
                ", createdt=" + createdt +
                ", giftcontent='" + giftcontent + '\'' +
                ", str1='" + str1 + '\'' +
                ", str2='" + str2 + '\'' +
                ", str3='" + str3 + '\'' +
                ", str4='" + str4 + '\'' +
                '}';
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignversion() {
        return signversion;
    }

    public void setSignversion(String signversion) {
        this.signversion = signversion;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getCreatedt() {
        return createdt;
    }

    /**
     * Accepts only an int; no range or sign check is made.
     */
    public void setCreatedt(int createdt) {
        this.createdt = createdt;
    }

    public String getGiftcontent() {
        return giftcontent;
    }

    /**
     * Stores the reference as given, so toString prints giftcontent='null' after a null is set.
     */
    public void setGiftcontent(String giftcontent) {
        this.giftcontent = giftcontent;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getStr4() {
        return str4;
    }

    /**
     * Like every setter here, it assigns directly with no validation.
     */
    public void setStr4(String str4) {
        this.str4 = str4;
    }
}
