package com.quavonex.reader.utils;

import android.content.Context;
import android.os.Build;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.http.manager.LoginManager;

import java.util.Map;

/**
 * 系统信息与推送token上报
 */
public class SystemUtil {

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String convertMapToJson(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    /**
     * 上报推送token与当前用户的绑定
     */
    public static void bindDeviceTokenAndUserid(Context context, String token) {
        LoginManager.bundleUserIdAndDeviceId("", SharePreferenceUtil.getString(context, "user_id", ""), token, new BaseHttpRequestCallback<String>());
    }
}
