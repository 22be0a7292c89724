/*
 * Holds one record's values as plain fields, each with a getter that returns it and a setter that
 * stores its argument unchanged, with no checks or derived values in between. It implements
 * java.io.Serializable but declares no serialVersionUID, so the stream version is computed from
 * the class shape. Adding, removing or retyping any field therefore makes instances serialized
 * before the change unreadable afterwards.
 */
package com.quavonex.reader.bean.bookStoreBean;

public class BookStoreHomeBean implements java.io.Serializable {

    /**
     * sign, signversion, obj, page and limitnum are typed Object, so they accept any value and
     * start as null. Code reading them must check the type with instanceof or cast, and a wrong
     * cast fails only at that point, with a ClassCastException.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * The int fields start at 0 and their setters keep any value, negatives included, so a 0 read
     * back cannot be told apart from a value that was never set.
     */
    private int id;
    /**
     * bookid is an int here, as in DerivativeWorkBean, but a String in ComicBean. Moving an id
     * over from ComicBean needs Integer.parseInt, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private int bookid;
    /**
     * createdt and lastdt are long here, while ComicBean keeps createdt as Object, so copying
     * createdt from ComicBean into this class needs a cast and unboxing, which fails on null.
     */
    private long createdt;
    private long lastdt;
    private int statu;
    private int type;
    private int sontype;
    /**
     * remark, name, authorname, introduction and str1 to str5 are the String fields here. They may
     * be null when unset, so check them before calling String methods.
     */
    private String remark;
    private String str1;
    private String str2;
    private String str3;
    private String str4;
    private String str5;
    private int fathertype;
    private String name;
    private int authorid;
    private String authorname;
    private String introduction;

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

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public long getLastdt() {
        return lastdt;
    }

    public void setLastdt(long lastdt) {
        this.lastdt = lastdt;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSontype() {
        return sontype;
    }

    public void setSontype(int sontype) {
        this.sontype = sontype;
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

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getStr5() {
        return str5;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }

    public int getFathertype() {
        return fathertype;
    }

    public void setFathertype(int fathertype) {
        this.fathertype = fathertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
