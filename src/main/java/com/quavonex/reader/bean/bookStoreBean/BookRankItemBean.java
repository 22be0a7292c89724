/*
 * Carries one entry of a book ranking list as plain mutable fields with a getter and setter each
 * and no logic beyond storing and returning values. The book is identified by two independent
 * ints, id and bookid, and setting one leaves the other untouched. Compared with the classify-list
 * row, many fields that may come back empty (userid, price, discount, completedt, the ticket
 * counts, the people counts) are Object so they can stay null, while wordsnum, grandsontype and
 * bookcoins remain ints that read 0 when unset.
 */
package com.quavonex.reader.bean.bookStoreBean;

/**
 * 书籍排行	开始时间		结束时间		是否免费	书籍名称 作者 一句话简介
 */
public class BookRankItemBean {

    /**
     * id : 591344 书籍id
     * bookname : 斗破苍穹 书籍名字
     * sign : null
     * signversion : null
     * obj : null
     * page : null
     * limitnum : null
     * wordsnum : null 似乎都是 null不过没有关系
     * name : 作者的名字
     * authorid : 作者id
     * authorname : 作者名字
     * userid : null userid
     * price : null 价钱
     * discount : null
     * jurisdiction : 1
     * type : 1
     * sontype : 1   排行榜类型 1-周点击排行榜、2-周收藏榜、3-周打赏榜、4-周鲜花榜、5-月点击榜、6-月收藏榜、7-月打赏榜、8-月鲜花榜、9-周点击月点击上升比例、10-周收藏上升比例、11-周打赏上升比例、12-周鲜花上升比例、13-月点击月点击上升比例、14-月收藏上升比例、15-月打赏上升比例、16-月鲜花上升比例、17-新书人气总榜、18-新书月票榜、19-新书打赏榜、20-新书鲜花榜"
     * grandsontype : 0 暂未知道
     * othertype : null
     * booktag : null
     * wordsnumber : 6197032
     * writetype : 0 暂未知道
     * newsection : 1043 最新到第几章节
     * sectiontotal : null
     * introduction : 斗破苍穹。他是新世纪斗气大陆中的天才，在加冕典礼上被家族废去了修为，沦为笑柄。黯然而奔，奔过的不仅仅是辽阔地域，更有绚丽多彩的大千世界。纳戒在手，他遁入缤纷奇幻的灵界，从此一发不可收拾。脚踏碧莲，乘云踏雾，春雷怒击，秋风萧瑟，冬雪漫漫，纳戒崩碎……一生轮回，尽在凌霄！他虽非神，却有天赋无数，永生难忘。当岁月匆匆，一切平淡，又有谁能出天南之行，对缥缈之神潮出相助？抑遨游万里，翱翔于寂寞之寒空？千年古灵化丽影，三轮晓梦醒几次？洗尽铅华向天境，世有谁堪共白眉？
     * clicknum : 240044621 点击数量
     * collectnum : 20600926
     * chasenum : 0
     * recommendnum : 34585702
     * shelf : 0
     * paynum : 10969130
     * bookphoto : 书籍封面图
     * issuedt : 1473126396600  开始读的时间
     * completedt : null
     * updatedt : null
     * monthticket : null
     * recommendticket : null
     * bookcoins : null
     * freecoins : null
     * readtype : 1
     * paysection : null
     * createdt : null
     * readsontype : null
     * booksize : null
     * peoplenum : null
     * weekpeoplenum : null
     * monthpeoplenum : null
     * str1 : 1472703442484
     * str2 : 1472703459057 结束时间
     * str3 : null  是否是免费的书籍
     * str4 : 1472846979806  开始时间
     * str5 : 1472859717734 结束时间
     * str6 : 1470369987817
     * str7 : null
     * str8 : null
     * str9 : null
     * str10 : null
     * bookshelfid : null
     * bookcommentnum : null:
     * minwordsnum : null
     * maxwordsnum : null
     */

    private int id;
    /**
     * bookname is a separate field from name below; each has its own accessor and neither is
     * filled from the other.
     */
    private String bookname;
    /**
     * sign through limitnum are Object and read null until set, so a cast or type check is needed
     * before use.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * wordsnum is an int although the sample shows null, so an unset value reads 0; wordsnumber
     * further down is a different field with its own value.
     */
    private int wordsnum;
    private String name;
    private int authorid;
    private String authorname;
    /**
     * userid, price and discount are Object here, so a missing value stays null, and arithmetic on
     * price or discount needs a cast to a numeric type first.
     */
    private Object userid;
    private Object price;
    private Object discount;
    /**
     * jurisdiction is text even though the sample shows 1, so it compares as the string "1".
     */
    private String jurisdiction;
    private int type;
    private int sontype;
    /**
     * grandsontype is an int, so the 0 from the sample and an unset value look the same.
     */
    private int grandsontype;
    private Object othertype;
    private Object booktag;
    /**
     * wordsnumber holds the word total shown in the sample (6197032), well within the int range.
     */
    private int wordsnumber;
    private int writetype;
    /**
     * newsection is an int that reads 0 when unset.
     */
    private int newsection;
    /**
     * sectiontotal is Object, so it can stay null as in the sample.
     */
    private Object sectiontotal;
    private String introduction;
    /**
     * clicknum is an int, whose maximum is 2,147,483,647; the sample 240044621 is about 11% of
     * that, so it fits.
     */
    private int clicknum;
    private int collectnum;
    private int chasenum;
    private int recommendnum;
    private int shelf;
    private int paynum;
    private String bookphoto;
    /**
     * issuedt is a long because the sample 1473126396600 exceeds the int maximum.
     */
    private long issuedt;
    /**
     * completedt, updatedt and the ticket fields are Object and read null until set.
     */
    private Object completedt;
    private Object updatedt;
    private Object monthticket;
    private Object recommendticket;
    private Object freecoins;
    private int readtype;
    private Object paysection;
    /**
     * createdt and the fields through monthpeoplenum are Object, so they read null, not 0, when
     * unset.
     */
    private Object createdt;
    private Object readsontype;
    private Object booksize;
    private Object peoplenum;
    private Object weekpeoplenum;
    private Object monthpeoplenum;
    /**
     * str1 to str10 are Object; several sample values, such as 1472703459057, exceed the int
     * range, so converting them needs long.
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
     * These trailing fields are Object and read null until set.
     */
    private Object bookshelfid;
    private Object bookcommentnum;
    private Object minwordsnum;
    private Object maxwordsnum;
    /**
     * bookcoins is declared after the other fields and is an int, so an unset value reads 0 while
     * the sample shows null.
     */
    private int bookcoins;

    /**
     * Returns bookid, a field declared just below these accessors; it is independent of id, so
     * setId does not change it.
     */
    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    /**
     * bookid is a separate int from id and reads 0 until setBookid is called.
     */
    private int bookid;
    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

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

    /**
     * Returns id, which setBookid does not change.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordsnum() {
        return wordsnum;
    }

    public void setWordsnum(int wordsnum) {
        this.wordsnum = wordsnum;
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

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }

    /**
     * Returns the stored price as an Object, or null when unset; callers need a type check before
     * doing arithmetic.
     */
    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    /**
     * Returns discount as an Object, or null when unset.
     */
    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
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

    /**
     * The returned code is whatever was stored; no check keeps it within the ranking codes listed
     * above.
     */
    public int getSontype() {
        return sontype;
    }

    public void setSontype(int sontype) {
        this.sontype = sontype;
    }

    /**
     * Returns 0 when grandsontype was never set.
     */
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

    /**
     * Returns null when unset, unlike the int total in the classify-list row.
     */
    public Object getSectiontotal() {
        return sectiontotal;
    }

    public void setSectiontotal(Object sectiontotal) {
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

    /**
     * Returns the long value as stored; no conversion is applied.
     */
    public long getIssuedt() {
        return issuedt;
    }

    public void setIssuedt(long issuedt) {
        this.issuedt = issuedt;
    }

    /**
     * Returns the stored Object, which is null when no completion value was set.
     */
    public Object getCompletedt() {
        return completedt;
    }

    public void setCompletedt(Object completedt) {
        this.completedt = completedt;
    }

    public Object getUpdatedt() {
        return updatedt;
    }

    public void setUpdatedt(Object updatedt) {
        this.updatedt = updatedt;
    }

    public Object getMonthticket() {
        return monthticket;
    }

    public void setMonthticket(Object monthticket) {
        this.monthticket = monthticket;
    }

    public Object getRecommendticket() {
        return recommendticket;
    }

    public void setRecommendticket(Object recommendticket) {
        this.recommendticket = recommendticket;
    }

    /**
     * Returns 0 when bookcoins was never set.
     */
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

    public Object getCreatedt() {
        return createdt;
    }

    public void setCreatedt(Object createdt) {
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

    public Object getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(Object peoplenum) {
        this.peoplenum = peoplenum;
    }

    public Object getWeekpeoplenum() {
        return weekpeoplenum;
    }

    public void setWeekpeoplenum(Object weekpeoplenum) {
        this.weekpeoplenum = weekpeoplenum;
    }

    public Object getMonthpeoplenum() {
        return monthpeoplenum;
    }

    public void setMonthpeoplenum(Object monthpeoplenum) {
        this.monthpeoplenum = monthpeoplenum;
    }

    /**
     * Returns str1 as stored; if it holds a number like the sample 1472703442484, it needs a long,
     * not an int.
     */
    public Object getStr1() {
        return str1;
    }

    public void setStr1(Object str1) {
        this.str1 = str1;
    }

    /**
     * The same applies to str2, whose sample is 1472703459057.
     */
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

    public Object getMaxwordsnum() {
        return maxwordsnum;
    }

    public void setMaxwordsnum(Object maxwordsnum) {
        this.maxwordsnum = maxwordsnum;
    }
}
