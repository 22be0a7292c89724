package com.quavonex.reader.readview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Splits a local txt book into chapters at "第...章" / "Chapter N" title lines; a book without such
 * lines is cut into parts of about PART_SIZE characters. Each chapter is a free TopicBean whose
 * content is the chapter text. Parsing runs on a worker thread; the listener is called on the
 * main thread.
 */
public class NovelParser {
    private static final Pattern TITLE = Pattern.compile(
            "^\\s*(第[0-9０-９零〇一二两三四五六七八九十百千万]+[章节回卷集部篇]|Chapter\\s*\\d+).{0,30}$",
            Pattern.CASE_INSENSITIVE);
    private static final int PART_SIZE = 5000;

    private String path;
    private String charset;
    private Linster linster;
    private ArrayList<TopicBean> mList = new ArrayList<>();

    public interface Linster {
        void onSucess();
    }

    public NovelParser(String path, String charset) {
        this.path = path;
        this.charset = charset;
    }

    public void setLinster(Linster linster) {
        this.linster = linster;
    }

    public ArrayList<TopicBean> getList() {
        return mList;
    }

    public void parseTitleInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<TopicBean> parsed;
                try {
                    parsed = parse(readText());
                } catch (IOException e) {
                    parsed = new ArrayList<>();
                }
                final ArrayList<TopicBean> list = parsed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mList = list;
                        if (linster != null) {
                            linster.onSucess();
                        }
                    }
                });
            }
        }).start();
    }

    private String readText() throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        String cs = TextUtils.isEmpty(charset) ? FileUtils.getCharset(path) : charset;
        return new String(bytes, cs);
    }

    private ArrayList<TopicBean> parse(String text) {
        ArrayList<TopicBean> list = new ArrayList<>();
        String[] lines = text.split("\r\n|\n|\r");
        String title = null;
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            if (TITLE.matcher(line).matches()) {
                if (title != null || body.toString().trim().length() > 0) {
                    addChapter(list, title == null ? bookName() : title, body.toString());
                }
                title = line.trim();
                body.setLength(0);
            } else {
                body.append(line).append('\n');
            }
        }
        if (title != null) {
            addChapter(list, title, body.toString());
            return list;
        }
        // No title lines: fixed-size parts, each ending at a line break where there is one.
        int start = 0;
        do {
            int end = Math.min(start + PART_SIZE, text.length());
            int nl = text.indexOf('\n', end);
            end = nl < 0 || nl - end > PART_SIZE / 5 ? end : nl + 1;
            addChapter(list, "第" + (list.size() + 1) + "部分", text.substring(start, end));
            start = end;
        } while (start < text.length());
        return list;
    }

    private void addChapter(ArrayList<TopicBean> list, String title, String content) {
        TopicBean bean = new TopicBean();
        bean.setId(list.size() + 1);
        bean.setTitle(title);
        bean.setType(1);
        bean.setContent(content);
        list.add(bean);
    }

    private String bookName() {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
