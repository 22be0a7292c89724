/*
 * Turns a scheme link into a book-detail screen: the text between "url=" and the last "#" of the
 * link data goes into both the "url" and "id" extras, and the activity finishes on every path.
 */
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
		int start = actions == null ? -1 : actions.indexOf("url=");
		int end = actions == null ? -1 : actions.lastIndexOf("#");
		if (start < 0 || end < start + 4) {
			finish();
			return;
		}
		String url = actions.substring(start + 4, end);

		Intent mIntent = new Intent(this, BookDetailActivity.class);
		mIntent.putExtra("url", url);
		mIntent.putExtra("id", url);
		startActivity(mIntent);
		finish();
	}
}
