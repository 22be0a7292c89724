package com.quavonex.reader.param.discovery;

/**
 * Form fields of DiscoveryManager.getPostApproveList.
 */
public class PostDetailParams {

    private String userid;
    private String id;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
