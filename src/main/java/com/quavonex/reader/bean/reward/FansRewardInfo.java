/*
 * Serializable bean for one fan-level reward record. It mixes book data (id, name, cover), user
 * and consumption fields, and fan data such as fan name, nickname, avatar, level and a total. Each
 * field has only a plain getter and setter, with no validation or conversion. Most fields are
 * typed Object, so they keep whatever value was assigned and readers must check or cast it. Only
 * limitnum, bookid, fs and fanslevel are int, and only bookname and bookphoto are String.
 */
package com.quavonex.reader.bean.reward;

import java.io.Serializable;

/*
 *     领取粉丝等级的详情信息
 * */
public class FansRewardInfo implements Serializable {

    /**
     * Object-typed fields stay null until set and accept any value. A getter returns exactly what
     * its setter stored, so the same field can hold a number in one record and a string in
     * another.
     */
    private Object sign ;
    private Object signversion;
    private Object obj;
    private Object page;
    /**
     * Primitive int, so an unset limit reads as 0 rather than null, unlike the Object fields
     * around it.
     */
    private int    limitnum;
    private Object id;
    private Object userid;                // 用户id
    /**
     * Also an int, so a missing book id cannot be told apart from a real id of 0.
     */
    private int     bookid;               // 书的 id
    private Object moneytype;
    private Object consumenum;           // 消费数量
    private Object sectionid;
    private Object consumetype;
    private Object createdt;
    private Object str1;
    private Object str2 ;
    private Object str3 ;
    private Object str4 ;
    private Object str5 ;
    private Object feetype ;
    private String bookname;             // 本书的名字
    private String bookphoto;            // 封面
    private Object beginindex;
    private Object iostype ;

    /**
     * In FansInfo, fansname, nickname and headphoto are Strings, but here they are Object, so
     * copying them into a FansInfo needs a cast or conversion.
     */
    private Object  fansname ;           // 粉丝名字
    private Object  nickname;
    private Object  headphoto  ;         // 头像
    private Object  totalnum ;
    private int     fs  ;
    /**
     * This is an int, as in FansInfo, so the level can be copied across directly; when unset it
     * reads 0.
     */
    private int  fanslevel  ;            // 粉丝等级

    public Object getSign() { return sign;  }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public Object getSignversion() {
        return signversion;
    }

    public void setSignversion(Object signversion) {
        this.signversion = signversion;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public Object getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(Object moneytype) {
        this.moneytype = moneytype;
    }

    public Object getConsumenum() {
        return consumenum;
    }

    public void setConsumenum(Object consumenum) {
        this.consumenum = consumenum;
    }

    public Object getSectionid() {
        return sectionid;
    }

    public void setSectionid(Object sectionid) {
        this.sectionid = sectionid;
    }

    public Object getConsumetype() {
        return consumetype;
    }

    public void setConsumetype(Object consumetype) {
        this.consumetype = consumetype;
    }

    public Object getCreatedt() {
        return createdt;
    }

    public void setCreatedt(Object createdt) {
        this.createdt = createdt;
    }

    public Object getStr1() {
        return str1;
    }

    public void setStr1(Object str1) {
        this.str1 = str1;
    }

    public Object getStr2() {
        return str2;
    }

    public void setStr2(Object str2) {
        this.str2 = str2;
    }

    public Object getStr3() {
        return str3;
    }

    public void setStr3(Object str3) {
        this.str3 = str3;
    }

    public Object getStr4() {
        return str4;
    }

    public void setStr4(Object str4) {
        this.str4 = str4;
    }

    public Object getStr5() {
        return str5;
    }

    public void setStr5(Object str5) {
        this.str5 = str5;
    }

    public Object getFeetype() {
        return feetype;
    }

    public void setFeetype(Object feetype) {
        this.feetype = feetype;
    }

    /**
     * bookname and bookphoto are the only String-typed properties here, so they need no cast when
     * read.
     */
    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
    }

    public Object getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(Object beginindex) {
        this.beginindex = beginindex;
    }

    public Object getIostype() {
        return iostype;
    }

    public void setIostype(Object iostype) {
        this.iostype = iostype;
    }

    public Object getFansname() {
        return fansname;
    }

    public void setFansname(Object fansname) {
        this.fansname = fansname;
    }

    public Object getNickname() {
        return nickname;
    }

    public void setNickname(Object nickname) {
        this.nickname = nickname;
    }

    public Object getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(Object headphoto) {
        this.headphoto = headphoto;
    }

    /**
     * Returned as Object, so a numeric total must be cast or parsed by the caller before any
     * arithmetic.
     */
    public Object getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(Object totalnum) {
        this.totalnum = totalnum;
    }

    public int getFs() {
        return fs;
    }

    public void setFs(int fs) {
        this.fs = fs;
    }

    public int getFanslevel() {
        return fanslevel;
    }

    public void setFanslevel(int fanslevel) {
        this.fanslevel = fanslevel;
    }
}
