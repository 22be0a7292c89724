/*
 * Holds one entry's values in plain fields with a getter and setter each, and every setter stores
 * its argument unchanged. The fields form an adv group and two parallel groups prefixed one and
 * two, and nothing in the class links the groups or validates them.
 */
package com.quavonex.reader.bean.bookStoreBean;

public class DerivativeWorkBean {

    private int advtype;
    private String advphoto;
    private String advurl;
    private int bookid;
    private int id;
    /**
     * limitnum is an int here but Object in BookStoreHomeBean and ComicBean, so copying it from
     * those classes needs a cast to Integer and unboxing, which fails on null.
     */
    private int limitnum;
    /**
     * oneid and twoid start at -1 rather than the int default of 0, so -1 reads back until
     * setOneid or setTwoid stores another value, and 0 can still be stored as an ordinary id. The
     * other int fields, such as onetype and twotype, start at 0.
     */
    private int oneid = -1;
    private String onename;
    private String onephoto;
    private int onetype;
    private int twoid = -1;
    private String twoname;
    private String twophoto;
    private int twotype;

    public int getAdvtype() {
        return advtype;
    }

    public void setAdvtype(int advtype) {
        this.advtype = advtype;
    }

    public String getAdvphoto() {
        return advphoto;
    }

    public void setAdvphoto(String advphoto) {
        this.advphoto = advphoto;
    }

    public String getAdvurl() {
        return advurl;
    }

    public void setAdvurl(String advurl) {
        this.advurl = advurl;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getOneid() {
        return oneid;
    }

    public void setOneid(int oneid) {
        this.oneid = oneid;
    }

    public String getOnename() {
        return onename;
    }

    public void setOnename(String onename) {
        this.onename = onename;
    }

    public String getOnephoto() {
        return onephoto;
    }

    public void setOnephoto(String onephoto) {
        this.onephoto = onephoto;
    }

    public int getOnetype() {
        return onetype;
    }

    public void setOnetype(int onetype) {
        this.onetype = onetype;
    }

    public int getTwoid() {
        return twoid;
    }

    public void setTwoid(int twoid) {
        this.twoid = twoid;
    }

    public String getTwoname() {
        return twoname;
    }

    public void setTwoname(String twoname) {
        this.twoname = twoname;
    }

    public String getTwophoto() {
        return twophoto;
    }

    public void setTwophoto(String twophoto) {
        this.twophoto = twophoto;
    }

    public int getTwotype() {
        return twotype;
    }

    public void setTwotype(int twotype) {
        this.twotype = twotype;
    }
}
