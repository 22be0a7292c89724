/*
 * Records HMS notification events in two process-wide statics that other code can read. onEvent
 * raises isHuaweiPushMessage and keeps the last object of the "pushMsg" JSON array, as JSON text,
 * in huaweiPushMessage. onPushMsg only logs.
 */
package com.quavonex.reader.push.hwpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.huawei.hms.support.api.push.PushReceiver;
import com.quavonex.reader.utils.LogUtils;

import java.util.HashMap;

/**
 * 华为推送通知事件接收，记录推送消息内容
 */
public class HWPushNotificationReceiver extends PushReceiver {
	private String TAG = "HWPushNotificationReceiver";

	public static String huaweiPushMessage = "";
	/**
	 * Raised on every onEvent, even when "pushMsg" is empty, and nothing here resets it.
	 */
	public static boolean isHuaweiPushMessage = false;

	// 任务请求标识
	protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

	@Override
	public void onPushMsg(Context context, byte[] msg, String token) {
		String strByte = new String(msg);
		LogUtils.i(TAG, "华为推送strByte：" + strByte);
		LogUtils.i(TAG, "华为推送PushMsg：" + token);
	}

	@Override
	public void onEvent(Context context, Event event, Bundle extras) {
		isHuaweiPushMessage = true;
		new HashMap<>();
		String strByte = extras.getString("pushMsg");
		LogUtils.i(TAG, "华为推送 onEvent strByte：" + strByte);
		if (!TextUtils.isEmpty(strByte)) {
			JSONArray jsonArray = JSONArray.parseArray(strByte);
			// 保留最后一项的内容
			for (int i = 0; i < jsonArray.size(); i++) {
				try {
					huaweiPushMessage = jsonArray.getJSONObject(i).toJSONString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogUtils.e(TAG, "华为推送mMessage：" + huaweiPushMessage);
			LogUtils.i(TAG, "华为推送strByte：onClick");
		}
	}

}
