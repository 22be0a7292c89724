/*
 * Holds one record with comment text as private fields behind plain getters and setters that
 * assign and return values unchanged, with no link kept between related fields. The fields come in
 * three kinds: ints and longs that read 0 until set, String fields that read null until set, and
 * untyped Object fields that accept any value. No equals or hashCode is defined, so two records
 * with the same content are distinct in a HashSet or as HashMap keys.
 */
package com.quavonex.reader.bean.my;

public class MyCommentBean {

    /**
     * rescomment, resnickName and resheadphoto are stored separately from comment, nickname and
     * headphoto, so setting one group never changes the other.
     */
    private String rescomment;
    private String bookphoto;
    /**
     * The fields from sign through limitnum, plus readstatu, str1 to str5, title and commentid,
     * are Object, so their getters return whatever reference was set. Test the runtime type before
     * casting, since a wrong cast throws ClassCastException.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * id is an int while commentid is an Object, so comparing them needs an explicit conversion.
     * For example, Integer.valueOf(5).equals("5") is false.
     */
    private int id;
    private int userid;
    private int bookid;
    /**
     * createdt and lastdt are long, so they hold values beyond the int range, and nothing checks
     * their order.
     */
    private long createdt;
    private long lastdt;
    private String comment;
    private int type;
    private int resvertid;
    private int resvertuserid;
    /**
     * readstatu is an Object while statu is an int, so the two cannot be compared without
     * converting one of them.
     */
    private Object readstatu;
    private int statu;
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private Object title;
    /**
     * fabulousnum, reply, readnum and agree are plain ints with no range check. Their setters
     * overwrite rather than add, so incrementing needs a get, an add and a set: a getReadnum() of
     * 4 becomes 5 only after setReadnum(4 + 1).
     */
    private int fabulousnum;
    private int reply;
    private int readnum;
    private int agree;
    private Object commentid;
    private String nickname;
    private String headphoto;
    private String resnickName;
    private String resheadphoto;
    private String bookname;

    public String getRescomment() {
        return rescomment;
    }

    public void setRescomment(String rescomment) {
        this.rescomment = rescomment;
    }

    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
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

    /**
     * This property is spelled resnickName with a capital N, unlike the all-lowercase fields, so
     * bean-style name matching uses getResnickName and setResnickName exactly as written.
     */
    public String getResnickName() {
        return resnickName;
    }

    public void setResnickName(String resnickName) {
        this.resnickName = resnickName;
    }

    public String getResheadphoto() {
        return resheadphoto;
    }

    public void setResheadphoto(String resheadphoto) {
        this.resheadphoto = resheadphoto;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }
}
