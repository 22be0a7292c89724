package com.quavonex.reader.manager;

import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地书架，按用户保存
 */
public class CollectionsManager {

    private static volatile CollectionsManager manager;

    public static CollectionsManager getInstance() {
        if (manager == null) {
            synchronized (CollectionsManager.class) {
                if (manager == null) {
                    manager = new CollectionsManager();
                }
            }
        }
        return manager;
    }

    private String getKey(String userId) {
        return "collection_" + userId;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<BookShelfBean> getCollectionList(String userId) {
        List<BookShelfBean> list = (List<BookShelfBean>) SharePreferenceUtil.getObjectList(ReaderApplication.getInstance(), getKey(userId), "");
        return list == null ? new ArrayList<BookShelfBean>() : list;
    }

    public synchronized void putCollectionList(List<BookShelfBean> list, String userId) {
        SharePreferenceUtil.saveObjectList(ReaderApplication.getInstance(), getKey(userId), new ArrayList<>(list));
    }

    public boolean isCollected(String bookId, String userId) {
        return indexOf(getCollectionList(userId), bookId) >= 0;
    }

    /**
     * 加入书架，排在最前
     */
    public synchronized void add(BookShelfBean bean, String userId) {
        List<BookShelfBean> list = getCollectionList(userId);
        if (indexOf(list, String.valueOf(bean.getBookid())) < 0) {
            list.add(0, bean);
            putCollectionList(list, userId);
        }
    }

    /**
     * 置顶(移到最前)或取消置顶
     */
    public synchronized void top(String bookId, boolean isTop, String userId) {
        List<BookShelfBean> list = getCollectionList(userId);
        int index = indexOf(list, bookId);
        if (index < 0) {
            return;
        }
        BookShelfBean bean = list.remove(index);
        bean.isTop = isTop;
        list.add(isTop ? 0 : index, bean);
        putCollectionList(list, userId);
    }

    /**
     * 移出书架，deleteLocalFile为true时同时删除本地章节缓存
     */
    public synchronized void removeSome(List<BookShelfBean> removeList, boolean deleteLocalFile, String userId) {
        List<BookShelfBean> list = getCollectionList(userId);
        for (BookShelfBean bean : removeList) {
            String bookId = String.valueOf(bean.getBookid());
            int index = indexOf(list, bookId);
            if (index >= 0) {
                list.remove(index);
            }
            if (deleteLocalFile) {
                FileUtils.deleteFile(FileUtils.getBookDir(bookId));
            }
        }
        putCollectionList(list, userId);
    }

    private int indexOf(List<BookShelfBean> list, String bookId) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getBookid()).equals(bookId)) {
                return i;
            }
        }
        return -1;
    }
}
