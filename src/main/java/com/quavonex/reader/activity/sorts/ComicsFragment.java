/*
 * Shows the book categories whose numeric value lies from 3000 up to but not including 4000, in a
 * two-column grid. initView inflates the layout and adds it to the content area. If the network
 * check returns 0 it shows the reload view; otherwise it starts requestData with module "3000",
 * and only then creates the adapter. The reply is parsed and filtered by showList into mList,
 * which the adapter reads. Because showList dereferences mAdapter, the callback has to come after
 * initView completes. Tapping an item opens BookClassfySonActivity with the chosen "typename" and
 * "name".
 */
package com.quavonex.reader.activity.sorts;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookstore.BookClassfySonActivity;
import com.quavonex.reader.adapter.bookstore.category.BookStoreOfBoysSortAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookClassifyHomeBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.listener.CategoryDetailListener;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicsFragment extends BaseFragment {

	private RecyclerView mRvGirlsSorts;
	private List<BookClassifyHomeBean> mList = new ArrayList<>();
	private LinearLayoutManager manager;
	private BookStoreOfBoysSortAdapter mAdapter;
	private CategoryDetailListener mCartoonCategoryItemListener;
	private int CURRENT_PAGE = 1;
	private String PAGE_LIMIT = "10";
	private int lastVisibleItem;

	@Override
	public void initView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.fragment_boys_sorts, null);
		mRvGirlsSorts = (RecyclerView) rootView.findViewById(R.id.rv_boys_sorts);

		addToContentLayout(rootView, false);

		// An availability result of 0 means offline: the reload view is shown and no request is
		// sent.
		if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
			showReloadView();
		} else {
			requestData();
		}
		manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		// Two columns, as in the layout shared with the boys' categories.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
		mRvGirlsSorts.setLayoutManager(gridLayoutManager);
		mCartoonCategoryItemListener = new CategoryDetailListener() {
			@Override
			public void onCategoryDetail(String typename, String name) {
				Intent intent = new Intent(mContext, BookClassfySonActivity.class);
				intent.putExtra("typename", typename);
				intent.putExtra("name", name);
				mContext.startActivity(intent);
			}

			@Override
			public void onCategoryError() {
			}
		};
		mAdapter = new BookStoreOfBoysSortAdapter(mContext, mList, mCartoonCategoryItemListener);
		mRvGirlsSorts.setAdapter(mAdapter);
		// Nested scrolling is disabled, so an enclosing scroll parent does not receive this list's
		// scrolling.
		mRvGirlsSorts.setNestedScrollingEnabled(false);
	}

	private void requestData() {
		SharePreferenceUtil.getString(mContext, "user_id", "");
		BookStoreManager.bookStoreClassifyModule(getHttpTaskKey(), "3000", new BaseHttpRequestCallback<String>() {
			@Override
			protected void onSuccess(String t) {
				// Showing content first means an unparsable reply or a non-"0000" result ends with
				// an empty grid rather than the reload view.
				showContentView();

				try {
					BaseBean bean = JSON.parseObject(t, BaseBean.class);
					if (bean.getResult().equals("0000")) {
						String object = bean.getObject();
						if (!TextUtils.isEmpty(object)) {
							List<BookClassifyHomeBean> homeBeans = JSON.parseArray(object, BookClassifyHomeBean.class);
							showList(homeBeans);
						}
					} else {
						// A non-success result displays the server's message as a toast.
						ToastUtils.showToast(mContext, bean.getMsg());
					}
				} catch (Exception ignored) {

				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A failed request shows the reload view, then defers to the base callback.
				showReloadView();
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	/**
	 * Appends matches to mList and leaves earlier entries in place.
	 */
	private void showList(List<BookClassifyHomeBean> homeBeans) {
		for (int i =0;i<homeBeans.size();i++){
			BookClassifyHomeBean bookClassifyHomeBean = homeBeans.get(i);
			// parseInt throws on a null or non-numeric value. The swallowed exception stops the
			// loop, so only the entries before that one are added.
			int classVal = Integer.parseInt(bookClassifyHomeBean.getValue());
			// Half-open range: 3000 and 3999 are kept, while 2999 and 4000 are dropped.
			if (classVal>=3000&&classVal<4000) {
				mList.add(bookClassifyHomeBean);
			}
			// Runs on every pass of the loop, not once after it.
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadData() {
		requestData();
	}
}
