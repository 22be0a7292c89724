package com.quavonex.reader.http.manager;

import com.quavonex.reader.param.monthly.MonthlyGoodsParams;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.fields;
import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;

/**
 * The user's beans, records, messages, orders and feedback.
 */
public class MyManager {

    public static void getAlipayInfo(String key, String userId, String goodsId, BaseHttpRequestCallback<String> callback) {
        post(key, "getAlipayInfo", map("userid", userId, "goodsid", goodsId), callback);
    }

    public static void getWXInfo(String key, String userId, String goodsId, BaseHttpRequestCallback<String> callback) {
        post(key, "getWXInfo", map("userid", userId, "goodsid", goodsId), callback);
    }

    public static void getBeiBao(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "getBeiBao", map("userid", userId), callback);
    }

    public static void getConsumeRecord(String key, String userId, String moneyType, String consumeType, String bookId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getConsumeRecord", map("userid", userId, "moneytype", moneyType, "consumetype", consumeType, "bookid", bookId, "page", page, "limitnum", limitNum), callback);
    }

    public static void getMonthlyGoods(String key, MonthlyGoodsParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getMonthlyGoods", fields(params), callback);
    }

    public static void getMyComment(String key, String type, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getMyComment", map("type", type, "userid", userId, "page", page, "limitnum", limitNum), callback);
    }

    public static void getMyMessage(String key, String userId, String sendId, String type, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getMyMessage", map("userid", userId, "sendid", sendId, "type", type, "page", page, "limitnum", limitNum), callback);
    }

    public static void getPayRecord(String key, String userId, String payStatu, String feeType, String goodsId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getPayRecord", map("userid", userId, "paystatu", payStatu, "feetype", feeType, "goodsid", goodsId, "page", page, "limitnum", limitNum), callback);
    }

    public static void getProductList(String key, BaseHttpRequestCallback<String> callback) {
        post(key, "getProductList", map(), callback);
    }

    public static void giveAdvice(String key, String userId, String title, String content, BaseHttpRequestCallback<String> callback) {
        post(key, "giveAdvice", map("userid", userId, "title", title, "content", content), callback);
    }

    public static void giveAdviceList(String key, String userId, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "giveAdviceList", map("userid", userId, "page", page, "limitnum", limitNum), callback);
    }

    public static void shareAddCoin(String key, String bookId, String userId, String type, String sectionId, BaseHttpRequestCallback<String> callback) {
        post(key, "shareAddCoin", map("bookid", bookId, "userid", userId, "type", type, "sectionid", sectionId), callback);
    }
}
