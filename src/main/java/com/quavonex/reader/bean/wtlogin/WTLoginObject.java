package com.quavonex.reader.bean.wtlogin;

/**
 * 通行证登录结果：id为通行证id
 */
public class WTLoginObject {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
