package com.quavonex.reader.bean.exchange;

/**
 * 已绑定的提现账户
 */
public class IsBindWithdrawAccountInfo {

    private String idname;
    private String wxnickname;

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }
}
