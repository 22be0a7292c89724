package com.quavonex.reader.http.manager;

import com.quavonex.reader.param.discovery.MyPostInfoParams;
import com.quavonex.reader.param.discovery.MyReplyParams;
import com.quavonex.reader.param.discovery.MySendCollectionParams;
import com.quavonex.reader.param.discovery.PostApproveParams;
import com.quavonex.reader.param.discovery.PostBannedParams;
import com.quavonex.reader.param.discovery.PostDetailParams;
import com.quavonex.reader.param.discovery.PostOperateParams;
import com.quavonex.reader.param.discovery.ReplyAndSystemNewsParams;
import com.quavonex.reader.param.discovery.ReplyListParams;
import com.quavonex.reader.param.discovery.ReplyMyCommentNumParams;
import com.quavonex.reader.param.discovery.ReplyPostParams;
import com.quavonex.reader.param.discovery.SearchUserParams;
import com.quavonex.reader.param.discovery.UpdateCommentStatuParams;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;
import static com.quavonex.reader.http.ReaderHttpClient.fields;

/**
 * Community: posts, replies, likes, moderation, notices and games.
 */
public class DiscoveryManager {

    public static void getAllReplyList(String key, ReplyListParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getAllReplyList", fields(params), callback);
    }

    public static void getCommunitySearchUser(String key, SearchUserParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getCommunitySearchUser", fields(params), callback);
    }

    public static void getGameCommentList(String key, int userId, int gameId, int page, int limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getGameCommentList", map("userid", "" + userId, "gameid", "" + gameId, "page", "" + page, "limitnum", "" + limitNum), callback);
    }

    public static void getGameInfo(String key, int gameId, BaseHttpRequestCallback<String> callback) {
        post(key, "getGameInfo", map("id", "" + gameId), callback);
    }

    public static void getGameInfoList(String key, int page, int limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getGameInfoList", map("page", "" + page, "limitnum", "" + limitNum), callback);
    }

    public static void getPostApproveList(String key, PostDetailParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getPostApproveList", fields(params), callback);
    }

    public static void getManageRecordList(String key, String userId, String type, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getManageRecordList", map("userid", userId, "type", type, "page", page, "limitnum", limitNum), callback);
    }

    public static void getPostUserLevel(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "getPostUserLevel", map("userid", userId), callback);
    }

    public static void getReplyMyNewsList(String key, ReplyAndSystemNewsParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getReplyMyNewsList", fields(params), callback);
    }

    public static void getSearchPostsList(String key, SearchUserParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getSearchPostsList", fields(params), callback);
    }

    public static void getSystemMsgList(String key, ReplyAndSystemNewsParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getSystemMsgList", fields(params), callback);
    }

    public static void myPostInfoData(String key, MyPostInfoParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "myPostInfoData", fields(params), callback);
    }

    public static void myReplyList(String key, MyReplyParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "myReplyList", fields(params), callback);
    }

    public static void mySendCollectionList(String key, MySendCollectionParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "mySendCollectionList", fields(params), callback);
    }

    public static void postApproveTop(String key, PostApproveParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "postApproveTop", fields(params), callback);
    }

    public static void postBannedOrNot(String key, PostBannedParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "postBannedOrNot", fields(params), callback);
    }

    public static void postOperate(String key, PostOperateParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "postOperate", fields(params), callback);
    }

    public static void replyMyCommentNum(String key, ReplyMyCommentNumParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "replyMyCommentNum", fields(params), callback);
    }

    public static void sendPost(String key, String userId, String title, String content, BaseHttpRequestCallback<String> callback) {
        post(key, "sendPost", map("userid", userId, "title", title, "content", content), callback);
    }

    public static void replyPost(String key, ReplyPostParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "replyPost", fields(params), callback);
    }

    public static void updateCommentStatu(String key, UpdateCommentStatuParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "updateCommentStatu", fields(params), callback);
    }

    public static void updateSystemStatu(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "updateSystemStatu", map("userid", userId), callback);
    }
}
