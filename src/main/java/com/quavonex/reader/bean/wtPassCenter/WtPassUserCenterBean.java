package com.quavonex.reader.bean.wtPassCenter;

/**
 * 通行证个人中心
 */
public class WtPassUserCenterBean {

    private String nickname;
    private String account;
    private int coin;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
