/*
 * Carries ten values through plain getters and setters with no validation: three int counters,
 * several user fields and paging ints. Unset ints read 0 and unset Strings read null.
 */
package com.quavonex.reader.bean.discoveryBean;

/**
 * Unlike GameInfoBean, this class is not Serializable and has no toString, so printing it shows
 * only the class name and hash code.
 */
public class MyPostInfoBean {

    private int beginindex;
    private String headphoto;
    private int limitnum;
    private int mycollectionnum;
    private int myreplynum;
    private int mysendnum;
    private String nickname;
    private int postuserstatu;
    /**
     * sex is a String here, whereas PostBean and PostCommentListBean keep readsex as an int, so
     * one cannot be assigned to the other without conversion.
     */
    private String sex;
    private int viplevel;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(int beginindex) {
        this.beginindex = beginindex;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getMycollectionnum() {
        return mycollectionnum;
    }

    public void setMycollectionnum(int mycollectionnum) {
        this.mycollectionnum = mycollectionnum;
    }

    public int getMyreplynum() {
        return myreplynum;
    }

    public void setMyreplynum(int myreplynum) {
        this.myreplynum = myreplynum;
    }

    public int getMysendnum() {
        return mysendnum;
    }

    public void setMysendnum(int mysendnum) {
        this.mysendnum = mysendnum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPostuserstatu() {
        return postuserstatu;
    }

    public void setPostuserstatu(int postuserstatu) {
        this.postuserstatu = postuserstatu;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }
}
