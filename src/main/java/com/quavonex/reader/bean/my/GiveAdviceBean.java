package com.quavonex.reader.bean.my;

/**
 * 意见反馈记录
 */
public class GiveAdviceBean {

    private String content;
    private long createdt;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedt() {
        return createdt;
    }

    public void setCreatedt(long createdt) {
        this.createdt = createdt;
    }
}
