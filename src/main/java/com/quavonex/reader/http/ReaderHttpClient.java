package com.quavonex.reader.http;

import android.content.Context;

import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

/**
 * Sends the managers' form requests to the app's server: one base URL, the method name as path.
 */
public class ReaderHttpClient {

    public static String BASE_URL = System.getProperty("reader.server", "http://127.0.0.1:8099/");

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The param object's fields, by name. */
    public static HashMap<String, String> fields(Object params) {
        HashMap<String, String> map = new HashMap<>();
        for (Field field : params.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(params);
                map.put(field.getName(), value == null ? null : value.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String userId(Context context) {
        return SharePreferenceUtil.getString(context, "user_id", "");
    }

    public static RequestParams params(String httpTaskKey, HashMap<String, String> map) {
        HashMap<String, String> form = Md5Utils.getHashMap(map);
        String sign = Md5Utils.signature(Md5Utils.signMapToString(Md5Utils.getSignMap(new HashMap<>(form)), SIGN_KEY));
        form.put("sign", sign);
        RequestParams params = Md5Utils.getRequestParam(form);
        params.setHttpTaskKey(httpTaskKey);
        return params;
    }

    public static void post(String httpTaskKey, String method, HashMap<String, String> map, BaseHttpRequestCallback callback) {
        post(method, params(httpTaskKey, map), callback);
    }

    public static void post(String method, RequestParams params, BaseHttpRequestCallback callback) {
        HttpRequest.post(BASE_URL + method, params, callback);
    }

    public static void download(String url, File target, FileDownloadCallback callback) {
        try {
            HttpRequest.download(url, target, callback);
        } catch (RuntimeException e) {
            callback.onFailure();
        }
    }
}
