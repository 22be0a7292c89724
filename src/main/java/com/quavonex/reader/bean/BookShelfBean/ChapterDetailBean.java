/*
 * Holds one chapter record as mutable state, each private field reached only through a getter and
 * setter pair that store and return the value unchanged.
 */
package com.quavonex.reader.bean.BookShelfBean;

/**
 * This class does not implement Serializable, unlike BookDetailBean and BookShelfBean, so
 * ObjectOutputStream rejects an instance with NotSerializableException.
 */
public class ChapterDetailBean {

    /**
     * content is Object, so getContent may return a String, another type or null. Callers must
     * check the runtime type before casting.
     */
    private Object agonum;
    private Object content;
    private Object partid;

    private int id;
    private int bookid;
    /**
     * sectionno is a String while id and bookid are int, so ordering by it compares text: with
     * compareTo, "10" sorts before "9".
     */
    private String sectionno;
    private String title;
    /**
     * issuedt and lastdt are Object here but long in BookCommentReplyBean and BookShelfBean, so
     * copying between those classes needs an explicit cast or conversion.
     */
    private Object issuedt;
    private Object lastdt;
    private String contenturl;
    private int type;
    /**
     * price and wordsnum are ints that default to 0, which reads the same as an explicit 0.
     */
    private int price;
    private Object discount;
    private Object enddt;
    private Object jurisdiction;
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;

    private Object sign;
    private Object signversion;
    private Object obj;

    public Object getSign() {
        return sign;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getSectionno() {
        return sectionno;
    }

    public void setSectionno(String sectionno) {
        this.sectionno = sectionno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getIssuedt() {
        return issuedt;
    }

    public void setIssuedt(Object issuedt) {
        this.issuedt = issuedt;
    }

    public Object getLastdt() {
        return lastdt;
    }

    public void setLastdt(Object lastdt) {
        this.lastdt = lastdt;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public Object getEnddt() {
        return enddt;
    }

    public void setEnddt(Object enddt) {
        this.enddt = enddt;
    }

    public Object getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(Object jurisdiction) {
        this.jurisdiction = jurisdiction;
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

    public int getWordsnum() {
        return wordsnum;
    }

    public void setWordsnum(int wordsnum) {
        this.wordsnum = wordsnum;
    }

    public Object getVolumeid() {
        return volumeid;
    }

    public void setVolumeid(Object volumeid) {
        this.volumeid = volumeid;
    }

    /**
     * str5, wordsnum and volumeid are declared after the accessors that use them. Member order
     * does not affect access from methods.
     */
    private Object str5;
    private int wordsnum;
    private Object volumeid;

    private Object afternum;
    private Object consumeid;
    /**
     * userid is Object here but int in the other beans of this package. An Integer stored here
     * does not equal a Long or a String with the same digits.
     */
    private Object userid;
    private Object pay;


    public Object getPay() {
        return pay;
    }

    public void setPay(Object pay) {
        this.pay = pay;
    }




    public Object getConsumeid() {
        return consumeid;
    }

    public void setConsumeid(Object consumeid) {
        this.consumeid = consumeid;
    }

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }


    public Object getAfternum() {
        return afternum;
    }

    public void setAfternum(Object afternum) {
        this.afternum = afternum;
    }


    public Object getPartid() {
        return partid;
    }

    public void setPartid(Object partid) {
        this.partid = partid;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getAgonum() {
        return agonum;
    }

    public void setAgonum(Object agonum) {
        this.agonum = agonum;
    }




}
