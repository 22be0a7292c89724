package com.quavonex.reader.bean.login;

/**
 * 接口返回的外层数据：result为0000表示成功
 */
public class BaseBean {

    private String result;
    private String msg;
    private String object;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
