/*
 * Holds one record as private fields behind plain getters and setters that assign and return
 * values without validation or conversion.
 */
package com.quavonex.reader.bean.exchange;

public class BalanceDetailInfo {
    /**
     * Numeric fields are primitives, so an unset one reads as 0. Only createdt is a long, so it
     * alone can hold values beyond the int range. moneyactivename is the only reference field and
     * starts as null.
     */
    private int id;
    private int limitnum;
    private int moneynum;
    /**
     * page, limitnum and beginindex are stored independently, so setting one never updates the
     * others.
     */
    private int page;
    private int statu;
    private int beginindex;
    private long createdt;
    private int moneyactiveid;
    private String moneyactivename;
    private int userid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getMoneynum() {
        return moneynum;
    }

    public void setMoneynum(int moneynum) {
        this.moneynum = moneynum;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(int beginindex) {
        this.beginindex = beginindex;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getMoneyactiveid() {
        return moneyactiveid;
    }

    public void setMoneyactiveid(int moneyactiveid) {
        this.moneyactiveid = moneyactiveid;
    }

    public String getMoneyactivename() {
        return moneyactivename;
    }

    public void setMoneyactivename(String moneyactivename) {
        this.moneyactivename = moneyactivename;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
