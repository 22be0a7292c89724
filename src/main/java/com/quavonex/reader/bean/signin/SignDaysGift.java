/*
 * A plain data holder whose getters and setters pass values through unchanged, with no checks or
 * derived values. Object fields start null and accept any type, and int and long fields start at
 * 0. No method needs to be called before another.
 */
package com.quavonex.reader.bean.signin;

public class SignDaysGift {

    /**
     * sign, signversion, obj and page are Object, so they may hold any runtime type. A caller must
     * check that type before casting.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    /**
     * limitnum is an int while page is an Object, so an unset limitnum reads 0 but an unset page
     * reads null.
     */
    private int limitnum;
    private int id;
    private int daynum;
    private int gifttype;
    private int giftnum;
    private int statu;
    /**
     * createdt is a long and starts at 0. No conversion happens on get or set.
     */
    private long createdt;
    /**
     * giftcontent is Object, unlike the int gifttype and giftnum beside it, so it can hold any
     * structure or be null.
     */
    private Object giftcontent;
    /**
     * str1 through str5 are all Object here and keep whatever reference is assigned.
     */
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;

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

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public Object getGiftcontent() {
        return giftcontent;
    }

    public void setGiftcontent(Object giftcontent) {
        this.giftcontent = giftcontent;
    }

    public Object getStr1() {
        return str1;
    }

    public void setStr1(Object str1) {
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

    /**
     * Last setter; like the others, it stores the argument as given, null included.
     */
    public void setStr5(Object str5) {
        this.str5 = str5;
    }
}
