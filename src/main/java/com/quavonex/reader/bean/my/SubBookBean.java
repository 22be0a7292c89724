/*
 * Holds the values of one entry as private fields with getter and setter pairs, using the implicit
 * no-argument constructor. Only id, userid, bookid and statu are ints, and name is a String. The
 * other fifteen fields are typed Object, so they accept values of any type and callers must cast
 * what they read back. Setters store arguments unchecked and getters return them unchanged.
 */
package com.quavonex.reader.bean.my;

/**
 * 用户添加书架的bean类
 */

public class SubBookBean {

    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * id, userid and bookid default to 0, so an unset id cannot be told apart from a stored 0.
     */
    private int id;
    private int userid;
    private int bookid;
    private Object updatestatu;
    private Object lookstatu;
    private Object sign;
    private int statu;
    /**
     * createdt and lastdt are Object here, unlike the long fields of the same names in the other
     * beans. A Long stored in them must be cast back with (Long) before arithmetic, and reading
     * them while unset gives null rather than 0.
     */
    private Object createdt;
    private Object signversion;
    private Object lastdt;
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private String name;
    /**
     * beginindex is also Object. Storing an int through setBeginindex autoboxes it to an Integer,
     * so for example setBeginindex(20) makes getBeginindex return Integer 20.
     */
    private Object beginindex;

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

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public Object getUpdatestatu() {
        return updatestatu;
    }

    public void setUpdatestatu(Object updatestatu) {
        this.updatestatu = updatestatu;
    }

    public Object getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(Object lookstatu) {
        this.lookstatu = lookstatu;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public Object getCreatedt() {
        return createdt;
    }

    public void setCreatedt(Object createdt) {
        this.createdt = createdt;
    }

    public Object getLastdt() {
        return lastdt;
    }

    public void setLastdt(Object lastdt) {
        this.lastdt = lastdt;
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

    public void setStr5(Object str5) {
        this.str5 = str5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(Object beginindex) {
        this.beginindex = beginindex;
    }
}
