/*
 * Mutable holder for two string values, userid and youid, each stored and returned unchanged by
 * its setter and getter; fields never set stay null.
 */
package com.quavonex.reader.param.discovery;

/**
 *@Description 获取帖子列表
 */
public class MyPostInfoParams {

    private String userid;

    private String youid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getYouid() {
        return youid;
    }

    public void setYouid(String youid) {
        this.youid = youid;
    }

}
