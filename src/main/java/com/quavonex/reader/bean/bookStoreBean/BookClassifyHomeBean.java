/*
 * Carries one category entry for the classify page as plain mutable fields, each with a getter and
 * setter and no other logic. Nothing validates or converts values: id and limitnum are primitive
 * ints and read 0 until set, while the Object and String fields read null until set.
 */
package com.quavonex.reader.bean.bookStoreBean;

/**
 * 分类页面的 书籍目录实体类
 */
public class BookClassifyHomeBean {


    /**
     * sign : null
     * signversion : null
     * obj : null
     * page : null
     * id : 150
     * typename : 女生首页
     * value : 6
     * remark : 首页channel
     * str1 : null
     * str2 : null
     * str3 : null
     * str4 : null
     * str5 : null
     * limitnum : 0
     */

    private Object sign;
    /**
     * sign, signversion, obj and page are typed Object, so any runtime type can be stored and read
     * back, and a caller must check or cast before using the value.
     */
    private Object signversion;
    private Object obj;
    private Object page;
    private int id;
    private String typename;
    /**
     * value is held as text even though the sample above shows a number, so a comparison must be
     * against a string such as "6", not the int 6.
     */
    private String value;
    private String remark;
    private String str1;
    /**
     * str3, str4 and str5 are Object while str1 and str2 are String, so only the first two can be
     * used as text without a type check.
     */
    private Object str3;
    private Object str4;
    private Object str5;
    /**
     * limitnum is a primitive int, so an entry whose limit was never set reports 0, the same as
     * the sample value.
     */
    private int limitnum;
    private String str2; // 本女主要显示的分类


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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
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

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }
}
