package com.quavonex.reader.bean.discoveryBean;

/**
 * 社区回复我的消息与系统消息
 */
public class ReplyAndSystemNewsBean {

    private int id;
    private int postid;
    private int type;
    private String title;
    private String content;
    private String comment;
    private String resvertcomment;
    private String reason;
    private long createdt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getResvertcomment() {
        return resvertcomment;
    }

    public void setResvertcomment(String resvertcomment) {
        this.resvertcomment = resvertcomment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }
}
