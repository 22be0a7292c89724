/*
 * Shows the bookstore category screen as two vertical lists, one for men's categories and one for
 * women's. initView inflates the layout and wires both RecyclerViews through init. It then either
 * shows the reload view or calls initData, depending on the network check. initData fetches
 * categories for the stored user id, and onSuccess hands the parsed list to showList, which splits
 * it by numeric value into the two lists the adapters already hold. The channel heading texts are
 * set in onResume, after the views exist.
 */
package com.quavonex.reader.activity.bookstore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.BookClassifyItemAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.bookStoreBean.BookClassifyHomeBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.callback.ResultCallback;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城分类
 */
public class BookClassfyActivity extends BaseActivity {

    private TextView mTv_boyChannel, mTv_girlChannel;
    private RecyclerView mBookClassMen;
    private RecyclerView mBookClassWomen;

    private BookClassifyItemAdapter mMenAdapter;
    private BookClassifyItemAdapter mWomenAdapter;

    /**
     * Both lists are handed to the adapters in init and then filled in place, so they must stay
     * the same instances; reassigning one would leave its adapter showing the old list.
     */
    private List<BookClassifyHomeBean> mMenLists = new ArrayList<>();
    private List<BookClassifyHomeBean> mWomenLists = new ArrayList<>();

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_bookstore_bookclassify, null);
        mBookClassMen = (RecyclerView) view.findViewById(R.id.activity_bookstore_bookclassify_men);
        mBookClassWomen = (RecyclerView) view.findViewById(R.id.activity_bookstore_bookclassify_women);

        mTv_boyChannel = (TextView) view.findViewById(R.id.boyChannel);
        mTv_girlChannel = (TextView) view.findViewById(R.id.tv_girlChannel);
        addToContentLayout(view, true);
        mTitleCenterTv.setText("分类");
        mTitleBackRl.setVisibility(View.VISIBLE);
        // init must run before initData, because the network callback notifies the adapters that
        // init creates.
        init();
        // A result of 0 from the network check skips the request and shows the reload view
        // instead.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            initData();
        }

    }

    private void init() {
        //男生分类
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBookClassMen.setLayoutManager(layoutManager);
        mMenAdapter = new BookClassifyItemAdapter(mContext, mMenLists);
        mBookClassMen.setNestedScrollingEnabled(false);
        mBookClassMen.setAdapter(mMenAdapter);
        //女生
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBookClassWomen.setLayoutManager(linearLayoutManager);
        mWomenAdapter = new BookClassifyItemAdapter(mContext, mWomenLists);
        mBookClassWomen.setNestedScrollingEnabled(false);
        mBookClassWomen.setAdapter(mWomenAdapter);
    }

    /**
     * 请求网络数据
     */
    private void initData() {
        showLoadingView();
        // The user id comes from shared preferences and defaults to an empty string when none is
        // stored.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.bookClassifyHome(getHttpTaskKey(), userId, new ResultCallback<String>() {

            @Override
            protected void onSuccess(String t) {
                // The content view is shown before parsing, so it appears even when the response
                // carries an error code or cannot be parsed.
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(t, BaseBean.class);
                    // Only the result "0000" is treated as success; any other result shows the
                    // response message as a toast.
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        // An empty object string leaves both lists unchanged.
                        if (!TextUtils.isEmpty(object)) {
                            List<BookClassifyHomeBean> list = JSON.parseArray(object, BookClassifyHomeBean.class);
                            showList(list);

                        }

                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                showReloadView();
                super.onFailure(statusCode, errorMsg);
            }
        });

    }


    private void loadLocalData() {

        mTv_boyChannel.setText("男生频道");
        mTv_girlChannel.setText("女生频道");


    }

    /**
     * Splits by value read as an integer: a bean with value "2001" goes to the women list, "1005"
     * to the men list, and exactly "2000" to the women list. Beans are appended after any entries
     * already present rather than replacing them.
     */
    private void showList(List<BookClassifyHomeBean> list) {

        for (int i = 0; i < list.size(); i++) {
            BookClassifyHomeBean bean = list.get(i);
            if (Integer.parseInt(bean.getValue()) >= 2000) {
                mWomenLists.add(bean);
            } else {
                mMenLists.add(bean);
            }
        }
        mMenAdapter.notifyDataSetChanged();
        mWomenAdapter.notifyDataSetChanged();

    }

    @Override
    protected void loadData() {
        // Re-runs the same request, and its results are appended to the existing lists.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }
}
