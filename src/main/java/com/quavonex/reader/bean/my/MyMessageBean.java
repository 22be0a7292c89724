/*
 * Holds the values of one message record in private fields, each reached only through its own
 * getter and setter pair, with no constructor beyond the implicit no-argument one. No method
 * checks, converts or copies anything. A setter stores its argument as given and the matching
 * getter returns that same value, so a caller can fill fields in any order. No field depends on
 * another, and a fresh instance reads 0 in each int and long field and null in each String and
 * Object field.
 */
package com.quavonex.reader.bean.my;

public class MyMessageBean {

    private int type;
    /**
     * Typed Object, so page and limitnum accept any boxed number, string or null. A caller reading
     * them must cast to whatever type was stored, and a wrong cast fails with ClassCastException.
     */
    private Object page;
    private Object limitnum;
    private int id;
    private int sendid;
    private int receiveid;
    private String title;
    private String accessory;
    private int lookstatu;
    /**
     * Held as a long, so a value larger than an int can hold, such as 3000000000, is kept without
     * overflow.
     */
    private long createdt;
    private int statu;
    /**
     * Unlike str2 through str5, str1 is a primitive int, so it can never be null and reads 0 until
     * set.
     */
    private int str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private String content;

    private Object obj;
    private Object signversion;
    private Object sign;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public int getSendid() {
        return sendid;
    }

    public void setSendid(int sendid) {
        this.sendid = sendid;
    }

    public int getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(int receiveid) {
        this.receiveid = receiveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccessory() {
        return accessory;
    }

    public void setAccessory(String accessory) {
        this.accessory = accessory;
    }

    public int getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(int lookstatu) {
        this.lookstatu = lookstatu;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getStr1() {
        return str1;
    }

    public void setStr1(int str1) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
