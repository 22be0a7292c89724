/*
 * Builds the boys' bookstore home tab: a banner, category shortcuts and five book shelves fed from
 * one flat BookStoreBean list. initView shows any cached list at once, then getStoreHome fetches a
 * fresh one. showData sorts the list by sontype or remark into the field lists and notifies the
 * adapters that initData built over those lists. Scroll and banner-drag events together decide
 * when pull-to-refresh is allowed. A Handler-driven runnable shows a countdown to the first
 * limited-free book's end time.
 */
package com.quavonex.reader.fragment.bookstore.bookstoreroot;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner3;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.bookstore.BookCompleteActivity;
import com.quavonex.reader.activity.bookstore.BookRankActivity;
import com.quavonex.reader.activity.bookstore.free.BoyBookFreeActivity;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.activity.sorts.SortMainActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.adapter.LocalImageHolderView;
import com.quavonex.reader.adapter.bookRank.BookLimitTimeFreeAdapter;
import com.quavonex.reader.adapter.bookRank.BookSaleGoodAdapter;
import com.quavonex.reader.adapter.bookRank.BoysFinishedHotPushAdapter;
import com.quavonex.reader.adapter.bookstore.BookEditorRecommendAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.MyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * 书城，男生
 */
public class BookStoreOfBoysFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener, OnItemClickListener, MyScrollView.OnScrollListener {
    private SwipeRefreshLayout mSWRefresh;
    private ConvenientBanner3 mBannerLunbo;
    /**
     * Banner pages. onItemClick indexes this list by the clicked position, so it must match the
     * pages last passed to setPages.
     */
    private List<BookStoreBean> mBannerLists = new ArrayList<>();
    private RelativeLayout mNai;
    /**
     * Scroll container whose offset drives the search bar colour and whether pull-to-refresh is
     * allowed.
     */
    private MyScrollView mScrooview;
    private RelativeLayout mSearchBg;
    private RecyclerView mRvSellWell;
    private RecyclerView mRvEditRecommend;
    private RecyclerView mRvFinished;
    private RecyclerView mRvLimitFree;
    private RecyclerView mRvBookerReading;
    private List<BookStoreBean> mSaleGoodLists = new ArrayList<>();
    private List<BookStoreBean> mBookerReadingLists = new ArrayList<>();
    private BookSaleGoodAdapter mBookerReadingAdapter;
    private List<BookStoreBean> mEditorRecommendLists = new ArrayList<>();
    private List<BookStoreBean> mLimitTimeFreeLists = new ArrayList<>();
    private List<BookStoreBean> mBoyTeJiaList = new ArrayList<>();
    private List<BookStoreBean> mCompleteLists = new ArrayList<>();
    private BookSaleGoodAdapter mSaleGoodAdapter;
    private BookEditorRecommendAdapter mBookEditorRecommendAdapter;
    private BookLimitTimeFreeAdapter mFreeAdaper;
    private BoysFinishedHotPushAdapter mCompleteAdapter;
    /**
     * List read from preferences at start. If it is null or empty nothing is shown until the
     * network replies.
     */
    private List<BookStoreBean> cacheLists;
    private boolean mIsRefresh = false;
    /**
     * Preferences key for the last non-empty server list. It is read in initView and written in
     * getStoreHome.
     */
    private String CACHE_DATA = "cache_data_boy";
    /**
     * This is read again each time showData runs. The countdown in showData is measured
     * from that moment.
     */
    long mCurrentTime = System.currentTimeMillis();
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    /**
     * End time of the first limited-free book. It is treated as milliseconds, because
     * System.currentTimeMillis is subtracted from it to get the time left.
     */
    private long mBookEndTime;
    private TextView mfenlei_tv;
    private TextView mpaihang_tv;
    private TextView mmianfei_tv;
    private TextView mwanben_tv;
    private TextView mtv_sell_well;
    private TextView mtv_editor_comm;
    private TextView mtv_limit_time_free;
    private TextView mtv_finished_hot_recommend;
    private TextView mtv_booker_reading;
    private CircleImageView mIvBookStoreBoy;
    /**
     * Shared player from ReaderMediaPlay. Whether it is playing decides if the animated audio icon
     * shows.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Filled from sontype 1008 and 1009 beans and handed to BookCompleteActivity by two click
     * targets.
     */
    private List<BookStoreBean> mWanBenLists = new ArrayList<>();
    private List<BookStoreBean> mMianFeiLists = new ArrayList<>();
    /**
     * True while the user drags the banner. onScroll keeps pull-to-refresh off while it is set.
     */
    private boolean isLunboScrolling = false;
    /**
     * 是否默认选中
     */
    private static final boolean isDefaultSelected = false;

    /**
     * Inflates the layout and finds the views, wires the adapters, then shows cached data before
     * asking the server, so the page fills at once and is replaced when the response arrives.
     * initData must run before showData, because showData notifies the adapters that initData
     * creates.
     */
    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_bookstore2, null);
        mSWRefresh = view.findViewById(R.id.fragment_bookstore_refresh);
        TextView seeMoreTv = view.findViewById(R.id.tv_see_more);
        mTvHour = view.findViewById(R.id.tv_hour);
        mTvMinute = view.findViewById(R.id.tv_minute);
        mTvSecond = view.findViewById(R.id.tv_second);
        mpaihang_tv = view.findViewById(R.id.paihang_tv);
        mmianfei_tv = view.findViewById(R.id.mianfei_tv);
        mwanben_tv = view.findViewById(R.id.wanben_tv);
        mtv_sell_well = view.findViewById(R.id.tv_sell_well);
        mtv_editor_comm = view.findViewById(R.id.tv_editor_comm);
        mtv_limit_time_free = view.findViewById(R.id.tv_limit_time_free);
        mtv_finished_hot_recommend = view.findViewById(R.id.tv_finished_hot_recommend);
        mtv_booker_reading = view.findViewById(R.id.tv_booker_reading);
        TextView finishedMoreTv = view.findViewById(R.id.tv_finished_more_recommend);
        mBannerLunbo = view.findViewById(R.id.fragment_bookstore_viewpager);
        FrameLayout parentLayout = view.findViewById(R.id.parent_layout);
        mNai = view.findViewById(R.id.fragment_bookstore_typelist_ll);
        mSearchBg = view.findViewById(R.id.fragment_search_title_bg);
        RelativeLayout fenleiBg = mNai.findViewById(R.id.boy_bookstore_fenlei_bg);
        RelativeLayout paihangBg = mNai.findViewById(R.id.boy_bookstore_paihang_bg);
        RelativeLayout mianfeiBg = mNai.findViewById(R.id.boy_bookstore_mianfei_bg);
        RelativeLayout wanbenBg = mNai.findViewById(R.id.boy_bookstore_wanben_bg);
        mScrooview = view.findViewById(R.id.scrooview);
        mRvSellWell = view.findViewById(R.id.rv_sell_choose_well);
        mRvEditRecommend = view.findViewById(R.id.rv_edit_recommend);
        //限时免费
        mRvLimitFree = view.findViewById(R.id.rv_limit_time_free);
        //完本热推
        mRvFinished = view.findViewById(R.id.rv_finished_hot_recommend);
        mfenlei_tv = view.findViewById(R.id.fenlei_tv);
        //书友在读
        mRvBookerReading = view.findViewById(R.id.rv_booker_reading);
        mIvBookStoreBoy = view.findViewById(R.id.iv_book_store_boy);
        //音频播放器
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // The audio icon shows only while the shared player is playing. onResume repeats the same
        // check.
        if (mediaPlayer.isPlaying()) {
            mIvBookStoreBoy.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mIvBookStoreBoy.setVisibility(View.GONE);
        }
        //动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        animation.setInterpolator(new LinearInterpolator());// 不停顿
        mIvBookStoreBoy.startAnimation(animation);
        mIvBookStoreBoy.setOnClickListener(this);
        addToContentLayout(view, false);
        mTitleBackRl.setVisibility(View.GONE);
        initData();
        // The cached list is shown first. A successful fetch in getStoreHome then rebuilds every
        // section.
        cacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext, CACHE_DATA, "");
        if (cacheLists != null && cacheLists.size() > 0) {
            showData(cacheLists);
        }

        // The fetch runs whether or not a cache was shown.
        getStoreHome();
        // Each layout pass calls onGlobalLayout, which reruns onScroll. This keeps the bar colour
        // and refresh state matched to the current offset even when the user has not scrolled.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScrooview.setOnScrollListener(this);

        mSearchBg.setOnClickListener(this);
        paihangBg.setOnClickListener(this);
        fenleiBg.setOnClickListener(this);
        mianfeiBg.setOnClickListener(this);
        wanbenBg.setOnClickListener(this);
        finishedMoreTv.setOnClickListener(this);

        seeMoreTv.setOnClickListener(this);


        mSWRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling refetches the list. The spinner is stopped in both callbacks of
                // getStoreHome.
                mIsRefresh = true;
                getStoreHome();
            }
        });

    }


    /**
     * Gives each shelf a layout manager and an adapter over its field list, so later refills of
     * those lists need only notifyDataSetChanged. Nested scrolling is off on every RecyclerView so
     * the outer scroll view does all the scrolling. Limited-free uses a 3-column grid and finished
     * hot picks a 4-column grid. The other shelves are vertical lists.
     */
    private void initData() {
        //畅销精选
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSellWell.setLayoutManager(linearLayoutManager);
        mSaleGoodAdapter = new BookSaleGoodAdapter(mContext, mSaleGoodLists);
        mRvSellWell.setAdapter(mSaleGoodAdapter);
        mRvSellWell.setNestedScrollingEnabled(false);

        //主编推荐
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvEditRecommend.setLayoutManager(linearLayoutManager1);
        mBookEditorRecommendAdapter = new BookEditorRecommendAdapter(mContext, mEditorRecommendLists);
        mRvEditRecommend.setAdapter(mBookEditorRecommendAdapter);
        mRvEditRecommend.setNestedScrollingEnabled(false);

        //限时免费
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvLimitFree.setLayoutManager(gridLayoutManager);
        mFreeAdaper = new BookLimitTimeFreeAdapter(mContext, mLimitTimeFreeLists);
        mRvLimitFree.setNestedScrollingEnabled(false);
        mRvLimitFree.setAdapter(mFreeAdaper);

        //完本热推
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 4);
        mRvFinished.setLayoutManager(gridLayoutManager1);
        mCompleteAdapter = new BoysFinishedHotPushAdapter(mContext, mCompleteLists);
        mRvFinished.setNestedScrollingEnabled(false);
        mRvFinished.setAdapter(mCompleteAdapter);

        //书友在读
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mBookerReadingAdapter = new BookSaleGoodAdapter(mContext, mBookerReadingLists);
        mRvBookerReading.setLayoutManager(linearLayoutManager2);
        mRvBookerReading.setAdapter(mBookerReadingAdapter);
        mRvBookerReading.setNestedScrollingEnabled(false);
        // Only drag-state changes matter here; onPageScrolled and onPageSelected are left empty.
        mBannerLunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the banner is being dragged sideways, pull-to-refresh is switched off so
                // the swipe is not taken as a refresh. Settling or idle only clears the flag. Refresh
                // comes back on the next onScroll call.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//页面正在拖动
                    isLunboScrolling = true;
                    mSWRefresh.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE) {//手指松开，页面自动归位
                    isLunboScrolling = false;
                }
            }
        });
    }

    /**
     * 加载本地文字
     */
    private void loadLocalData() {
        // Sets the fixed section titles. It is called from onResume, so the titles are reapplied
        // each time the tab is shown again.
        mfenlei_tv.setText("分类");
        mpaihang_tv.setText("排行");
        mmianfei_tv.setText("免费");
        mwanben_tv.setText("完本");
        mtv_sell_well.setText("畅销精选");
        mtv_editor_comm.setText("主编推荐");
        mtv_limit_time_free.setText("限时免费");
        mtv_finished_hot_recommend.setText("完本热推");
        mtv_booker_reading.setText("书友在读");
    }


    /**
     * 拿到书城数据
     */
    private void getStoreHome() {
        if (!mIsRefresh) {
            if (cacheLists == null) {
            }
        }
        // Requests the store home list. On success the body is parsed as a BaseBean, and only
        // result "0000" counts as success. The object string is then parsed as a BookStoreBean
        // array and shown. Any other result shows the server message as a toast. Parse errors are
        // caught and only logged, so the screen keeps its previous content.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), "1000", "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean bean = com.alibaba.fastjson.JSON.parseObject(response, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        String findlist = bean.getObject();
                        if (!TextUtils.isEmpty(findlist)) {
                            List<BookStoreBean> mlists = com.alibaba.fastjson.JSON.parseArray(findlist, BookStoreBean.class);
                            // The list is shown even when empty, which clears every section. It is
                            // cached only when non-empty, so an empty reply never replaces a good
                            // cache.
                            showData(mlists);
                            if (mlists.size() > 0) {
                                SharePreferenceUtil.saveObjectList(mContext, CACHE_DATA, mlists);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    Log.i("Exception", "Exception");
                }
                // The spinner is stopped after success and after a caught parse error alike.
                // onFailure does the same before passing on to the base callback.
                if (mSWRefresh.isRefreshing()) {
                    mSWRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                showContentView();
                if (mSWRefresh.isRefreshing()) {
                    mSWRefresh.setRefreshing(false);
                }
                super.onFailure(statusCode, error_msg);
            }
        });

    }

    /**
     * Clears the section lists, then puts each bean into one section by its sontype. The remark is
     * checked only when no sontype matched. For example, a bean with sontype 1007 joins the
     * limited-free list. A bean with no matching sontype and remark "complete" joins the finished
     * list beside the sontype 1005 beans, and remark "free" beans are dropped. It then restarts
     * the countdown, notifies the five adapters and rebuilds the banner.
     */
    private void showData(List<BookStoreBean> list) {
        List<BookStoreBean> mRankingLists = new ArrayList<>();
        mBannerLists.clear();
        mSaleGoodLists.clear();
        mEditorRecommendLists.clear();
        mRankingLists.clear();
        mLimitTimeFreeLists.clear();
        mCompleteLists.clear();
        mBookerReadingLists.clear();
        mWanBenLists.clear();

        for (int i = 0; i < list.size(); i++) {
            BookStoreBean bean = list.get(i);
            //轮播背景图
            if (bean.getSontype() == 1001) {
                mBannerLists.add(bean);
            } else if (bean.getSontype() == 1002) {
                //畅销精选
                mSaleGoodLists.add(bean);
            } else if (bean.getSontype() == 1003) {
                //主编推荐
                mEditorRecommendLists.add(bean);
            } else if (bean.getSontype() == 1005) {
                //完本热推
                mCompleteLists.add(bean);
            } else if (bean.getSontype() == 1006) {
                //书友在读
                mBookerReadingLists.add(bean);

            } else if (bean.getSontype() == 1004) {
                //限时免费
                mLimitTimeFreeLists.add(bean);
            } else if (bean.getSontype() == 1007) {
                //限时免费
                mLimitTimeFreeLists.add(bean);
            } else if (bean.getSontype() == 1008) {
                //  完本
                mWanBenLists.add(bean);
            } else if (bean.getSontype() == 1009) {
                //  完本
                mWanBenLists.add(bean);
            } else if (!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().equals("ranking")) {
                //排行榜
                mRankingLists.add(bean);
            } else if (!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().equals("free")) {
                //免费榜，不处理
            } else if (!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().equals("complete")) {
                //完结榜
                mCompleteLists.add(bean);
            }
        }
        //设置限时免费倒计时
        if (mLimitTimeFreeLists != null && mLimitTimeFreeLists.size() > 0) {
            // The countdown follows only the first limited-free bean. Example: an end time
            // 3,725,400 ms after now gives limitTime 3725400 and newLimitTime 3725 seconds.
            mBookEndTime = mLimitTimeFreeLists.get(0).getBookendtime();
            mCurrentTime = System.currentTimeMillis();
            limitTime = ((mBookEndTime - mCurrentTime));
            newLimitTime = limitTime / 1000;
            // 1秒钟刷新
            handler.removeCallbacks(runnable);
            // Pending ticks are removed first, so showing cached data and then network data does
            // not leave two tickers each taking a second off. The first tick comes one second
            // later.
            handler.postDelayed(runnable, 1000);
        }

        //  书籍刷新
        mSaleGoodAdapter.notifyDataSetChanged();
        mBookEditorRecommendAdapter.notifyDataSetChanged();
        mFreeAdaper.notifyDataSetChanged();
        mCompleteAdapter.notifyDataSetChanged();
        mBookerReadingAdapter.notifyDataSetChanged();
        // With more than one banner page, the banner loops and turns every 4000 ms. With zero or
        // one page it does not loop.
        if (mBannerLists.size() > 1) {
            mBannerLunbo.setCanLoop(true);
            if (!mBannerLunbo.isTurning()) {
                mBannerLunbo.startTurning(4000L);
            }
        } else {
            mBannerLunbo.setCanLoop(false);
        }
        // Pages are rebuilt from mBannerLists on each call, and clicks come back to onItemClick.
        mBannerLunbo.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }

        }, mBannerLists)
                .setPageIndicator(new int[]{R.drawable.icon_point_default, R.drawable.icon_point})//设置指示器的小圆点,选中颜色
                .setPageIndicatorAlign(ConvenientBanner3.PageIndicatorAlign.ALIGN_PARENT_RIGHT)//设置指示器显示位置
                .setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Reruns the scroll logic at the current offset after each layout pass.
     */
    @Override
    public void onGlobalLayout() {
        onScroll(mScrooview.getScrollY());
    }

    /**
     * Pull-to-refresh is allowed only at the very top and only while the banner is not being
     * dragged. The search bar takes the theme colour once the category row would slide under it.
     * Example: with the row top at 600 px and a bar height of 120 px, the bar is coloured from
     * scrollY 480 on and transparent (colour 0) below that.
     */
    @Override
    public void onScroll(int scrollY) {
        if (mSWRefresh != null) {
            mSWRefresh.setEnabled(mScrooview.getScrollY() == 0 && !isLunboScrolling);
        }
        if (scrollY >= mNai.getTop() - mSearchBg.getHeight()) {
            mSearchBg.setBackgroundColor(getResources().getColor(R.color.reader_theme));
        } else {
            mSearchBg.setBackgroundColor(0);
        }
    }

    /**
     * Smoothly returns to the top. The null check covers calls made before initView.
     */
    public void resetScroll() {
        if (mScrooview != null) {
            mScrooview.smoothScrollTo(0, 0);
        }
    }

    /**
     * The base class handles the click first. Search opens only when isNetworkAvailable returns
     * non-zero; otherwise a toast is shown. Free and see-more both pass the limited-free list, and
     * the two finished entries pass mWanBenLists. Each list is cast to Serializable to go into the
     * Intent.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_search_title_bg:
                //跳转搜索页
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_book_store_boy:
                ReaderMediaPlay.jumpToReadingPage(getContext());
                break;
            case R.id.boy_bookstore_fenlei_bg:
                //跳转分类页
                SharePreferenceUtil.saveString(mContext, "1", "girl");
                startActivity(new Intent(getActivity(), SortMainActivity.class).putExtra("position", 1));
                break;
            case R.id.boy_bookstore_paihang_bg:
                //跳转排行页
                startActivity(new Intent(getActivity(), BookRankActivity.class).putExtra(BookRankActivity.KEY_CATEGORY, "1"));
                break;
            case R.id.boy_bookstore_mianfei_bg:
                //跳转免费页
                startActivity(new Intent(getActivity(), BoyBookFreeActivity.class).putExtra("boyfreelist", (Serializable) mLimitTimeFreeLists));
                break;
            case R.id.boy_bookstore_wanben_bg:
                //跳转完本页
                startActivity(new Intent(getActivity(), BookCompleteActivity.class).putExtra("finishedlist", (Serializable) mWanBenLists));
                break;
            case R.id.tv_see_more:
                startActivity(new Intent(getActivity(), BoyBookFreeActivity.class).putExtra("boyfreelist", (Serializable) mLimitTimeFreeLists));
                break;
            case R.id.tv_finished_more_recommend:
                startActivity(new Intent(getActivity(), BookCompleteActivity.class).putExtra("finishedlist", (Serializable) mWanBenLists));
                break;
        }
    }


    //倒计时功能**********************************
    long limitTime;
    /**
     * limitTime holds the milliseconds left at the last showData. newLimitTime holds the seconds
     * left and is counted down by the runnable.
     */
    long newLimitTime;//   转换成秒
    Handler handler = new Handler();
    /**
     * Each run takes one second off, clamped at zero so a past end time shows all zeros. It splits
     * the formatted text on the full-width colon into hours, minutes and seconds, pads any part
     * below 10 with a leading zero, and reposts itself only while time remains. Example: 3726
     * becomes 3725, is formatted as "1：2：5" and is displayed as 01 02 05.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //这里再次调用此Runnable对象，以实现每秒一次的定时器操作
            newLimitTime = Math.max(newLimitTime - 1, 0);
            String time = formatCountdown(newLimitTime);
            String[] timeSplit = time.split("：");
            for (int i = 0; i < timeSplit.length; i++) {
                if (i == 0) {
                    if (Integer.valueOf(timeSplit[0]) < 10) {
                        mTvHour.setText("0" + timeSplit[0]);
                    } else {
                        mTvHour.setText(timeSplit[0]);
                    }
                }
                if (i == 1) {
                    if (Integer.valueOf(timeSplit[1]) < 10) {
                        mTvMinute.setText("0" + timeSplit[1]);
                    } else {
                        mTvMinute.setText(timeSplit[1]);
                    }
                }
                if (i == 2) {
                    if (Integer.valueOf(timeSplit[2]) < 10) {
                        mTvSecond.setText("0" + timeSplit[2]);
                    } else {
                        mTvSecond.setText(timeSplit[2]);
                    }
                }
            }
            // At zero no repost happens, so the ticker stays stopped until the next showData.
            if (newLimitTime > 0) {
                handler.postDelayed(this, 1000);
            }
        }

        private String cachedText1, cachedText2, cachedText3;

        /**
         * 把秒数格式化为 时：分：秒
         */
        public String formatCountdown(Long s) {
            // Splits the seconds by integer division and remainder. Example: 3725 gives minutes 62
            // and seconds 5, then hours 1 and minutes 2, and returns "1：2：5" without padding,
            // which run adds. The separator must match the split in run.
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            seconds = s.intValue();
            if (seconds >= 60) {
                minutes = seconds / 60;
                seconds = seconds % 60;
            }
            if (minutes >= 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
            }
            return hours + "：" + minutes + "：" + seconds;
        }
    };

    /**
     * 轮播点击事件
     */
    @Override
    public void onItemClick(int position) {
        // position indexes mBannerLists. str4 "5" opens SubjectActivity and "3" opens
        // WaiLianActivity, both with str5 as "url". Any other value, including empty or null,
        // opens BookDetailActivity with the book id as text.
        BookStoreBean bean = mBannerLists.get(position);
        String type = bean.getStr4();
        if (!TextUtils.isEmpty(type) && type.equals("5")) {
            mContext.startActivity(new Intent(getActivity(), SubjectActivity.class).
                    putExtra("url", bean.getStr5()));
        } else if (!TextUtils.isEmpty(type) && type.equals("3")) {
            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).
                    putExtra("url", bean.getStr5()));
        } else {
            mContext.startActivity(new Intent(getActivity(), BookDetailActivity.class).
                    putExtra("id", bean.getBookid() + ""));
        }
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so the runnable no longer updates the countdown views after the
        // fragment is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reapplies the titles and checks the shared player again, restarting the icon animation
        // only when it is playing, since playback may have started or stopped while the tab was
        // away.
        loadLocalData();
        if (mediaPlayer.isPlaying()) {
            mIvBookStoreBoy.setVisibility(View.VISIBLE);
            //动画
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
            animation.setInterpolator(new LinearInterpolator());// 不停顿
            mIvBookStoreBoy.startAnimation(animation);
        } else if (!mediaPlayer.isPlaying()) {
            mIvBookStoreBoy.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
