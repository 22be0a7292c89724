package com.quavonex.reader.bean;

/**
 * 本地存储的账户信息
 */
public class UserDataBean {

    private String user_id;
    private String token;
    private String device_id;
    private int status;
    private String profile_image_url;
    private String app_token;
    private String nickname;
    private String sex;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
