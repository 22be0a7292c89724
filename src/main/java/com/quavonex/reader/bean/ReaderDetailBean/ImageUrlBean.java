package com.quavonex.reader.bean.ReaderDetailBean;

/**
 * 漫画章节中的一张图片
 */
public class ImageUrlBean {

    private int num;
    private String url;
    private boolean isNet;
    private int chapterid;
    private boolean readable;
    private String localPath;

    public ImageUrlBean(int num, String url, boolean isNet) {
        this.num = num;
        this.url = url;
        this.isNet = isNet;
    }

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
