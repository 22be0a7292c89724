/*
 * Holds one record of typed counters, flags and time values plus several untyped Object fields,
 * all private behind plain getters and setters that assign and return values unchanged. No equals
 * or hashCode is defined, so two instances holding the same values are different objects to
 * collections such as HashSet.
 */
package com.quavonex.reader.bean.my;

public class BeiBaoBean {

    /**
     * The five leading Object fields and str1 to str5 accept any value, including null, so callers
     * must check the runtime type before casting a getter's result.
     */
    private Object sign;
    private Object signversion;
    private Object obj;
    private Object page;
    private Object limitnum;
    private int id;
    private int userid;
    private int type;
    /**
     * The setter does not check the sign or range of propnum, so a negative count is stored
     * exactly as given.
     */
    private int propnum;
    private String propfrom;
    /**
     * createdt and duetime are both long, so they hold values beyond the int range, and nothing
     * checks their order.
     */
    private long createdt;
    private int feetype;
    /**
     * valid is a plain int rather than a boolean, so the setter accepts any int, not only 0 or 1.
     */
    private int valid;
    private Object str1;
    private Object str2;
    private Object str3;
    private Object str4;
    private Object str5;
    private long duetime;
    private int viplevel;

    /**
     * The viplevel accessors come first but work like the rest: the getter returns the field and
     * the setter overwrites it.
     */
    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPropnum() {
        return propnum;
    }

    public void setPropnum(int propnum) {
        this.propnum = propnum;
    }

    public String getPropfrom() {
        return propfrom;
    }

    public void setPropfrom(String propfrom) {
        this.propfrom = propfrom;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }

    public int getFeetype() {
        return feetype;
    }

    public void setFeetype(int feetype) {
        this.feetype = feetype;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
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

    public long getDuetime() {
        return duetime;
    }

    public void setDuetime(long duetime) {
        this.duetime = duetime;
    }
}
