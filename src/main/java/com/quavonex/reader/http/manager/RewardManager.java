package com.quavonex.reader.http.manager;

import android.content.Context;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;
import static com.quavonex.reader.http.ReaderHttpClient.userId;

/**
 * Fan ranks built from rewards.
 */
public class RewardManager {

    public static void getFansList(String key, Context context, String page, String bookId, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getFansList", map("userid", userId(context), "page", page, "bookid", bookId, "limitnum", limitNum), callback);
    }

    public static void getMyFansList(String key, Context context, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getMyFansList", map("userid", userId(context), "page", page, "limitnum", limitNum), callback);
    }
}
