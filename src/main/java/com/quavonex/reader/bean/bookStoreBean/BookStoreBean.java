package com.quavonex.reader.bean.bookStoreBean;

/**
 * 书城条目
 */
public class BookStoreBean extends BookStoreHomeBean {

    private String bookphoto;
    private int booksontype;
    private int bookwords;
    private long bookendtime;

    public String getBookphoto() {
        return bookphoto;
    }

    public void setBookphoto(String bookphoto) {
        this.bookphoto = bookphoto;
    }

    public int getBooksontype() {
        return booksontype;
    }

    public void setBooksontype(int booksontype) {
        this.booksontype = booksontype;
    }

    public int getBookwords() {
        return bookwords;
    }

    public void setBookwords(int bookwords) {
        this.bookwords = bookwords;
    }

    public long getBookendtime() {
        return bookendtime;
    }

    public void setBookendtime(long bookendtime) {
        this.bookendtime = bookendtime;
    }
}
