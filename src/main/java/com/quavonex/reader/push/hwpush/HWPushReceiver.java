/*
 * Handles HMS push callbacks. A new token is saved under the "updateToken" preference and, only on
 * the "huawei" channel, bound to the user through SystemUtil. The message and state callbacks only
 * log, and onEvent does nothing.
 */
package com.quavonex.reader.push.hwpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.utils.LogUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.SystemUtil;

/**
 * 华为推送接收：Token、透传消息及连接状态
 */
public class HWPushReceiver extends PushReceiver {

	private static final String TAG = "HWPushReceiver";

	// 任务请求标识
	protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

	@Override
	public void onToken(Context context, String token) {
		LogUtils.i(TAG, "华为推送Token：" + token);
		// Saved for every token, whatever the channel. MIPushMessageReceiver stores its
		// registration id under this same key.
		SharePreferenceUtil.saveString(context, "updateToken", token);
		if (!TextUtils.isEmpty(ReaderApplication.mAppChannelName) && ReaderApplication.mAppChannelName.equals("huawei")) {
			SystemUtil.bindDeviceTokenAndUserid(context, token);
		}
	}

	@Override
	public void onPushMsg(Context context, byte[] msg, String token) {
		String strByte = new String(msg);
		LogUtils.i(TAG, "华为推送strByte：" + strByte);
		LogUtils.i(TAG, "华为推送PushMsg：" + token);
	}

	@Override
	public void onEvent(Context context, Event event, Bundle extras) {
	}

	@Override
	public void onPushState(Context context, boolean pushState) {
		try {
			LogUtils.e(TAG, "---------The current push status： " + (pushState ? "Connected" : "Disconnected"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Bundle overload logs the payload, decoded with the platform default charset, then
	 * returns whatever the base receiver returns.
	 */
	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		String strByte = new String(msg);
		LogUtils.i(TAG, "华为推送strByte：" + strByte);
		return super.onPushMsg(context, msg, bundle);
	}
}
