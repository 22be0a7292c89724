package com.quavonex.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavonex.reader.bean.my.UserInfoBean;

/**
 * 当前用户信息
 */
public class UserUtil {

    private static UserInfoBean mUserInfo;

    public static UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * 包月是否在有效期内
     */
    public static boolean isMonthlyUser(Context context) {
        return System.currentTimeMillis() < SharePreferenceUtil.getLong(context, "month_vip_due_time", 0);
    }

    /**
     * 游客：未绑定第三方、未升级通行证
     */
    public static boolean isVisitor(Context context) {
        return TextUtils.isEmpty(SharePreferenceUtil.getString(context, "openid", ""))
                && SharePreferenceUtil.getBoolean(context, "isvistor", true)
                && SharePreferenceUtil.getInt(context, "wtPassId", 0) == 0;
    }
}
