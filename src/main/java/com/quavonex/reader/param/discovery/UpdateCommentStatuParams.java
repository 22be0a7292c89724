/*
 * Mutable holder pairing an id string with a lookstatu string, each exposed through a getter and
 * setter that store values without checking them.
 */
package com.quavonex.reader.param.discovery;

/**
 *@Description 更新消息状态
 */
public class UpdateCommentStatuParams {

    private String id;


    private String lookstatu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLookstatu() {
        return lookstatu;
    }

    public void setLookstatu(String lookstatu) {
        this.lookstatu = lookstatu;
    }

}
