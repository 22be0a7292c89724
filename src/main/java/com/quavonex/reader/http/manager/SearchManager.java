package com.quavonex.reader.http.manager;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;

/**
 * Book search, hot words and suggestions.
 */
public class SearchManager {

    public static void hotSearch(String key, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "hotSearch", map("limitnum", limitNum), callback);
    }

    public static void lianXiang(String key, String keyword, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "lianXiang", map("keyword", keyword, "limitnum", limitNum), callback);
    }

    public static void search(String key, String keyword, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "search", map("keyword", keyword, "userid", userId, "page", page, "limitnum", limitNum), callback);
    }
}
