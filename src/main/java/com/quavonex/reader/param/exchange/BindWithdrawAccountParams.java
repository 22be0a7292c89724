package com.quavonex.reader.param.exchange;

/**
 * Form fields of SignInManager.bindWithdrawAccountInfo.
 */
public class BindWithdrawAccountParams {

    private String aliopenid;
    private String idcard;
    private String idname;
    private String wxheadphoto;
    private String wxnickname;
    private String wxopenid;

    public String getAliopenid() {
        return aliopenid;
    }

    public void setAliopenid(String aliopenid) {
        this.aliopenid = aliopenid;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getWxheadphoto() {
        return wxheadphoto;
    }

    public void setWxheadphoto(String wxheadphoto) {
        this.wxheadphoto = wxheadphoto;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }
}
