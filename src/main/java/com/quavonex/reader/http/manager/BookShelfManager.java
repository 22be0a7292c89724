package com.quavonex.reader.http.manager;


import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;

/**
 * Bookshelf, book detail, chapters and subscriptions.
 */
public class BookShelfManager {

    public static void addBookShelf(String key, String bookId, String userId, String shelf, BaseHttpRequestCallback<String> callback) {
        post(key, "addBookShelf", map("bookid", bookId, "userid", userId, "shelf", shelf), callback);
    }

    public static void bookDetail(String key, String userId, String bookId, BaseHttpRequestCallback<String> callback) {
        post(key, "bookDetail", map("userid", userId, "bookid", bookId), callback);
    }

    public static void bookStatu(String key, String userId, String bookId, BaseHttpRequestCallback<String> callback) {
        post(key, "bookStatu", map("userid", userId, "bookid", bookId), callback);
    }

    public static void bookSubList(String key, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "bookSubList", map("userid", userId, "page", page, "limitnum", limitNum), callback);
    }

    public static void chapterInfo(String key, String tokenCode, String sectionId, String bookId, String userId, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "chapterInfo", map("tokencode", tokenCode, "sectionid", sectionId, "bookid", bookId, "userid", userId, "type", type), callback);
    }

    public static void chapterList(String key, String userId, String bookId, String lastId, BaseHttpRequestCallback<String> callback) {
        post(key, "chapterList", map("userid", userId, "bookid", bookId, "sectionid", lastId), callback);
    }

    public static void clickBookNums(String key, String userId, String bookId, String sectionId, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "clickBookNums", map("userid", userId, "bookid", bookId, "sectionid", sectionId, "type", type), callback);
    }

    public static void deleteBookShelf(String key, String userId, String ids, BaseHttpRequestCallback<String> callback) {
        post(key, "deleteBookShelf", map("userid", userId, "ids", ids), callback);
    }

    public static void getEveryDayReader(String key, String sex, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "getEveryDayReader", map("sex", sex, "type", type), callback);
    }

    public static void myBookShelf(String key, String userId, String bookIds, String times, BaseHttpRequestCallback<String> callback) {
        post(key, "myBookShelf", map("userid", userId, "bookids", bookIds, "times", times), callback);
    }

    public static void subBook(String key, String userId, String bookId, String buyType, String sectionId, String endSectionId, BaseHttpRequestCallback<String> callback) {
        post(key, "subBook", map("userid", userId, "bookid", bookId, "buytype", buyType, "sectionid", sectionId, "endsectionid", endSectionId), callback);
    }

    public static void subOrCancle(String key, String userId, String subId, String bookId, String statu, BaseHttpRequestCallback<String> callback) {
        post(key, "subOrCancle", map("userid", userId, "id", subId, "bookid", bookId, "statu", statu), callback);
    }
}
