/*
 * Groups the state of one queued comic download as public serializable fields that callers read
 * and update directly; the three status flags are independent booleans and nothing ties them
 * together.
 */
package com.quavonex.reader.bean.download;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;

import java.io.Serializable;
import java.util.List;

/**
 * 绘本下载队列
 */
public class DownloadComicQueue implements Serializable {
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
     * 书ID
     */
    public String bookId;
    /**
     * 下载章节集合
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

    public DownloadComicQueue() {

    }

    /**
     * Stores the caller's list reference itself, not a copy, and keeps start, end and middle
     * exactly as given without checking their order.
     */
    public DownloadComicQueue(String bookId, List<TopicBean> list, int start, int end, int middle) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
        this.middle = middle;
    }
}
