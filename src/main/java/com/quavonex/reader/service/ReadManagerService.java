/*
 * Tracks reading time while the service runs. A background thread adds 10 to a counter saved in
 * preferences every 10 seconds, and once the total reaches 1800 it requests task 5 through
 * SignInManager. It stops the service when that response parses to a non-null BaseBean.
 */
package com.quavonex.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.SharePreferenceUtil;

/**
 * 阅读管理时间service
 */

public class ReadManagerService extends Service {

	/**
	 * Tag unique to this instance, built from its hash code.
	 */
	private final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
	private int mReadTime;
	private Thread mReadThread;

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		//读取上次计算的时间
		mReadTime = SharePreferenceUtil.getInt(this, "user_reading_time", 0);
		//每10秒增长一次，
		mReadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The do-while always waits at least one 10-second step, even when the stored
					// total is already 1800 or more.
					do {
						Thread.sleep(10 * 1000);
						mReadTime += 10;
						SharePreferenceUtil.saveInt(ReadManagerService.this, "user_reading_time", mReadTime);
						Log.i("ReadManagerService", "total read time:" + mReadTime);
					} while (mReadTime < 30 * 60);
					//阅读30分钟,就给予相应的积分
					SignInManager.doTask(HTTP_TASK_KEY, ReadManagerService.this,
							String.valueOf(5), new BaseHttpRequestCallback<String>() {
								@Override
								protected void onSuccess(String s) {
									BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
									if (baseBean != null) {
										//成功获取积分，停止service
										stopSelf();
									}

								}
							});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		mReadThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReadThread != null) {
			// During the counting loop, interrupting ends the sleep with InterruptedException,
			// which leaves the loop before any task request.
			mReadThread.interrupt();
		}
	}
}
