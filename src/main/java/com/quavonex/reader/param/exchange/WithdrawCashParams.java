package com.quavonex.reader.param.exchange;

/**
 * Form fields of SignInManager.getWithdrawCashInfo.
 */
public class WithdrawCashParams {

    private String gettype;
    private String moneyid;

    public String getGettype() {
        return gettype;
    }

    public void setGettype(String gettype) {
        this.gettype = gettype;
    }

    public String getMoneyid() {
        return moneyid;
    }

    public void setMoneyid(String moneyid) {
        this.moneyid = moneyid;
    }
}
