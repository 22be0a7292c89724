package com.quavonex.reader.param.discovery;

/**
 * Form fields of DiscoveryManager.mySendCollectionList; posttype 1 = sent posts, 2 = collections.
 */
public class MySendCollectionParams {

    private String userid;
    private String posttype;
    private String page;
    private String limitnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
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
