/*
 * Carries a book's detail record as Serializable mutable state, each private field paired with a
 * getter and setter that store and return the value unchanged.
 */
package com.quavonex.reader.bean.BookShelfBean;

import java.io.Serializable;

/**
 * Implementing Serializable means every field below is written by default serialization. Because
 * no serialVersionUID is declared, the JVM derives one from the class shape, so adding, removing
 * or retyping a member makes earlier serialized instances fail to read back with
 * InvalidClassException. All fields are String, int or long, so nothing else has to be
 * Serializable for an instance to be written.
 */
public class BookDetailBean implements Serializable {

    private String nickname;//昵称
    private int fanslevel;//粉丝等级
    private String str3;
    /**
     * No setter here touches any field but its own. newsecid, newsectitle, newsectime, newsection
     * and sectiontotal can therefore hold values that disagree, and a caller changing one must
     * update the others itself.
     */
    private int newsecid;
    private String newsectitle;
    /**
     * newsectime is an int, while createdt, completedt and issuedt are long. A value above
     * 2147483647 fits those fields but wraps around if narrowed into this one with a cast.
     */
    private int newsectime;
    /**
     * subid is a String, unlike the int ids around it, so it can carry non-numeric text and must
     * be compared with equals, not ==.
     */
    private String subid;
    /**
     * authorid and userid are separate fields that nothing here keeps equal, even though the note
     * on userid calls it an author id.
     */
    private int authorid;
    private String authorname;
    private String anchorname;
    private int bookcoins;
    private int bookcommentnum;
    private String bookphoto;
    private int bookshelfid;
    private int chasenum;
    private int clicknum;
    private int collectnum;//收藏
    private long completedt;//完结时间
    private long createdt;
    private int discount;
    private int grandsontype;
    /**
     * id (int) and bookId (String) are unrelated storage: getId and getBookId read different
     * fields. Setting one leaves the other at its default of 0 or null.
     */
    private int id;
    private String bookId;
    private String introduction;
    private long issuedt;//最新章节上传时间
    private String jurisdiction;//预留字段
    private int monthpeoplenum;//月花人数
    private int monthticket;//月花数量
    private String name;
    private int newsection;
    private int paynum;
    private int peoplenum;
    /**
     * price, discount, bookcoins and the other counters are plain ints with no range check, so
     * negative values are stored as given.
     */
    private int price;
    private int readtype;
    private int recommendnum;
    private int recommendticket;
    private int sectiontotal;//章节总数
    private int shelf;
    private int sontype;
    /**
     * type, sontype and grandsontype are independent ints. The class neither validates them nor
     * checks that they agree with each other.
     */
    private int type;
    private int userid;//作者id
    private int weekpeoplenum;//周花人数
    private int wordsnumber;
    private int writetype;

    /**
     * Getters return the stored value directly. Every field is an int, a long or an immutable
     * String, so a caller cannot change this object through a returned value.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFanslevel() {
        return fanslevel;
    }
    public void setFanslevel(int fanslevel) {
        this.fanslevel = fanslevel;
    }
    public String getStr3() {
        return str3;
    }
    public void setStr3(String str3) {
        this.str3 = str3;
    }
    public int getNewsecid() {
        return newsecid;
    }
    public void setNewsecid(int newsecid) {
        this.newsecid = newsecid;
    }
    public String getNewsectitle() {
        return newsectitle;
    }
    public void setNewsectitle(String newsectitle) {
        this.newsectitle = newsectitle;
    }
    public int getNewsectime() {
        return newsectime;
    }
    public void setNewsectime(int newsectime) {
        this.newsectime = newsectime;
    }
    public String getSubid() {
        return subid;
    }
    public void setSubid(String subid) {
        this.subid = subid;
    }
    public int getAuthorid() {
        return authorid;
    }
    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }
    public String getAuthorname() {
        return authorname;
    }
    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }
    public String getAnchorname() {
        return anchorname;
    }
    public void setAnchorname(String anchorname) {
        this.anchorname = anchorname;
    }

    public int getBookcoins() {
        return bookcoins;
    }

    public void setBookcoins(int bookcoins) {
        this.bookcoins = bookcoins;
    }

    public int getBookcommentnum() {
        return bookcommentnum;
    }

    public void setBookcommentnum(int bookcommentnum) {
        this.bookcommentnum = bookcommentnum;
    }

    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
    }

    public int getBookshelfid() {
        return bookshelfid;
    }

    public void setBookshelfid(int bookshelfid) {
        this.bookshelfid = bookshelfid;
    }

    public int getChasenum() {
        return chasenum;
    }

    public void setChasenum(int chasenum) {
        this.chasenum = chasenum;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }
    public long getCompletedt() {
        return completedt;
    }

    public void setCompletedt(long completedt) {
        this.completedt = completedt;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getGrandsontype() {
        return grandsontype;
    }

    public void setGrandsontype(int grandsontype) {
        this.grandsontype = grandsontype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getIssuedt() {
        return issuedt;
    }

    public void setIssuedt(long issuedt) {
        this.issuedt = issuedt;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public int getMonthpeoplenum() {
        return monthpeoplenum;
    }

    public void setMonthpeoplenum(int monthpeoplenum) {
        this.monthpeoplenum = monthpeoplenum;
    }

    public int getMonthticket() {
        return monthticket;
    }

    public void setMonthticket(int monthticket) {
        this.monthticket = monthticket;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewsection() {
        return newsection;
    }

    public void setNewsection(int newsection) {
        this.newsection = newsection;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }

    public int getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(int peoplenum) {
        this.peoplenum = peoplenum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getReadtype() {
        return readtype;
    }

    public void setReadtype(int readtype) {
        this.readtype = readtype;
    }

    public int getRecommendnum() {
        return recommendnum;
    }

    public void setRecommendnum(int recommendnum) {
        this.recommendnum = recommendnum;
    }

    public int getRecommendticket() {
        return recommendticket;
    }

    public void setRecommendticket(int recommendticket) {
        this.recommendticket = recommendticket;
    }

    public int getSectiontotal() {
        return sectiontotal;
    }

    public void setSectiontotal(int sectiontotal) {
        this.sectiontotal = sectiontotal;
    }

    public int getShelf() {
        return shelf;
    }

    public void setShelf(int shelf) {
        this.shelf = shelf;
    }

    public int getSontype() {
        return sontype;
    }

    public void setSontype(int sontype) {
        this.sontype = sontype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getWeekpeoplenum() {
        return weekpeoplenum;
    }

    public void setWeekpeoplenum(int weekpeoplenum) {
        this.weekpeoplenum = weekpeoplenum;
    }

    public int getWordsnumber() {
        return wordsnumber;
    }

    public void setWordsnumber(int wordsnumber) {
        this.wordsnumber = wordsnumber;
    }

    public int getWritetype() {
        return writetype;
    }

    public void setWritetype(int writetype) {
        this.writetype = writetype;
    }



}
