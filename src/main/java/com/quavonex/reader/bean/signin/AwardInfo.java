package com.quavonex.reader.bean.signin;

/**
 * 签到页任务：status 0未完成 1可领取 2已领取 3未开放；按titleId排序
 */
public class AwardInfo implements Comparable<AwardInfo> {

    private int titleId;
    private String title;
    private String content;
    private int status;
    private String pageName;
    private int pageSunIndex;
    private String link;
    private String bgmg;

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getPageSunIndex() {
        return pageSunIndex;
    }

    public void setPageSunIndex(int pageSunIndex) {
        this.pageSunIndex = pageSunIndex;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBgmg() {
        return bgmg;
    }

    public void setBgmg(String bgmg) {
        this.bgmg = bgmg;
    }

    @Override
    public int compareTo(AwardInfo another) {
        return titleId < another.titleId ? -1 : (titleId == another.titleId ? 0 : 1);
    }
}
