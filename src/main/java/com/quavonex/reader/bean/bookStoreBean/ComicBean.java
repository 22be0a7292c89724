/*
 * Carries one item's values as private fields, each with a getter that returns it and a setter
 * that stores its argument unchanged, with no checks or cross-field rules. Many fields are typed
 * Object and start as null, while the int and long fields start at 0. Unlike BookStoreHomeBean it
 * does not implement java.io.Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException. It defines no equals or hashCode, so two instances with equal fields
 * still compare unequal and hash by identity.
 */
package com.quavonex.reader.bean.bookStoreBean;

public class ComicBean {

    /**
     * sign, signversion, obj, page and limitnum match the leading Object fields of
     * BookStoreHomeBean in name and type, so they can be copied across one to one through the
     * getters and setters.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    /**
     * id and authorid are int, so they read as 0 when unset, while name and authorname are String
     * and read as null until set.
     */
    private int id;
    private String name;
    private int authorid;
    private String authorname;
    /**
     * userid, price, discount and jurisdiction are Object, so any arithmetic or comparison on them
     * first needs a cast to the type actually stored. A null value then fails with
     * NullPointerException on unboxing, and a mismatched one with ClassCastException.
     */
    private Object userid;
    private Object price;
    private Object discount;
    private Object jurisdiction;
    /**
     * type, sontype and grandsontype are int and start at 0, while othertype beside them is Object
     * and starts as null. Comparing othertype with == compares references, so use equals after a
     * null check.
     */
    private int type;
    private int sontype;
    private int grandsontype;
    private Object othertype;
    private Object booktag;
    private Object wordsnumber;
    private int writetype;
    private Object newsection;
    private Object sectiontotal;
    private String introduction;
    /**
     * The int fields from clicknum to paynum are stored as given with no lower bound, so a
     * negative value set by a caller is kept. Summing several of them in int arithmetic wraps past
     * 2147483647, so widen to long when totals can be large.
     */
    private int clicknum;
    private int collectnum;
    private int chasenum;
    private int recommendnum;
    private int shelf;
    private int paynum;
    private String bookphoto;
    /**
     * issuedt is a long and reads as 0 when unset, whereas completedt, updatedt and createdt are
     * Object and read as null. Code treating them alike needs a null check and a cast for the
     * Object ones.
     */
    private long issuedt;
    private Object completedt;
    private Object updatedt;
    private Object monthticket;
    private Object recommendticket;
    /**
     * bookcoins and readtype are int, but freecoins and paysection beside them are Object, so
     * mixed arithmetic between these fields needs a cast and unboxing on the Object side.
     */
    private int bookcoins;
    private Object freecoins;
    private int readtype;
    private Object paysection;
    private Object createdt;
    private Object readsontype;
    private Object booksize;
    /**
     * peoplenum, weekpeoplenum and monthpeoplenum are independent int fields, and no setter keeps
     * any relation between them. Any ordering or sum a caller expects among them must be kept by
     * the caller.
     */
    private int peoplenum;
    private int weekpeoplenum;
    private int monthpeoplenum;
    private Object str1;
    private Object str2;
    /**
     * Among str1 to str10 only str3 is typed String; the other nine are Object. Only str3 can use
     * String methods directly, and each of the others needs an instanceof check or toString, which
     * throws NullPointerException when the field is null.
     */
    private String str3;
    private Object str4;
    private Object str5;
    private Object str6;
    private Object str7;
    private Object str8;
    private Object str9;
    private Object str10;
    /**
     * duetime through maxwordsnum, every newsec field included, are Object and start as null, so a
     * reader must handle null as well as whatever type was last set.
     */
    private Object duetime;
    private Object bookshelfid;
    private Object bookcommentnum;
    private Object minwordsnum;
    private Object beginindex;
    private Object sectionid;
    private Object subid;
    private Object newsecid;
    private Object newsectitle;
    private Object newsecprice;
    private Object newseccontenturl;
    private Object newsecstr1;
    private Object newsecallwordsnum;
    private Object newsecconsumeid;
    private Object newsectime;
    private Object newsectype;
    private Object maxwordsnum;

    /**
     * bookid is a String here, unlike the int bookid of BookStoreHomeBean and DerivativeWorkBean.
     * Converting with Integer.parseInt throws NumberFormatException for null or non-numeric text,
     * and converting the other way with String.valueOf gives the decimal digits, for example 42
     * becomes "42".
     */
    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    /**
     * The field is declared after its accessors, which Java allows because field order does not
     * affect access, and it stays null until setBookid is called.
     */
    private String  bookid;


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

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public Object getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(Object jurisdiction) {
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

    public Object getWordsnumber() {
        return wordsnumber;
    }

    public void setWordsnumber(Object wordsnumber) {
        this.wordsnumber = wordsnumber;
    }

    public int getWritetype() {
        return writetype;
    }

    public void setWritetype(int writetype) {
        this.writetype = writetype;
    }

    public Object getNewsection() {
        return newsection;
    }

    public void setNewsection(Object newsection) {
        this.newsection = newsection;
    }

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

    public long getIssuedt() {
        return issuedt;
    }

    public void setIssuedt(long issuedt) {
        this.issuedt = issuedt;
    }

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

    /**
     * getStr3 returns a String directly, or null until set. setStr3 accepts only a String, so
     * passing in a value from one of the Object-typed str fields needs a cast.
     */
    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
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

    public Object getDuetime() {
        return duetime;
    }

    public void setDuetime(Object duetime) {
        this.duetime = duetime;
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

    public Object getSectionid() {
        return sectionid;
    }

    public void setSectionid(Object sectionid) {
        this.sectionid = sectionid;
    }

    public Object getSubid() {
        return subid;
    }

    public void setSubid(Object subid) {
        this.subid = subid;
    }

    /**
     * The newsec accessors pass an Object through unchanged, so a value set as one type, such as
     * an Integer, comes back as that same type and must be cast back to it.
     */
    public Object getNewsecid() {
        return newsecid;
    }

    public void setNewsecid(Object newsecid) {
        this.newsecid = newsecid;
    }

    public Object getNewsectitle() {
        return newsectitle;
    }

    public void setNewsectitle(Object newsectitle) {
        this.newsectitle = newsectitle;
    }

    public Object getNewsecprice() {
        return newsecprice;
    }

    public void setNewsecprice(Object newsecprice) {
        this.newsecprice = newsecprice;
    }

    public Object getNewseccontenturl() {
        return newseccontenturl;
    }

    public void setNewseccontenturl(Object newseccontenturl) {
        this.newseccontenturl = newseccontenturl;
    }

    public Object getNewsecstr1() {
        return newsecstr1;
    }

    public void setNewsecstr1(Object newsecstr1) {
        this.newsecstr1 = newsecstr1;
    }

    public Object getNewsecallwordsnum() {
        return newsecallwordsnum;
    }

    public void setNewsecallwordsnum(Object newsecallwordsnum) {
        this.newsecallwordsnum = newsecallwordsnum;
    }

    public Object getNewsecconsumeid() {
        return newsecconsumeid;
    }

    public void setNewsecconsumeid(Object newsecconsumeid) {
        this.newsecconsumeid = newsecconsumeid;
    }

    public Object getNewsectime() {
        return newsectime;
    }

    public void setNewsectime(Object newsectime) {
        this.newsectime = newsectime;
    }

    public Object getNewsectype() {
        return newsectype;
    }

    public void setNewsectype(Object newsectype) {
        this.newsectype = newsectype;
    }

    /**
     * getMaxwordsnum and getMinwordsnum return independent Object values, and nothing here keeps
     * the min from exceeding the max. Callers comparing them must cast both and check the order
     * themselves.
     */
    public Object getMaxwordsnum() {
        return maxwordsnum;
    }

    public void setMaxwordsnum(Object maxwordsnum) {
        this.maxwordsnum = maxwordsnum;
    }
}
