package com.quavonex.reader.http.manager;

import android.content.Context;

import com.quavonex.reader.param.exchange.BindWithdrawAccountParams;
import com.quavonex.reader.param.exchange.WithdrawCashParams;

import java.util.HashMap;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import static com.quavonex.reader.http.ReaderHttpClient.fields;
import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.post;
import static com.quavonex.reader.http.ReaderHttpClient.userId;

/**
 * Sign-in, tasks, rewards, cash balance and withdrawals.
 */
public class SignInManager {

    public static void bindWithdrawAccountInfo(String key, Context context, BindWithdrawAccountParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "bindWithdrawAccountInfo", withUser(context, fields(params)), callback);
    }

    public static void doTask(String key, Context context, String taskId, BaseHttpRequestCallback<String> callback) {
        post(key, "doTask", map("userid", userId(context), "taskid", taskId), callback);
    }

    public static void getActList(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "getActList", map("userid", userId), callback);
    }

    public static void getBean(String key, Context context, String taskId, BaseHttpRequestCallback<String> callback) {
        post(key, "getBean", map("userid", userId(context), "taskid", taskId), callback);
    }

    public static void getAlipaySignInfo(String key, Context context, String goodsId, String days, BaseHttpRequestCallback<String> callback) {
        post(key, "getAlipaySignInfo", map("userid", userId(context), "goodsid", goodsId, "days", days), callback);
    }

    public static void getWXSignInfo(String key, Context context, String goodsId, String days, BaseHttpRequestCallback<String> callback) {
        post(key, "getWXSignInfo", map("userid", userId(context), "goodsid", goodsId, "days", days), callback);
    }

    public static void getInviteFriendList(String key, Context context, BaseHttpRequestCallback<String> callback) {
        post(key, "getInviteFriendList", map("userid", userId(context)), callback);
    }

    public static void getMoneyActives(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "getMoneyActives", map("userid", userId), callback);
    }

    public static void getMoneyToFreeCoinInfo(String key, Context context, String moneyNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getMoneyToFreeCoinInfo", map("userid", userId(context), "moneynum", moneyNum), callback);
    }

    public static void getSignGift(String key, String userId, String dayNum, BaseHttpRequestCallback<String> callback) {
        post(key, "getSignGift", map("userid", userId, "daynum", dayNum), callback);
    }

    public static void getSignGiftList(String key, Context context, BaseHttpRequestCallback<String> callback) {
        post(key, "getSignGiftList", map("userid", userId(context)), callback);
    }

    public static void getSignInfo(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "getSignInfo", map("userid", userId), callback);
    }

    public static void getTaskReward(String key, Context context, String taskId, BaseHttpRequestCallback<String> callback) {
        post(key, "getTaskReward", map("userid", userId(context), "taskid", taskId), callback);
    }

    public static void getWithdrawCashInfo(String key, Context context, WithdrawCashParams params, BaseHttpRequestCallback<String> callback) {
        post(key, "getWithdrawCashInfo", withUser(context, fields(params)), callback);
    }

    public static void inquireTodayLimit(String key, Context context, BaseHttpRequestCallback<String> callback) {
        post(key, "inquireTodayLimit", map("userid", userId(context)), callback);
    }

    public static void inquireWithdrawAccount(String key, Context context, BaseHttpRequestCallback<String> callback) {
        post(key, "inquireWithdrawAccount", map("userid", userId(context)), callback);
    }

    public static void selectMoneyList(String key, Context context, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "selectMoneyList", map("userid", userId), callback);
    }

    public static void selectMoneyOrderList(String key, Context context, String page, String limitNum, BaseHttpRequestCallback<String> callback) {
        post(key, "selectMoneyOrderList", map("userid", userId(context), "page", page, "limitnum", limitNum), callback);
    }

    public static void signIn(String key, String userId, String type, String day, BaseHttpRequestCallback<String> callback) {
        post(key, "signIn", map("userid", userId, "type", type, "day", day), callback);
    }

    public static void signShare(String key, Context context, BaseHttpRequestCallback<String> callback) {
        post(key, "signShare", map("userid", userId(context)), callback);
    }

    public static void userWithdrawCashState(String key, Context context, BaseHttpRequestCallback<String> callback) {
        post(key, "userWithdrawCashState", map("userid", userId(context)), callback);
    }

    private static HashMap<String, String> withUser(Context context, HashMap<String, String> map) {
        map.put("userid", userId(context));
        return map;
    }
}
