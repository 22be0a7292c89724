/*
 * Pairs two strings, friendaccount and staturemark, in a Serializable holder. The holder can be
 * created empty and filled through the setters, or filled in one step by the two-argument
 * constructor.
 */
package com.quavonex.reader.bean.signin;

import java.io.Serializable;

public class InviteFriend implements Serializable {
    private String friendaccount;
    private String staturemark;

    public InviteFriend() {
    }

    /**
     * Assigns both fields exactly as given; null arguments are kept.
     */
    public InviteFriend(String friendaccount, String staturemark) {
        this.friendaccount = friendaccount;
        this.staturemark = staturemark;
    }

    public String getFriendaccount() {
        return friendaccount;
    }

    public void setFriendaccount(String friendaccount) {
        this.friendaccount = friendaccount;
    }

    public String getStaturemark() {
        return staturemark;
    }

    public void setStaturemark(String staturemark) {
        this.staturemark = staturemark;
    }
}
