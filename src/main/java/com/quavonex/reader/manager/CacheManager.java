package com.quavonex.reader.manager;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 章节正文的本地缓存
 */
public class CacheManager {

    private static volatile CacheManager manager;

    public static CacheManager getInstance() {
        if (manager == null) {
            synchronized (CacheManager.class) {
                if (manager == null) {
                    manager = new CacheManager();
                }
            }
        }
        return manager;
    }

    /**
     * 已缓存(超过10字节)的章节文件，否则为null
     */
    public File getChapterFile(String bookId, int chapter) {
        File file = FileUtils.getChapterFile(bookId, chapter);
        return file.length() > 10 ? file : null;
    }

    /**
     * 把章节正文(本地书籍解析所得)写入缓存文件
     */
    public void saveChapterFile(String bookId, int chapter, TopicBean topic) {
        if (topic.getContent() == null) {
            return;
        }
        File file = FileUtils.getChapterFile(bookId, chapter);
        FileUtils.createFile(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(topic.getContent().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
