/*
 * Carries one comic download status update; the constructor sets all four public fields in one
 * step, and because they are public, callers can still reassign any of them afterwards.
 */
package com.quavonex.reader.bean.download;

/**
 * 绘本下载进度Bean
 */
public class DownloadComicProgress {
    /**
     * 书ID
     */
    public String bookId;
    /**
     * 下载信息
     */
    public String message;
    /**
     * 是否下载过
     */
    public boolean isAlreadyDownload = false;

    /**
     * 下载章节
     */
    public String progress;

    public DownloadComicProgress(String bookId, String message, boolean isAlreadyDownload, String progress) {
        this.bookId = bookId;
        this.message = message;
        this.isAlreadyDownload = isAlreadyDownload;
        this.progress = progress;
    }
}
