/*
 * Shows the chapter catalog of one book, passed in through the intent extra "bookDetail", loads
 * that catalog from the server, and opens the matching reader when a row is tapped.
 * initView(LayoutInflater) builds the views, then initData wires the list adapter and requests the
 * chapter list; requestTocList fills mChapterList, the list the adapter was built with, and
 * mNoChangeList. The sort row reverses mChapterList in place and flips mIsZhengXu, which the click
 * handler uses to turn a row position back into the chapter number kept in currentChapter. The
 * share icon opens a share panel whose success callback sends several follow-up requests.
 */
package com.quavonex.reader.activity.bookshelf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.listenbook.ListenBookDetailActivity;
import com.quavonex.reader.adapter.read.CatalogAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookDetailBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.managa.StreamReaderActivity;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.utils.CustomDialog;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * 阅读界面目录
 */
public class BookCatalogActivity extends BaseActivity{

	/**
	 * 是否从本地加载目录信息
	 */
	private boolean isFromSD = false;

	/**
	 * 正序
	 */
	private boolean mIsZhengXu = true;

	private TextView mTv_sortType, mTv_totalChapter, mTv_catalog;

	private ImageView mIv_sortType;

	private LinearLayout mLl_sortType;

	/**
	 * Set only from the intent in initData; readCurrentChapter dereferences it without a null
	 * check, so a row click assumes the intent carried it.
	 */
	private BookDetailBean mBookInfo;

	private CatalogAdapter mTocListAdapter;
	private ListView mLv_bookCatalog;

	/**
	 * Read once in initData and used as the prefix of the progress keys saved in
	 * readCurrentChapter.
	 */
	private String userid;

	/**
	 * 书籍id
	 */
	private String bookId;

	/**
	 * 目录信息
	 */
	private List<TopicBean> mChapterList;

	/**
	 * 不变的目录
	 */
	private List<TopicBean> mNoChangeList;

	/**
	 * 当前章节
	 */
	private int currentChapter = 0;

	private View rootView;

	/**
	 * 是开始阅读
	 */
	private boolean startRead = false;

	/**
	 * Created lazily by getDialog, so hideDialog has nothing to hide until a dialog was first
	 * requested.
	 */
	private CustomDialog dialog;

	@Override
	protected void initView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_book_catalog, null);
		// Views must be looked up before initData runs, because initData attaches the adapter and
		// the click listener to the list view.
		initView();
		addToContentLayout(rootView, true);
		initData();
	}

	private void initView() {
		mRightIcon.setVisibility(View.VISIBLE);
		mRightIcon.setBackgroundResource(R.drawable.icon_share);
		mRightIcon.setOnClickListener(this);
		mTv_sortType = (TextView) rootView.findViewById(R.id.tv_sort);
		mTv_totalChapter = (TextView) rootView.findViewById(R.id.tv_total_chapter);
		mIv_sortType = (ImageView) rootView.findViewById(R.id.iv_sort);
		mLl_sortType = (LinearLayout) rootView.findViewById(R.id.ll_sort);
		mLl_sortType.setOnClickListener(this);
		mLv_bookCatalog = (ListView) rootView.findViewById(R.id.lv_book_catalog);
		mTv_catalog = (TextView) rootView.findViewById(R.id.tv_catalog);
	}

	@Override
	public CustomDialog getDialog() {
		// The first call builds a cancelable dialog; later calls return that same instance.
		if (dialog == null) {
			dialog = CustomDialog.instance(this);
			dialog.setCancelable(true);
		}
		return dialog;
	}

	@Override
	public void showDialog() {
		getDialog().show();
	}

	@Override
	public void hideDialog() {
		// Does nothing when the dialog was never created.
		if (dialog != null) dialog.hide();
	}

	private void initData() {
		mChapterList = new ArrayList<>();
		mNoChangeList = new ArrayList<>();
		mTocListAdapter = new CatalogAdapter(this, mChapterList, bookId, 0, isFromSD);
		mLv_bookCatalog.setAdapter(mTocListAdapter);
		userid = SharePreferenceUtil.getString(this, "user_id", "");

		Intent intent = this.getIntent();
		if (null != intent) {
			mBookInfo = (BookDetailBean) intent.getSerializableExtra("bookDetail");
			if (null != mBookInfo) {
				// Prefixing with "" turns the numeric id into a string; bookId stays null when the
				// extra is absent, which skips the request below.
				bookId = "" + mBookInfo.getId();
				mTocListAdapter.setBookType("" + mBookInfo.getReadtype());
			}
		}
		mLv_bookCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In ascending order, rows map to 1-based chapters for network data (row 0 gives
				// chapter 1) and to 0-based positions for local data.
				if (mIsZhengXu) {
					if (isFromSD) {
						currentChapter = position;
					} else {
						currentChapter = position + 1;
					}
					mTocListAdapter.setCurrentChapter(currentChapter, mIsZhengXu);
				} else {
					// In descending order the list is reversed, so with 10 chapters row 0 gives
					// chapter 10 and row 9 gives chapter 1.
					currentChapter = mChapterList.size() - position;
					mTocListAdapter.setCurrentChapter(currentChapter, mIsZhengXu);
				}
				startRead = false;
				readCurrentChapter();
			}
		});
		// 加载网络数据
		if (null != bookId) {
			requestTocList();
		}
	}

	private void loadLocalData() {
		mTv_catalog.setText("目录");
	}

	public void readCurrentChapter() {
		// Nothing opens when the book's word count is 0.
		if (mBookInfo.getWordsnumber() != 0) {
			String subid = mBookInfo.getSubid();
			Intent intent = new Intent();
			intent.putExtra("id", bookId);
			intent.putExtra("", bookId);
			intent.putExtra("isFromSD", false);
			intent.putExtra("bookname", mBookInfo.getName());
			intent.putExtra("shelf", "" + mBookInfo.getShelf());
			intent.putExtra("photo", mBookInfo.getBookphoto());
			intent.putExtra("authorname", mBookInfo.getAuthorname());
			intent.putExtra("writetype", mBookInfo.getWritetype());
			intent.putExtra("anchorname", mBookInfo.getStr3());
			intent.putExtra("subid",subid);
			intent.putExtra("readtype", mBookInfo.getReadtype());
			intent.putExtra("intro", mBookInfo.getIntroduction());
			intent.putExtra("cartonAuthor", mBookInfo.getStr3());
			intent.putExtra("newsectitle", mBookInfo.getNewsectitle());
			intent.putExtra("currentChapter", currentChapter);
			ReaderApplication.isShowCatalog = false;
			// Type 3 opens the stream reader and saves comic progress as currentChapter - 1
			// (chapter 5 is stored as 4); type 4 opens the listen detail page without saving
			// progress; every other type opens ReaderActivity with currentChapter saved unchanged.
			if (mBookInfo.getType() == 3) {
				intent.setClass(BookCatalogActivity.this, StreamReaderActivity.class);
				// The progress key is the user id joined to the book id, so "u1" and "42" give
				// "u142".
				SettingManager.getInstance().saveComicReadProgress(userid + bookId, currentChapter - 1, 0);
			} else if (mBookInfo.getType() == 4) {
				intent.setClass(BookCatalogActivity.this, ListenBookDetailActivity.class);
			} else {
				intent.setClass(BookCatalogActivity.this, ReaderActivity.class);
				SettingManager.getInstance().saveReadProgress(userid + bookId, currentChapter, 0, 0);
			}
			startActivity(intent);
		}
	}

	@Override
	protected void loadData() {
		// 加载网络数据
		requestTocList();
	}

	/**
	 * Called from initData when a book id is known and again from loadData; each call replaces the
	 * whole catalog.
	 */
	private void requestTocList() {
		String userId = SharePreferenceUtil.getString(this, "user_id", "");
		BookShelfManager.chapterList(getHttpTaskKey(), userId, bookId, "1", new BaseHttpRequestCallback<String>() {
			@Override
			protected void onSuccess(String result) {
				// 目录列表
				try {
					BaseBean b = JSON.parseObject(result, BaseBean.class);
					// The lists are replaced only when result equals "0000"; any other value
					// toasts the server message, and a null result throws into the catch block.
					if (b.getResult().equals("0000")) {
						// The object field is unpacked with Md5Utils.unCompress before being
						// parsed as a JSON array of chapters.
						List<TopicBean> topicList = JSON.parseArray(Md5Utils.unCompress(b.getObject()), TopicBean.class);
						// Both lists are cleared before refilling, so a repeated load does not
						// duplicate rows.
						mChapterList.clear();
						mChapterList.addAll(topicList);
						mNoChangeList.clear();
						mNoChangeList.addAll(topicList);
						mTocListAdapter.notifyDataSetChanged();
						// The header shows the count, so 120 chapters give "共120章".
						mTv_totalChapter.setText(String.format("共%d章", mChapterList.size()));
					} else {
						ToastUtils.showToast(BookCatalogActivity.this, b.getMsg());
					}
				} catch (Exception e) {
					// A parse error is handled the same way as a network failure: reload view
					// shown, dialog hidden.
					showReloadView();
					hideDialog();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				showReloadView();
				hideDialog();
			}
		});

	}

	/**
	 * 分享书籍
	 */
	private void shareInfo() {
		if (mBookInfo != null) {
			// The shared content is the book name, introduction, a share page address carrying the
			// book id, the cover image and the launcher icon resource.
			ShareUtils.share(this, mBookInfo.getName(), mBookInfo.getIntroduction(),
					"http://wap.bookshare.example:8090/BookTools/book/share?bookid=" + mBookInfo.getId() + "&system=android"
					, mBookInfo.getBookphoto(), R.mipmap.ic_launcher);
			// Only four platforms are offered; the outcome comes back through umShareListener.
			ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(umShareListener).open();
		} else ToastUtils.showToast(mContext, "数据异常");
	}

	private void tongJi(String type) {
		String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
		BookShelfManager.clickBookNums(getHttpTaskKey(), userId, bookId, "0", type, new BaseHttpRequestCallback<String>() {
		});
	}

	private void shareAddCoin() {
		String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
		MyManager.shareAddCoin(getHttpTaskKey(), bookId, userId, "1", null, new BaseHttpRequestCallback<String>() {
			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// A completed share sends three server calls: the coin reward, a click statistic with
			// type "2", and a task request with id 4.
			shareAddCoin();
			tongJi("2");
			ToastUtils.showToast(mContext, "分享成功");
			SignInManager.doTask(getHttpTaskKey(), BookCatalogActivity.this, String.valueOf(4), new BaseHttpRequestCallback<>());
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.showToast(mContext, "分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.showToast(mContext, "分享取消");
		}
	};

	/**
	 * 正倒序
	 */
	private void sortChapter() {
		// The list is reversed before the flag flips, so the row order and mIsZhengXu always
		// change together.
		Collections.reverse(mChapterList);
		if (mIsZhengXu) {
			mIsZhengXu = false;
			mTocListAdapter.setZhengxOrDaoxn(mIsZhengXu);
			mTocListAdapter.notifyDataSetChanged();
			// Switching to descending order jumps to the top, where the last chapters now sit.
			mLv_bookCatalog.setSelection(0);
			mIv_sortType.setImageResource(R.drawable.icon_down_order);
			mTv_sortType.setText("倒序");
		} else {
			mIsZhengXu = true;
			mTocListAdapter.setZhengxOrDaoxn(mIsZhengXu);
			mTocListAdapter.notifyDataSetChanged();
			// Back in ascending order, a current chapter above 6 scrolls to row currentChapter -
			// 5; chapter 20 selects row 15, leaving row 19, chapter 20, visible a few rows below.
			if (currentChapter > 6) {
				mLv_bookCatalog.setSelection(currentChapter - 5);
			}
			mIv_sortType.setImageResource(R.drawable.icon_positive_order);
			mTv_sortType.setText("正序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the share SDK so it can deliver its share callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.base_topbar_right0_mgView://分享
				// 网络异常时不分享
				if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
					ToastUtils.showToast(mContext, "网络异常，请检查网络");
					return;
				}
				if (null != mBookInfo) {
					shareInfo();
				}
				break;
			// Each tap toggles between ascending and descending order.
			case R.id.ll_sort:
				sortChapter();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the catalog title every time the screen comes back to the foreground.
		loadLocalData();
	}
}
