/*
 * Drives a discovery screen with two modes, community and game, which the two header labels switch
 * between and showType records. Community mode shows a banner fed by the store-home request with
 * code "5000", filtered and cached in shared preferences. Below it sits a pager of all-post and
 * essence child fragments, which receive sort and load-more calls through the listener interfaces
 * declared at the bottom. Game mode shows a second banner from the same request with code "6000"
 * plus a paged game list, and is entered only after a game list request succeeds. Scroll position,
 * banner dragging and global layout passes together decide whether the floating header shows and
 * whether pull-to-refresh is enabled.
 */
package com.quavonex.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.bigkoo.convenientbanner.ConvenientBanner3;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.discovery.CommunityNewsActivity;
import com.quavonex.reader.activity.discovery.CommunitySearchActivity2;
import com.quavonex.reader.activity.discovery.DiscoveryPersonCenterActivity;
import com.quavonex.reader.activity.discovery.GameDetailActivity;
import com.quavonex.reader.activity.discovery.PostActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.adapter.DiscoveryGameAdapter;
import com.quavonex.reader.adapter.LocalImageHolderView;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.discoveryBean.GameInfoBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.fragment.discovery.CommunityAllPostFragment;
import com.quavonex.reader.fragment.discovery.CommunityEssenceFragment;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.param.discovery.ReplyMyCommentNumParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.MyScrollView;
import com.quavonex.reader.widget.MyViewPager;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for three sources: layout passes of the background frame, taps on
 * community banner pages, and scroll events from the custom scroll view. Each of these ends in
 * onScroll or onItemClick below.
 */
public class DiscoveryFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener
    , OnItemClickListener, MyScrollView.OnScrollListener {
    /**
     * Intent extra key under which a tapped game's bean is passed to GameDetailActivity; being
     * public lets the receiving side use the same key.
     */
    public static final String GAME_DATA = "gameData";

    private WTRoundImageView mRoundIvHead;
    private ConvenientBanner3 mBannerCommunity;
    private ConvenientBanner3 mBannerGame;
    private MyViewPager mViewPagerAllAndEssence;//全部和精华fragment的pager
    private MyScrollView mScrollView;
    private UserInfoBean mUserInfoBean;
    /**
     * Guards getUserInfo so that a failed request is retried at most once; every success resets it
     * to false, so a later failure can again retry once.
     */
    private boolean mUserInfoRetried = false;
    private FrameLayout mFlBg;

    /**
     * Set when the user pulls to refresh; nothing in this class sets it back to false.
     */
    private boolean mIsRefresh = false;
    /**
     * Banner list restored from shared preferences under "cacheData" in initView, so the banner
     * can show before the network answers; null or empty means nothing was cached.
     */
    private List<BookStoreBean> cacheLists;

    /**
     * Rebuilds mBannerLists from a full store-home result and keeps only items whose sontype is
     * 1001; for example, three items of which two are 1001 give a two-page banner. The list is
     * cleared first, so repeated calls from cache, network and refresh replace the entries rather
     * than append to them.
     */
    private void showData(List<BookStoreBean> lists){
        mBannerLists.clear();
        for (int i = 0; i < lists.size(); i++) {
            BookStoreBean item = lists.get(i);
            if (item.getSontype() != 1001) {
                continue;
            }
            mBannerLists.add(item);
        }
        // Looping and auto-turning every 3000 ms apply only with two or more pages; with one or
        // zero the banner stays static. startTurning is skipped when the banner is already
        // turning, so a refresh does not start a second timer.
        if (mBannerLists.size() > 1) {
            mBannerCommunity.setCanLoop(true);
            if (!mBannerCommunity.isTurning()) {
                mBannerCommunity.startTurning(3000);//轮播
            }
        } else {
            mBannerCommunity.setCanLoop(false);
        }
        // The banner is given mBannerLists itself, so the positions passed to onItemClick index
        // straight into that list.
        mBannerCommunity.setPages(new CBViewHolderCreator<LocalImageHolderView>() {

            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mBannerLists)
            //设置指示器的方向
            .setPageIndicator(new int[]{R.drawable.icon_point_default, R.drawable.icon_point})
            .setPageIndicatorAlign(ConvenientBanner3.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
            .setOnItemClickListener(this);//设置点击监听事件
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Inflated with a null parent; the view is attached through addToContentLayout below.
        View view = inflater.inflate(R.layout.fragment_discovery, null);
        mLl_rootCommunityView = view.findViewById(R.id.layout_discovery_community);
        mFlBg = view.findViewById(R.id.fl_discovery_bg);
        mRlTitleBar = view.findViewById(R.id.rl_top_title);
        mRefreshLayout = view.findViewById(R.id.refresh_discovery);
        mTvCommunityRoot = view.findViewById(R.id.tv_frag_community);
        mTvGameRoot = view.findViewById(R.id.tv_frag_game);
        mRoundIvHead = (WTRoundImageView) view.findViewById(R.id.discovery_head_portrait);
        mBannerCommunity = (ConvenientBanner3) view.findViewById(R.id.view_pager_banner);//轮播图
        ImageView searchIv = (ImageView) view.findViewById(R.id.iv_community_search);//搜索框
        ImageView searchTopIv = (ImageView) view.findViewById(R.id.iv_community_search_top);//搜索框
        ImageView sortIv = (ImageView) view.findViewById(R.id.iv_comminity_sort);//排序按钮
        ImageView sortTopIv = (ImageView) view.findViewById(R.id.iv_comminity_sort_top);
        mViewPagerAllAndEssence = (MyViewPager) view.findViewById(R.id.viewpager_all_essence);//全部和精华的viewpager
        FrameLayout newsLayout = (FrameLayout) view.findViewById(R.id.fl_community_news);
        TabLayout communityTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_community_news);
        TabLayout communityTabLayoutTop = (TabLayout) view.findViewById(R.id.tab_layout_community_news_top);
        mViewShadowBg = view.findViewById(R.id.view_sort_shadow_bg);
        mIvPostReply = (ImageView) view.findViewById(R.id.iv_post_reply);
        mScrollView = (MyScrollView) view.findViewById(R.id.discovery_scroll_view);
        mRlTopFloat = (RelativeLayout) view.findViewById(R.id.rl_top_fixed_item);
        mLlTopHide = (LinearLayout) view.findViewById(R.id.ll_top_hide);
        mRedNewFlag = view.findViewById(R.id.item_fragment_red_flag);
        addToContentLayout(view, false);
        // Index 0 is the all-post page and index 1 the essence page; the fragment list uses the
        // same order.
        mCommunityTitleLists.add("全部");
        mCommunityTitleLists.add("精华");
        communityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        communityTabLayout.addTab(communityTabLayout.newTab().setText(mCommunityTitleLists.get(0)));
        communityTabLayout.addTab(communityTabLayout.newTab().setText(mCommunityTitleLists.get(1)));
        communityTabLayoutTop.setTabMode(TabLayout.MODE_SCROLLABLE);
        communityTabLayoutTop.addTab(communityTabLayoutTop.newTab().setText(mCommunityTitleLists.get(0)));
        communityTabLayoutTop.addTab(communityTabLayoutTop.newTab().setText(mCommunityTitleLists.get(1)));
        CommunityAllPostFragment communityAllPostFragment = new CommunityAllPostFragment();//全部
        CommunityEssenceFragment communityEssenceFragment = new CommunityEssenceFragment();//精华

        // The all-post fragment is both the all-post sort listener and the load-more target, while
        // the essence fragment only receives sort calls. These must be assigned before any sort
        // popup or scroll event can fire.
        mSortByReplyOrSendPostDaeListener = communityAllPostFragment;
        mFinePostSortByReplyOrSendDateListener = communityEssenceFragment;
        mOnPullToLoadMoreListener = communityAllPostFragment;

        mCommunityFragmentLists.add(communityAllPostFragment);
        mCommunityFragmentLists.add(communityEssenceFragment);
        MyCommetPagerAdapter commetPlayAdapter = new MyCommetPagerAdapter(getChildFragmentManager(), mCommunityFragmentLists, mCommunityTitleLists);
        //viewpager加载adapter
        mViewPagerAllAndEssence.setAdapter(commetPlayAdapter);
        // Keeps both child pages attached when they are off screen, so switching tabs does not
        // recreate them.
        mViewPagerAllAndEssence.setOffscreenPageLimit(2);
        communityTabLayout.getTabAt(0).select();
        mViewPagerAllAndEssence.setCurrentItem(currentTab);
        // setupWithViewPager rebuilds each tab layout from the pager's adapter and keeps it in
        // step with the pager. Binding both layouts to one pager means a tap in either one moves
        // the pager, and both show the same selection.
        communityTabLayout.setupWithViewPager(mViewPagerAllAndEssence);
        communityTabLayoutTop.setupWithViewPager(mViewPagerAllAndEssence);
        searchIv.setOnClickListener(this);
        searchTopIv.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        mIvPostReply.setOnClickListener(this);
        mRoundIvHead.setOnClickListener(this);
        sortIv.setOnClickListener(this);
        sortTopIv.setOnClickListener(this);
        mTvGameRoot.setOnClickListener(this);
        mTvCommunityRoot.setOnClickListener(this);
        mScrollView.setOnScrollListener(this);
        // Every layout pass reruns onScroll, so the floating header and refresh state follow size
        // changes as well as scrolling.
        mFlBg.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mViewShadowBg.setOnClickListener(this);//设置点击半透明阴影布局
        //--游戏
        mLl_rootGame = view.findViewById(R.id.ll_discovery_game);
        mBannerGame = view.findViewById(R.id.banner_game);
        mRv_gameList = view.findViewById(R.id.rv_game_list);
        // Vertical scrolling is disabled so the game list scrolls with the outer scroll view
        // rather than on its own.
        mRv_gameList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false){
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        // Pull-to-refresh reloads only the community banner; the child fragments, the user data
        // and the game data are not fetched again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = true;
                processCommunityData();
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so on older devices this
        // load-more trigger is never registered.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mRefreshLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
                    Log.e("DiscoveryFragment", "scrollY:" + scrollY );
                    Log.e("DiscoveryFragment", "mRefreshLayout.getMeasuredHeight():" + mRefreshLayout.getMeasuredHeight() );
                    Log.e("DiscoveryFragment", "((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight():" + ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight() );
                    // Fires load-more once the scroll offset reaches the refresh layout's measured
                    // height minus the display height; for example, 3000 px measured on a 1920 px
                    // display gives a threshold of 1080. It fires on every scroll event past that
                    // point, not just once.
                    if (scrollY >= mRefreshLayout.getMeasuredHeight() - ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight() ){
                        mOnPullToLoadMoreListener.onPullToLoadMore();
                    }
                }
            });
        }
        mRefreshLayout.setNestedScrollingEnabled(true);

        // initData starts the network requests first; the cached banner list is then shown at
        // once, and a later network result replaces it through showData.
        initData();
        cacheLists = (List<BookStoreBean>) SharePreferenceUtil.getObjectList(mContext, "cacheData", "");
        // With no cache, or an empty one, the banner stays empty until processCommunityData
        // succeeds.
        if (cacheLists != null && cacheLists.size() > 0){
            showData(cacheLists);
        }
    }
    private void initData(){

        getPostUserLevel();//获取用户等级和状态
        getUserInfo();//获取用户的信息
        getReplyMyCommentNum();//查询我是否有被回复过而未查看的贴子
        processCommunityData();
        initGameData();
        // Starts in community mode; game mode is entered only after a successful game list fetch.
        showCommunityOrGame(0);
        mBannerGame.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//pager页卡的监听
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // ViewPager scroll states are 0 idle, 1 dragging and 2 settling. Dragging a banner
                // disables pull-to-refresh so that a sideways swipe is not taken as a pull. Ending
                // the drag only clears the flag; refresh is turned back on by the next onScroll.
                if (i == 1){
                    isLunboScrolling = true;
                    mRefreshLayout.setEnabled(false);
                } else if (i == 2 || i == 0){
                    isLunboScrolling = false;
                }
            }
        });

        // Same drag handling as the game banner, sharing the single isLunboScrolling flag.
        mBannerCommunity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//pager页卡的监听
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == 1){
                    isLunboScrolling = true;
                    mRefreshLayout.setEnabled(false);
                } else if (i == 2 || i == 0){
                    isLunboScrolling = false;
                }
            }
        });
    }

    /**
     * Sets the two header labels; it runs from onResume each time the fragment resumes.
     */
    private void loadLocalData(){
        mTvCommunityRoot.setText("社区");
        mTvGameRoot.setText("游戏");
    }
    /**
     * 查询我是否有被回复过而未查看的贴子
     */
    private void getReplyMyCommentNum(){
        // The user id comes from shared preferences; when it is absent, an empty string is sent.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        ReplyMyCommentNumParams replyMyCommentNumParams = new ReplyMyCommentNumParams();
        replyMyCommentNumParams.setResvertuserid(userId);
        replyMyCommentNumParams.setLookstatu(Constant.replyMyCommentNoReadType);
        DiscoveryManager.replyMyCommentNum(getHttpTaskKey(), replyMyCommentNumParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    // The object is expected as two comma-separated parts with the unread count
                    // second; for example, "42,3" shows the red flag and "42,0" hides it. A
                    // missing second part or a non-numeric count throws, the exception is
                    // swallowed, and the flag stays as it was.
                    if (baseBean.getResult().equals("0000")) {
                        String authResultStr = baseBean.getObject();
                        String[] strings = authResultStr.split(",");
                        String userId = strings[0];
                        int topNum = Integer.valueOf(strings[1]);
                        if (topNum != 0) {
                            mRedNewFlag.setVisibility(View.VISIBLE);
                        } else {
                            mRedNewFlag.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    //获取用户权限
    private void getPostUserLevel(){
        // Stores the user's post level as "isManager" and status as "isBanned" in shared
        // preferences.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        DiscoveryManager.getPostUserLevel(getHttpTaskKey(), userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String authResultStr = baseBean.getObject();
                        // An empty object stores 0 for both values, overwriting earlier ones. A
                        // result other than "0000" shows the server message and leaves the stored
                        // values unchanged. Any parse failure is swallowed.
                        if (!TextUtils.isEmpty(authResultStr)) {
                            JSONObject jsonObj = JSON.parseObject(authResultStr);
                            int postLevel = jsonObj.getIntValue("postlevel");
                            int userStatue = jsonObj.getIntValue("statu");
                            jsonObj.getIntValue("userid");
                            SharePreferenceUtil.saveInt(mContext, "isManager", postLevel);
                            SharePreferenceUtil.saveInt(mContext, "isBanned", userStatue);
                        } else {
                            SharePreferenceUtil.saveInt(mContext, "isManager", 0);
                            SharePreferenceUtil.saveInt(mContext, "isBanned", 0);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    //获取轮播的banner图的数据
    private void processCommunityData() {
        if (!mIsRefresh && cacheLists == null) {
        }
        // Requests the store-home list with code "5000". Both success and failure call
        // showContentView and stop the refresh spinner, so a pull-to-refresh always ends.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), "5000", "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty object leaves both the banner and the cache as they were.
                        if (!TextUtils.isEmpty(object)) {
                            List<BookStoreBean> lists = JSON.parseArray(object, BookStoreBean.class);
                            // A non-empty parsed list is written back to "cacheData" for the next
                            // start. An empty list still clears the banner through showData but
                            // does not overwrite the cache.
                            showData(lists);
                            if (lists.size() > 0){
                                SharePreferenceUtil.saveObjectList(mContext, "cacheData", lists);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    Log.i("Exception", "Exception");
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                showContentView();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Replaced by a new window each time showSortPopWin runs; it stays null until the first sort
     * popup opens.
     */
    private PopupWindow mShowPostSortWin;//按回帖或者发帖时间的排列顺序的弹窗
    /**
     * Shown together with the sort popup and hidden whenever this class dismisses it.
     */
    private View mViewShadowBg;//排序时弹出的背景
    private ImageView mIvPostReply;//评论或贴子信息的按钮
    private LinearLayout mLlTopHide;//社区和游戏按钮在全部精华的切换时需要隐藏的控件
    private TextView mTvCommunityRoot;//社区页面的根按钮
    private TextView mTvGameRoot;//游戏页面的根按钮
    private View mLl_rootCommunityView;//社区页面的根布局

    private View mRedNewFlag;//有未读的回复消息时显示的flag

    /**
     * SHOW_COMMUNITY and SHOW_GAME are the only two values the switch in showCommunityOrGame
     * handles.
     */
    private final int SHOW_COMMUNITY = 0;//显示社区页面
    private final int SHOW_GAME = 1;//显示游戏页面

    private boolean isShowSystemNewsRed = false;//是否显示系统消息的红色圆点，默认没有

    /**
     * True means reply-time order is active and is highlighted yellow the next time the popup
     * opens; false, the default, means send-time order.
     */
    private boolean isTopYellowBottonBlack = false;//排序按钮是否是回帖时间排序还是发帖的时间排序，默认显示发帖时间false
    /**
     * Read only once, to select the pager's first page in initView.
     */
    private int currentTab = 0;//当前是全部还是精华选项




    private RelativeLayout mRlTitleBar;//标题栏
    private RelativeLayout mRlTopFloat;//SrollView滑动到顶部之后的标题栏
    private SortByReplyOrSendPostDateListener mSortByReplyOrSendPostDaeListener;//全部帖子的排序监听
    private FinePostSortByReplyOrSendDateListener mFinePostSortByReplyOrSendDateListener;//精华贴的排序监听
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRv_gameList;
    private LinearLayout mLl_rootGame;
    private List<Fragment> mFragmentList;


    /**
     * Shared by the page listeners of both banners and read in onScroll; it is true while the user
     * drags either banner.
     */
    private boolean isLunboScrolling = false;//轮播是否是滑动的，滑动默认false

    private OnPullToLoadMoreListener mOnPullToLoadMoreListener;//加载更多的监听器

    @Override
    public void onScroll(int scrollY) {
        // Shows the floating header once the content above the tabs has scrolled under it, and
        // only in community mode. For example, a 300 px hidden area, a 120 px title bar and a 120
        // px floating bar give a threshold of 300.
        if (scrollY >= mLlTopHide.getMeasuredHeight() + mRlTitleBar.getMeasuredHeight() - mRlTopFloat.getMeasuredHeight() && showType == SHOW_COMMUNITY){
            mRlTopFloat.setVisibility(View.VISIBLE);
        } else {
            mRlTopFloat.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            // Reads the scroll view's own offset rather than the value passed in. Refresh is
            // enabled only at the very top and only while no banner is being dragged.
            boolean enabled = mScrollView.getScrollY() == 0 && !isLunboScrolling;
            mRefreshLayout.setEnabled(enabled);
        }


    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below; ids not listed here have no
        // further effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.discovery_head_portrait:
                Intent intent = new Intent(mContext, DiscoveryPersonCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_frag_community:
                showCommunityOrGame(SHOW_COMMUNITY);
                break;
            case R.id.tv_frag_game:
                // Requests page 1 with 10 items and replaces the list. The switch to game mode
                // happens inside that request's success path, so a failed request leaves the
                // community page showing.
                getGameInfo(1, 10, false);
                break;
            case R.id.fl_community_news:
                startActivity(new Intent(getActivity(), CommunityNewsActivity.class));
                // Opening the news screen hides the unread flag at once; the next
                // getReplyMyCommentNum, for example in onResume, sets it again from the server.
                mRedNewFlag.setVisibility(View.GONE);
                break;
            case R.id.iv_post_reply:
                startActivity(new Intent(getActivity(), PostActivity.class));
                break;
            case R.id.view_sort_shadow_bg:
                mViewShadowBg.setVisibility(View.GONE);
                // showSortPopWin creates this window before making the shadow visible, so a tap on
                // the shadow after a popup has opened dismisses that popup.
                mShowPostSortWin.dismiss();
                break;
            case R.id.iv_community_search:
                startActivity(new Intent(getActivity(), CommunitySearchActivity2.class));
                break;
            case R.id.iv_comminity_sort:
                showSortPopWin();//显示排序的弹窗
                break;
            case R.id.iv_community_search_top:
                startActivity(new Intent(getActivity(), CommunitySearchActivity2.class));
                break;
            case R.id.iv_comminity_sort_top:
                // The top sort button shows a toast and does not open the sort popup.
                ToastUtils.showToast(mContext, "排序");
                break;
        }
    }
    /**
     * Builds a fresh popup each time and colours the active order yellow according to
     * isTopYellowBottonBlack, so the highlight reflects the last choice rather than any state kept
     * in a view.
     */
    private void showSortPopWin(){
        mViewShadowBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.pop_community_sort, null);
        mShowPostSortWin = PopupWinUtil.createPopupWindow2(getActivity(), view);
        mShowPostSortWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(getActivity(), mShowPostSortWin);
        final TextView replyDateView = (TextView) view.findViewById(R.id.tv_sort_by_reply_date);
        replyDateView.setText("回帖时间排序");
        final TextView sendDateView = (TextView) view.findViewById(R.id.tv_sort_by_send_date);//发帖时间
        sendDateView.setText("发帖时间排序");
        TextView cancelView = (TextView) view.findViewById(R.id.tv_sort_cancel);
        if (isTopYellowBottonBlack){
            replyDateView.setTextColor(getResources().getColor(R.color.theme_yellow));
            sendDateView.setTextColor(getResources().getColor(R.color.black_theme));
        } else {
            sendDateView.setTextColor(getResources().getColor(R.color.theme_yellow));
            replyDateView.setTextColor(getResources().getColor(R.color.black_theme));
        }
        // Choosing an order sets the flag and forwards the call to both the all-post and the
        // essence listener, so both pages use the same order. The colours set here are redone from
        // the flag the next time the popup opens.
        replyDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDateView.setTextColor(getResources().getColor(R.color.theme_yellow));
                replyDateView.setTextColor(getResources().getColor(R.color.black_theme));
                mViewShadowBg.setVisibility(View.GONE);
                mShowPostSortWin.dismiss();

                isTopYellowBottonBlack = true;
                mSortByReplyOrSendPostDaeListener.onSortByReplyPostDate();//集合里的全部帖子按回帖时间排序
                mFinePostSortByReplyOrSendDateListener.onSortByReplyPostDate();//精华贴按回帖时间排序

            }
        });
        sendDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyDateView.setTextColor(getResources().getColor(R.color.theme_yellow));
                sendDateView.setTextColor(getResources().getColor(R.color.black_theme));
                mViewShadowBg.setVisibility(View.GONE);
                mShowPostSortWin.dismiss();

                isTopYellowBottonBlack = false;
                mSortByReplyOrSendPostDaeListener.onSortBySendPostDate();//集合里的全部帖子按发帖时间排序
                mFinePostSortByReplyOrSendDateListener.onSortBySendPostDate();//精华贴按发帖时间排序

            }
        });
        // Cancelling only closes the popup; the flag and the children's order stay as they were.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewShadowBg.setVisibility(View.GONE);
                mShowPostSortWin.dismiss();
            }
        });

    }
    /**
     * Refreshes the unread-reply flag when the base class asks for data.
     */
    @Override
    protected void loadData() {
        getReplyMyCommentNum();
    }

    /**
     * Implemented by the all-post child fragment; the refresh layout's scroll listener calls it
     * near the bottom of the content.
     */
    public interface OnPullToLoadMoreListener{

        void onPullToLoadMore();
    }
    /**
     * Routes a community banner tap by str4: "5" opens SubjectActivity and "3" opens
     * WaiLianActivity, each with str5 as the url extra. Anything else, including null or empty,
     * opens BookDetailActivity with the book id as a string.
     */
    @Override
    public void onItemClick(int position) {
        BookStoreBean bookStoreBean = mBannerLists.get(position);
        String str4 = bookStoreBean.getStr4();
        if (!TextUtils.isEmpty(str4) && str4.equals("5")){
            mContext.startActivity(new Intent(getActivity(), SubjectActivity.class).putExtra("url", bookStoreBean.getStr5()));

        } else if (!TextUtils.isEmpty(str4) && str4.equals("3")){
            mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url", bookStoreBean.getStr5()));

        } else {
            mContext.startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtra("id", bookStoreBean.getBookid() + ""));

        }
    }

    /**
     * Called on every layout pass of the background frame; rechecks the header and refresh state
     * against the current scroll offset.
     */
    @Override
    public void onGlobalLayout() {
        onScroll(mScrollView.getScrollY());
    }

    /**
     * Records the mode, darkens the active label and greys the other, then swaps which section is
     * visible. Community mode forces the floating header visible, but the next onScroll may hide
     * it again depending on the scroll position. A value other than 0 or 1 greys both labels and
     * changes no visibility.
     */
    private void showCommunityOrGame(int showType){
        this.showType = showType;
        mTvCommunityRoot.setTextColor(showType == SHOW_COMMUNITY ?
                getResources().getColor(R.color.black_theme) :
                getResources().getColor(R.color.view_line_color)
        );
        mTvGameRoot.setTextColor(showType == SHOW_GAME ?
                getResources().getColor(R.color.black_theme) :
                getResources().getColor(R.color.view_line_color));

        //处理ui显示
        switch (showType) {
            case SHOW_COMMUNITY:
                mRlTopFloat.setVisibility(View.VISIBLE);
                mLl_rootCommunityView.setVisibility(View.VISIBLE);
                mIvPostReply.setVisibility(View.VISIBLE);
                mLl_rootGame.setVisibility(View.GONE);
                break;
            case SHOW_GAME:
                mRlTopFloat.setVisibility(View.GONE);
                mLl_rootCommunityView.setVisibility(View.GONE);
                mIvPostReply.setVisibility(View.GONE);
                mLl_rootGame.setVisibility(View.VISIBLE);
                break;
        }
    }

    //当前页面的类型社区（这里默认是SHOW_COMMUNITY）或者游戏
    private int showType;

    /**
     * Kept here and handed to the game banner, so banner positions index into this list.
     */
    private ArrayList<BookStoreBean> mBannerGameList;
    /**
     * The same list instance backs the adapter; it is changed in place and the adapter is
     * notified, never replaced.
     */
    private ArrayList<GameInfoBean> mGameInfoList;
    private DiscoveryGameAdapter mGameListAdapter;
    /**
     * 初始化游戏模块数据
     */
    private void initGameData () {

        // Creates the lists before binding the adapter; getGameInfo and showGameBanner depend on
        // this having run from initData.
        mBannerGameList = new ArrayList<>();
        mGameInfoList = new ArrayList<>();
        mGameListAdapter = new DiscoveryGameAdapter(getActivity(),mGameInfoList);
        mRv_gameList.setAdapter(mGameListAdapter);
        mGameListAdapter.setOnItemClickListener(new DiscoveryGameAdapter.GameItemClickListener() {
            @Override
            public void onClick(int position) {
                // The bounds check ignores taps on positions beyond the current list size.
                if (null != mGameInfoList && mGameInfoList.size() > position) {
                    GameInfoBean gameInfoBean = mGameInfoList.get(position);
                    Intent intent = new Intent(getContext(), GameDetailActivity.class);
                    intent.putExtra(GAME_DATA, gameInfoBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取游戏信息
     * @param pageIndex
     * @param pageSize
     * @param isAppend 是否是往后追加
     */
    private void getGameInfo (final int pageIndex, int pageSize, final boolean isAppend) {

        // The page index and size go straight into the request; isAppend decides whether the
        // results replace mGameInfoList or extend it.
        DiscoveryManager.getGameInfoList(getHttpTaskKey(), pageIndex, pageSize, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                        if (baseBean.getResult().equals("0000")) {
                            String object = baseBean.getObject();
                            if (null != object) {
                                // A null object skips the update. An empty array still clears the
                                // list when not appending and still switches to game mode. JSON
                                // errors are swallowed and leave the list and the mode unchanged.
                                JSONArray jsonArray = JSONArray.parseArray(object);
                                ArrayList<GameInfoBean> gameInfoEntitys = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    GameInfoBean gameInfoEntity = JSONObject.parseObject(jsonArray.getJSONObject(i).toString(),
                                            GameInfoBean.class);
                                    gameInfoEntitys.add(gameInfoEntity);
                                }
                                if (!isAppend) {
                                    mGameInfoList.clear();
                                }
                                mGameInfoList.addAll(gameInfoEntitys);
                                if (null != mGameListAdapter) mGameListAdapter.notifyDataSetChanged();
                                showCommunityOrGame(SHOW_GAME);
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            }

            // Failures are ignored and the page stays as it was.
            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });

        //获取banner轮播图数据
        getGameBannerData();
    }

    /**
     * Backs the community banner; showData rebuilds it in place and never replaces it, so the
     * banner and onItemClick see the same entries.
     */
    private List<BookStoreBean> mBannerLists = new ArrayList<>();
    private List<String> mCommunityTitleLists = new ArrayList<>();
    private List<BaseFragment> mCommunityFragmentLists = new ArrayList<>();


    /**
     * 获取游戏banner轮播图数据，和社区接口公用同一个
     */
    private void getGameBannerData () {
        // Same endpoint as the community banner, with code "6000"; unlike showData, every returned
        // item is kept.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), "6000", "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSONObject.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookStoreBean> lists = JSON.parseArray(object, BookStoreBean.class);
                            showGameBanner(lists);
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

    /**
     * Copies all items into mBannerGameList, then applies the same two-page looping rule as the
     * community banner.
     */
    private void showGameBanner(List<BookStoreBean> bannerLists) {
        mBannerGameList.clear();
        mBannerGameList.addAll(bannerLists);

        if (mBannerGameList.size() > 1) {
            mBannerGame.setCanLoop(true);
            if (!mBannerGame.isTurning()) {
                mBannerGame.startTurning(3000);//轮播
            }
        } else {
            mBannerGame.setCanLoop(false);
        }
        mBannerGame.setPages(new CBViewHolderCreator<LocalImageHolderView>() {

            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mBannerGameList)
            //设置指示器的方向
            .setPageIndicator(new int[]{R.drawable.icon_point_default, R.drawable.icon_point})
            .setPageIndicatorAlign(ConvenientBanner3.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
            .setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    BookStoreBean bookStoreBean = mBannerGameList.get(i);
                    String str4 = bookStoreBean.getStr4();
                    if (!TextUtils.isEmpty(str4) && str4.equals("5")){
                        mContext.startActivity(new Intent(getActivity(), SubjectActivity.class).putExtra("url", bookStoreBean.getStr5()));

                    } else if (!TextUtils.isEmpty(str4) && str4.equals("3")){
                        mContext.startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url", bookStoreBean.getStr5()));

                    } else {
                        mContext.startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtra("id", bookStoreBean.getBookid() + ""));

                    }
                }
            });//设置点击监听事件

    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Only the user id is supplied; the five other fields are passed as null.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.getUserInfo(getHttpTaskKey(), //任务key
                userId, //用户id
                null,
                null,
                null,
                null,
                null,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // A success resets the retry guard, so the next failure may again retry
                        // once.
                        mUserInfoRetried = false;
                        try {
                            BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                String object = baseBean.getObject();
                                if (!TextUtils.isEmpty(object)) {
                                    mUserInfoBean = JSON.parseObject(object, UserInfoBean.class);
                                    // The parsed user is published through UserUtil and its head
                                    // photo is loaded into the avatar; an empty object leaves both
                                    // unchanged.
                                    UserUtil.setUserInfo(mUserInfoBean);
                                    String img = mUserInfoBean.getHeadphoto();
                                    PicassoUtils.loadMyHeader(mContext, img, mRoundIvHead);
                                }
                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // On failure the request is retried once if the network check returns
                        // non-zero.
                        if (!mUserInfoRetried && NetWorkStateUtils.isNetworkAvailable(mContext) != 0) {
                            mUserInfoRetried = true;
                            getUserInfo();
                        }
                        super.onFailure(errorNo, strMsg);
                    }
                });
    }

    /**
     * Each resume resets the header labels and asks the server again for the unread reply count.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLocalData();
        getReplyMyCommentNum();
    }

    /**
     * Implemented by the essence child fragment, which receives the sort choice made in the popup.
     */
    public interface FinePostSortByReplyOrSendDateListener {
        void onSortByReplyPostDate();

        void onSortBySendPostDate();
    }

    /**
     * Implemented by the all-post child fragment, which is also the load-more listener.
     */
    public interface SortByReplyOrSendPostDateListener {
        void onSortByReplyPostDate();

        void onSortBySendPostDate();
    }

}
