/*
 * Mutable holder of five strings, receiveid, page, limitnum, lookstatu and resvertuserid, which
 * are set and read through paired accessors that do no conversion or checking.
 */
package com.quavonex.reader.param.discovery;

/**
 *@Description 获取评论和系统消息列表
 */
public class ReplyAndSystemNewsParams {

    private String receiveid;

    /**
     * page and limitnum stay as text and may be null.
     */
    private String page;

    private String limitnum;

    /**
     * A field named lookstatu also appears in ReplyMyCommentNumParams and
     * UpdateCommentStatuParams, and none of the three classes restricts its values.
     */
    private String lookstatu;

    private String resvertuserid;

    public String getResvertuserid() {
        return resvertuserid;
    }

    public void setResvertuserid(String resvertuserid) {
        this.resvertuserid = resvertuserid;
    }

    public String getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(String lookstatu) {
        this.lookstatu = lookstatu;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }

}
