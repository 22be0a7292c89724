package com.quavonex.reader.bean.ReaderDetailBean;

import java.io.Serializable;

/**
 * 章节信息；content为本地书籍解析出的正文，hasPay为本地购买标记
 */
public class TopicBean implements Serializable {

    private int id;
    private String title;
    private int type;
    private int price;
    private String consumeid;
    private String contenturl;
    private String ftpurl;
    private String str1;
    private String content;
    private boolean hasPay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getConsumeid() {
        return consumeid;
    }

    public void setConsumeid(String consumeid) {
        this.consumeid = consumeid;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getFtpurl() {
        return ftpurl;
    }

    public void setFtpurl(String ftpurl) {
        this.ftpurl = ftpurl;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasPay() {
        return hasPay;
    }

    public void setHasPay(boolean hasPay) {
        this.hasPay = hasPay;
    }
}
