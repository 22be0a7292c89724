package com.quavonex.reader.param.discovery;

/**
 * Form fields of DiscoveryManager.myReplyList.
 */
public class MyReplyParams {

    private String userid;
    private String page;
    private String limitnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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
