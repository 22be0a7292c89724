/*
 * Groups the state of one queued download as public serializable fields: a book id, the chapter
 * list, a download type, three chapter positions and three status flags. Callers read and change
 * all of these directly.
 */
package com.quavonex.reader.bean.download;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;

import java.io.Serializable;
import java.util.List;

/**
 * 下载队列
 */
public class DownloadQueue implements Serializable {
    /**
     * 记录下载状态
     */
    public boolean isStartDownload = false;
    /**
     * 是否取消下载
     */
    public boolean isCancel = false;
    /**
     * 是否下载完成
     */
    public boolean isFinish = false;
    /**
     * 章节集合
     */
    public List<TopicBean> list;
    /**
     * 开始章节
     */
    public int start;
    /**
     * 终点章节
     */
    public int end;
    /**
     * 分割点(断点)
     */
    public int middle;
    /**
     * 下载类型
     */
    public int downloadType;
    /**
     * 书ID
     */
    public String bookId;


    public DownloadQueue() {

    }

    /**
     * The parameter order is bookId, list, downloadType, then start, end and middle; the list
     * reference is kept rather than copied, and no value is checked.
     */
    public DownloadQueue(String bookId, List<TopicBean> list, int downloadType, int start, int end, int middle) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
        this.middle = middle;
        this.downloadType = downloadType;
    }
}
