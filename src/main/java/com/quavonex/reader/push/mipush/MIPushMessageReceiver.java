/*
 * Receives MiPush callbacks. Arrival and pass-through messages only cache their content and one
 * sender field in instance fields. A click parses the extras into a PushBean and opens the
 * matching screen while activities exist, or hands the raw JSON to MainActivity when none do.
 * Successful command results update the cached alias, topic or accept time. A successful
 * registration is saved and, on the "xiaomi" channel, bound to the user.
 */
package com.quavonex.reader.push.mipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.AuthorInfoActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.my.MyMessageActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.bean.login.PushBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.LogUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.SystemUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送消息接收
 */
public class MIPushMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "MIPushMessageReceiver";
	private String mRegId;
	private String mAlias;
	private String mUserAccount;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;

	private String mMessage, mCommand, mReason;
	private long mResultCode = -1L;

	// 任务请求标识
	protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		// Only the first non-empty of topic, alias and user account is recorded. For example, a
		// message with both a topic and an alias updates mTopic alone.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// The click reads the key/value extras rather than getContent() and turns them into JSON
		// text for PushBean parsing.
		mMessage = SystemUtil.convertMapToJson(message.getExtra());
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
		Log.i(TAG, "click notificationMsg:" + mMessage);
		// With any entry in ReaderApplication.mActivityList the target screen is opened directly.
		// With none, MainActivity is started with "push" set to true and the raw JSON in "value".
		if (ReaderApplication.mActivityList.size() > 0) {
			if (!TextUtils.isEmpty(mMessage)) {
				try {
					PushBean pushBean = JSONObject.parseObject(mMessage, PushBean.class);
					// str2 selects the target: "1" subject page, "2" book detail, "3" my messages,
					// "4" author info, "5" external link. Any other value opens nothing, but the
					// open is still reported below.
					String type = pushBean.getStr2();
					if (type.equals("3")) {
						// 3：我的消息
						Intent in = new Intent(context, MyMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					} else if (type.equals("2")) {
						// 2:书籍详情
						Intent mIntentBook = new Intent(context, BookDetailActivity.class).putExtra("id", pushBean.getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntentBook);
					} else if (type.equals("1")) {
						// 1:后台专题
						Intent mIntentWeb = new Intent(context, SubjectActivity.class).putExtra("url", pushBean.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntentWeb);
					} else if (type.equals("4")) {
						// 4：作者信息
						Intent mIntentAuthor = new Intent(context, AuthorInfoActivity.class).putExtra("id", pushBean.getId()).putExtra("name", pushBean.getObj()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntentAuthor);
					} else if (type.equals("5")) {
						// 5：外链
						Intent waiLian = new Intent(context, WaiLianActivity.class).putExtra("url", pushBean.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(waiLian);
					}
					// Reports the open for any type whenever the bean has an id. Both callbacks
					// only defer to the base class, so the reply is not used. The MainActivity
					// branch sends no report.
					if (!TextUtils.isEmpty(pushBean.getId())) {
						BookStoreManager.getPushOpen(HTTP_TASK_KEY, pushBean.getId(), new BaseHttpRequestCallback<String>() {
							@Override
							protected void onSuccess(String data) {
								super.onSuccess(data);
							}

							@Override
							public void onFailure(int errorNo, String message) {
								super.onFailure(errorNo, message);
							}
						});
					}
				} catch (Exception e) {
					// Any exception from parsing, dispatch or reporting is printed here and the
					// remaining steps are skipped. A payload without str2 ends here before any
					// screen opens.
					e.printStackTrace();
				}
			}
		} else {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("push", true);
			intent.putExtra("value", mMessage);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		LogUtils.i(TAG, "contentMap:" + message.getExtra().toString());
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Arguments are read with bounds checks, so a list with fewer than one or two entries
		// leaves cmdArg1 or cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// Result code 0 marks success, and register also needs a non-null id. The id is then
			// saved under the "updateToken" key shared with the HMS receiver and bound to the user
			// on the "xiaomi" channel.
			if (message.getResultCode() == 0L && cmdArg1 != null) {
				mRegId = cmdArg1;
				SharePreferenceUtil.saveString(context, "updateToken", mRegId);
				if (!TextUtils.isEmpty(ReaderApplication.mAppChannelName) && ReaderApplication.mAppChannelName.equals("xiaomi")) {
					SystemUtil.bindDeviceTokenAndUserid(context, mRegId);
				}
				LogUtils.i(TAG, "mRegId:" + mRegId);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				// unset-alias stores its argument in mAlias, just as set-alias does.
				mAlias = cmdArg1;
				LogUtils.i(TAG, "mAlias:" + cmdArg1);
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// accept-time carries two arguments, which are stored as the start and the end of
				// the accepted time window.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// Unlike onCommandResult, a successful register here only caches and logs the id,
			// without saving it to preferences or binding it.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				LogUtils.i(TAG, message.toString());
				LogUtils.i(TAG, cmdArg1);
				LogUtils.i(TAG, cmdArg2);
			}
		}
	}
}
