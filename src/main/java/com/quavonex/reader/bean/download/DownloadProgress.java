/*
 * Reports one book download status update, tagged with one of the four load type constants below.
 */
package com.quavonex.reader.bean.download;

/**
 * 下载进度Bean
 */
public class DownloadProgress {
    /**
     * The constant values are 0, 1, 5 and 10, which are not consecutive, so compare against the
     * constants rather than by range or position.
     */
    public static final int TYPE_FREE = 0;
    public static final int TYPE_BEHIND_TEN = 1;
    public static final int TYPE_BEHIND_FIFTY = 5;
    public static final int TYPE_BEHIND_ALL = 10;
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
     * 下载到第几章
     */
    public String progress;

    /**
     * 下载类型：免费、后10、后50和全部
     */
    public int loadType = TYPE_FREE;

    /**
     * loadType comes before progress in the parameter list, and neither value is validated.
     */
    public DownloadProgress(String bookId, String message, boolean isAlreadyDownload, int loadType, String progress) {
        this.bookId = bookId;
        this.message = message;
        this.isAlreadyDownload = isAlreadyDownload;
        this.progress = progress;
        this.loadType = loadType;
    }
}
