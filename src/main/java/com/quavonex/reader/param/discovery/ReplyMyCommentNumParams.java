/*
 * Mutable holder of two strings, resvertuserid and lookstatu, the same pair of names
 * ReplyAndSystemNewsParams carries alongside its page fields; both start as null.
 */
package com.quavonex.reader.param.discovery;

/**
 * @Description 获取评论信息的数量
 */
public class ReplyMyCommentNumParams {

    private String resvertuserid;

    private String lookstatu;

    public String getResvertuserid() {
        return resvertuserid;
    }

    public void setResvertuserid(String resvertuserid) {
        this.resvertuserid = resvertuserid;
    }

    public String getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(String lookstatu) {
        this.lookstatu = lookstatu;
    }
}
