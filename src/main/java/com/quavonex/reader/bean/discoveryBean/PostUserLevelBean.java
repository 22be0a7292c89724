/*
 * Carries five values through plain getters and setters with no checks: createdt as a long, and
 * limitnum, postlevel, statu and userid as ints. Each reads 0 until set.
 */
package com.quavonex.reader.bean.discoveryBean;

public class PostUserLevelBean {

    private long createdt;
    private int limitnum;
    /**
     * postlevel has the same name and int type as the field in PostCommentListBean, so it copies
     * across without conversion.
     */
    private int postlevel;
    private int statu;
    private int userid;

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getPostlevel() {
        return postlevel;
    }

    public void setPostlevel(int postlevel) {
        this.postlevel = postlevel;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
