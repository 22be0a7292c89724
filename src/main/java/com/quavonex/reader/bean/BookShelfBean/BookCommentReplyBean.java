/*
 * Holds one comment or reply record as plain mutable state: each private field has its own getter
 * and setter pair, with no logic, validation or conversion between them.
 */
package com.quavonex.reader.bean.BookShelfBean;

/**
 * This class does not implement Serializable, unlike BookDetailBean and BookShelfBean in this
 * package. It cannot be passed where Serializable is required, and ObjectOutputStream throws
 * NotSerializableException when asked to write an instance.
 */
public class BookCommentReplyBean {

    /**
     * Object-typed fields accept any value, such as a String, a Number or null. The getter hands
     * back the same reference the setter stored, so callers must check and cast the runtime type
     * themselves.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * The int fields start at 0 and the String and Object fields at null until set. A 0 id or
     * count therefore cannot be told apart from a value that was never assigned.
     */
    private int id;
    private int userid;
    private int bookid;
    /**
     * createdt and lastdt are long, so they can hold values outside the int range of -2147483648
     * to 2147483647 that bounds the other numeric fields.
     */
    private long createdt;
    private long lastdt;
    private String comment;
    private int type;
    private int resvertid;
    private int resvertuserid;
    private int readstatu;
    private int statu;
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private Object title;
    private int fabulousnum;
    private int reply;
    private int readnum;
    private int agree;
    /**
     * commentid is Object while id is int, so comparing the two needs a conversion. An Integer
     * held here does not equal a Long or a String with the same digits.
     */
    private Object commentid;
    /**
     * nickname and headphoto sit beside resnickname and resheadphoto as separate fields. No setter
     * here touches any field but its own, so each must be filled on its own.
     */
    private String nickname;
    private String headphoto;
    private String resnickname;
    private String resheadphoto;
    private Object bookname;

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

    public int getResvertid() {
        return resvertid;
    }

    public void setResvertid(int resvertid) {
        this.resvertid = resvertid;
    }

    public int getResvertuserid() {
        return resvertuserid;
    }

    public void setResvertuserid(int resvertuserid) {
        this.resvertuserid = resvertuserid;
    }

    public int getReadstatu() {
        return readstatu;
    }

    public void setReadstatu(int readstatu) {
        this.readstatu = readstatu;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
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

    public Object getCommentid() {
        return commentid;
    }

    public void setCommentid(Object commentid) {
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

    public String getResnickname() {
        return resnickname;
    }

    public void setResnickname(String resnickname) {
        this.resnickname = resnickname;
    }

    public String getResheadphoto() {
        return resheadphoto;
    }

    public void setResheadphoto(String resheadphoto) {
        this.resheadphoto = resheadphoto;
    }

    public Object getBookname() {
        return bookname;
    }

    public void setBookname(Object bookname) {
        this.bookname = bookname;
    }
}
