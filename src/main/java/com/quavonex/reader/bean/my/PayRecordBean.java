/*
 * Holds the values of one record as private fields reached through getter and setter pairs,
 * relying on the implicit no-argument constructor. Setters store their arguments unchecked and
 * getters return them unchanged, so no field depends on another and they can be set in any order.
 * Until set, int and long fields read 0 and String fields read null. Because each String is
 * immutable, handing a stored reference out through a getter cannot let a caller change the bean's
 * value.
 */
package com.quavonex.reader.bean.my;

/**
 * 充值记录bean
 */

public class PayRecordBean {

    private int actstatu;
    private String appid;
    /**
     * createdt and lastdt are longs, so values beyond the int range, for example 5000000000, fit
     * without overflow; both read 0 when never set.
     */
    private long createdt;
    /**
     * feetotal and txnat are ints, so a value above 2147483647 cannot be stored, and a caller
     * narrowing a long into them with a cast would wrap around.
     */
    private int feetotal;
    private String feetype;
    private int goodsid;
    private int id;
    private long lastdt;
    private int oderstatu;
    private String orderno;
    private int paystatu;
    private String signtype;
    private int txnat;
    private int userid;
    private String userip;

    /**
     * goodsname, str1 and tranno are declared apart from the fields above but behave the same way,
     * as plain strings that may be null.
     */
    private String goodsname;
    private String str1;
    private String tranno;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getTranno() {
        return tranno;
    }

    public void setTranno(String tranno) {
        this.tranno = tranno;
    }

    public int getActstatu() {
        return actstatu;
    }

    public void setActstatu(int actstatu) {
        this.actstatu = actstatu;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getFeetotal() {
        return feetotal;
    }

    public void setFeetotal(int feetotal) {
        this.feetotal = feetotal;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastdt() {
        return lastdt;
    }

    public void setLastdt(long lastdt) {
        this.lastdt = lastdt;
    }

    public int getOderstatu() {
        return oderstatu;
    }

    public void setOderstatu(int oderstatu) {
        this.oderstatu = oderstatu;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public int getPaystatu() {
        return paystatu;
    }

    public void setPaystatu(int paystatu) {
        this.paystatu = paystatu;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public int getTxnat() {
        return txnat;
    }

    public void setTxnat(int txnat) {
        this.txnat = txnat;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }
}
