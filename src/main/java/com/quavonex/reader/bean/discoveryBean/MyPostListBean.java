/*
 * Carries twenty-two values through plain getters and setters. Some fields also appear in
 * PostListBean, such as title, content, topnum and finenum. Others also appear in
 * PostCommentListBean, such as comment, agreenum, indexnum, postid and resvertuserid. Nothing here
 * links the two groups; each field is simply whatever was last set.
 */
package com.quavonex.reader.bean.discoveryBean;

/**
 * Shares no supertype with PostListBean or PostCommentListBean, so moving data between them means
 * copying each field through its setter. It is not Serializable and has no toString.
 */
public class MyPostListBean {

    private int collectionnum;
    private String content;
    private long createdt;
    private int finenum;
    /**
     * replytime, createdt and lastdt are the long fields; every other number is an int and reads 0
     * until set.
     */
    private long replytime;
    private String title;
    private int topnum;
    private int agreenum;
    /**
     * comment and content are separate String fields that both start null; setting one leaves the
     * other untouched.
     */
    private String comment;
    private int fabulousnum;
    private int id;
    private int indexnum;
    private long lastdt;
    private int limitnum;
    private int looknum;
    private int lookstatu;
    private int postid;
    private int replynum;
    private int resvertuserid;
    private int statu;
    /**
     * type, statu and lookstatu are bare ints with no constants or range checks here, so any int
     * is accepted, and a field never set reads 0.
     */
    private int type;
    private int userid;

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

    public int getFinenum() {
        return finenum;
    }

    public void setFinenum(int finenum) {
        this.finenum = finenum;
    }

    public long getReplytime() {
        return replytime;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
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

    public int getAgreenum() {
        return agreenum;
    }

    public void setAgreenum(int agreenum) {
        this.agreenum = agreenum;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getFabulousnum() {
        return fabulousnum;
    }

    public void setFabulousnum(int fabulousnum) {
        this.fabulousnum = fabulousnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndexnum() {
        return indexnum;
    }

    public void setIndexnum(int indexnum) {
        this.indexnum = indexnum;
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

    public int getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(int lookstatu) {
        this.lookstatu = lookstatu;
    }

    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public int getResvertuserid() {
        return resvertuserid;
    }

    public void setResvertuserid(int resvertuserid) {
        this.resvertuserid = resvertuserid;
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

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * The createdt and lastdt accessors come last, out of field order. No equals or hashCode is
     * defined, so two beans holding the same values still compare unequal and count as distinct
     * keys in hash collections.
     */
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
}
