/*
 * Holds one record as six private fields behind plain getters and setters that store and return
 * values unchanged. No equals or hashCode is defined, so two instances with the same values still
 * count as distinct keys in a HashMap.
 */
package com.quavonex.reader.bean.exchange;

public class CashAmountInfo {

    private int id;
    private int limitnum;
    /**
     * moneyname is the only reference field and stays null until set; the int fields default to 0.
     */
    private String moneyname;
    private int moneynum;
    private int page;
    private int statu;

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

    public String getMoneyname() {
        return moneyname;
    }

    public void setMoneyname(String moneyname) {
        this.moneyname = moneyname;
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
}
