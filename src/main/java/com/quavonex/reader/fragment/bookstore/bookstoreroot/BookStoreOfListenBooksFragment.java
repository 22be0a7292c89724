/*
 * Shows a vertical list of BookStoreBean entries fetched from BookStoreManager.getListenBookList,
 * plus a floating icon that is visible only while the MediaPlayer obtained from ReaderMediaPlay is
 * playing. initView builds the views, binds the adapter through initData, fills the list from the
 * SharePreferenceUtil cache if one exists, then requests fresh data. Pull-to-refresh repeats the
 * request. A reply with result "0000" replaces the displayed list through showData and, when
 * non-empty, overwrites the cache under CACHE_DATA. onResume checks playback again so the icon
 * follows the player's state when the user comes back.
 */
package com.quavonex.reader.fragment.bookstore.bookstoreroot;

import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.BookStoreListenBookAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

public class BookStoreOfListenBooksFragment extends BaseFragment{

    private RecyclerView mRvListenBook;
    private BookStoreListenBookAdapter mBookStoreListenBookAdapter;
    /**
     * Backing list given to the adapter in initData; showData refills this same object in place,
     * so it must not be reassigned or the adapter would keep drawing the old one.
     */
    private List<BookStoreBean> mListenBookList = new ArrayList<>();
    private SwipeRefreshLayout mSWRefresh;
    /**
     * Entries read from the cache in initView; null or empty means nothing usable was cached.
     */
    private List<BookStoreBean> cacheLists;
    /**
     * SharePreferenceUtil key for this list's cache; it differs from the keys in the cartoon
     * update fragments, so the caches don't overwrite one another.
     */
    private String CACHE_DATA = "cache_data_reading";
    /**
     * Set to true by the first pull-to-refresh and never set back.
     */
    private boolean mIsRefresh = false;
    private MediaPlayer mediaPlayer;
    private CircleImageView mIvBookStoreListen;
    /**
     * Never changed in this class, so every request asks for page 1, sent as a string next to
     * "10".
     */
    private int CURRENT_PAGE = 1;

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_listen_book, null);
        mSWRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_bookstore_listen_book_refresh);
        mRvListenBook = (RecyclerView) view.findViewById(R.id.rv_listen_book);
        mIvBookStoreListen = (CircleImageView) view.findViewById(R.id.iv_book_store_listen);
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // The icon shows only if playback is already running when the view is built; onResume
        // repeats this check later.
        if (mediaPlayer.isPlaying()) {
            mIvBookStoreListen.setVisibility(View.VISIBLE);
        }else if (!(mediaPlayer.isPlaying())){
            mIvBookStoreListen.setVisibility(View.GONE);
        }
        // 动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.img_animation);
        // A linear interpolator keeps the icon's animation at a constant rate.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mIvBookStoreListen.startAnimation(animation);
        // Clicks are routed to onClick below, which opens the reading page through
        // ReaderMediaPlay.
        mIvBookStoreListen.setOnClickListener(this);

        addToContentLayout(view,false);
        mTitleBackRl.setVisibility(View.GONE);
        // initData has to run before showData, because showData calls notifyDataSetChanged on the
        // adapter that initData creates.
        initData();
        // 读缓存
        cacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext, CACHE_DATA, "");
        if (cacheLists != null && cacheLists.size() > 0) {
            showData(cacheLists);
        }
        getListData();
        mSWRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                getListData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_book_store_listen:
                ReaderMediaPlay.jumpToReadingPage(getContext());
                break;
        }
    }

    /**
     * 接口
     */
    private void getListData() {
        if (!mIsRefresh && cacheLists == null) {
        }
        // The stored user id goes with the request; an empty string is sent when none is saved.
        final String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        // The arguments after the user id are all strings: the fixed "4", the current page, and
        // "10".
        BookStoreManager.getListenBookList(getHttpTaskKey(),user_id, "4", CURRENT_PAGE+"", "10", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String o) {
                // The content view is shown before parsing, so the loading state is cleared even
                // when parsing throws.
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(o,BaseBean.class);
                    // Only a result of "0000" counts as success; any other result shows the
                    // server's message as a toast and leaves the current list as it is.
                    if (bean.getResult().equals("0000")) {
                        String OBJECT = bean.getObject();
                        if (!TextUtils.isEmpty(OBJECT)) {
                            List<BookStoreBean> lists = JSON.parseArray(OBJECT, BookStoreBean.class);
                            showData(lists);
                            // An empty reply still clears the screen through showData but is not
                            // cached, so the last non-empty list is kept for the next launch.
                            if (lists != null && lists.size() > 0) {
                                SharePreferenceUtil.saveObjectList(mContext, CACHE_DATA, lists);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    Log.e("BookStoreOfListenBooks", "Failed to parse listen book list", e);
                }

                // Placed after the try block so the refresh spinner stops whether parsing
                // succeeded or threw.
                if (mSWRefresh.isRefreshing()) {
                    mSWRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showContentView();
                if (mSWRefresh.isRefreshing()) {
                    mSWRefresh.setRefreshing(false);
                }
                super.onFailure(code, message);
            }
        });
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvListenBook.setLayoutManager(linearLayoutManager);
        mBookStoreListenBookAdapter = new BookStoreListenBookAdapter(mContext,mListenBookList);
        mRvListenBook.setAdapter(mBookStoreListenBookAdapter);
        mRvListenBook.setNestedScrollingEnabled(false);
    }

    /**
     * Refills the adapter's list in place; for example, 3 cached entries followed by a reply of 5
     * leave exactly those 5 rows, not 8.
     */
    private void showData(List<BookStoreBean> lists) {
        mListenBookList.clear();
        for (int i = 0; i < lists.size(); i++) {
            BookStoreBean bookStoreBean = lists.get(i);
            mListenBookList.add(bookStoreBean);
        }
        mBookStoreListenBookAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void showContentView() {
        // Makes the content view the only visible state view, then calls stopAnim.
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        stopAnim();
    }

    @Override
    public void onResume() {
        // Checked on every resume: if playback started while the fragment was away, the icon
        // appears and its animation restarts; if playback has stopped, the icon is hidden.
        if (mediaPlayer.isPlaying()) {
            mIvBookStoreListen.setVisibility(View.VISIBLE);
            // 动画
            Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            mIvBookStoreListen.startAnimation(animation);
        }else if (!(mediaPlayer.isPlaying()) && mIvBookStoreListen != null){
            mIvBookStoreListen.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
