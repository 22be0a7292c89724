package com.quavonex.reader.utils;

import com.quavonex.reader.ReaderApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 章节缓存文件工具类
 */
public class FileUtils {

    /**
     * 一本书的缓存目录
     */
    public static File getBookDir(String bookId) {
        return new File(ReaderApplication.getInstance().getFilesDir(), "book" + File.separator + bookId);
    }

    public static File getChapterFile(String bookId, int chapter) {
        return new File(getBookDir(bookId), chapter + ".txt");
    }

    public static String getComicChapterPath(String bookId, String chapterId, String num) {
        return new File(getBookDir(bookId), chapterId + File.separator + num + ".jpg").getAbsolutePath();
    }

    public static File getComicChapterFile(String bookId, String chapterId, String num) {
        return new File(getComicChapterPath(bookId, chapterId, num));
    }

    public static void createFile(File file) {
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件或目录
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 把章节文件复制成临时文件，供阅读页映射后删除
     */
    public static File transTo(String path) throws IOException {
        File temp = new File(ReaderApplication.getInstance().getCacheDir(), "read_" + System.nanoTime() + ".tmp");
        File source = new File(path);
        if (!source.exists()) {
            return temp;
        }
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return temp;
    }

    /**
     * 判断文本编码：BOM，其次检查是否为合法UTF-8，否则按GBK
     */
    public static String getCharset(String path) {
        byte[] head = new byte[4096];
        int len;
        try {
            InputStream in = new FileInputStream(path);
            len = in.read(head);
            in.close();
        } catch (IOException e) {
            return "UTF-8";
        }
        if (len >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
            return "UTF-16LE";
        }
        if (len >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
            return "UTF-16BE";
        }
        int i = 0;
        while (i < len) {
            int b = head[i] & 0xff;
            int follow = b < 0x80 ? 0 : b >= 0xF0 ? 3 : b >= 0xE0 ? 2 : b >= 0xC0 ? 1 : -1;
            if (follow < 0) {
                return "GBK";
            }
            for (int j = 1; j <= follow; j++) {
                // 读取缓冲末尾被截断的字符不作判断
                if (i + j < len && (head[i + j] & 0xC0) != 0x80) {
                    return "GBK";
                }
            }
            i += follow + 1;
        }
        return "UTF-8";
    }
}
