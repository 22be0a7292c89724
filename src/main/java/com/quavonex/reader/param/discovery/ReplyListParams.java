package com.quavonex.reader.param.discovery;

/**
 * Form fields of DiscoveryManager.getAllReplyList; youid keeps only the post author's replies.
 */
public class ReplyListParams {

    private String userid;
    private String postid;
    private String youid;
    private String page;
    private String limitnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getYouid() {
        return youid;
    }

    public void setYouid(String youid) {
        this.youid = youid;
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
