/*
 * Holds one shelf entry as Serializable state, mixing private fields behind getter and setter
 * pairs with public fields that callers read and write directly.
 */
package com.quavonex.reader.bean.BookShelfBean;

import java.io.Serializable;

public class BookShelfBean implements Serializable {

    private int id;
    private int userid;
    private int bookid;
    private long createdt;
    private long lastdt;
    private int statu;
    private int type;
    private String bookphoto;
    private String name;


    /**
     * isChecked, recentReadingTime and isTop have no accessors, so they are reached only as public
     * fields and default to false or null. None of the public fields is transient, so they are
     * written with the rest when an instance is serialized.
     */
    public boolean isChecked;
    public boolean isFromSd;
    public String mbookPath;

    public String recentReadingTime;//最近阅读时间
    public boolean isTop;  //是否是最上面的

    /**
     * isFromSd() and setFromSd form a JavaBeans property named fromSd while the field is named
     * isFromSd, so tools that map by accessors and tools that map by fields see different names.
     * Because the field is public, callers can also bypass these methods.
     */
    public boolean isFromSd() {
        return isFromSd;
    }

    public void setFromSd(boolean fromSd) {
        isFromSd = fromSd;
    }

    public String getMbookPath() {
        return mbookPath;
    }

    public void setMbookPath(String mbookPath) {
        this.mbookPath = mbookPath;
    }

    private int authorid;
    private String authorname;

    /**
     * readtype is declared further down. Java lets a method use an instance field wherever that
     * field sits in the class.
     */
    public int getReadtype() {
        return readtype;
    }

    public void setReadtype(int readtype) {
        this.readtype = readtype;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    private int readtype;


    private String subid;
    private String introduction;


    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }



    private int writetype;

    public int getWritetype() {
        return writetype;
    }

    public void setWritetype(int writetype) {
        this.writetype = writetype;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    /**
     * newnum is a String, not an int, so it holds whatever text is set and must be compared with
     * equals.
     */
    private String newnum;
    public String getNewnum() {
        return newnum;
    }

    public void setNewnum(String newnum) {
        this.newnum = newnum;
    }



    private String cartoonauthor;
   public String getCartoonauthor() {
        return cartoonauthor;
    }

    public void setCartoonauthor(String cartoonauthor) {
        this.cartoonauthor = cartoonauthor;
    }

    private String booktype;

    public String getBooktype() {
        return booktype;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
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

    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
