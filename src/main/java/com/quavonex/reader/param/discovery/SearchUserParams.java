package com.quavonex.reader.param.discovery;

/**
 * Form fields of the community user and post searches; title is the keyword.
 */
public class SearchUserParams {

    private String title;
    private String page;
    private String limitnum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }
}
