/*
 * Carries twenty-four values, each with a plain getter and setter, plus a toString that prints
 * them all. Nothing is computed or checked, so each value is exactly what was last set. A field
 * that was never set reads as null, 0 or 0L.
 */
package com.quavonex.reader.bean.discoveryBean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the fields. Adding,
 * removing or retyping a field breaks reading back objects written before the change.
 */
public class GameInfoBean implements Serializable {

    /**
     * The fields have no access modifier, so any class in com.quavonex.reader.bean.discoveryBean
     * can read and write them directly without going through the setters.
     */
    String sign;
    String signversion;
    String obj;
    /**
     * page and beginindex are Strings here, while the post beans hold beginindex as an int. Values
     * moved between them need a text-to-number conversion.
     */
    String page;
    int limitnum;
    int id;
    String gamephoto;
    String gamename;
    String opearter;
    String gameversion;
    int downnum;
    String introduction;
    String newfunction;
    int commentnum;
    /**
     * createdt and lastdt are the only long fields; every other number in this class is an int.
     */
    long createdt;
    int statu;
    long lastdt;
    String downurl;
    String logourl;
    String gameimgs;
    int hotnum;
    String title;
    String str1;
    String beginindex;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignversion() {
        return signversion;
    }

    public void setSignversion(String signversion) {
        this.signversion = signversion;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGamephoto() {
        return gamephoto;
    }

    public void setGamephoto(String gamephoto) {
        this.gamephoto = gamephoto;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getOpearter() {
        return opearter;
    }

    public void setOpearter(String opearter) {
        this.opearter = opearter;
    }

    public String getGameversion() {
        return gameversion;
    }

    public void setGameversion(String gameversion) {
        this.gameversion = gameversion;
    }

    public int getDownnum() {
        return downnum;
    }

    public void setDownnum(int downnum) {
        this.downnum = downnum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNewfunction() {
        return newfunction;
    }

    public void setNewfunction(String newfunction) {
        this.newfunction = newfunction;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public long getLastdt() {
        return lastdt;
    }

    public void setLastdt(long lastdt) {
        this.lastdt = lastdt;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getGameimgs() {
        return gameimgs;
    }

    public void setGameimgs(String gameimgs) {
        this.gameimgs = gameimgs;
    }

    public int getHotnum() {
        return hotnum;
    }

    public void setHotnum(int hotnum) {
        this.hotnum = hotnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(String beginindex) {
        this.beginindex = beginindex;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. An unset gamename therefore
        // prints as gamename='null', while an unset id prints as id=0.
        return "GameInfoBean{" +
                "sign='" + sign + '\'' +
                ", signversion='" + signversion + '\'' +
                ", obj='" + obj + '\'' +
                ", page='" + page + '\'' +
                ", limitnum=" + limitnum +
                ", id=" + id +
                ", gamephoto='" + gamephoto + '\'' +
                ", gamename='" + gamename + '\'' +
                ", opearter='" + opearter + '\'' +
                ", gameversion='" + gameversion + '\'' +
                ", downnum=" + downnum +
                ", introduction='" + introduction + '\'' +
                ", newfunction='" + newfunction + '\'' +
                ", commentnum=" + commentnum +
                ", createdt=" + createdt +
                ", statu=" + statu +
                ", lastdt=" + lastdt +
                ", downurl='" + downurl + '\'' +
                ", logourl='" + logourl + '\'' +
                ", gameimgs='" + gameimgs + '\'' +
                ", hotnum=" + hotnum +
                ", title='" + title + '\'' +
                ", str1='" + str1 + '\'' +
                ", beginindex='" + beginindex + '\'' +
                '}';
    }
}
