/*
 * Carries twenty-one values through plain getters and setters. These are the eighteen fields of
 * PostListBean, with the same names and types, plus readsex, fabulousid and collectionid.
 * PostDetailBean holds one of these as its post.
 */
package com.quavonex.reader.bean.discoveryBean;

/**
 * Not a subclass of PostListBean despite the overlap, so a PostListBean cannot be passed where a
 * PostBean is expected, and shared fields must be copied one by one.
 */
public class PostBean {

    /**
     * readsex, fabulousid and collectionid are the three fields PostListBean lacks. As ints they
     * read 0 until set, so a stored 0 looks the same as a value never set.
     */
    private int readsex;
    private int fabulousid;
    private int collectionid;
    private int beginindex;
    private int collectionnum;
    private String content;
    /**
     * createdt, lastdt and replytime are long; every other numeric field is an int.
     */
    private long createdt;
    private int fabulousnum;
    private int finenum;
    /**
     * headphoto and nickname are Strings that stay null until set, so code displaying them has to
     * handle null.
     */
    private String headphoto;
    private int id;
    private long lastdt;
    private int limitnum;
    private int looknum;
    private String nickname;
    private int replynum;
    private long replytime;
    private int statu;
    private String title;
    private int topnum;
    private int userid;

    public int getReadsex() {
        return readsex;
    }

    public void setReadsex(int readsex) {
        this.readsex = readsex;
    }

    public int getFabulousid() {
        return fabulousid;
    }

    public void setFabulousid(int fabulousid) {
        this.fabulousid = fabulousid;
    }

    public int getCollectionid() {
        return collectionid;
    }

    public void setCollectionid(int collectionid) {
        this.collectionid = collectionid;
    }

    public int getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(int beginindex) {
        this.beginindex = beginindex;
    }

    public int getCollectionnum() {
        return collectionnum;
    }

    public void setCollectionnum(int collectionnum) {
        this.collectionnum = collectionnum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getFabulousnum() {
        return fabulousnum;
    }

    public void setFabulousnum(int fabulousnum) {
        this.fabulousnum = fabulousnum;
    }

    public int getFinenum() {
        return finenum;
    }

    public void setFinenum(int finenum) {
        this.finenum = finenum;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastdt() {
        return lastdt;
    }

    public void setLastdt(long lastdt) {
        this.lastdt = lastdt;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public long getReplytime() {
        return replytime;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopnum() {
        return topnum;
    }

    public void setTopnum(int topnum) {
        this.topnum = topnum;
    }

    /**
     * No equals, hashCode or toString is defined, so comparison uses object identity and printing
     * shows only the class name and hash code.
     */
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
