/*
 * Carries twenty-six values through plain getters and setters; PostDetailBean keeps a list of
 * these next to one PostBean. Alongside the entry's own fields there is a resvert group:
 * resvertid, resvertuserid, resvertusername, resvertcomment and resvertindexnum. There are also
 * fields shared with other beans, such as readsex, postlevel and viplevel.
 */
package com.quavonex.reader.bean.discoveryBean;

/**
 * Not Serializable and has no equals or hashCode, so two entries with identical values remain
 * distinct inside collections.
 */
public class PostCommentListBean {

    private int fabulousid;
    private int readsex;
    private String resvertusername;
    private String resvertcomment;
    /**
     * resvertid reads 0 until set, the same as a set 0, so this bean alone cannot tell an absent
     * value from one equal to 0; resvertuserid behaves the same way.
     */
    private int resvertid;
    /**
     * resvertindexnum is a String while indexnum is an int, so copying or comparing between them
     * needs a conversion. An unset resvertindexnum reads null, whereas an unset indexnum reads 0.
     */
    private String resvertindexnum;
    private int agreenum;
    private String comment;
    private long createdt;
    private int fabulousnum;
    private String headphoto;
    private int id;
    private int indexnum;
    private long lastdt;
    private int limitnum;
    private int looknum;
    private int lookstatu;
    private String nickname;
    private int postid;
    /**
     * postlevel has the same name and int type as in PostUserLevelBean, and viplevel matches
     * MyPostInfoBean, so those values copy across without conversion.
     */
    private int postlevel;
    private int replynum;
    private int resvertuserid;
    private int statu;
    private int type;
    private int userid;
    private int viplevel;

    public int getFabulousid() {
        return fabulousid;
    }

    public void setFabulousid(int fabulousid) {
        this.fabulousid = fabulousid;
    }

    public int getReadsex() {
        return readsex;
    }

    public void setReadsex(int readsex) {
        this.readsex = readsex;
    }

    public String getResvertusername() {
        return resvertusername;
    }

    public void setResvertusername(String resvertusername) {
        this.resvertusername = resvertusername;
    }

    public String getResvertcomment() {
        return resvertcomment;
    }

    public void setResvertcomment(String resvertcomment) {
        this.resvertcomment = resvertcomment;
    }

    public int getResvertid() {
        return resvertid;
    }

    public void setResvertid(int resvertid) {
        this.resvertid = resvertid;
    }

    public String getResvertindexnum() {
        return resvertindexnum;
    }

    public void setResvertindexnum(String resvertindexnum) {
        this.resvertindexnum = resvertindexnum;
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

    public int getIndexnum() {
        return indexnum;
    }

    public void setIndexnum(int indexnum) {
        this.indexnum = indexnum;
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

    public int getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(int lookstatu) {
        this.lookstatu = lookstatu;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public int getPostlevel() {
        return postlevel;
    }

    public void setPostlevel(int postlevel) {
        this.postlevel = postlevel;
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

    /**
     * userid and resvertuserid are independent ints; setting one never updates the other.
     */
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }
}
