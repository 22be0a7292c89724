package com.quavonex.reader.param.discovery;

/**
 * Form fields of DiscoveryManager.replyPost.
 */
public class ReplyPostParams {

    private String userid;
    private String comment;
    private String type;
    private String postid;
    private String resvertuserid;
    private String resvertid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getResvertuserid() {
        return resvertuserid;
    }

    public void setResvertuserid(String resvertuserid) {
        this.resvertuserid = resvertuserid;
    }

    public void setResvertid(String resvertid) {
        this.resvertid = resvertid;
    }
}
