/*
 * Holds one comment record with the same fields and accessor pattern as BookCommentBean, plus
 * bookphoto, rescomment and bookcommentnum. Unlike BookCommentBean it does not implement
 * Serializable, and its str1 is Object rather than String. Every getter and setter reads or writes
 * only its own field, so fields may be set in any order; unset ints and longs read 0 and
 * references read null.
 */
package com.quavonex.reader.bean.BookShelfBean;

/**
 * Has only the implicit no-argument constructor. Because it is not Serializable,
 * ObjectOutputStream throws NotSerializableException on it, and it cannot be passed where a
 * Serializable is required.
 */
public class BookCommentDetailBean {

    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * id, userid and bookid accept any int, so an unset field and a stored 0 look the same.
     */
    private int id;
    private int userid;
    private int bookid;
    /**
     * createdt and lastdt are longs, and nothing here checks one against the other.
     */
    private long createdt;
    private long lastdt;
    private String comment;
    private int type;
    private Object resvertid;
    private Object resvertuserid;
    private Object readstatu;
    private int statu;
    /**
     * str1 is Object here, so copying BookCommentBean's String str1 into it works by plain
     * assignment, but copying back needs a cast.
     */
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    /**
     * title is Object in both comment beans and stays null until set.
     */
    private Object title;
    /**
     * fabulousnum, reply, readnum and agree are unbounded ints that wrap to negative past
     * 2147483647.
     */
    private int fabulousnum;
    private int reply;
    private int readnum;
    private int agree;
    private String headphoto;
    private String nickname;
    /**
     * commentid is a String kept apart from the int id.
     */
    private String commentid;
    private Object bookname;
    private Object resnickname;
    private Object resheadphoto;
    /**
     * bookphoto is Object here while AuthorInfoBean holds a String field of the same name, so
     * moving a value from here to there needs a cast or a string conversion.
     */
    private Object bookphoto;
    /**
     * rescomment is Object and null until set, so callers must check for null before casting.
     */
    private Object rescomment;
    /**
     * bookcommentnum is an int and reads 0 when unset, whereas AuthorInfoBean's field of the same
     * name is Object.
     */
    private int bookcommentnum;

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

    public void setBookname(Object bookname) {
        this.bookname = bookname;
    }

    public Object getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(Object bookphoto) {
        this.bookphoto = bookphoto;
    }

    public Object getRescomment() {
        return rescomment;
    }

    public void setRescomment(Object rescomment) {
        this.rescomment = rescomment;
    }

    public int getBookcommentnum() {
        return bookcommentnum;
    }

    /**
     * Takes a primitive int, so unboxing a null Integer into this setter throws
     * NullPointerException before the method runs.
     */
    public void setBookcommentnum(int bookcommentnum) {
        this.bookcommentnum = bookcommentnum;
    }
}
