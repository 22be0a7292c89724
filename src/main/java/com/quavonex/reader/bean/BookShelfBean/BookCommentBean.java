/*
 * Holds one comment record as private fields with matching getter and setter pairs, and implements
 * Serializable so instances can be written with Java object serialization. Each accessor touches
 * only its own field, so there is no shared state and no required call order. Unset int and long
 * fields read as 0, and String and Object fields read as null.
 */
package com.quavonex.reader.bean.BookShelfBean;

import java.io.Serializable;

/**
 * Each non-null value placed in an Object field must itself be serializable when the bean is
 * written, or ObjectOutputStream throws NotSerializableException. No serialVersionUID is declared,
 * so the runtime derives one from the class shape; adding, removing or retyping a field changes
 * that value, and previously serialized instances then fail to read.
 */
public class BookCommentBean implements Serializable {

    /**
     * str1 is a String here, unlike str2 through str5 and unlike the str1 of
     * BookCommentDetailBean, which are all Object.
     */
    private String str1;
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * id, userid and bookid have no range checks, so 0 can mean either unset or a stored 0.
     */
    private int id;
    private int userid;
    private String nickname;
    private int bookid;
    /**
     * commentid is a String held apart from the int id, and neither is derived from the other
     * here.
     */
    private String commentid;
    /**
     * createdt and lastdt are longs with no ordering check between them.
     */
    private long createdt;
    private long lastdt;
    private String headphoto;
    private String comment;
    private int type;
    /**
     * resvertid, resvertuserid, resnickname and resheadphoto are Object and null until set, so
     * callers must check for null before casting.
     */
    private Object resvertid;
    private Object resvertuserid;
    private Object resnickname;
    private Object resheadphoto;
    private Object readstatu;
    /**
     * statu is an int while readstatu above is an Object; the two are stored separately.
     */
    private int statu;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private Object title;
    /**
     * fabulousnum, reply, readnum and agree are plain ints with no bounds; incrementing one past
     * 2147483647 wraps it to -2147483648.
     */
    private int fabulousnum;
    private int reply;
    private int readnum;
    private int agree;
    private Object bookname;

    /**
     * Returns a String, so unlike the Object getters this one needs no cast.
     */
    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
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


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getResvertid() {
        return resvertid;
    }

    public void setResvertid(Object resvertid) {
        this.resvertid = resvertid;
    }

    public Object getResvertuserid() {
        return resvertuserid;
    }

    public void setResvertuserid(Object resvertuserid) {
        this.resvertuserid = resvertuserid;
    }

    public Object getReadstatu() {
        return readstatu;
    }

    public void setReadstatu(Object readstatu) {
        this.readstatu = readstatu;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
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

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public int getFabulousnum() {
        return fabulousnum;
    }

    public void setFabulousnum(int fabulousnum) {
        this.fabulousnum = fabulousnum;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public Object getResnickname() {
        return resnickname;
    }

    public void setResnickname(Object resnickname) {
        this.resnickname = resnickname;
    }

    public Object getResheadphoto() {
        return resheadphoto;
    }

    public void setResheadphoto(Object resheadphoto) {
        this.resheadphoto = resheadphoto;
    }

    public Object getBookname() {
        return bookname;
    }

    /**
     * Accepts any Object, but for serialization to succeed the value must be serializable or null.
     */
    public void setBookname(Object bookname) {
        this.bookname = bookname;
    }
}
