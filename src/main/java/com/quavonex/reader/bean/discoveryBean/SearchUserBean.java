/*
 * Holds one user record as a mutable bag of values: each private field is read and written only
 * through its matching get and set method, which return or assign the value with no checks,
 * copying or conversion. Nothing is computed, so whatever a caller stores is exactly what later
 * callers read back. The accessors follow the JavaBean get/set naming pattern, so any code that
 * maps properties by name depends on each field and accessor keeping its exact spelling.
 */
package com.quavonex.reader.bean.discoveryBean;

public class SearchUserBean {

    /**
     * Numeric fields are primitives, so an unset value reads as 0 and cannot be told apart from a
     * stored 0.
     */
    private int consume;
    /**
     * createdt and lastdt are long rather than int, so values past the int limit of 2147483647 fit
     * without overflow.
     */
    private long createdt;
    private int experience;
    /**
     * String fields such as this one stay null until set, so callers should check for null before
     * calling methods on them.
     */
    private String headphoto;
    private int id;
    private long lastdt;
    private int level;
    private int limitnum;
    private String nickname;
    private int readsex;
    private int registertype;
    /**
     * sex and thirdsex are strings while readsex is an int, so comparing one against another needs
     * an explicit conversion first.
     */
    private String sex;
    private int statu;
    private String step;
    private String str4;
    private String thirdsex;
    private int type;
    private int viplevel;
    private String wxid;
    private String wxname;

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastdt() {
        return lastdt;
    }

    public void setLastdt(long lastdt) {
        this.lastdt = lastdt;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getReadsex() {
        return readsex;
    }

    public void setReadsex(int readsex) {
        this.readsex = readsex;
    }

    public int getRegistertype() {
        return registertype;
    }

    public void setRegistertype(int registertype) {
        this.registertype = registertype;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStr4() {
        return str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getThirdsex() {
        return thirdsex;
    }

    public void setThirdsex(String thirdsex) {
        this.thirdsex = thirdsex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }
}
