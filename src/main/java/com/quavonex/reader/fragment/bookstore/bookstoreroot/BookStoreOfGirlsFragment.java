/*
 * Shows a book store home page inside a scroll view: a looping banner, several book lists, a
 * countdown for time-limited free books, and shortcut tiles to the category, ranking, free and
 * finished-book screens. initView wires the views and sets up the lists through initData. It then
 * renders any list cached under CACHE_DATA through showData and requests fresh data through
 * getStoreHome, which renders the result the same way and caches it again. showData sorts one flat
 * list of BookStoreBean items into per-section lists by sontype or remark, refreshes the adapters
 * and restarts the countdown runnable, which ticks once a second on handler until it reaches zero.
 * Scroll and global layout callbacks tie pull-to-refresh and the search bar colour to the scroll
 * position.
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

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner3;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.bookstore.BookCompleteActivity;
import com.quavonex.reader.activity.bookstore.BookRankActivity;
import com.quavonex.reader.activity.bookstore.free.GirlBookFreeActivity;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.activity.sorts.SortMainActivity;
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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for layout passes, banner item clicks and scroll changes, and gets view
 * clicks through the onClick override.
 */
public class BookStoreOfGirlsFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener, OnItemClickListener, MyScrollView.OnScrollListener {

    private SwipeRefreshLayout mSWRefresh;
    private RecyclerView mRvSellWell;
    private RecyclerView mRvEditRecommend, mRvLimitFree, mRvFinished;//编辑推荐
    private ConvenientBanner3 mBannerLunbo;

    private RelativeLayout mSearchBg, mNai;
    private TextView mTvHour, mTvMinute, mTvSecond;
    private TextView mfenlei_tv, mpaihang_tv, mmianfei_tv;
    private TextView mtv_sell_well, mtv_editor_comm, mtv_finished_hot_recommend;
    private MyScrollView mScrooview;
    private RecyclerView mRvBookerReading;//读过此书的人还阅读了
    private BookEditorRecommendAdapter mBookEditorRecommendAdapter;
    private BoysFinishedHotPushAdapter mCompleteAdapter;

    /**
     * Both fields use the same adapter class, but each is built over its own list.
     */
    private BookSaleGoodAdapter mSaleGoodAdapter, mBookerReadingAdapter;
    private BookLimitTimeFreeAdapter mFreeAdaper;


    private CircleImageView mIvBookStoreGirl;
    /**
     * Per-section lists that showData empties and refills in place on every render. initData hands
     * these same objects to the adapters, and onClick passes two of them to other screens, so no
     * field here is ever reassigned.
     */
    private List<BookStoreBean> mBannerLists = new ArrayList<>();
    private List<BookStoreBean> mSaleGoodLists = new ArrayList<>();
    private List<BookStoreBean> mBookerReadingLists = new ArrayList<>();
    private List<BookStoreBean> mEditorRecommendLists = new ArrayList<>();
    private List<BookStoreBean> mRankingLists = new ArrayList<>();
    private List<BookStoreBean> mLimitTimeFreeLists = new ArrayList<>();
    private List<BookStoreBean> mCompleteLists = new ArrayList<>();
    /**
     * Holds sontype 1008 and 1009 items; it feeds the finished-book screen opened from onClick,
     * while the grid on this page shows mCompleteLists.
     */
    private List<BookStoreBean> mWanBenLists = new ArrayList<>();

    private boolean mIsRefresh = false;
    /**
     * Shared-preferences key under which the last non-empty server list is cached and then read
     * back by the next initView.
     */
    private String CACHE_DATA = "cache_data_girl";

    long mCurrentTime = System.currentTimeMillis();
    /**
     * End time of the first limit-free item, on the System.currentTimeMillis scale, because
     * showData subtracts that clock from it.
     */
    long mBookEndTime;
    /**
     * limitTime holds the remaining milliseconds; newLimitTime holds the remaining whole seconds,
     * which the runnable counts down and clamps at zero.
     */
    long limitTime;
    long newLimitTime;

    private MediaPlayer mediaPlayer;

    @Override
    public void initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.frgament_girls_book_store, null);
        mSWRefresh = (SwipeRefreshLayout) v.findViewById(R.id.fragment_bookstore_refresh);
        TextView fragment_bookstore_refresh = (TextView) v.findViewById(R.id.tv_see_more);
        mTvHour = (TextView) v.findViewById(R.id.tv_hour);
        mTvMinute = (TextView) v.findViewById(R.id.tv_minute);
        mTvSecond = (TextView) v.findViewById(R.id.tv_second);

        mfenlei_tv = (TextView) v.findViewById(R.id.fenlei_tv);
        mpaihang_tv = (TextView) v.findViewById(R.id.paihang_tv);
        mmianfei_tv = (TextView) v.findViewById(R.id.mianfei_tv);

        mtv_sell_well = (TextView) v.findViewById(R.id.tv_sell_well);
        mtv_editor_comm = (TextView) v.findViewById(R.id.tv_editor_comm);
        mtv_finished_hot_recommend = (TextView) v.findViewById(R.id.tv_finished_hot_recommend);
        TextView tv_finished_more = (TextView) v.findViewById(R.id.tv_finished_more_recommend);
        mBannerLunbo = (ConvenientBanner3) v.findViewById(R.id.fragment_bookstore_viewpager);

        FrameLayout layout = (FrameLayout) v.findViewById(R.id.parent_layout);
        mNai = (RelativeLayout) v.findViewById(R.id.fragment_bookstore_typelist_ll);
        mSearchBg = (RelativeLayout) v.findViewById(R.id.fragment_search_title_bg);
        RelativeLayout layout1 = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_fenlei_bg);
        RelativeLayout layout2 = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_paihang_bg);
        RelativeLayout layout3 = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_mianfei_bg);
        RelativeLayout layout4 = (RelativeLayout) mNai.findViewById(R.id.fragment_bookstore_wanben_bg);

        mScrooview = (MyScrollView) v.findViewById(R.id.scrooview);

        mRvSellWell = (RecyclerView) v.findViewById(R.id.rv_sell_choose_well);
        mRvEditRecommend = (RecyclerView) v.findViewById(R.id.rv_edit_recommend);
        mRvLimitFree = (RecyclerView) v.findViewById(R.id.rv_limit_time_free);
        mRvFinished = (RecyclerView) v.findViewById(R.id.rv_finished_hot_recommend);
        mRvBookerReading = (RecyclerView) v.findViewById(R.id.rv_booker_reading);

        mIvBookStoreGirl = (CircleImageView) v.findViewById(R.id.iv_book_store_girl);
        // The rotating icon is shown only while the shared player is playing; onResume repeats
        // this check so the icon follows playback after the fragment returns.
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if (mediaPlayer.isPlaying()) {//正在播放
            mIvBookStoreGirl.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {//不播放
            mIvBookStoreGirl.setVisibility(View.GONE);
        }
        // A linear interpolator makes img_animation run at a constant speed with no easing.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIvBookStoreGirl.startAnimation(operatingAnim);
        mIvBookStoreGirl.setOnClickListener(this);

        addToContentLayout(v, false);

        mTitleBackRl.setVisibility(View.GONE);
        mTitleBackRl.setClickable(false);
        // Starts a tick before any data exists. With newLimitTime still 0, that tick shows 00 00
        // 00 and does not repost; showData removes and reposts the runnable, so only one chain of
        // ticks remains once data arrives.
        handler.postDelayed(runnable, 1000);
        // initData must run before showData, because showData notifies the adapters that initData
        // creates.
        initData();
        // The cached list is shown first so the page has content while the request is pending; a
        // missing or empty cache leaves every section empty until getStoreHome succeeds.
        List lists = SharePreferenceUtil.getObjectList(mContext, CACHE_DATA, "");
        if (lists != null && lists.size() > 0) {
            showData(lists);
        }
        getStoreHome();
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScrooview.setOnScrollListener(this);
        mSearchBg.setOnClickListener(this);

        layout2.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);

        tv_finished_more.setOnClickListener(this);

        fragment_bookstore_refresh.setOnClickListener(this);
        // A pull clears nothing by itself; getStoreHome replaces the sections and stops the
        // spinner on both success and failure.
        mSWRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                getStoreHome();
            }
        });
    }

    private void initData() {

        // Every list turns off nested scrolling so the enclosing MyScrollView, not the list,
        // handles scroll gestures.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSellWell.setLayoutManager(linearLayoutManager);
        mSaleGoodAdapter = new BookSaleGoodAdapter(mContext, mSaleGoodLists);
        mRvSellWell.setAdapter(mSaleGoodAdapter);
        mRvSellWell.setNestedScrollingEnabled(false);

        LinearLayoutManager editRecommend = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvEditRecommend.setLayoutManager(editRecommend);
        mBookEditorRecommendAdapter = new BookEditorRecommendAdapter(mContext, mEditorRecommendLists);
        mRvEditRecommend.setAdapter(mBookEditorRecommendAdapter);
        mRvEditRecommend.setNestedScrollingEnabled(false);

        // Limit-free books use a three-column grid and finished books use a four-column grid.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        mRvLimitFree.setLayoutManager(gridLayoutManager1);
        mFreeAdaper = new BookLimitTimeFreeAdapter(mContext, mLimitTimeFreeLists);
        mRvLimitFree.setNestedScrollingEnabled(false);
        mRvLimitFree.setAdapter(mFreeAdaper);

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRvFinished.setLayoutManager(manager);
        mCompleteAdapter = new BoysFinishedHotPushAdapter(mContext, mCompleteLists);
        mRvFinished.setNestedScrollingEnabled(false);
        mRvFinished.setAdapter(mCompleteAdapter);

        LinearLayoutManager linearReading = new LinearLayoutManager(mContext);
        linearReading.setOrientation(LinearLayoutManager.VERTICAL);
        mBookerReadingAdapter = new BookSaleGoodAdapter(mContext, mBookerReadingLists);
        mRvBookerReading.setLayoutManager(linearReading);
        mRvBookerReading.setAdapter(mBookerReadingAdapter);
        mRvBookerReading.setNestedScrollingEnabled(false);
        mBannerLunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state, 0 is idle and 2 is settling. Dragging the
                // banner disables pull-to-refresh so a sideways swipe is not taken as a pull. Idle
                // and settling only clear the flag, and refresh comes back on the next onScroll
                // call.
                switch (state) {
                    case 1:
                        isLunboScrolling = true;
                        mSWRefresh.setEnabled(false);
                        break;
                    case 0:
                    case 2:
                        isLunboScrolling = false;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * Read by onScroll; true only between a banner drag starting and the pager going idle or
     * settling.
     */
    private boolean isLunboScrolling = false;

    /**
     * Sets tile and section titles from fixed strings; onResume calls it every time the fragment
     * resumes.
     */
    private void loadLocalData() {
        mfenlei_tv.setText("分类");
        mpaihang_tv.setText("排行");
        mmianfei_tv.setText("免费");

        mtv_sell_well.setText("畅销精选");
        mtv_editor_comm.setText("主编推荐");
        mtv_finished_hot_recommend.setText("完本热推");
    }

    private void getStoreHome() {

        // Both callbacks call showContentView and stop the refresh spinner, so a pull-to-refresh
        // always ends whether the request succeeds or fails.
        BookStoreManager.myNewStoreHome(
                getHttpTaskKey(),
                "2000",
                "",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        showContentView();
                        try {
                            BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                            // Only result code "0000" counts as success; any other code shows the
                            // server message as a toast and leaves the current sections untouched.
                            if (baseBean.getResult().equals("0000")) {
                                String result = baseBean.getObject();
                                // An empty object string leaves the page unchanged. An empty array
                                // still clears every section through showData but does not
                                // overwrite the cache; only a non-empty list is saved for the next
                                // start.
                                if (!TextUtils.isEmpty(result)) {
                                    List<BookStoreBean> lists2 = JSON.parseArray(result, BookStoreBean.class);
                                    showData(lists2);
                                    if (lists2 != null && lists2.size() > 0) {
                                        SharePreferenceUtil.saveObjectList(mContext, CACHE_DATA, lists2);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            Log.i("Exception", "Exception");
                        }
                        if (mSWRefresh.isRefreshing()) {
                            mSWRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        showContentView();
                        if (mSWRefresh.isRefreshing()) {
                            mSWRefresh.setRefreshing(false);
                        }
                        super.onFailure(i, s);
                    }
                }
        );
    }

    /**
     * Routing checks sontype 1001 to 1009 first and remark only after, so an item with a known
     * sontype is never routed by its remark, and items matching neither are dropped. For example,
     * sontype 1007 joins 1004 in the limit-free list, and sontype 0 with remark "complete" goes to
     * mCompleteLists.
     */
    private void showData(List<BookStoreBean> lists) {
        // Every bucket is cleared first, so rendering the cache and then the server list does not
        // double any item.
        mBannerLists.clear();
        mSaleGoodLists.clear();
        mRankingLists.clear();
        mLimitTimeFreeLists.clear();
        mEditorRecommendLists.clear();
        mBookerReadingLists.clear();
        mCompleteLists.clear();
        mWanBenLists.clear();
        for (int i = 0; i < lists.size(); i++) {
            BookStoreBean bean = lists.get(i);
            if (bean.getSontype() == 1001) {
                mBannerLists.add(bean);
            } else if (bean.getSontype() == 1002) {
                mSaleGoodLists.add(bean);
            } else if (bean.getSontype() == 1003) {
                mEditorRecommendLists.add(bean);
            } else if (bean.getSontype() == 1004) {
                mLimitTimeFreeLists.add(bean);
            } else if (bean.getSontype() == 1005) {
                mCompleteLists.add(bean);
            } else if (bean.getSontype() == 1006) {
                mBookerReadingLists.add(bean);
            } else if (bean.getSontype() == 1007) {
                mLimitTimeFreeLists.add(bean);
            } else if (bean.getSontype() == 1008) {
                mWanBenLists.add(bean);
            } else if (bean.getSontype() == 1009) {
                mWanBenLists.add(bean);
            } else if (!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().equals("ranking")) {
                mRankingLists.add(bean);
            } else if (!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().equals("free")) {
                mLimitTimeFreeLists.add(bean);
            } else if (!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().equals("complete")) {
                mCompleteLists.add(bean);
            }
        }

        // Only the first limit-free item sets the countdown. When there are none, the previous
        // countdown keeps running. An end time already past gives negative seconds; the next tick
        // clamps to zero, shows 00 00 00 and stops.
        if (mLimitTimeFreeLists != null && mLimitTimeFreeLists.size() > 0) {
            mBookEndTime = mLimitTimeFreeLists.get(0).getBookendtime();
            limitTime = mBookEndTime - System.currentTimeMillis();

            // Converts the remaining free time from milliseconds to whole seconds. The current time
            // is read when the data arrives, so the countdown is measured from then. For example,
            // an end time 90,061,000 ms later gives
            // 90061 s, which shows as 25 : 01 : 01.
            newLimitTime = limitTime / 1000;
            // only one countdown may run at a time
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }

        // The adapters are notified only after all lists have been refilled.
        mSaleGoodAdapter.notifyDataSetChanged();
        mBookEditorRecommendAdapter.notifyDataSetChanged();
        mFreeAdaper.notifyDataSetChanged();
        mCompleteAdapter.notifyDataSetChanged();
        mBookerReadingAdapter.notifyDataSetChanged();

        // With two or more banner items the banner loops and auto-turns every 4000 ms, started
        // only if it is not already turning; with zero or one item, looping is switched off.
        if (mBannerLists.size() > 1) {
            mBannerLunbo.setCanLoop(true);
            if (!mBannerLunbo.isTurning())
                mBannerLunbo.startTurning(4000);
        } else
            mBannerLunbo.setCanLoop(false);

        // Pages are rebuilt from mBannerLists on every render, with the two dot drawables as the
        // page indicator aligned right, and item clicks go to onItemClick.
        mBannerLunbo.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }


        }, mBannerLists).setPageIndicator(new int[]{R.drawable.icon_point_default, R.drawable.icon_point})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner3.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(this);
    }

    /**
     * Bound to the looper of the thread that creates the fragment; the countdown runnable posts
     * itself back here once per second.
     */
    Handler handler = new Handler();
    /**
     * Each run subtracts one second, clamped at 0, and shows hours, minutes and seconds padded to
     * two digits. It reposts itself a second later while time remains, so one post starts a chain
     * that ends at zero.
     */
    Runnable runnable = new Runnable() {
        private String hourText;
        private String minuteText;
        private String secondText;

        @Override
        public void run() {
            //每次减一
            newLimitTime = Math.max(newLimitTime - 1, 0);
            String newTime = formatTime(newLimitTime);
            // Splits on the same full-width colon that formatTime joins with; any other separator
            // would leave a single element, so only the hour field would update.
            String[] split = newTime.split("："); //三组数据，时分秒
            for (int i = 0; i < split.length; i++) {

                if (i == 0) {
                    // Values under 10 get a leading zero, so 5 shows as 05; hours of 100 or more
                    // show all their digits.
                    if (Integer.valueOf(split[0]) < 10) {
                        mTvHour.setText("0" + split[0]);
                    } else {
                        mTvHour.setText(split[0]);
                    }
                }
                if (i == 1) {
                    if (Integer.valueOf(split[1]) < 10) {
                        mTvMinute.setText("0" + split[1]);
                    } else {
                        mTvMinute.setText(split[1]);
                    }
                }
                if (i == 2) {
                    if (Integer.valueOf(split[2]) < 10) {
                        mTvSecond.setText("0" + split[2]);
                    } else {
                        mTvSecond.setText(split[2]);
                    }
                }
            }
            //如果剩余的秒数大于0，延时一秒后再次调用自己
            if (newLimitTime > 0) {
                handler.postDelayed(this, 1000);
            }
        }

        // The value passed in is whole seconds, and the result is hour, minute and second joined
        // by full-width colons with no padding. For 3725, minute becomes 62 and second 5, then
        // hour becomes 1 and minute 2, giving 1：2：5.
        public String formatTime(Long ms) {

            int hour = 0;
            // intValue narrows the long to an int before the division.
            int second = ms.intValue();
            int minute;
            if (second >= 60) {
                minute = second / 60;
                second %= 60;
            } else {
                minute = 0;
            }
            if (minute >= 60) {
                hour = minute / 60;
                minute %= 60;
            }

            return hour + "：" + minute + "：" + second;
        }
    };

    @Override
    protected void loadData() {
    }

    /**
     * Recomputes the scroll-dependent state after every layout pass, so the refresh switch and
     * search bar colour are correct before any scroll and after content changes size.
     */
    @Override
    public void onGlobalLayout() {
        onScroll(mScrooview.getScrollY());
    }

    @Override
    public void onScroll(int scrollY) {
        // Pull-to-refresh is allowed only at the very top of the scroll view and while the banner
        // is not being dragged. It reads the scroll view's own position instead of scrollY, which
        // gives the same value when called from onGlobalLayout.
        if (mSWRefresh != null) {
            mSWRefresh.setEnabled(mScrooview.getScrollY() == 0 && !isLunboScrolling);
        }


        // The search bar takes the theme colour once the tile row reaches its bottom edge: with
        // the tile row's top at 600 and a bar 120 high, that happens from scrollY 480. Above that
        // point the bar is set to 0, which is fully transparent.
        if (scrollY >= mNai.getTop() - mSearchBg.getHeight()) {
            mSearchBg.setBackgroundColor(getResources().getColor(R.color.reader_theme));
        } else {
            mSearchBg.setBackgroundColor(0);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseFragment gets each click before the switch below runs.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.fragment_search_title_bg:
                // Search opens only when the network check returns non-zero; a zero result shows a
                // network error toast instead.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_book_store_girl:
                ReaderMediaPlay.jumpToReadingPage(getContext());
                break;
            case R.id.fragment_bookstore_fenlei_bg:
                // Stores a preference string, then opens the category screen at position 2.
                SharePreferenceUtil.saveString(mContext,"2","girl");
                intent = new Intent(getActivity(), SortMainActivity.class)
                        .putExtra("position",2);
                startActivity(intent);
                break;
            case R.id.fragment_bookstore_paihang_bg:
                // The ranking screen gets category "2" through BookRankActivity.KEY_CATEGORY.
                startActivity(new Intent(getActivity(), BookRankActivity.class).putExtra(BookRankActivity.KEY_CATEGORY, "2"));
                break;
            case R.id.fragment_bookstore_mianfei_bg:
                // The free tile and the see-more link both open the free-list screen with the
                // current limit-free list, and the finished tile and its more link both pass
                // mWanBenLists. The Serializable casts hold because these fields are ArrayList
                // instances.
                startActivity(new Intent(getActivity(), GirlBookFreeActivity.class).putExtra("girlfreelist", (Serializable) mLimitTimeFreeLists));
                break;
            case R.id.fragment_bookstore_wanben_bg:
                startActivity(new Intent(getActivity(), BookCompleteActivity.class).putExtra("finishedlist", (Serializable) mWanBenLists));
                break;
            case R.id.tv_see_more:
                startActivity(new Intent(getActivity(), GirlBookFreeActivity.class).putExtra("girlfreelist",(Serializable) mLimitTimeFreeLists));
                break;
            case R.id.tv_finished_more_recommend:

                startActivity(new Intent(getActivity(), BookCompleteActivity.class).putExtra("finishedlist", (Serializable) mWanBenLists));
                break;
        }
    }

    @Override
    public void onItemClick(int i) {
        // The index comes from the banner and is read straight from mBannerLists, so the pages
        // must have been built from this same list, as showData does. A str4 of "5" or "3" opens
        // str5 in the web view screen; anything else, including an empty value, opens the book
        // detail for bookid as a string.
        BookStoreBean bean = mBannerLists.get(i);
        String str4 = bean.getStr4();
        if (!TextUtils.isEmpty(str4) && str4.equals("5")) {
            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url", bean.getStr5()));
        } else if (!TextUtils.isEmpty(str4) && str4.equals("3")) {
            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url", bean.getStr5()));
        } else {
            mContext.startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtra("id", bean.getBookid() + ""));
        }
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed so the runnable does not run and write to the countdown views
        // after the fragment is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        loadLocalData();
        // Shows and restarts the rotation whenever the player is playing, and hides the icon
        // otherwise.
        if (mediaPlayer.isPlaying()) {//正在播放
            mIvBookStoreGirl.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            mIvBookStoreGirl.startAnimation(operatingAnim);
        } else if (!mediaPlayer.isPlaying()) {//不播放
            mIvBookStoreGirl.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
