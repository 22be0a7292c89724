/*
 * Carries one book row of a classify-page book list as plain mutable fields, each exposed by a
 * getter and setter with no validation, conversion or shared state. Numeric fields are split
 * between primitives, which read 0 (or 0.0) until set and so cannot signal absence, and Object
 * fields, which read null until set and accept any runtime type. The date-named fields issuedt,
 * completedt and createdt are long because sample values such as 1471449155798 exceed the int
 * maximum of 2,147,483,647.
 */
package com.quavonex.reader.bean.bookStoreBean;

/**
 * 分类页面的 书籍列表实体类
 */
public class BookClassifySonItemBean {


    /**
     * sign : null
     * signversion : null
     * obj : null
     * page : null
     * limitnum : null
     * id : 591986
     * name : 医路惊情
     * authorid
     * authorname
     * userid
     * price : 0
     * discount : 0.0
     * jurisdiction : 1
     * type : 1
     * sontype : 1
     * grandsontype : null
     * othertype : null
     * booktag : null
     * wordsnumber : 4585385
     * writetype : 0 目前暂不知道数据的含义
     * newsection : 5637
     * sectiontotal : null
     * introduction : 一个在基层医院默默耕耘的年轻医生，几经坎坷成为专攻心脏的知名专家，为了生存、为了名誉、为了事业、为了爱情、为了不走前辈的弯路、为了让更多的人享受高科技所赐的健康生活，作者将感人的故事情节、生动的事件描写与真实的高端医疗知识巧妙的融为一体，为人们广泛了解现代医疗技术创造条件，文中表达的男女之间的情感和其中的人伦关系更值得深思回味，构成一部引人自省、折射人生的精彩作品。
     * clicknum : 85499
     * collectnum : 146171
     * chasenum : 0
     * recommendnum : 398470
     * shelf : 0
     * paynum : 10909
     * bookphoto
     * issuedt : 1471449155798
     * completedt : null
     * updatedt : null
     * monthticket : null
     * recommendticket : null
     * bookcoins : 0
     * freecoins : null
     * readtype : 1
     * paysection : null
     * createdt : 1470384807767
     * readsontype : null
     * booksize : null
     * peoplenum : 0
     * weekpeoplenum : 0
     * monthpeoplenum : 0
     * str1 : null 目前可以看到有1
     * str2 : null
     * str3 : null
     * str4 : null
     * str5 : null
     * str6 : null
     * str7 : null
     * str8 : null
     * str9 : null
     * str10 : null
     * bookshelfid : null
     * bookcommentnum : null
     * minwordsnum : null
     * beginindex : null
     * maxwordsnum : null
     */

    private Object sign;
    /**
     * These fields are Object, so whatever type the caller stores comes back unchanged and a cast
     * or type check is needed before use.
     */
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum; // 有的有值，有的没有值
    /**
     * id is a primitive int, so a row whose id was never set reports 0, which a caller cannot tell
     * apart from a real 0.
     */
    private int id;
    private String name;
    /**
     * authorid and userid are ints, so the same 0-when-unset rule applies; authorname stays null
     * when unset.
     */
    private int authorid;
    private String authorname;
    private int userid;
    /**
     * price is an int and discount a double; neither is combined with the other here, so any
     * discounted price must be worked out by the caller.
     */
    private int price;
    private double discount;
    /**
     * jurisdiction is stored as text though the sample shows 1, so it must be compared as the
     * string "1".
     */
    private String jurisdiction;
    /**
     * type and sontype are ints that default to 0, while grandsontype, othertype and booktag below
     * are Object and default to null.
     */
    private int type;
    private int sontype;
    private Object grandsontype;
    private Object othertype;
    private Object booktag;
    /**
     * wordsnumber is an int, which holds values up to 2,147,483,647; the sample 4585385 fits with
     * a wide margin.
     */
    private int wordsnumber;
    private int writetype;
    private int newsection;
    /**
     * sectiontotal is an int although the sample above shows null, so an unset total reads 0 and
     * looks like a book with no sections.
     */
    private int sectiontotal;
    private String introduction;
    /**
     * The counters from clicknum through paynum are ints; each reads 0 when unset, so a 0 count
     * and a missing count look the same.
     */
    private int clicknum;
    private int collectnum;
    private int chasenum;
    private int recommendnum;
    private int shelf;
    private int paynum;
    /**
     * bookphoto is a plain string; nothing here checks or builds it.
     */
    private String bookphoto;
    /**
     * issuedt needs long: the sample 1471449155798 is larger than the int maximum 2,147,483,647
     * and would not fit in an int.
     */
    private long issuedt;
    /**
     * completedt is a long, so while the sample shows null, an unset value here reads as 0.
     */
    private long completedt;
    /**
     * updatedt, unlike issuedt and createdt, is Object, so its runtime type depends on what was
     * stored.
     */
    private Object updatedt;
    /**
     * monthticket, recommendticket and bookcoins are ints that read 0 when unset, whereas
     * freecoins is Object and reads null.
     */
    private int monthticket;
    private int recommendticket;
    private int bookcoins;
    private Object freecoins;
    /**
     * readtype is an int; the only value seen in the sample is 1.
     */
    private int readtype;
    private Object paysection;
    /**
     * createdt is long for the same reason as issuedt: the sample 1470384807767 exceeds the int
     * range.
     */
    private long createdt;
    private Object readsontype;
    private Object booksize;
    /**
     * The three people counts are ints that start at 0, matching the 0 values in the sample.
     */
    private int peoplenum;
    private int weekpeoplenum;
    private int monthpeoplenum;
    /**
     * str1 to str10 are Object, so a value such as the 1 noted for str1 may arrive as a number or
     * as text and needs a type check before comparing.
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
     * The remaining fields are Object and stay null until set, as in the sample.
     */
    private Object bookshelfid;
    private Object bookcommentnum;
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

    /**
     * Returns whatever object was stored, or null when setLimitnum was never called.
     */
    public Object getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(Object limitnum) {
        this.limitnum = limitnum;
    }

    public int getId() {
        return id;
    }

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
     * Returns 0.0 when unset, the same value the sample shows, so an unset discount and a zero
     * discount are indistinguishable.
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

    public Object getGrandsontype() {
        return grandsontype;
    }

    public void setGrandsontype(Object grandsontype) {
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

    /**
     * Returns 0 when the total was never set.
     */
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

    /**
     * Returns 0 rather than null when no completion value was set.
     */
    public long getCompletedt() {
        return completedt;
    }

    public void setCompletedt(long completedt) {
        this.completedt = completedt;
    }

    /**
     * Returns the stored Object as is; no conversion to a long happens here.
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

    public void setMaxwordsnum(Object maxwordsnum) {
        this.maxwordsnum = maxwordsnum;
    }
}
