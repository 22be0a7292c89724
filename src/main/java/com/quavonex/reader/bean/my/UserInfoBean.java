/*
 * Holds the values of one user record in private fields, each with a getter and setter pair, and
 * relies on the implicit no-argument constructor. No method validates, converts or copies. A
 * setter stores its argument and the matching getter returns that same value or reference, so
 * fields may be filled in any order and stay independent of one another. A fresh instance reads 0
 * in every numeric field and null in every String and Object field.
 */
package com.quavonex.reader.bean.my;

public class UserInfoBean {

    /**
     * bookcoin is a float, so it holds about seven significant decimal digits.
     * setBookcoin(16777217) stores 16777216, since 16777217 is the first whole number a float
     * cannot represent, and fractions such as 0.1 come back as the nearest float rather than
     * exactly 0.1.
     */
    private float bookcoin;
    /**
     * monthvipduetime is a long, so it keeps values past the int limit of 2147483647, for example
     * 3000000000, without overflow.
     */
    private long monthvipduetime;
    private int wtid;
    /**
     * mymessages and resvertmessages are primitive ints, so they read 0 rather than null when
     * never set.
     */
    private int mymessages;
    private int resvertmessages;
    private int id;
    /**
     * nickname, sex, wxid, qq and microblog are Strings. Since String is immutable, handing the
     * stored reference out through a getter cannot let a caller change it.
     */
    private String nickname;
    private String sex;
    private String wxid;
    private String qq;
    private String microblog;
    /**
     * visitorid, like the other Object fields, takes any type. A caller must know what was stored
     * and cast on read, or get a ClassCastException.
     */
    private Object visitorid;
    private String headphoto;
    /**
     * viplevel and level are separate ints; setting one never changes the other.
     */
    private int viplevel;
    private int level;
    private Object monthticket;
    private Object recommendticket;
    private Object message;
    /**
     * createdt and lastdt are longs here, unlike the Object fields of those names in SubBookBean,
     * so getCreatedt and getLastdt never return null.
     */
    private long createdt;


    private String phone;
    private int statu;
    private long lastdt;
    /**
     * type is an int here, as in MyMessageBean, so it reads 0 until set.
     */
    private int type;
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    /**
     * Among str1 to str10, only str6 is a String; the other nine are Object, so getStr6 is the
     * only one of them that returns an already typed value.
     */
    private String str6;
    private Object str7;
    private Object str8;
    private Object str9;
    private Object str10;
    /**
     * freecoin is Object while bookcoin is a float, so the two cannot be combined without first
     * casting freecoin to a numeric type.
     */
    private Object freecoin;
    private String password;
    private String thirdsex;
    private String step;
    private Object qqname;
    private String wxname;
    private Object microblogname;
    /**
     * registertype, experience and consume are ints with the usual int range, and no setter here
     * rejects a negative value or checks these fields against each other.
     */
    private int registertype;
    private int experience;
    private int consume;
    /**
     * vercode, logintype, sign, ip, devicenumber and sessionid are all Object, so each defaults to
     * null and can hold whatever boxed or string value a caller sets.
     */
    private Object vercode;
    private Object logintype;
    private Object sign;
    private Object ip;
    private Object devicenumber;
    private Object sessionid;

    /**
     * Returns the float as stored. Widening it to double for display keeps the float's rounding,
     * so 0.1f shows as 0.10000000149011612.
     */
    public float getBookcoin() {
        return bookcoin;
    }

    public void setBookcoin(float bookcoin) {
        this.bookcoin = bookcoin;
    }

    public long getMonthvipduetime() {
        return monthvipduetime;
    }

    public void setMonthvipduetime(long monthvipduetime) {
        this.monthvipduetime = monthvipduetime;
    }

    public int getWtid() {
        return wtid;
    }

    public void setWtid(int wtid) {
        this.wtid = wtid;
    }

    public int getMymessages() {
        return mymessages;
    }

    public void setMymessages(int mymessages) {
        this.mymessages = mymessages;
    }

    public int getResvertmessages() {
        return resvertmessages;
    }

    public void setResvertmessages(int resvertmessages) {
        this.resvertmessages = resvertmessages;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMicroblog() {
        return microblog;
    }

    public void setMicroblog(String microblog) {
        this.microblog = microblog;
    }

    public Object getVisitorid() {
        return visitorid;
    }

    public void setVisitorid(Object visitorid) {
        this.visitorid = visitorid;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getStr6() {
        return str6;
    }

    public void setStr6(String str6) {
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

    public Object getFreecoin() {
        return freecoin;
    }

    public void setFreecoin(Object freecoin) {
        this.freecoin = freecoin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getThirdsex() {
        return thirdsex;
    }

    public void setThirdsex(String thirdsex) {
        this.thirdsex = thirdsex;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public Object getQqname() {
        return qqname;
    }

    public void setQqname(Object qqname) {
        this.qqname = qqname;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public Object getMicroblogname() {
        return microblogname;
    }

    public void setMicroblogname(Object microblogname) {
        this.microblogname = microblogname;
    }

    public int getRegistertype() {
        return registertype;
    }

    public void setRegistertype(int registertype) {
        this.registertype = registertype;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public Object getVercode() {
        return vercode;
    }

    public void setVercode(Object vercode) {
        this.vercode = vercode;
    }

    public Object getLogintype() {
        return logintype;
    }

    public void setLogintype(Object logintype) {
        this.logintype = logintype;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public Object getDevicenumber() {
        return devicenumber;
    }

    public void setDevicenumber(Object devicenumber) {
        this.devicenumber = devicenumber;
    }

    public Object getSessionid() {
        return sessionid;
    }

    public void setSessionid(Object sessionid) {
        this.sessionid = sessionid;
    }
}
