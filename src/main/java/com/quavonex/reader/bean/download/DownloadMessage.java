package com.quavonex.reader.bean.download;

/**
 * 下载提示消息
 */
public class DownloadMessage {

    public String bookId;
    public String message;
    /**
     * 是否下载结束
     */
    public boolean isComplete;

    public DownloadMessage(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
