package com.quavonex.reader.push.hwpush;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.utils.LogUtils;

/**
 * 处理Scheme跳转的Activity
 */

public class HWPushActivity extends AppCompatActivity {
	private final String TAG = "HWPushActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String actions = intent.getDataString();
		LogUtils.e(TAG, "actions:" + actions);

		// 取出 "url=" 与最后一个 "#" 之间的内容
		String url = actions.substring((actions.indexOf("url=") + 4), actions.lastIndexOf("#"));

		Intent mIntent = new Intent(this, BookDetailActivity.class);
		mIntent.putExtra("url", url);
		mIntent.putExtra("id", url);
		startActivity(mIntent);
		finish();
	}
}
