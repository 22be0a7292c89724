/*
 * Carries eighteen values through plain getters and setters, with the same names and types as
 * PostBean minus readsex, fabulousid and collectionid. Nothing is derived or checked.
 */
package com.quavonex.reader.bean.discoveryBean;

/**
 * Not Serializable and has no equals, hashCode or toString. It shares no supertype with PostBean,
 * so converting between them means copying each field.
 */
public class PostListBean {

    /**
     * beginindex is an int here, while GameInfoBean keeps beginindex as a String, so values passed
     * between them need converting.
     */
    private int beginindex;
    private int collectionnum;
    private String content;
    /**
     * createdt, lastdt and replytime are the long fields; all other numbers are ints and read 0
     * until set.
     */
    private long createdt;
    private int fabulousnum;
    private int finenum;
    private String headphoto;
    private int id;
    private long lastdt;
    private int limitnum;
    private int looknum;
    private String nickname;
    private int replynum;
    private long replytime;
    private int statu;
    /**
     * title, content, headphoto and nickname are the String fields and stay null until set.
     */
    private String title;
    private int topnum;
    private int userid;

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

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
