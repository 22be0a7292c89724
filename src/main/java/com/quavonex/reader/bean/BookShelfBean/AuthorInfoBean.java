/*
 * Holds one record of book and author values as private fields, each read and written only through
 * its own getter and setter, with no checks or side effects. No method touches any field but its
 * own, so there is no shared state and no required call order, and a caller may set fields in any
 * order or leave them unset. Unset fields keep Java defaults: 0 for int, 0L for long, 0.0 for
 * double, and null for String and Object. Values typed Object are stored and returned as the same
 * reference, so callers must cast them to whatever type they expect.
 */
package com.quavonex.reader.bean.BookShelfBean;

/**
 * Has only the implicit no-argument constructor, so every instance starts with all fields at their
 * defaults and is filled in through the setters.
 */
public class AuthorInfoBean {

    /**
     * These five Object fields are also declared, with the same Object type, in BookCommentBean
     * and BookCommentDetailBean.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * An unset id reads as 0, so a caller cannot tell an unset id from a stored 0.
     */
    private int id;
    private String name;
    /**
     * authorid and authorname are separate fields, and setting one never changes the other.
     */
    private int authorid;
    private String authorname;
    private int userid;
    /**
     * price is an int and discount a double, and nothing here combines them; if a caller
     * multiplies them the result is a double, for example 30 * 0.85 = 25.5, and casting that back
     * to int drops the fraction to 25.
     */
    private int price;
    private double discount;
    private String jurisdiction;
    /**
     * type, sontype and grandsontype are independent ints, and no setter checks that they agree
     * with one another.
     */
    private int type;
    private int sontype;
    private int grandsontype;
    /**
     * othertype and booktag are typed Object, so any value, null included, is accepted and
     * returned unchanged.
     */
    private Object othertype;
    private Object booktag;
    /**
     * The int fields from wordsnumber through paynum accept any int, negative included, and none
     * of the setters guard against overflow past 2147483647.
     */
    private int wordsnumber;
    private int writetype;
    private int newsection;
    private int sectiontotal;
    private String introduction;
    private int clicknum;
    private int collectnum;
    private int chasenum;
    private int recommendnum;
    private int shelf;
    private int paynum;
    /**
     * bookphoto is stored exactly as given, and its format is never checked.
     */
    private String bookphoto;
    /**
     * issuedt, completedt and createdt are long while updatedt is Object, so comparing or sorting
     * all four requires the caller to convert updatedt first.
     */
    private long issuedt;
    private long completedt;
    private Object updatedt;
    /**
     * monthticket, recommendticket and bookcoins are ints, while the freecoins and paysection
     * fields near them are Object and stay null until set.
     */
    private int monthticket;
    private int recommendticket;
    private int bookcoins;
    private Object freecoins;
    private int readtype;
    private Object paysection;
    private long createdt;
    private Object readsontype;
    private Object booksize;
    /**
     * peoplenum, weekpeoplenum and monthpeoplenum are kept separately; nothing here derives one
     * from another or checks how their sizes relate.
     */
    private int peoplenum;
    private int weekpeoplenum;
    private int monthpeoplenum;
    /**
     * str1 through str10 are all typed Object and, like the other Object fields, stay null until
     * their setter is called.
     */
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private Object str6;
    private Object str7;
    private Object str8;
    private Object str9;
    private Object str10;
    /**
     * bookcommentnum is Object here, but BookCommentDetailBean declares a field of the same name
     * as int. Moving a value from here to there needs a cast to Integer and a null check, because
     * unboxing null throws NullPointerException.
     */
    private Object bookshelfid;
    private Object bookcommentnum;
    /**
     * minwordsnum, beginindex and maxwordsnum are independent Object fields, and no code here
     * checks any ordering among them.
     */
    private Object minwordsnum;
    private Object beginindex;
    private Object maxwordsnum;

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

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(Object limitnum) {
        this.limitnum = limitnum;
    }

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including zero and negative values, and nothing enforces uniqueness across
     * instances.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns the stored double unchanged; an unset discount reads as 0.0.
     */
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSontype() {
        return sontype;
    }

    public void setSontype(int sontype) {
        this.sontype = sontype;
    }

    public int getGrandsontype() {
        return grandsontype;
    }

    public void setGrandsontype(int grandsontype) {
        this.grandsontype = grandsontype;
    }

    public Object getOthertype() {
        return othertype;
    }

    public void setOthertype(Object othertype) {
        this.othertype = othertype;
    }

    public Object getBooktag() {
        return booktag;
    }

    public void setBooktag(Object booktag) {
        this.booktag = booktag;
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

    public int getNewsection() {
        return newsection;
    }

    public void setNewsection(int newsection) {
        this.newsection = newsection;
    }

    public int getSectiontotal() {
        return sectiontotal;
    }

    public void setSectiontotal(int sectiontotal) {
        this.sectiontotal = sectiontotal;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public int getChasenum() {
        return chasenum;
    }

    public void setChasenum(int chasenum) {
        this.chasenum = chasenum;
    }

    public int getRecommendnum() {
        return recommendnum;
    }

    public void setRecommendnum(int recommendnum) {
        this.recommendnum = recommendnum;
    }

    public int getShelf() {
        return shelf;
    }

    public void setShelf(int shelf) {
        this.shelf = shelf;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }

    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
    }

    public long getIssuedt() {
        return issuedt;
    }

    public void setIssuedt(long issuedt) {
        this.issuedt = issuedt;
    }

    public long getCompletedt() {
        return completedt;
    }

    public void setCompletedt(long completedt) {
        this.completedt = completedt;
    }

    /**
     * Returns whatever Object was last set, or null, so callers must check for null and cast
     * before use.
     */
    public Object getUpdatedt() {
        return updatedt;
    }

    public void setUpdatedt(Object updatedt) {
        this.updatedt = updatedt;
    }

    public int getMonthticket() {
        return monthticket;
    }

    public void setMonthticket(int monthticket) {
        this.monthticket = monthticket;
    }

    public int getRecommendticket() {
        return recommendticket;
    }

    public void setRecommendticket(int recommendticket) {
        this.recommendticket = recommendticket;
    }

    public int getBookcoins() {
        return bookcoins;
    }

    public void setBookcoins(int bookcoins) {
        this.bookcoins = bookcoins;
    }

    public Object getFreecoins() {
        return freecoins;
    }

    public void setFreecoins(Object freecoins) {
        this.freecoins = freecoins;
    }

    public int getReadtype() {
        return readtype;
    }

    public void setReadtype(int readtype) {
        this.readtype = readtype;
    }

    public Object getPaysection() {
        return paysection;
    }

    public void setPaysection(Object paysection) {
        this.paysection = paysection;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public Object getReadsontype() {
        return readsontype;
    }

    public void setReadsontype(Object readsontype) {
        this.readsontype = readsontype;
    }

    public Object getBooksize() {
        return booksize;
    }

    public void setBooksize(Object booksize) {
        this.booksize = booksize;
    }

    public int getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(int peoplenum) {
        this.peoplenum = peoplenum;
    }

    public int getWeekpeoplenum() {
        return weekpeoplenum;
    }

    public void setWeekpeoplenum(int weekpeoplenum) {
        this.weekpeoplenum = weekpeoplenum;
    }

    public int getMonthpeoplenum() {
        return monthpeoplenum;
    }

    public void setMonthpeoplenum(int monthpeoplenum) {
        this.monthpeoplenum = monthpeoplenum;
    }

    /**
     * Each strN getter returns the stored reference itself, not a copy.
     */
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

    public Object getStr6() {
        return str6;
    }

    public void setStr6(Object str6) {
        this.str6 = str6;
    }

    public Object getStr7() {
        return str7;
    }

    public void setStr7(Object str7) {
        this.str7 = str7;
    }

    public Object getStr8() {
        return str8;
    }

    public void setStr8(Object str8) {
        this.str8 = str8;
    }

    public Object getStr9() {
        return str9;
    }

    public void setStr9(Object str9) {
        this.str9 = str9;
    }

    public Object getStr10() {
        return str10;
    }

    public void setStr10(Object str10) {
        this.str10 = str10;
    }

    public Object getBookshelfid() {
        return bookshelfid;
    }

    public void setBookshelfid(Object bookshelfid) {
        this.bookshelfid = bookshelfid;
    }

    public Object getBookcommentnum() {
        return bookcommentnum;
    }

    public void setBookcommentnum(Object bookcommentnum) {
        this.bookcommentnum = bookcommentnum;
    }

    public Object getMinwordsnum() {
        return minwordsnum;
    }

    public void setMinwordsnum(Object minwordsnum) {
        this.minwordsnum = minwordsnum;
    }

    public Object getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(Object beginindex) {
        this.beginindex = beginindex;
    }

    public Object getMaxwordsnum() {
        return maxwordsnum;
    }

    /**
     * Stores any Object, null included, and replaces the previous value without keeping it.
     */
    public void setMaxwordsnum(Object maxwordsnum) {
        this.maxwordsnum = maxwordsnum;
    }
}
