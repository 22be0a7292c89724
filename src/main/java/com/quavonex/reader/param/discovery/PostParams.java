/*
 * Mutable holder of six string values passed together, each with a getter that returns exactly
 * what its setter last stored, or null if it was never set.
 */
package com.quavonex.reader.param.discovery;

public class PostParams {

    private String userid;

    /**
     * finenum, topnum and replynum are stored as strings like the rest, so no number parsing or
     * validation happens here.
     */
    private String finenum;

    private String topnum;

    private String replynum;

    /**
     * page and limitnum are plain strings: a missing value stays null and a non-numeric one is
     * accepted, so readers must convert and check them.
     */
    private String page;

    private String limitnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFinenum() {
        return finenum;
    }

    public void setFinenum(String finenum) {
        this.finenum = finenum;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }

    public String getReplynum() {
        return replynum;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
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
