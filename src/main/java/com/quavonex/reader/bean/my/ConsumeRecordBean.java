/*
 * Holds one record as private fields behind plain getters and setters that store and return values
 * without checks. Only createdt is a long; the other numbers are int and read 0 until set, which
 * cannot be told apart from a stored 0.
 */
package com.quavonex.reader.bean.my;

public class ConsumeRecordBean {
    private int bookid;
    /**
     * bookname and str2 are the only reference fields and stay null until set, so check them
     * before calling string methods.
     */
    private String bookname;
    /**
     * consumenum has no sign or range check, so a negative value is stored and returned as given.
     */
    private int consumenum;
    private int consumetype;
    private long createdt;
    private int feetype;
    private int id;
    private int moneytype;
    private int userid;
    private String str2;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public int getConsumenum() {
        return consumenum;
    }

    public void setConsumenum(int consumenum) {
        this.consumenum = consumenum;
    }

    public int getConsumetype() {
        return consumetype;
    }

    public void setConsumetype(int consumetype) {
        this.consumetype = consumetype;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(int moneytype) {
        this.moneytype = moneytype;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }
}
