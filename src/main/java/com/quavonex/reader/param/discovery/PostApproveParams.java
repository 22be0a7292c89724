package com.quavonex.reader.param.discovery;

/**
 * Form fields of DiscoveryManager.postApproveTop; type 1 = like, 2 = collect; statu 1 = do, 0 = undo.
 */
public class PostApproveParams {

    private String userid;
    private String type;
    private String posttype;
    private String postid;
    private String statu;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }
}
