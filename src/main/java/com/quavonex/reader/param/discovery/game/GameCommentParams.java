package com.quavonex.reader.param.discovery.game;

/**
 * Form fields of GameManager.getGameComment.
 */
public class GameCommentParams {

    private String userid;
    private String gameid;
    private String comment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
