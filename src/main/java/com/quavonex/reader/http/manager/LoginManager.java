package com.quavonex.reader.http.manager;

import java.io.File;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import static com.quavonex.reader.http.ReaderHttpClient.map;
import static com.quavonex.reader.http.ReaderHttpClient.params;
import static com.quavonex.reader.http.ReaderHttpClient.post;

/**
 * Accounts: login, registration, pass accounts, codes and the user's profile.
 */
public class LoginManager {

    public static void bundleUserIdAndDeviceId(String key, String userId, String deviceToken, BaseHttpRequestCallback<String> callback) {
        post(key, "bundleUserIdAndDeviceId", map("userid", userId, "devicetoken", deviceToken), callback);
    }

    public static void exchangeBookBean(String key, int wtId, int userId, int coin, int type, int feeType, BaseHttpRequestCallback<String> callback) {
        post(key, "exchangeBookBean", map("wtid", "" + wtId, "userid", "" + userId, "coin", "" + coin, "type", "" + type, "feetype", "" + feeType), callback);
    }

    public static void floatAd(String key, int sex, int type, BaseHttpRequestCallback<String> callback) {
        post(key, "floatAd", map("sex", "" + sex, "type", "" + type), callback);
    }

    public static void getBackPassword(String key, String phone, String password, BaseHttpRequestCallback<String> callback) {
        post(key, "getBackPassword", map("phone", phone, "password", password), callback);
    }

    public static void getMessageCode(String key, String phone, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "getMessageCode", map("phone", phone, "type", type), callback);
    }

    public static void getUserInfo(String key, String userId, String phone, String wxId, String qq, String microblog, String visitorId, BaseHttpRequestCallback<String> callback) {
        post(key, "getUserInfo", map("userid", userId, "phone", phone, "wxid", wxId, "qq", qq, "microblog", microblog, "visitorid", visitorId), callback);
    }

    public static void login(String key, String phone, String readSex, String wxId, String qq, String microblog, String sex, String nickname, String headPhoto, String password, String loginType, BaseHttpRequestCallback<String> callback) {
        post(key, "login", map("phone", phone, "readsex", readSex, "wxid", wxId, "qq", qq, "microblog", microblog, "sex", sex,
                "nickname", nickname, "headphoto", headPhoto, "password", password, "logintype", loginType), callback);
    }

    public static void loginByWTPass(String key, String account, String password, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "loginByWTPass", map("account", account, "password", password, "type", type), callback);
    }

    public static void loginByWTRead(String key, int wtId, String sex, String nickname, String phone, BaseHttpRequestCallback<String> callback) {
        post(key, "loginByWTRead", map("wtid", "" + wtId, "sex", sex, "nickname", nickname, "phone", phone), callback);
    }

    public static void register(String key, String account, String phone, String password, String type, String registerType, BaseHttpRequestCallback<String> callback) {
        post(key, "register", map("account", account, "phone", phone, "password", password, "type", type, "registertype", registerType), callback);
    }

    public static void requestLoginByPhone(String key, String phone, String code, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "requestLoginByPhone", map("phone", phone, "vercode", code, "type", type), callback);
    }

    public static void unBundleThird(String key, String userId, String type, BaseHttpRequestCallback<String> callback) {
        post(key, "unBundleThird", map("userid", userId, "type", type), callback);
    }

    public static void upLoadPhoto(String key, String userId, File file, BaseHttpRequestCallback<String> callback) {
        RequestParams params = params(key, map("userid", userId));
        params.addFormDataPart("file", file);
        post("upLoadPhoto", params, callback);
    }

    public static void uploadAvartar(String key, int userId, String headPhoto, BaseHttpRequestCallback<String> callback) {
        post(key, "uploadAvartar", map("userid", "" + userId, "headphoto", headPhoto), callback);
    }

    public static void updataVerson(String key, BaseHttpRequestCallback<String> callback) {
        post(key, "updataVerson", map(), callback);
    }

    public static void updateUserInfo(String key, String userId, String nickname, String sex, String qq, String qqName, String wxId, String wxName,
                                      String microblog, String microblogName, String phone, String password, BaseHttpRequestCallback<String> callback) {
        post(key, "updateUserInfo", map("userid", userId, "nickname", nickname, "sex", sex, "qq", qq, "qqname", qqName, "wxid", wxId, "wxname", wxName,
                "microblog", microblog, "microblogname", microblogName, "phone", phone, "password", password), callback);
    }

    public static void upgradeWtPass(String key, int wtId, int userId, BaseHttpRequestCallback<String> callback) {
        post(key, "upgradeWtPass", map("wtid", "" + wtId, "userid", "" + userId), callback);
    }

    public static void userLoginLog(String key, String userId, BaseHttpRequestCallback<String> callback) {
        post(key, "userLoginLog", map("userid", userId), callback);
    }

    public static void wtPassPersonCenter(String key, int wtId, BaseHttpRequestCallback<String> callback) {
        post(key, "wtPassPersonCenter", map("wtid", "" + wtId), callback);
    }
}
