/*
 * Mutable holder carrying five strings, userid, postuserid, type, stopday and reason, which are
 * filled through setters and read back unchanged by getters.
 */
package com.quavonex.reader.param.discovery;

/**
 * @Description 发帖禁言
 */
public class PostBannedParams {

    private String userid;

    private String postuserid;

    private String type;

    /**
     * stopday is kept as text, so this class never checks that it is numeric or in range; any
     * parsing is left to whoever reads it.
     */
    private String stopday;

    private String reason;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPostuserid() {
        return postuserid;
    }

    public void setPostuserid(String postuserid) {
        this.postuserid = postuserid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStopday() {
        return stopday;
    }

    public void setStopday(String stopday) {
        this.stopday = stopday;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
