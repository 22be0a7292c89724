/*
 * Builds the cartoon section of the bookstore home: a scrolling page with a banner carousel, a
 * feature card, a seven-day update pager and three grid lists, all fed from one server list.
 * initView wires the views and adapters, shows any list cached in shared preferences, then
 * requests fresh data. Both paths go through showData, which clears the shared section lists in
 * place, sorts each bean into a section by its sontype (or remark) and notifies the adapters.
 * Pull-to-refresh repeats the request. Scroll callbacks gate the refresh gesture and tint the
 * search bar, and clicks route to detail, rank, free, sort, search and web pages.
 */
package com.quavonex.reader.fragment.bookstore.bookstoreroot;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner3;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.bookstore.BookRankActivity;
import com.quavonex.reader.activity.bookstore.CartoonUpDateEveryActivity;
import com.quavonex.reader.activity.bookstore.free.CartoonBookFreeActivity;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.activity.sorts.SortMainActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.adapter.LocalImageHolderView;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.adapter.bookRank.CartoonEditRecommendAdapter;
import com.quavonex.reader.adapter.bookstore.BookerReadingAdapterAdapter;
import com.quavonex.reader.adapter.bookstore.FinishedRecommendAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonFiveDayFragment;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonFourDayFragment;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonOneDayFragment;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonSevenDayFragment;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonSixDayFragment;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonThreeDayFragment;
import com.quavonex.reader.fragment.bookstore.BookStoreCartoonTwoDayFragment;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.WeekDataStringUtil;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.MyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * 书城漫画首页
 */

public class BookStoreOfCartoonFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener, OnItemClickListener, MyScrollView.OnScrollListener {
    // 控件
    private SwipeRefreshLayout mSWRefresh;
    /**
     * Custom scroll view whose offset decides, in onScroll, both whether pull-to-refresh is
     * allowed and how the search bar is tinted.
     */
    private MyScrollView mScrooview;
    /**
     * Banner carousel; its pages are rebuilt from mBannerLists on every showData call.
     */
    private ConvenientBanner3 mBannerLunbo;
    /**
     * Search bar; it turns theme-colored once the menu row scrolls up under it, and opens search
     * when tapped.
     */
    private RelativeLayout mSearchBg;
    /**
     * Row of top menu entries; its top edge is the scroll threshold used in onScroll.
     */
    private RelativeLayout mNai;
    private FinishedRecommendAdapter mFinishedRecommendAdapter;
    private BookerReadingAdapterAdapter mBookerReadingAdapter;
    private CartoonEditRecommendAdapter mCartoonEditRecommendAdapter;
    // 数据
    private List<BookStoreBean> mBannerLists = new ArrayList<>();
    private List<BookStoreBean> mCartoonEditRecommendList = new ArrayList<>();
    /**
     * Collects sontype 3001 beans; only its first element is shown, in the feature card.
     */
    private List<BookStoreBean> mCartoonWorksChangesList = new ArrayList<>();
    private List<BookStoreBean> mFinishedRecommendList = new ArrayList<>();
    private List<BookStoreBean> mBookerReadingList = new ArrayList<>();

    //各个文本
    private TextView mfenlei_tv,mpaihang_tv,mmianfei_tv,mwanben_tv,mbookstore_rank_title2,mtv_book_comment3,mtv_booker_reading,mtv_famous_,mtv_hot_blood;
    //书籍名称
    private TextView mTvWorksTitle,mTvSubWorksTitle,mTvCartoonStudio;
    //书籍图片
    private ImageView mIvWorksAdapterCartoon;
    //每日更新tablayout
    private TabLayout mTlUpdateEveryday;
    //viewpager数据列表
    private ViewPager mVPUpdateCartoon;
    /**
     * Stays null until initUpdateEveryday runs; showData checks for this because cached data is
     * shown before the pager exists.
     */
    private MyCommetPagerAdapter adapter;
    //完本热推
    private RecyclerView mRvFinshedCartoon;
    // 主编推荐
    private RecyclerView mRvEditorRecommendCartoon;
    // 书友在读
    private RecyclerView mBookerReadingCartoon;

    // 缓存数据
    private List<BookStoreBean> cacheLists;


    /**
     * Seven day pages in tab order, filled once in initUpdateEveryday.
     */
    private List<BaseFragment> mFragmentWeekLists = new ArrayList<>();

    private List<BookStoreBean> mRankingLists = new ArrayList<>(); //排行榜
    /**
     * Gathers sontype 3003 and 3004 beans plus any other bean whose remark is "free"; the whole
     * list is handed to the free page on click.
     */
    private List<BookStoreBean> mFreeLists = new ArrayList<>(); //免费
    private List<BookStoreBean> mCompleteLists = new ArrayList<>(); //完本

    /**
     * Tab titles, paired index for index with mFragmentWeekLists; each branch of
     * initUpdateEveryday ends it with 今天.
     */
    private List<String> mTitleWeeksLists = new ArrayList<>();
    /**
     * Day lists are keyed by the weekday digit in a bean's str1 (1 to 7), not by tab position;
     * initUpdateEveryday decides which tab shows which list.
     */
    private List<BookStoreBean> mOneDayLists = new ArrayList<>(); //一
    private List<BookStoreBean> mTwoDayLists = new ArrayList<>(); //二
    private List<BookStoreBean> mThreeDayLists = new ArrayList<>(); //三
    private List<BookStoreBean> mFourDayLists = new ArrayList<>(); //四
    private List<BookStoreBean> mFiveDayLists = new ArrayList<>(); //五
    private List<BookStoreBean> mSixDayLists = new ArrayList<>(); //六
    private List<BookStoreBean> mSevenDayLists = new ArrayList<>(); //七
    private boolean mIsRefresh = false;//是否下拉刷新
    /**
     * Shared-preferences key under which the last non-empty server list is saved and read back at
     * start.
     */
    private String CACHE_DATA = "cache_data_cartoon";
    private CircleImageView mIvBookStoreCartoon;
    /**
     * Shared player from ReaderMediaPlay; whether it is playing decides if the round icon is
     * shown.
     */
    private MediaPlayer mediaPlayer;
    private int mBookId;//跳转详情的id

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_cartoon_book_store, null);
        mSWRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_bookstore_refresh);
        mBannerLunbo = (ConvenientBanner3) view.findViewById(R.id.fragment_bookstore_viewpager);

        // Its global layout events are what call onGlobalLayout below.
        FrameLayout parent_layout = (FrameLayout) view.findViewById(R.id.parent_layout);//判断高度
        mNai = (RelativeLayout) view.findViewById(R.id.fragment_bookstore_typelist_ll);
        mSearchBg = (RelativeLayout) view.findViewById(R.id.fragment_search_title_bg);
        //漫画改编独有
        LinearLayout mllFamoueWorksModify = (LinearLayout) view.findViewById(R.id.ll_famoue_works_modify);
        TextView mTvEditorRecommendCartoon = (TextView) view.findViewById(R.id.tv_editor_recommend_cartoon);

        //每日更新
        mfenlei_tv = (TextView) view.findViewById(R.id.fenlei_tv);
        //分类
        mpaihang_tv = (TextView) view.findViewById(R.id.paihang_tv);
        //免费
        mmianfei_tv = (TextView) view.findViewById(R.id.mianfei_tv);
        //人气排行
        mwanben_tv = (TextView) view.findViewById(R.id.wanben_tv);
        //书本名称
        mTvWorksTitle = (TextView) view.findViewById(R.id.tv_works_title);
        mTvSubWorksTitle = (TextView) view.findViewById(R.id.tv_sub_works_title);
        //作者
        mTvCartoonStudio = (TextView) view.findViewById(R.id.tv_cartoon_studio);
        //名作改编
        mtv_famous_ = (TextView) view.findViewById(R.id.tv_famous_);
        //热血
        mtv_hot_blood = (TextView) view.findViewById(R.id.tv_hot_blood);
        //名作改编图片
        mIvWorksAdapterCartoon = (ImageView) view.findViewById(R.id.iv_works_adapt_cartoon);

        //更多每日更新
        TextView mTvMoreUpdateCartoon = (TextView) view.findViewById(R.id.tv_more_update_cartoon);
        //每日更新一周日历
        mTlUpdateEveryday = (TabLayout) view.findViewById(R.id.tl_book_store_cartoon_update_everyday);
        //每日更新分页界面
        mVPUpdateCartoon = (ViewPager) view.findViewById(R.id.vp_everyday_update_cartoon);
        //完本热推
        mRvFinshedCartoon = (RecyclerView) view.findViewById(R.id.rv_finished_cartoon);
        //书友在读
        mBookerReadingCartoon = (RecyclerView) view.findViewById(R.id.rv_booker_reading_cartoon);

        // 顶部菜单栏点击事件
        RelativeLayout rlTopEverydayUpdateCartoon = (RelativeLayout) mNai.findViewById(R.id.rl_top_everyday_update_cartoon);
        RelativeLayout rl_sort_cartoon = (RelativeLayout) mNai.findViewById(R.id.rl_sort_cartoon);
        RelativeLayout rl_free_cartoon = (RelativeLayout) mNai.findViewById(R.id.rl_free_cartoon);
        RelativeLayout rl_popular_ranking_cartoon = (RelativeLayout) mNai.findViewById(R.id.rl_popular_ranking_cartoon);

        mScrooview = (MyScrollView)view.findViewById(R.id.scrooview);
        mRvEditorRecommendCartoon = (RecyclerView) view.findViewById(R.id.rv_editor_recommend_cartoon);
        // Round now-playing icon, spun by the animation below and tapped to jump through
        // ReaderMediaPlay.
        mIvBookStoreCartoon = (CircleImageView) view.findViewById(R.id.iv_book_store_cartoon);

        mbookstore_rank_title2 = (TextView) view.findViewById(R.id.tv_update_every);
        mtv_book_comment3 = (TextView) view.findViewById(R.id.tv_book_comment3);
        mtv_booker_reading = (TextView) view.findViewById(R.id.tv_booker_reading);

        // Show the icon only while the shared player is playing; onResume repeats this check each
        // time the page returns.
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if (mediaPlayer.isPlaying()){
            mIvBookStoreCartoon.setVisibility(View.VISIBLE);
        }else if (!mediaPlayer.isPlaying()){
            mIvBookStoreCartoon.setVisibility(View.GONE);
        }

        // A linear interpolator keeps the loaded animation at constant speed instead of easing in
        // and out.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // 开始动画
        mIvBookStoreCartoon.startAnimation(operatingAnim);

        mIvBookStoreCartoon.setOnClickListener(this);

        addToContentLayout(view, false);
        mTitleBackRl.setVisibility(View.GONE);

        // 初始化
        initData();

        // initData must already have run: showData notifies the three grid adapters in its finally
        // block, and they are created there. Showing the cache first fills the page before the
        // network answers.
        cacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext, CACHE_DATA, "");
        if (null != cacheLists && cacheLists.size() > 0) {
            showData(cacheLists);
        }

        //首页
        getStoreHome();

        // Built after the cached showData call, so that call found adapter null and skipped the
        // pager; the day pages are created around the day lists it already filled.
        initUpdateEveryday();

        // Each layout pass calls onGlobalLayout, which runs onScroll with the current offset, so
        // the refresh gate and bar tint are right before the user scrolls at all.
        parent_layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScrooview.setOnScrollListener(this);

        mTvMoreUpdateCartoon.setOnClickListener(this);
        mSearchBg.setOnClickListener(this);
        rlTopEverydayUpdateCartoon.setOnClickListener(this);
        rl_sort_cartoon.setOnClickListener(this);
        rl_free_cartoon.setOnClickListener(this);
        rl_popular_ranking_cartoon.setOnClickListener(this);
        mllFamoueWorksModify.setOnClickListener(this);

        //主编推荐
        mTvEditorRecommendCartoon.setText("主编推荐");
        // A pull marks mIsRefresh and repeats the home request; the spinner is stopped in both
        // callbacks of that request.
        mSWRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                getStoreHome();
            }
        });
    }

    /**
     * 每日更新
     */
    private void initUpdateEveryday() {
        // Child 0 of a TabLayout is its tab strip; giving it a middle divider draws the vertical
        // line between tabs.
        LinearLayout linearLayout = (LinearLayout) mTlUpdateEveryday.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));
        //今天星期几
        String str = WeekDataStringUtil.StringData();
        // Tabs are rotated so today is last: the first six are the days after today in week order,
        // wrapping past Sunday, and each page gets the day list whose digit matches its title. For
        // example, today 三 gives tabs 四 五 六 日 一 二 今天 fed by lists four, five, six, seven, one,
        // two, three. The page class names are positions only; BookStoreCartoonOneDayFragment is
        // the first tab whatever day it shows.
        if (!TextUtils.isEmpty(str) && str.startsWith("一")) {
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mTwoDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mThreeDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mFourDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mFiveDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mSixDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mSevenDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mOneDayLists));
        } else if (str.startsWith("二")) {
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mThreeDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mFourDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mFiveDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mSixDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mSevenDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mOneDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mTwoDayLists));
        } else if (str.startsWith("三")) {
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mFourDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mFiveDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mSixDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mSevenDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mOneDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mTwoDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mThreeDayLists));
        } else if (str.startsWith("四")) {
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mFiveDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mSixDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mSevenDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mOneDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mTwoDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mThreeDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mFourDayLists));
        } else if (str.startsWith("五")) {
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mSixDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mSevenDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mOneDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mTwoDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mThreeDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mFourDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mFiveDayLists));
        } else if (str.startsWith("六")) {
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mSevenDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mOneDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mTwoDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mThreeDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mFourDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mFiveDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mSixDayLists));

        } else if (str.startsWith("七")) {
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonOneDayFragment(mOneDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonTwoDayFragment(mTwoDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonThreeDayFragment(mThreeDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFourDayFragment(mFourDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonFiveDayFragment(mFiveDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSixDayFragment(mSixDayLists));
            mFragmentWeekLists.add(new BookStoreCartoonSevenDayFragment(mSevenDayLists));
        }
        // MODE_FIXED spreads all seven tabs across the width without scrolling.
        mTlUpdateEveryday.setTabMode(TabLayout.MODE_FIXED);
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(0)), false);
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(1)), false);
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(2)), false);
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(3)), false);
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(4)), false);
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(5)), false);
        // Only the seventh tab, today, is added in the selected state.
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(6)), true);
        // The pager adapter gets the pages and titles together, paired by index.
        adapter = new MyCommetPagerAdapter(getChildFragmentManager(), mFragmentWeekLists, mTitleWeeksLists);
        mVPUpdateCartoon.setAdapter(adapter);
        // A limit of 7 covers all seven pages, so they stay alive and keep their views for
        // showData to refresh.
        mVPUpdateCartoon.setOffscreenPageLimit(7);
        // setupWithViewPager replaces the tabs added above with tabs built from the pager adapter.
        mTlUpdateEveryday.setupWithViewPager(mVPUpdateCartoon);

        // Selecting it through the link above also moves the pager to today's page.
        mTlUpdateEveryday.getTabAt(6).select();   // 选中最后一个tab（今天）
    }

    /**
     * 初始化列表和轮播
     */
    private void initData() {
        // Two columns for editor picks and finished picks, three for readers' picks.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRvEditorRecommendCartoon.setLayoutManager(layoutManager);
        mCartoonEditRecommendAdapter = new CartoonEditRecommendAdapter(mContext, mCartoonEditRecommendList);
        mRvEditorRecommendCartoon.setAdapter(mCartoonEditRecommendAdapter);
        //禁止滑动
        mRvEditorRecommendCartoon.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 2);
        mRvFinshedCartoon.setLayoutManager(layoutManager1);
        mFinishedRecommendAdapter = new FinishedRecommendAdapter(mContext, mFinishedRecommendList);
        mRvFinshedCartoon.setAdapter(mFinishedRecommendAdapter);
        // With nested scrolling off, the outer scroll view takes the gestures and each grid lays
        // out at full height inside it.
        mRvFinshedCartoon.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 3);
        mBookerReadingCartoon.setLayoutManager(layoutManager2);
        mBookerReadingAdapter = new BookerReadingAdapterAdapter(mContext, mBookerReadingList);
        mBookerReadingCartoon.setAdapter(mBookerReadingAdapter);
        mBookerReadingCartoon.setNestedScrollingEnabled(false);

        // 在轮播滚动时禁用下拉刷新
        mBannerLunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the banner is dragged sideways, refresh is switched off so the drag is not
                // taken as a pull. Settling or idle only clears the flag; refresh comes back on
                // the next onScroll, which checks both the flag and a zero scroll offset.
                if (state == 1) { // SCROLL_STATE_DRAGGING:值为 1
                    isLunboScrolling = true;
                    mSWRefresh.setEnabled(false);
                } else if (state == 2 || state == 0) { // SCROLL_STATE_SETTLING:值为 2, SCROLL_STATE_IDLE:值为 0
                    isLunboScrolling = false;
                }
            }
        });
    }

    private void loadLocalData() {
        // Fixed labels, set again on every onResume.
        mfenlei_tv.setText("每日更新");
        mpaihang_tv.setText("分类");
        mmianfei_tv.setText("免费");
        mwanben_tv.setText("人气排行");
        //名作改编
        mtv_famous_.setText("名作改编");
        mtv_hot_blood.setText("热血");
        mbookstore_rank_title2.setText("每日更新");
        mtv_book_comment3.setText("完本热推");
        mtv_booker_reading.setText("书友在读");
    }

    //首页
    private void getStoreHome() {
        if (!mIsRefresh && null == cacheLists) {
        }
        // Sends "3000" as the first argument and an empty second one, with the base class's task
        // key.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), "" + 3000, "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String invoke) {
                // showContentView from the base class is called on both outcomes.
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(invoke, BaseBean.class);
                    // "0000" is the success code, and object holds a JSON array string parsed into
                    // beans; any other code shows the server message as a toast.
                    if (baseBean.getResult().equals("0000")) {
                        String objectInfo = baseBean.getObject();
                        if (!TextUtils.isEmpty(objectInfo)) {
                            List<BookStoreBean> datalist = JSON.parseArray(objectInfo, BookStoreBean.class);
                            // If showData throws, the catch below skips the caching, so only a
                            // fully sorted list is stored. An empty array clears the page but
                            // leaves the old cache in place.
                            showData(datalist);

                            // 缓存起来
                            if (null != datalist && datalist.size() > 0) {
                                SharePreferenceUtil.saveObjectList(mContext, CACHE_DATA, datalist);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or display errors are only logged; the spinner is still stopped below.
                    Log.i("Exception", "Exception");
                }
                if (mSWRefresh.isRefreshing()) {
                    mSWRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                showContentView();
                if (mSWRefresh.isRefreshing()) {
                    mSWRefresh.setRefreshing(false);
                }
                // The base class's failure handling runs after the spinner is stopped.
                super.onFailure(status, msg);
            }
        });
    }

    /**
     * 数据显示
     */
    private void showData(List<BookStoreBean> datas) {
        // Every section list is cleared first, so a reload replaces rather than appends; clearing
        // in place keeps the list objects the adapters and day pages were built with.
        mBannerLists.clear();
        mCartoonEditRecommendList.clear();
        mCartoonWorksChangesList.clear();
        mFinishedRecommendList.clear();
        mBookerReadingList.clear();
        mRankingLists.clear();
        mFreeLists.clear();
        mCompleteLists.clear();
        mOneDayLists.clear();
        mTwoDayLists.clear();
        mThreeDayLists.clear();
        mFourDayLists.clear();
        mFiveDayLists.clear();
        mSixDayLists.clear();
        mSevenDayLists.clear();
        BookStoreBean bookStoreBean = null;
        // The finally block notifies the views even if sorting stops on an exception midway, so
        // they match what was sorted so far; the exception still leaves the method afterwards.
        try {
        for (int i = 0; i < datas.size(); i++) {
            bookStoreBean = datas.get(i);
            //轮播
            if (bookStoreBean.getSontype() == 1001) {
                mBannerLists.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 1003) {
                //主编推荐
                mCartoonEditRecommendList.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 3001) {
                //名作改编
                mCartoonWorksChangesList.add(bookStoreBean);
                // Each pass reads element 0, so the feature card and mBookId reflect the first
                // 3001 bean of this load and are set again each time another 3001 bean arrives.
                for (int j = 0; j < mCartoonWorksChangesList.size(); j++) {
                    BookStoreBean bookStoreBean1 = mCartoonWorksChangesList.get(0);
                    String name = bookStoreBean1.getName();
                    String introduction = bookStoreBean1.getIntroduction();
                    String authorname = bookStoreBean1.getAuthorname();
                    // mBookId is what a tap on the feature card opens. clear does not reset it, so
                    // a load without 3001 beans keeps the earlier id.
                    mBookId = bookStoreBean1.getBookid();
                    PicassoUtils.loadImage(mContext, bookStoreBean1.getRemark(),mIvWorksAdapterCartoon);
                    mTvWorksTitle.setText(name);
                    mTvSubWorksTitle.setText(introduction);
                    mTvCartoonStudio.setText(authorname);
                }
            } else if (bookStoreBean.getSontype() == 3002) {
                //每日更新
                if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().equals("1")) {
                    mOneDayLists.add(bookStoreBean);
                } else if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().contains("2")) {
                    mTwoDayLists.add(bookStoreBean);
                } else if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().contains("3")) {
                    mThreeDayLists.add(bookStoreBean);
                } else if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().contains("4")) {
                    mFourDayLists.add(bookStoreBean);
                } else if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().contains("5")) {
                    mFiveDayLists.add(bookStoreBean);
                } else if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().contains("6")) {
                    mSixDayLists.add(bookStoreBean);
                } else if (!TextUtils.isEmpty(bookStoreBean.getStr1()) && bookStoreBean.getStr1().contains("7")) {
                    mSevenDayLists.add(bookStoreBean);
                }
            } else if (bookStoreBean.getSontype() == 1005) {
                //完结推荐(完本热推)
                mFinishedRecommendList.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 1006) {
                //书友在读
                mBookerReadingList.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 3003) {
                //免费分类
                mFreeLists.add(bookStoreBean);
            } else if (bookStoreBean.getSontype() == 3004) {
                //免费分类
                mFreeLists.add(bookStoreBean);
            } else if (!TextUtils.isEmpty(bookStoreBean.getRemark()) && bookStoreBean.getRemark().equals("ranking")) {
                // Reached only for sontypes not listed above; the remark string then picks
                // ranking, free or complete, and any other remark drops the bean.
                mRankingLists.add(bookStoreBean);
            } else if (!TextUtils.isEmpty(bookStoreBean.getRemark()) && bookStoreBean.getRemark().equals("free")) {
                mFreeLists.add(bookStoreBean);
            } else if (!TextUtils.isEmpty(bookStoreBean.getRemark()) && bookStoreBean.getRemark().equals("complete")) {
                mCompleteLists.add(bookStoreBean);
            }
        }
        } finally {
        mCartoonEditRecommendAdapter.notifyDataSetChanged();
        mFinishedRecommendAdapter.notifyDataSetChanged();
        mBookerReadingAdapter.notifyDataSetChanged();

        // adapter is null when the cache is shown from initView, because the pager is built
        // afterwards.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
            // The day pages already built show these same lists; their own list views are told too.
            for (BaseFragment day : mFragmentWeekLists) {
                // getView is null for pages whose view is not created yet, and those are skipped.
                if (day.getView() != null) {
                    ((RecyclerView) day.getView().findViewById(R.id.rv_universal_recycleview)).getAdapter().notifyDataSetChanged();
                }
            }
        }
        // Looping and auto-turning every 4000 ms happen only with two or more pages; one page or
        // none stays still. The isTurning check keeps a reload from restarting the timer.
        if (mBannerLists.size() > 1) {
            mBannerLunbo.setCanLoop(true);
            if (!mBannerLunbo.isTurning()) {
                mBannerLunbo.startTurning(4000L);
            }
        } else {
            mBannerLunbo.setCanLoop(false);
        }
        // Pages are rebuilt from mBannerLists, each with a new LocalImageHolderView. The two
        // drawables are the indicator's normal and selected dots, aligned right, and taps come
        // back to onItemClick.
        mBannerLunbo.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return b();
                    }

                    public LocalImageHolderView b() {
                        return new LocalImageHolderView();
                    }
                }, mBannerLists)
                .setPageIndicator(new int[]{R.drawable.icon_point_default, R.drawable.icon_point})
                .setPageIndicatorAlign(ConvenientBanner3.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(this);
        }
    }

    /**
     * Left empty; the first request is sent from initView.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onGlobalLayout() {
        // Layout changes are handled as a scroll to the current offset, so the same rules apply.
        onScroll(mScrooview.getScrollY());
    }
    /**
     * True while the banner is being dragged; onScroll reads it so refresh stays off during that
     * drag.
     */
    private boolean isLunboScrolling = false;

    @Override
    public void onScroll(int scrollY) {
        // Refresh is allowed only at the very top and while the banner is not being dragged; this
        // uses the view's own offset, not the parameter.
        if (mSWRefresh != null)
            mSWRefresh.setEnabled(mScrooview.getScrollY() == 0 && !isLunboScrolling);
        // The bar gets the theme color once scrollY reaches mNai's top minus the bar height, that
        // is, once the menu row meets the bar's bottom edge. With mNai at 600 px and a 120 px bar,
        // tinting starts at 480. Below that the color is 0, fully transparent.
        if (scrollY >= mNai.getTop() - mSearchBg.getHeight()) {
            mSearchBg.setBackgroundColor(getResources().getColor(R.color.reader_theme));
        } else {
            mSearchBg.setBackgroundColor(0);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()){
            case R.id.rl_top_everyday_update_cartoon://每日更新
                startActivity(new Intent(getActivity(), CartoonUpDateEveryActivity.class));
                break;
            case R.id.rl_sort_cartoon://分类
                // Saves the pair "3" and "cartoon" to shared preferences, then opens the sort page
                // at position 3.
                SharePreferenceUtil.saveString(mContext,"3","cartoon");
                startActivity(new Intent(getActivity(), SortMainActivity.class).putExtra("position", 3));
                break;
            case R.id.rl_free_cartoon://免费
                // The free list goes whole as a Serializable extra; the cast holds because the
                // field is always the ArrayList created at declaration.
                startActivity(new Intent(getActivity(), CartoonBookFreeActivity.class).putExtra("cartoonfreelist", (Serializable) mFreeLists));
                break;
            case R.id.rl_popular_ranking_cartoon://人气排行排行榜
                startActivity(new Intent(getActivity(), BookRankActivity.class).putExtra(BookRankActivity.KEY_CATEGORY,"3"));
                break;
            case R.id.tv_more_update_cartoon://更多每日更新
                startActivity(new Intent(getActivity(), CartoonUpDateEveryActivity.class));
                break;
            case R.id.fragment_search_title_bg://搜索栏
                // A result of 0 means no network, and then a toast is shown instead of opening
                // search.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) != 0){
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }else {
                    ToastUtils.showToast(mContext,"网络异常，请检查网络");
                }
                break;
            case R.id.ll_famoue_works_modify://名作改编  mBookId
                // 0 is the starting value and stays until a 3001 bean sets an id, so before that
                // the card does nothing.
                if(mBookId != 0){
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(mBookId)));
                }
                break;
            case R.id.iv_book_store_cartoon:
                ReaderMediaPlay.jumpToReadingPage(getContext());
                break;
            default:
                break;
        }
    }

    //轮播点击
    @Override
    public void onItemClick(int position) {
        // position indexes mBannerLists as handed to setPages.
        BookStoreBean bookStoreBean = mBannerLists.get(position);

        String link = bookStoreBean.getStr4();
        // str4 values "5" and "3" both open the str5 address in the web page; any other value,
        // null included, opens the book detail by bookid.
        if (!TextUtils.isEmpty(link) && link.equals("5")) { // 外链

            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url",bookStoreBean.getStr5()));
        }else if (!TextUtils.isEmpty(link) && link.equals("3")){
            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url",bookStoreBean.getStr5()));
        }else{
            mContext.startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtra("id", "" + bookStoreBean.getBookid()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Labels are reset and the player rechecked on each resume, so a change in playback since
        // the last visit shows when the page returns. The animation is started again whenever the
        // icon is shown.
        loadLocalData();
        if (mediaPlayer.isPlaying()){
            mIvBookStoreCartoon.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            // 开始动画
            mIvBookStoreCartoon.startAnimation(operatingAnim);
        }else if (!mediaPlayer.isPlaying()){
            mIvBookStoreCartoon.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
