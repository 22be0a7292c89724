package com.quavonex.reader.http.manager;

import com.quavonex.reader.param.discovery.game.GameCommentParams;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.post;
import static com.quavonex.reader.http.ReaderHttpClient.fields;

/**
 * Game comments.
 */
public class GameManager {

    public static void getGameComment(String key, GameCommentParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getGameComment", fields(params), callback);
    }
}
