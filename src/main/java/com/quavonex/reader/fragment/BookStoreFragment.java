/*
 * Builds the book store home page. initView wires the views, sets up four vertical lists through
 * initData, shows any cached item list and then calls getStoreHome for fresh data. Every item
 * list, cached or fetched, goes through showData, which sorts the items by sontype and remark into
 * banner, sales, ranking, free and complete lists. The adapters and the banner read those lists. A
 * successful non-empty response is saved back under CACHE_DATA. A scroll listener allows swipe
 * refresh only at the top and colours the search bar past a threshold, and the click handlers open
 * the related activities, passing the free and complete lists along.
 */
package com.quavonex.reader.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.bookstore.BookClassfyActivity;
import com.quavonex.reader.activity.bookstore.BookCompleteActivity;
import com.quavonex.reader.activity.bookstore.BookFreeActivity;
import com.quavonex.reader.activity.bookstore.BookRankActivity;
import com.quavonex.reader.activity.bookstore.ComicListActivity;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.adapter.LocalImageHolderView;
import com.quavonex.reader.adapter.bookRank.BookCompleteAdapter;
import com.quavonex.reader.adapter.bookRank.BookFreeAdapter;
import com.quavonex.reader.adapter.bookRank.BookRankAdapter;
import com.quavonex.reader.adapter.bookRank.BookSaleGoodAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 书城
 */

public class BookStoreFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener, OnItemClickListener, MyScrollView.OnScrollListener {

    private SwipeRefreshLayout mRefreshBg;

    private ConvenientBanner mViewPager;//轮播
    private RelativeLayout mBg;//布局
    private RelativeLayout mNai;//位置
    private RelativeLayout mSearchBg;//搜索title
    private MyScrollView mScrooview;//scrollView

    private RelativeLayout mNaiPaiHangBg;//排行榜
    private RelativeLayout mNaiFeiLeiBg;//分类
    private RelativeLayout mNaiYuanZunBg;//原尊
    private RelativeLayout mNaiMianFeiBg;//免费
    private RelativeLayout mNaiWanBenBg;//完本


    private RelativeLayout mUpPaiHangBg;//排行榜
    private RelativeLayout mUpFeiLeiBg;//分类
    private RelativeLayout mUpMianFeiBg;//免费
    private RelativeLayout mUpWanBenBg;//完本

    private RecyclerView mSaleGoodRv;//最热
    private BookSaleGoodAdapter mSaleGoodAdapter;
    private RecyclerView mPaiHangRv;//精品排行
    private BookRankAdapter mRankAdapter;

    private RecyclerView mFreeNewRv;//免费新书
    private BookFreeAdapter mFreeAdaper;
    private RecyclerView mCompleteFreeRv;//免费完本
    private BookCompleteAdapter mCompleteAdapter;
    private LinearLayout mLookMoreBg;//查看更多

    /**
     * These five lists are cleared and refilled by showData; initData builds the adapters on them,
     * and the banner and the click handlers read them.
     */
    private List<BookStoreBean> mBannerLists = new ArrayList<>();
    private List<BookStoreBean> mSaleGoodLists = new ArrayList<>();
    private List<BookStoreBean> mRankingLists = new ArrayList<>();
    private List<BookStoreBean> mFreeLists = new ArrayList<>();
    private List<BookStoreBean> mCompleteLists = new ArrayList<>();

    /**
     * Set true by the first swipe refresh and not reset anywhere in this class, so from then on
     * getStoreHome skips the loading view.
     */
    private boolean mIsRefresh = false;
    /**
     * Read once in initView; any non-null value, even an empty list, also keeps getStoreHome from
     * showing the loading view.
     */
    private List<BookStoreBean> cacheLists;
    private String CACHE_DATA = "cache_data";
    /**
     * Holds getStr1 of the last sontype 11 item; showData does not clear it, so it keeps its old
     * value when a load has no such item.
     */
    private String mYuanZunUrl="";

    @Override
    public void initView(LayoutInflater inflater) {
        View mV = inflater.inflate(R.layout.fragment_bookstore, null);
        mRefreshBg = (SwipeRefreshLayout) mV.findViewById(R.id.fragment_bookstore_refresh);
        mViewPager = (ConvenientBanner) mV.findViewById(R.id.fragment_bookstore_viewpager);
        mBg = (RelativeLayout) mV.findViewById(R.id.parent_layout);
        mNai = (RelativeLayout) mV.findViewById(R.id.fragment_bookstore_typelist_ll);
        mSearchBg = (RelativeLayout) mV.findViewById(R.id.fragment_search_title_bg);
        mNaiPaiHangBg = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_paihang_bg);
        mNaiFeiLeiBg = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_fenlei_bg);
        mNaiYuanZunBg = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_yuanzun_bg);
        mNaiMianFeiBg = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_mianfei_bg);
        mNaiWanBenBg = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_wanben_bg);
        mScrooview = (MyScrollView) mV.findViewById(R.id.scrooview);
        mLookMoreBg = (LinearLayout) mV.findViewById(R.id.book_rank_lookmore_bg);


        mSaleGoodRv = (RecyclerView) mV.findViewById(R.id.bookstore_rank_sale_rv);
        mPaiHangRv = (RecyclerView) mV.findViewById(R.id.bookstore_rank_jingping_rv);

        mFreeNewRv = (RecyclerView) mV.findViewById(R.id.bookstore_rank_free_new_rv);
        mCompleteFreeRv = (RecyclerView) mV.findViewById(R.id.bookstore_rank_complete_free_rv);
        addToContentLayout(mV, false);

        // Must run before the cached showData below, because showData calls the adapters that
        // initData creates.
        initData();
        /**
         * 从缓存中获取数据
         */
        cacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext, CACHE_DATA, "");
        // An empty cached list is not shown, so the sections stay empty until the network load
        // returns.
        if (cacheLists != null && cacheLists.size() > 0) {
            showData(cacheLists);
        }
        // The network load runs even when cached data was shown, so the page first shows cached
        // items and then replaces them with fresh ones.
        getStoreHome();

        // The layout listener calls onScroll after every layout pass, so the search bar colour and
        // the refresh state are set once mNai and the search bar have real positions and sizes;
        // before layout their top and height read 0.
        mBg.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScrooview.setOnScrollListener(this);
        mSearchBg.setOnClickListener(this);
        mNaiPaiHangBg.setOnClickListener(this);
        mNaiFeiLeiBg.setOnClickListener(this);
        mNaiYuanZunBg.setOnClickListener(this);
        mNaiMianFeiBg.setOnClickListener(this);
        mNaiWanBenBg.setOnClickListener(this);
        mLookMoreBg.setOnClickListener(this);
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flagged so that getStoreHome relies on the swipe spinner instead of the
                // full-page loading view.
                mIsRefresh = true;
                getStoreHome();
            }
        });

    }

    private void initData() {
        /**
         * 最热销售
         */
        LinearLayoutManager sale = new LinearLayoutManager(mContext);
        sale.setOrientation(LinearLayoutManager.VERTICAL);
        mSaleGoodRv.setLayoutManager(sale);
        // The sales adapter is built on mSaleGoodLists and is later refreshed with
        // notifyDataSetChanged, while the other three adapters are updated through setList.
        mSaleGoodAdapter = new BookSaleGoodAdapter(mContext, mSaleGoodLists);
        mSaleGoodRv.setAdapter(mSaleGoodAdapter);
        // Turns off nested scrolling for this list, as is done for the other three below, so its
        // scroll gestures are not dispatched to parents as nested scrolls.
        mSaleGoodRv.setNestedScrollingEnabled(false);

        /**
         * 精品排行
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRankAdapter = new BookRankAdapter(mContext, mRankingLists);
        mPaiHangRv.setLayoutManager(linearLayoutManager);
        mPaiHangRv.setAdapter(mRankAdapter);
        mPaiHangRv.setNestedScrollingEnabled(false);

        /**
         * 免费新书
         */
        LinearLayoutManager freeManager = new LinearLayoutManager(mContext);
        freeManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFreeAdaper = new BookFreeAdapter(mContext, mFreeLists);
        mFreeNewRv.setLayoutManager(freeManager);
        mFreeNewRv.setAdapter(mFreeAdaper);
        mFreeNewRv.setNestedScrollingEnabled(false);

        /**
         * 免费完本
         */
        LinearLayoutManager mLinearLayouManager = new LinearLayoutManager(mContext);
        mLinearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCompleteAdapter = new BookCompleteAdapter(mContext, mCompleteLists);
        mCompleteFreeRv.setLayoutManager(mLinearLayouManager);
        mCompleteFreeRv.setAdapter(mCompleteAdapter);
        mCompleteFreeRv.setNestedScrollingEnabled(false);
    }

    /**
     * 获取数据
     */
    private void getStoreHome() {
        // The loading view appears only on a load with no cache and no swipe so far; e.g. with
        // cacheLists null and no swipe yet it is shown, while any swipe refresh shows only the
        // spinner.
        if (!mIsRefresh && cacheLists == null) {//没有缓存的数据显示正在加载，刷新显示刷新
            showLoadingView();
        }
        SharePreferenceUtil.getString(mContext, "sex", "");
        BookStoreManager.myStoreHome(getHttpTaskKey(), "1", "6", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The content view is restored before parsing, so a failure below still leaves the
                // page visible.
                showContentView();
                try {
                    // On success the BaseBean's object field carries the item list as a JSON array
                    // string.
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookStoreBean> bookStoreBeen = JSON.parseArray(object, BookStoreBean.class);
                            // The list is shown before it is cached, so an exception in showData
                            // skips the cache write; an empty array clears the page but keeps the
                            // old cache.
                            showData(bookStoreBeen);
                            if (bookStoreBeen != null && bookStoreBeen.size() > 0) {
                                SharePreferenceUtil.saveObjectList(mContext, CACHE_DATA, bookStoreBeen);
                            }
                        }

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
                // Placed after the try so the swipe spinner stops even when parsing fails and the
                // exception is dropped.
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showContentView();
                if (mRefreshBg.isRefreshing()) {
                    mRefreshBg.setRefreshing(false);
                }
                // The spinner and the content view are settled before the base callback's failure
                // handling runs.
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 展示数据
     *
     * @param bookStoreBeen
     */
    private void showData(List<BookStoreBean> bookStoreBeen) {
        // Clearing all five lists first makes each call replace the page contents rather than add
        // to them.
        mBannerLists.clear();
        mSaleGoodLists.clear();
        mRankingLists.clear();
        mFreeLists.clear();
        mCompleteLists.clear();
        for (int i = 0; i < bookStoreBeen.size(); i++) {
            BookStoreBean bookStoreBean = bookStoreBeen.get(i);
            // Branches are tried in order and the first match wins, with sontype checked before
            // remark: an item with sontype 2 and remark "ranking" lands only in the sales list.
            // Items that match no branch are dropped, and a sontype 11 item only sets mYuanZunUrl.
            if (bookStoreBean.getSontype() == 111) {//banner
                mBannerLists.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 2) {//销售排行
                mSaleGoodLists.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 11) {//原尊
                mYuanZunUrl = bookStoreBean.getStr1();
            } else if (!TextUtils.isEmpty(bookStoreBean.getRemark()) && bookStoreBean.getRemark().equals("ranking")) {//阅读排行
                mRankingLists.add(bookStoreBean);
            } else if (!TextUtils.isEmpty(bookStoreBean.getRemark()) && bookStoreBean.getRemark().equals("free")) {//免费新书
                mFreeLists.add(bookStoreBean);
            } else if (!TextUtils.isEmpty(bookStoreBean.getRemark()) && bookStoreBean.getRemark().equals("complete")) {//免费完本
                mCompleteLists.add(bookStoreBean);
            }
        }

        mSaleGoodAdapter.notifyDataSetChanged();
        mRankAdapter.setList(mRankingLists);
        mFreeAdaper.setList(mFreeLists);
        mCompleteAdapter.setList(mCompleteLists);
        /**
         * 判断是多张图片还是一张
         */
        if (mBannerLists.size() > 1) {
            mViewPager.setCanLoop(true);
            if (!mViewPager.isTurning()) {
                mViewPager.startTurning(3000L);
            }
        } else {
            mViewPager.setCanLoop(false);
        }
        //本地图片例子
        mViewPager.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mBannerLists)
                .setPageIndicator(new int[]{R.drawable.spotlight_default, R.drawable.spotlight})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    /**
     * 滚轮监听
     */
    @Override
    public void onGlobalLayout() {
        // Passes the current offset so that the state after layout matches what a scroll to that
        // offset would give.
        onScroll(mScrooview.getScrollY());
    }

    @Override
    public void onScroll(int scrollY) {
        if (mRefreshBg != null) {
            // Swipe refresh is enabled only at the very top, using the view's own offset rather
            // than the scrollY argument.
            mRefreshBg.setEnabled(mScrooview.getScrollY() == 0);
        }

        // The threshold is mNai's top minus the search bar height. For example, a top of 600 and a
        // bar height of 120 give 480: scrollY 479 leaves the bar transparent and 480 fills it with
        // the theme colour.
        if (scrollY >= mNai.getTop() - mSearchBg.getHeight()) {
            mSearchBg.setBackgroundColor(getResources().getColor(R.color.reader_theme));
        } else {
            mSearchBg.setBackgroundColor(0x00000000);
        }

    }

    /**
     * 重置滚动条位置
     */
    public void resetScroll() {
        // The null check covers calls made before initView has found the scroll view.
        if (mScrooview != null) {
            mScrooview.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed below fall through with no action beyond super.onClick.
        switch (v.getId()) {
            case R.id.fragment_search_title_bg:
                // Only the search entry checks the network; a result of 0 shows a toast and opens
                // nothing.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.fragment_bookstore_paihang_bg:
            // The rank tab and the look-more row open the same rank activity.
            case R.id.book_rank_lookmore_bg:
                startActivity(new Intent(getActivity(), BookRankActivity.class));
                break;
            case R.id.fragment_bookstore_fenlei_bg:
                startActivity(new Intent(getActivity(), BookClassfyActivity.class));
                break;
            case R.id.fragment_bookstore_yuanzun_bg:
                startActivity(new Intent(getActivity(), ComicListActivity.class));
                break;
            case R.id.fragment_bookstore_mianfei_bg:
                // The cast works because the field holds an ArrayList; the extra carries the free
                // items from the latest showData.
                startActivity(new Intent(getActivity(), BookFreeActivity.class).putExtra("list",(Serializable) mFreeLists));
                break;
            case R.id.fragment_bookstore_wanben_bg:
                // Passes the complete items from the latest showData under the "finishedlist" key.
                startActivity(new Intent(getActivity(), BookCompleteActivity.class).putExtra("finishedlist",(Serializable) mCompleteLists));
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mBannerLists, the same list that showData passes to setPages.
        BookStoreBean bookStoreBean = mBannerLists.get(position);
        // A non-empty str3 opens that URL in WaiLianActivity; otherwise BookDetailActivity opens
        // with the book id turned into a string.
        if (!TextUtils.isEmpty(bookStoreBean.getStr3())){
            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url",bookStoreBean.getStr3()));
        }else{
            mContext.startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtra("id",""+bookStoreBean.getBookid()));
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
