package com.quavonex.reader.http.manager;

import android.content.Context;

import com.quavonex.reader.param.discovery.PostParams;
import com.quavonex.reader.param.updatepush.UpdatePushParams;

import java.util.HashMap;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;
import static com.quavonex.reader.http.ReaderHttpClient.fields;
import static com.quavonex.reader.http.ReaderHttpClient.userId;

/**
 * Store pages, categories, ranks, book comments, votes and rewards.
 */
public class BookStoreManager {

    public static void authorDetail(String key, String authorId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "authorDetail", map("authorid", authorId, "page", page, "limitnum", limitNum), callback);
    }

    public static void bookClassifyHome(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "bookClassifyHome", map("userid", userId), callback);
    }

    public static void bookStoreClassifyModule(String key, String fatherType, BaseHttpRequestCallback<String> callback) {
        post(key, "bookStoreClassifyModule", map("fathertype", fatherType), callback);
    }

    public static void bookClassifyList(String key, String userId, String sonType, String grandsonType, String writeType, String minWordsNum, String maxWordsNum, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "bookClassifyList", map("userid", userId, "sontype", sonType, "grandsontype", grandsonType, "writetype", writeType,
                "minwordsnum", minWordsNum, "maxwordsnum", maxWordsNum, "page", page, "limitnum", limitNum), callback);
    }

    public static void bookComment(String key, String bookId, String userId, String comment, String type, String commentId, String resvertId, String resvertUserId, BaseHttpRequestCallback<String> callback) {
        post(key, "bookComment", map("bookid", bookId, "userid", userId, "comment", comment, "type", type,
                "commentid", commentId, "resvertid", resvertId, "resvertuserid", resvertUserId), callback);
    }

    public static void bookCommentTop(String key, String bookId, BaseHttpRequestCallback<String> callback) {
        post(key, "bookCommentTop", map("bookid", bookId), callback);
    }

    public static void cartoonUpdateEveryday(String key, String type, String weekday, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "cartoonUpdateEveryday", map("type", type, "weekday", weekday, "page", page, "limitnum", limitNum), callback);
    }

    public static void comicList(String key, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "comicList", map("userid", userId, "page", page, "limitnum", limitNum), callback);
    }

    public static void commentDetail(String key, String commentId, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "commentDetail", map("id", commentId, "userid", userId), callback);
    }

    public static void commentList(String key, String bookId, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "commentList", map("bookid", bookId, "userid", userId, "page", page, "limitnum", limitNum), callback);
    }

    public static void commentReplyList(String key, String commentId, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "commentReplyList", map("id", commentId, "userid", userId, "page", page, "limitnum", limitNum), callback);
    }

    public static void getBookRanking(String key, String type, String userId, String hot, String sale, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getBookRanking", map("type", type, "userid", userId, "hot", hot, "sale", sale, "page", page, "limitnum", limitNum), callback);
    }

    public static void getBookStoreRank(String key, String type, String period, String rankType, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getBookStoreRank", map("type", type, "period", period, "ranktype", rankType, "page", page, "limitnum", limitNum), callback);
    }

    public static void getGussYouLike(String key, String bookId, String sonType, String type, String userId, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getGussYouLike", map("bookid", bookId, "sontype", sonType, "type", type, "userid", userId, "limitnum", limitNum), callback);
    }

    public static void getListenBookList(String key, String userId, String type, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getListenBookList", map("userid", userId, "type", type, "page", page, "limitnum", limitNum), callback);
    }

    public static void getPostList(String key, PostParams params, boolean isToped, BaseHttpRequestCallback<String> callback) {
        HashMap<String, String> map = fields(params);
        map.put(isToped ? "replynum" : "topnum", "1");
        post(key, "getPostList", map, callback);
    }

    public static void getPushOpen(String key, String id, BaseHttpRequestCallback<String> callback) {
        post(key, "getPushOpen", map("id", id), callback);
    }

    public static void getPushState(String key, String userId, String bookId, BaseHttpRequestCallback<String> callback) {
        post(key, "getPushState", map("userid", userId, "bookid", bookId), callback);
    }

    public static void getRecommendForYou(String key, String type, String userId, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getRecommendForYou", map("type", type, "userid", userId, "limitnum", limitNum), callback);
    }

    public static void getRelativeWork(String key, String bookId, BaseHttpRequestCallback<String> callback) {
        post(key, "getRelativeWork", map("bookid", bookId), callback);
    }

    public static void getSelectionClick(String key, Context context, String bookId, String sectionId, BaseHttpRequestCallback<String> callback) {
        post(key, "getSelectionClick", map("userid", userId(context), "bookid", bookId, "sectionid", sectionId), callback);
    }

    public static void giveRecommedTicket(String key, String userId, String bookId, String num, BaseHttpRequestCallback<String> callback) {
        post(key, "giveRecommedTicket", map("userid", userId, "bookid", bookId, "num", num), callback);
    }

    public static void giveRewardCoin(String key, String userId, String bookId, String num, BaseHttpRequestCallback<String> callback) {
        post(key, "giveRewardCoin", map("userid", userId, "bookid", bookId, "num", num), callback);
    }

    public static void myNewStoreHome(String key, String fatherType, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "myNewStoreHome", map("fathertype", fatherType, "type", type), callback);
    }

    public static void myStoreHome(String key, String fatherType, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "myStoreHome", map("fathertype", fatherType, "limitnum", limitNum), callback);
    }

    public static void price(String key, String commentId, String bookId, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "price", map("id", commentId, "bookid", bookId, "userid", userId), callback);
    }

    public static void updatePush(String key, UpdatePushParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "updatePush", fields(params), callback);
    }
}
