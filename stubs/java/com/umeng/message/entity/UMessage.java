// Stand-in for the Umeng push SDK: a push message; custom carries the app's own payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
