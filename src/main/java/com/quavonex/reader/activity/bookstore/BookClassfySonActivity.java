/*
 * Shows a filterable, paged list of books for one top-level category, taken from the "typename"
 * intent extra, and one sub-category, taken from the "name" extra. initData fills the filter lists
 * from BookTypeUtils through Category holders, and initTitle binds those lists to RecyclerViews.
 * Each filter's click handler updates a request field, resets CURRENT_PAGE to 1 and calls
 * requestData to replace the list with a fresh first page. MyScrollView scrolls and every global
 * layout pass go through onScroll, which pins a floating status bar and calls requestMoreData to
 * append the next page once the list bottom is reached. A drop-down popup under the title switches
 * the whole category through setData. CURRENT_PAGE, mNoMore, mIsBusy and mRequestGeneration are
 * shared by the first-page and next-page requests so that pages arrive in order.
 */
package com.quavonex.reader.activity.bookstore;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.BookFatherClassifyTitleAdapter;
import com.quavonex.reader.adapter.bookstore.BookSonClassifyListAdapter;
import com.quavonex.reader.adapter.bookstore.BookSonClassifyTitleAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.bookStoreBean.BookClassifySonItemBean;
import com.quavonex.reader.bean.bookStoreBean.BookClassifySonTitleBean;
import com.quavonex.reader.bean.category.Category;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UIUtil;
import com.quavonex.reader.utils.ViewUtils;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * 子分类页
 */
public class BookClassfySonActivity extends BaseActivity implements
        ViewTreeObserver.OnGlobalLayoutListener,
        MyScrollView.OnScrollListener {

    /**
     * Top-level category code from the intent, compared against the TYPE_* constants; its first
     * digit also picks the title text in setTitleCategory.
     */
    private String mCategoryName;
    /**
     * Currently selected sub-category value, sent as the first filter of every request and used to
     * rebuild the second-level list through BookTypeUtils.getChildList.
     */
    private String mSubCategoryRequestType;
    private List<BookClassifySonTitleBean> boysFatherList;
    private List<BookClassifySonTitleBean> girlsFatherList;
    private List<BookClassifySonTitleBean> cartoonFatherList;
    private List<BookClassifySonTitleBean> listenBookFatherList;

    private List<BookClassifySonTitleBean> mBoyFatherList;
    private List<BookClassifySonTitleBean> mGirlsFatherList;
    private List<BookClassifySonTitleBean> mCartoonFatherList;
    private List<BookClassifySonTitleBean> mListenBookFatherList;
    private List<BookClassifySonTitleBean> mList;

    private RecyclerView mRvSubCategory;
    private RecyclerView mRvSub2Category;
    private RecyclerView mRvFreeType;
    private RecyclerView mRvCounts;
    private RecyclerView mRvUpdateStatus;
    private RelativeLayout mBg;
    private MyScrollView mScorllView;

    private LinearLayout mUpTitleBg;
    private RecyclerView mResultRv;
    private BookSonClassifyListAdapter mResultAdapter;
    private TextView mTypeAll;
    private TextView mSizeAll;
    private TextView mStatusAll;
    private TextView mIsFreeAll;
    private RelativeLayout mFloatStatuBg;
    private RecyclerView mUpStatusRv;

    private BookSonClassifyTitleAdapter mUpdateStutsAdapter;
    private BookSonClassifyTitleAdapter mFreeTypeAdapter;
    private BookSonClassifyTitleAdapter mCountsAdapter;
    private BookSonClassifyTitleAdapter mSub2CategoryAdapter;
    private BookFatherClassifyTitleAdapter mSubCategoryAdapter;
    private Category mBoyCategory;
    private Category mGirlCategory;
    private Category mCartoonCategory;
    private Category mReaderCategory;

    private LinearLayoutManager resultManage;

    /**
     * Backs the horizontal top filter row; it is cleared and refilled in place so the adapter
     * built in initTitle keeps seeing the same list object.
     */
    private List<BookClassifySonTitleBean> mSubCategoryLists = new ArrayList<BookClassifySonTitleBean>();
    private List<BookClassifySonTitleBean> mSub2CategoryLists = new ArrayList<BookClassifySonTitleBean>();
    /**
     * Second-level items actually shown by mSub2CategoryAdapter, derived from the current
     * sub-category rather than from the Category holder.
     */
    private List<BookClassifySonTitleBean> mSub21CategoryLists = new ArrayList<BookClassifySonTitleBean>();
    private List<BookClassifySonTitleBean> mSizeLists = new ArrayList<BookClassifySonTitleBean>();
    private List<BookClassifySonTitleBean> mUpdateStatuLists = new ArrayList<BookClassifySonTitleBean>();
    private List<BookClassifySonTitleBean> mIsFreeList = new ArrayList<BookClassifySonTitleBean>();
    /**
     * Books received so far. A first-page response replaces the contents, and each load-more
     * response appends; onScroll only pages when this is non-empty.
     */
    private List<BookClassifySonItemBean> mResultLists = new ArrayList<BookClassifySonItemBean>();
    /**
     * Null means no second-level filter; requestData and requestMoreData only rewrite it when both
     * it and the sub-category are non-empty.
     */
    private String mSub2RequestType = null;

    private String mRequestMinSize = null;
    private String mRequestMaxSize = null;
    private String mRequestStatus = null;
    private String mIsFree = null;
    /**
     * Next page number to request. Filter changes reset it to 1, and it rises only after a full
     * page of 10 arrives, so a value above 1 signals that more may exist.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Sent as the page size, while the success handlers compare the page length with the literal
     * 10, so the two must agree.
     */
    private String PAGE_LIMIT = "10";
    /**
     * Set once a short page arrives and cleared by each requestData, so load-more stops at the end
     * of the current result set.
     */
    private boolean mNoMore = false;
    /**
     * Guards against overlapping load-more calls: set in onScroll just before requestMoreData and
     * cleared in both of its callbacks.
     */
    private boolean mIsBusy = false;
    /**
     * Bumped by every requestData; requestMoreData captures it so a next-page reply that lands
     * after a filter change is discarded instead of appended.
     */
    private int mRequestGeneration = 0;
    /**
     * Starts true, so the first tap on the drop-down icon builds the popup.
     */
    private boolean isPopWindowShowing = true;
    private PopupWindow mPopupSelectCategory;
    private LinearLayout mLlPopWindow;
    /**
     * Start offset of the popup's slide-in animation, computed from the popup's measured height.
     */
    private int fromYDelta;

    private final String TYPE_BOY = "1000";
    private final String TYPE_GIRL = "2000";
    private final String TYPE_CARTOON = "3000";
    private final String TYPE_READER = "4000";
    private final String TYPE_INIT_SUB_BOY = "1001";
    private final String TYPE_INIT_SUB_GIRL = "2001";
    private final String TYPE_INIT_SUB_CARTOON = "3001";
    private final String TYPE_INIT_SUB_READER = "4001";
    private CircleImageView mReadingFloatView;

    /**
     * initData must run first because initViews binds adapters to the lists it fills and reads
     * mCategoryName for title and visibility.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        initData();
        initViews(inflater);
    }

    private void initData() {
        // When an extra is missing, mCategoryName stays null and the block below leaves every
        // filter list empty.
        if (getIntent() != null) {
            mCategoryName = getIntent().getStringExtra("typename");
            mSubCategoryRequestType = getIntent().getStringExtra("name");
        }

        // Boy and girl holders carry second-level, word-count, free-type and update-state lists;
        // cartoon and reader pass null for the second-level and count lists, which is why those
        // branches below never read them.
        mBoyCategory = new Category("boy",
                (BookTypeUtils.getBoysFatherList("100")),
                (BookTypeUtils.getChildList("100")),
                (BookTypeUtils.getCountsList()),
                (BookTypeUtils.getFreeTypeList()),
                (BookTypeUtils.getUpdateStateList()));
        mGirlCategory = new Category("girl",
                (BookTypeUtils.getGirlsFatherList("200")),
                (BookTypeUtils.getChildList("200")),
                (BookTypeUtils.getCountsList()),
                (BookTypeUtils.getFreeTypeList()),
                (BookTypeUtils.getUpdateStateList()));
        mCartoonCategory = new Category("cartoon",
                (BookTypeUtils.getCartoonFatherList("300")), null, null,
                (BookTypeUtils.getFreeTypeList()),
                (BookTypeUtils.getUpdateStateList()));
        mReaderCategory = new Category("reader",
                (BookTypeUtils.getReaderFatherList("400")), null, null,
                (BookTypeUtils.getFreeTypeList()),
                (BookTypeUtils.getUpdateStateList()));

        // Any value other than the boy, girl or cartoon codes falls into the reader branch.
        if (mCategoryName != null) {
            if (mCategoryName.equals(TYPE_BOY)) {
                mSubCategoryLists.addAll(mBoyCategory.getSubType());
                mSub2CategoryLists.addAll(mBoyCategory.getSub2Type());
                // Second-level items depend on the sub-category passed in, not on the Category
                // holder, so they are fetched separately.
                mSub21CategoryLists.addAll(BookTypeUtils
                        .getChildList(mSubCategoryRequestType));
                mSizeLists.addAll(mBoyCategory.getCounts());
                mIsFreeList.addAll(mBoyCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mBoyCategory.getUpdateStates());
            } else if (mCategoryName.equals(TYPE_GIRL)) {
                mSubCategoryLists.addAll(mGirlCategory.getSubType());
                mSub2CategoryLists.addAll(mGirlCategory.getSub2Type());
                mSub21CategoryLists.addAll(BookTypeUtils
                        .getChildList(mSubCategoryRequestType));
                mSizeLists.addAll(mGirlCategory.getCounts());
                mIsFreeList.addAll(mGirlCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mGirlCategory.getUpdateStates());
            } else if (mCategoryName.equals(TYPE_CARTOON)) {
                mSubCategoryLists.addAll(mCartoonCategory.getSubType());
                mIsFreeList.addAll(mCartoonCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mCartoonCategory.getUpdateStates());
            } else {
                mSubCategoryLists.addAll(mReaderCategory.getSubType());
                mIsFreeList.addAll(mReaderCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mReaderCategory.getUpdateStates());
            }
        }

    }

    private void initViews(LayoutInflater inflater) {
        // The filter header views are looked up inside mUpTitleBg and the floating bar and result
        // list inside the root view, so each ID must live in that parent in the layout.
        View v = inflater.inflate(R.layout.activity_classify_son, null);
        mBg = (RelativeLayout) v.findViewById(R.id.activity_classify_bg);
        mScorllView = (MyScrollView) v
                .findViewById(R.id.activity_bookclassify_srcoll_bg);
        mUpTitleBg = (LinearLayout) v
                .findViewById(R.id.activity_bookclassify_uptitle_bg);
        mRvSub2Category = (RecyclerView) mUpTitleBg
                .findViewById(R.id.activity_classify_type_rv);
        mRvCounts = (RecyclerView) mUpTitleBg
                .findViewById(R.id.activity_classify_size_rv);
        mRvUpdateStatus = (RecyclerView) mUpTitleBg
                .findViewById(R.id.activity_classify_status_rv);
        mRvSubCategory = (RecyclerView) mUpTitleBg
                .findViewById(R.id.rv_father_type);

        mTypeAll = (TextView) mUpTitleBg
                .findViewById(R.id.activity_classify_type_all);
        mSizeAll = (TextView) mUpTitleBg
                .findViewById(R.id.activity_classify_size_all);
        mStatusAll = (TextView) mUpTitleBg
                .findViewById(R.id.activity_classify_status_all);
        // 是否免费
        mIsFreeAll = (TextView) mUpTitleBg
                .findViewById(R.id.activity_classify_free_all);

        mResultRv = (RecyclerView) v
                .findViewById(R.id.activity_bookclassify_result_rv);
        mFloatStatuBg = (RelativeLayout) v
                .findViewById(R.id.activity_classify_float_status_bg);

        mUpStatusRv = (RecyclerView) v
                .findViewById(R.id.activity_classify_up_status_rv);
        // 是否免费
        mRvFreeType = (RecyclerView) v
                .findViewById(R.id.activity_classify_free_rv);

        initFloatView(v);

        // The content must be attached before the title bar fields from BaseActivity are used
        // below.
        addToContentLayout(v, true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        setTitleCategory();
        setSubViewVisible(mCategoryName);

        // Every layout pass of the root replays onScroll, so the floating bar and load-more check
        // react when the list grows without the user scrolling.
        mBg.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mIvDropDown.setVisibility(View.VISIBLE);
        mIvDropDown.setBackgroundResource(R.drawable.icon_drop_down);
        mIvDropDown.setOnClickListener(this);
        mScorllView.setOnScrollListener(this);
        mFloatStatuBg.setOnClickListener(this);
        mTypeAll.setOnClickListener(this);
        mSizeAll.setOnClickListener(this);
        mStatusAll.setOnClickListener(this);

        initTitle();

        // A result of 0 means no network: the reload view is shown and no request is made until a
        // later action triggers one.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }
    }

    private void initFloatView(View v) {
        mReadingFloatView = (CircleImageView) v.findViewById(R.id.iv_float_view);
        // Starts the looping rotation from the img_animation resource once; onResume only toggles
        // visibility.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mReadingFloatView.startAnimation(operatingAnim);
        mReadingFloatView.setOnClickListener(this);
    }

    private void showFloatView() {
        MediaPlayer mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // The floating image is visible only while the shared ReaderMediaPlay player is playing,
        // and it is checked again on every resume.
        mReadingFloatView.setVisibility(mediaPlayer.isPlaying() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the update-status "all" label text each time the screen returns to the
        // foreground.
        loadLocalData();

        showFloatView();
    }

    /**
     * Cartoon and reader have no second-level or word-count lists, so those two rows are hidden;
     * every other code shows them.
     */
    private void setSubViewVisible(String typeName) {
        int viewType;

        if (typeName.equals(TYPE_CARTOON) || typeName.equals(TYPE_READER)) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        switch (viewType) {
            case 1:
                mRvSub2Category.setVisibility(View.VISIBLE);
                mRvCounts.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRvSub2Category.setVisibility(View.GONE);
                mRvCounts.setVisibility(View.GONE);
                break;
            default:
                mRvSub2Category.setVisibility(View.GONE);
                mRvCounts.setVisibility(View.GONE);
                break;
        }
    }

    private void setTitleCategory() {
        // An empty name leaves whatever title text the base layout already had.
        if (!TextUtils.isEmpty(mCategoryName)) {
            if (mCategoryName.startsWith("1")) { // 男生
                mTitleCenterTv.setText("男生分类");
            } else if (mCategoryName.startsWith("2")) { // 女生
                mTitleCenterTv.setText("女生分类");
            } else if (mCategoryName.startsWith("3")) { // 漫画
                mTitleCenterTv.setText("漫画分类");
            } else if (mCategoryName.startsWith("4")) { // 听书
                mTitleCenterTv.setText("听书分类");
            } else {
                mTitleCenterTv.setText("分类");
            }
        }
    }

    private void initTitle() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The top row scrolls sideways, one item per category value.
        mRvSubCategory.setLayoutManager(manager);

        mSubCategoryAdapter = new BookFatherClassifyTitleAdapter(mContext,
                mSubCategoryLists, mSubCategoryRequestType);
        mRvSubCategory.setAdapter(mSubCategoryAdapter);
        mRvSubCategory.setNestedScrollingEnabled(false);

        mSubCategoryAdapter
                .setOnItemClick(new BookFatherClassifyTitleAdapter.OnSubItemClickListener() {
                    @Override
                    public void onItemclick(int position) {
                        // Picking a sub-category restarts paging, highlights nothing in the "type
                        // all" label, swaps the second-level items for that sub-category and
                        // fetches page 1.
                        CURRENT_PAGE = 1;
                        mTypeAll.setTextColor(getResources().getColor(
                                R.color.register_color));
                        mSubCategoryRequestType = mSubCategoryLists.get(
                                position).getValue();
                        mSub21CategoryLists.clear();
                        mSub21CategoryLists.addAll(BookTypeUtils
                                .getChildList(mSubCategoryRequestType));
                        // The adapter holds mSub21CategoryLists itself, so only a notify is needed
                        // after the in-place refill.
                        mSub2CategoryAdapter.notifyDataSetChanged();
                        requestData();
                        resetLayout();
                    }
                });

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSub2Category.setLayoutManager(manager1);
        mSub2CategoryAdapter = new BookSonClassifyTitleAdapter(mContext,
                mSub21CategoryLists);
        mRvSub2Category.setAdapter(mSub2CategoryAdapter);
        mRvSub2Category.setNestedScrollingEnabled(false);

        mSub2CategoryAdapter
                .setOnItemClick(new BookSonClassifyTitleAdapter.OnSub2ItemClickListener() {
                    @Override
                    public void onItemclick(int position) {
                        CURRENT_PAGE = 1;
                        mTypeAll.setTextColor(getResources().getColor(
                                R.color.register_color));
                        mSub2RequestType = mSub21CategoryLists.get(position)
                                .getValue();
                        // 以"0"结尾的项表示不限
                        if (mSub2RequestType.endsWith("0")) {
                            mSub2RequestType = null;
                        }
                        requestData();
                        resetLayout();
                        // The selection index is set after the request starts, so the highlight
                        // follows the tap regardless of the response.
                        mSub2CategoryAdapter.setPosition(position);
                    }
                });

        // A single-span grid laid out horizontally gives one sideways-scrolling row of word-count
        // ranges.
        GridLayoutManager manager2_2 = new GridLayoutManager(mContext, 1);
        manager2_2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCounts.setLayoutManager(manager2_2);
        mCountsAdapter = new BookSonClassifyTitleAdapter(mContext, mSizeLists);
        mRvCounts.setAdapter(mCountsAdapter);
        mRvCounts.setNestedScrollingEnabled(false);

        mCountsAdapter
                .setOnItemClick(new BookSonClassifyTitleAdapter.OnSub2ItemClickListener() {
                    @Override
                    public void onItemclick(int position) {
                        CURRENT_PAGE = 1;
                        mSizeAll.setTextColor(getResources().getColor(
                                R.color.register_color));
                        // Each count item supplies both bounds of the range, and both are sent to
                        // the server with the next request.
                        mRequestMinSize = mSizeLists.get(position).getValue();
                        mRequestMaxSize = mSizeLists.get(position)
                                .getMaxValue();
                        requestData();
                        resetLayout();
                        mCountsAdapter.setPosition(position);

                    }
                });

        // 是否免费
        GridLayoutManager freeTypeManager = new GridLayoutManager(mContext, 6);
        mRvFreeType.setLayoutManager(freeTypeManager);
        mFreeTypeAdapter = new BookSonClassifyTitleAdapter(mContext,
                mIsFreeList);
        mRvFreeType.setAdapter(mFreeTypeAdapter);
        mRvFreeType.setNestedScrollingEnabled(false);
        mFreeTypeAdapter
                .setOnItemClick(new BookSonClassifyTitleAdapter.OnSub2ItemClickListener() {
                    @Override
                    public void onItemclick(int position) {
                        CURRENT_PAGE = 1;
                        mIsFreeAll.setTextColor(getResources().getColor(
                                R.color.register_color));
                        // The chosen free-type value is stored and paging is restarted with a new
                        // request.
                        mIsFree = mIsFreeList.get(position).getValue();
                        requestData();
                        resetLayout();
                        mFreeTypeAdapter.setPosition(position);
                    }
                });

        // Six columns, so update-state options wrap into rows of six.
        GridLayoutManager manager3 = new GridLayoutManager(mContext, 6);
        mRvUpdateStatus.setLayoutManager(manager3);
        mUpdateStutsAdapter = new BookSonClassifyTitleAdapter(mContext,
                mUpdateStatuLists);
        mRvUpdateStatus.setAdapter(mUpdateStutsAdapter);
        mRvUpdateStatus.setNestedScrollingEnabled(false);

        mUpdateStutsAdapter
                .setOnItemClick(new BookSonClassifyTitleAdapter.OnSub2ItemClickListener() {
                    @Override
                    public void onItemclick(int position) {
                        CURRENT_PAGE = 1;
                        mStatusAll.setTextColor(getResources().getColor(
                                R.color.register_color));
                        mRequestStatus = mUpdateStatuLists.get(position)
                                .getValue();
                        requestData();
                        resetLayout();
                        mUpdateStutsAdapter.setPosition(position);
                    }
                });

        // 更新状态subItem
        GridLayoutManager manager5 = new GridLayoutManager(mContext, 4);
        mUpStatusRv.setLayoutManager(manager5);
        // Shares mUpdateStatuLists with mUpdateStutsAdapter but gets no click handler here, so
        // taps on the floating bar's options do not change mRequestStatus.
        BookSonClassifyTitleAdapter upStatuAdapter = new BookSonClassifyTitleAdapter(
                mContext, mUpdateStatuLists);
        mUpStatusRv.setAdapter(upStatuAdapter);
        mUpStatusRv.setNestedScrollingEnabled(false);

        // Nested scrolling is turned off so the outer MyScrollView alone scrolls, which is what
        // onScroll measures for load-more.
        resultManage = new LinearLayoutManager(mContext);
        resultManage.setOrientation(LinearLayoutManager.VERTICAL);
        mResultAdapter = new BookSonClassifyListAdapter(mContext, mResultLists);
        mResultRv.setLayoutManager(resultManage);
        mResultRv.setAdapter(mResultAdapter);
        mResultRv.setHasFixedSize(true);
        mResultRv.setNestedScrollingEnabled(false);
    }

    /**
     * Fetches page CURRENT_PAGE with all current filters and replaces the shown list; callers
     * reset CURRENT_PAGE to 1 first. The bump of mRequestGeneration invalidates any load-more
     * still in flight.
     */
    private void requestData() {
        mNoMore = false;
        mRequestGeneration++;
        String user_id = SharePreferenceUtil
                .getString(mContext, "user_id", "");

        // The raw second-level value is sent when either the sub-category or the second-level
        // filter is empty; only when both are set does the else branch rewrite it.
        if (TextUtils.isEmpty(mSubCategoryRequestType)
                || TextUtils.isEmpty(mSub2RequestType)) {

            BookStoreManager.bookClassifyList(getHttpTaskKey(), user_id,
                    mSubCategoryRequestType, mSub2RequestType, mRequestStatus,
                    mRequestMinSize, mRequestMaxSize, "" + CURRENT_PAGE,
                    PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // The content view is restored before parsing, so a bad body still
                            // leaves the reload view hidden.
                            showContentView();

                            try {

                                // JSON parse or null-result errors land in the empty catch; the
                                // array is parsed before the clear below, so a bad array leaves
                                // the old results in place.
                                BaseBean base = JSON.parseObject(result,
                                        BaseBean.class);
                                if (base.getResult().equals("0000")) {
                                    String object = base.getObject();

                                    // An empty object string leaves the previous results
                                    // untouched.
                                    if (!TextUtils.isEmpty(object)) {

                                        List<BookClassifySonItemBean> resultList = JSON
                                                .parseArray(object,
                                                        BookClassifySonItemBean.class);

                                        mResultLists.clear();
                                        mResultLists.addAll(resultList);
                                        // A full page of 10 means more may follow: CURRENT_PAGE
                                        // goes from 1 to 2, which lets onScroll start a load-more.
                                        // A page of 7 sets mNoMore and shows the list without a
                                        // next-page footer.
                                        if (resultList.size() == 10) {
                                            CURRENT_PAGE++;
                                            mResultAdapter.addItem(resultList);
                                        } else {
                                            // Zero results keep mNoMore false, but CURRENT_PAGE
                                            // stays at 1, so onScroll still never pages.
                                            if (resultList.size() == 0) {
                                                mResultAdapter.addItemNoNext(null);
                                                ToastUtils.showToast(mContext,
                                                        "没有找到相关书籍");
                                            } else {
                                                mNoMore = true;
                                                mResultAdapter.addItemNoNext(resultList);
                                            }
                                        }

                                    }

                                } else {
                                    ToastUtils
                                            .showToast(mContext, base.getMsg());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            // Any network or HTTP failure swaps the whole screen for the reload
                            // view.
                            showReloadView();
                            super.onFailure(errorNo, strMsg);
                        }
                    });
        } else {
            // 将二级类型的前4位替换为当前一级类型
            String sub2Prefix = mSub2RequestType.substring(0, 4);
            String sub2Type = mSub2RequestType.replace(sub2Prefix,
                    mSubCategoryRequestType);

            BookStoreManager.bookClassifyList(getHttpTaskKey(), user_id,
                    mSubCategoryRequestType, sub2Type, mRequestStatus,
                    mRequestMinSize, mRequestMaxSize, "" + CURRENT_PAGE,
                    PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            showContentView();

                            try {

                                BaseBean base = JSON.parseObject(result,
                                        BaseBean.class);
                                if (base.getResult().equals("0000")) {
                                    String object = base.getObject();

                                    if (!TextUtils.isEmpty(object)) {

                                        List<BookClassifySonItemBean> resultList = JSON
                                                .parseArray(object,
                                                        BookClassifySonItemBean.class);

                                        mResultLists.clear();
                                        mResultLists.addAll(resultList);

                                        if (resultList.size() == 10) {
                                            CURRENT_PAGE++;
                                            mResultAdapter.addItem(resultList);
                                        } else {
                                            if (resultList.size() == 0) {
                                                mResultAdapter.addItemNoNext(null);
                                                ToastUtils.showToast(mContext,
                                                        "没有找到相关书籍");
                                            } else {
                                                mNoMore = true;
                                                mResultAdapter.addItemNoNext(resultList);
                                            }
                                        }

                                    }

                                } else {
                                    ToastUtils
                                            .showToast(mContext, base.getMsg());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            showReloadView();
                            super.onFailure(errorNo, strMsg);
                        }
                    });

        }
    }

    /**
     * Called on every resume, so the "all" label of the status row is rewritten each time.
     */
    private void loadLocalData() {
        mStatusAll.setText("全部");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_classify_float_status_bg:
                // Moves the filter header down by the current scroll offset so it covers the top
                // of the visible area, then hides the floating bar that was standing in for it.
                // onScroll later lays it back at 0.
                mUpTitleBg.layout(0, mScorllView.getScrollY(),
                        mUpTitleBg.getWidth(), mScorllView.getScrollY()
                                + mUpTitleBg.getHeight());
                mFloatStatuBg.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_classify_status_all:
                // Clearing a filter follows the same order each time: restart paging, mark "all"
                // as chosen, drop the adapter selection with -1, null the request field, scroll to
                // top and fetch.
                CURRENT_PAGE = 1;

                mStatusAll
                        .setTextColor(getResources().getColor(R.color.theme_yellow));
                mUpdateStutsAdapter.setPosition(-1);
                mRequestStatus = null;
                resetLayout();
                requestData();

                break;
            case R.id.iv_float_view:
                ReaderMediaPlay.jumpToReadingPage(this);
                break;
            case R.id.activity_classify_type_all:
                CURRENT_PAGE = 1;

                mTypeAll.setTextColor(getResources()
                        .getColor(R.color.theme_yellow));
                mSub2CategoryAdapter.setPosition(-1);
                mSub2RequestType = null;
                resetLayout();
                requestData();
                break;
            case R.id.activity_classify_size_all:
                CURRENT_PAGE = 1;
                mSizeAll.setTextColor(getResources()
                        .getColor(R.color.theme_yellow));
                mCountsAdapter.setPosition(-1);
                // Both bounds are cleared together so the request carries no word-count range.
                mRequestMinSize = null;
                mRequestMaxSize = null;
                resetLayout();
                requestData();
                break;
            case R.id.base_topbar_left_bg:
                finish();
                break;
            case R.id.ll_title_iv:
                filterFirstDirectory();
                break;
            // The four popup entries each reset the category to its TYPE_* code paired with that
            // category's initial sub-category code.
            case R.id.tv_popwindow_boys:
                setData(TYPE_BOY, TYPE_INIT_SUB_BOY);
                break;
            case R.id.tv_popwindow_girls:
                setData(TYPE_GIRL, TYPE_INIT_SUB_GIRL);
                break;
            case R.id.tv_popwindow_cartoon:
                setData(TYPE_CARTOON, TYPE_INIT_SUB_CARTOON);
                break;
            case R.id.tv_popwindow_listne_book:
                setData(TYPE_READER, TYPE_INIT_SUB_READER);
                break;
            default:
                break;
        }

    }

    /**
     * Only reachable from popup buttons, so mPopupSelectCategory is already built when dismiss
     * runs. Every filter list is cleared and refilled in place, then the adapters are notified.
     */
    private void setData(String category, String subCategoryRequestType) {
        mPopupSelectCategory.dismiss();
        mCategoryName = category;
        mSubCategoryRequestType = subCategoryRequestType;
        setTitleCategory();
        setSubViewVisible(mCategoryName);

        mSubCategoryLists.clear();
        mSub2CategoryLists.clear();
        mSub21CategoryLists.clear();
        mSizeLists.clear();
        mUpdateStatuLists.clear();
        mIsFreeList.clear();

        if (mCategoryName != null) {
            if (mCategoryName.equals(TYPE_BOY)) {
                CURRENT_PAGE = 1;
                mSubCategoryLists.addAll(mBoyCategory.getSubType());
                mSub2CategoryLists.addAll(mBoyCategory.getSub2Type());
                mSub21CategoryLists.addAll(BookTypeUtils
                        .getChildList(mSubCategoryRequestType));
                mSizeLists.addAll(mBoyCategory.getCounts());
                mIsFreeList.addAll(mBoyCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mBoyCategory.getUpdateStates());
                requestData();
                resetLayout();
            } else if (mCategoryName.equals(TYPE_GIRL)) {
                CURRENT_PAGE = 1;
                mSubCategoryLists.addAll(mGirlCategory.getSubType());
                mSub2CategoryLists.addAll(mGirlCategory.getSub2Type());
                mSub21CategoryLists.addAll(BookTypeUtils
                        .getChildList(mSubCategoryRequestType));
                mSizeLists.addAll(mGirlCategory.getCounts());
                mIsFreeList.addAll(mGirlCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mGirlCategory.getUpdateStates());
                requestData();
                resetLayout();
            } else if (mCategoryName.equals(TYPE_CARTOON)) {
                CURRENT_PAGE = 1;
                // Cartoon and reader hide the second-level and count rows, so their filters are
                // cleared to keep hidden values out of the request.
                mSub2RequestType = null;
                mRequestMinSize = null;
                mRequestMaxSize = null;
                mSubCategoryLists.addAll(mCartoonCategory.getSubType());
                mIsFreeList.addAll(mCartoonCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mCartoonCategory.getUpdateStates());
                requestData();
                resetLayout();

            } else {
                CURRENT_PAGE = 1;
                mSub2RequestType = null;
                mRequestMinSize = null;
                mRequestMaxSize = null;
                mSubCategoryLists.addAll(mReaderCategory.getSubType());
                mIsFreeList.addAll(mReaderCategory.getFreeTypes());
                mUpdateStatuLists.addAll(mReaderCategory.getUpdateStates());
                requestData();
                resetLayout();

            }
        }

        // The null checks guard against adapters not yet built by initTitle.
        if (mSubCategoryAdapter != null) {
            mSubCategoryAdapter.notifyDataSetChanged();
        }

        if (mSub2CategoryAdapter != null) {
            mSub2CategoryAdapter.notifyDataSetChanged();
        }
        if (mCountsAdapter != null) {
            mCountsAdapter.notifyDataSetChanged();
        }
        if (mFreeTypeAdapter != null) {
            mFreeTypeAdapter.notifyDataSetChanged();
        }
        if (mUpdateStutsAdapter != null) {
            mUpdateStutsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Toggles the category popup under the title bar; the flag is flipped inside both branches,
     * and the dismiss listener also sets it.
     */
    private void filterFirstDirectory() {
        // True means the next tap builds and shows a new popup, and false means the next tap hides
        // its content and dismisses it. After setData dismisses the popup, onDismiss leaves the
        // flag false. The following tap then only hides mLlPopWindow and flips the flag back, and
        // the tap after that builds a new popup.
        if (isPopWindowShowing) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_super_father_filter_popwindow, null);
            mLlPopWindow = (LinearLayout) view.findViewById(R.id.ll_popwindow_);
            TextView tvBoy = (TextView) view.findViewById(R.id.tv_popwindow_boys);
            tvBoy.setOnClickListener(this);
            TextView tvGirl = (TextView) view
                    .findViewById(R.id.tv_popwindow_girls);
            tvGirl.setOnClickListener(this);
            TextView tvCartoon = (TextView) view
                    .findViewById(R.id.tv_popwindow_cartoon);
            tvCartoon.setOnClickListener(this);
            TextView tvListenBook = (TextView) view
                    .findViewById(R.id.tv_popwindow_listne_book);
            tvListenBook.setOnClickListener(this);

            mPopupSelectCategory = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景
            mPopupSelectCategory.setBackgroundDrawable(new ColorDrawable(
                    Color.WHITE));
            // 点击屏幕外PopupWindow是否随之消失
            mPopupSelectCategory.setOutsideTouchable(false);
            // 是否获得焦点
            mPopupSelectCategory.setFocusable(false);

            // Measured before showing so the slide-in can start fully above its final spot.
            int measuredHeight = ViewUtils.getViewMeasuredHeight(view);

            // 在标题栏下方显示popupWindow
            mPopupSelectCategory.showAsDropDown(mRlTopbarBg, 0, 0);
            // Starts the animation 50 pixels beyond the popup's own height, e.g. a 300-pixel popup
            // slides in from -350.
            fromYDelta = -measuredHeight - 50;

            Animation animation = com.quavonex.reader.utils.AnimationUtils.createInAnimation(this,
                    fromYDelta);
            mPopupSelectCategory.getContentView().startAnimation(animation);
            mPopupSelectCategory
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isPopWindowShowing = false;
                        }
                    });
            // Set here as well as in onDismiss so the next title tap takes the closing branch even
            // though the popup has not been dismissed yet.
            isPopWindowShowing = false;
        } else if (!isPopWindowShowing) {
            mLlPopWindow.setVisibility(View.GONE);
            mPopupSelectCategory.dismiss();
            isPopWindowShowing = true;
        }
    }

    /**
     * Used after each filter change so the new first page is shown from the top.
     */
    private void resetLayout() {
        mScorllView.scrollTo(0, 0);
    }

    @Override
    public void onScroll(int srcollValue) {
        // The floating bar appears once the header has scrolled out far enough that only the bar's
        // height of it remains, e.g. header 600 and bar 100 show it from a scroll of 500.
        if (srcollValue >= mUpTitleBg.getHeight() - mFloatStatuBg.getHeight()) {
            mFloatStatuBg.setVisibility(View.VISIBLE);
            mFloatStatuBg.layout(0, 0, mFloatStatuBg.getWidth(),
                    mFloatStatuBg.getHeight());
        } else {
            mFloatStatuBg.setVisibility(View.GONE);
        }

        // 预留高度
        int bottomHeight = UIUtil.dip2px(50);
        // 计算应该减去的高度
        int upHeight = mUpTitleBg.getHeight() + mResultRv.getHeight()
                + bottomHeight;
        // Non-negative once the screen bottom reaches the list bottom plus the reserve. For
        // example, screen 1920, header 600, list 1500 and reserve 150 give upHeight 2250, so a
        // scroll of 330 yields 0 and triggers loading.
        int readHeight = ScreenUtils.getScreenHeight() + srcollValue - upHeight;

        // 滑到列表底部时加载下一页
        if (CURRENT_PAGE > 1 && readHeight >= 0 && !mNoMore
                && mResultLists.size() > 0 && !mIsBusy) {
            // Without a network only a toast is shown, and the header is not laid back at 0 on
            // this call because of the early return.
            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                return;
            }
            mIsBusy = true;
            mResultAdapter.loading();
            requestMoreData();
        }
        // Restores the header to its original place, undoing the shift made when the floating bar
        // was tapped.
        mUpTitleBg.layout(0, 0, mUpTitleBg.getWidth(), mUpTitleBg.getHeight());
    }

    /**
     * Appends page CURRENT_PAGE to the current results with the same filters as requestData. It is
     * only called from onScroll after mIsBusy is set and the adapter shows its loading footer.
     */
    private void requestMoreData() {

        String user_id = SharePreferenceUtil
                .getString(mContext, "user_id", "");

        // The second-level value is rewritten under the same rule as requestData: first four
        // characters swapped for the sub-category only when both are non-empty.
        String sub2Type = mSub2RequestType;
        if (!TextUtils.isEmpty(mSubCategoryRequestType)
                && !TextUtils.isEmpty(mSub2RequestType)) {
            sub2Type = mSub2RequestType.replace(
                    mSub2RequestType.substring(0, 4), mSubCategoryRequestType);
        }
        final int generation = mRequestGeneration;

        BookStoreManager.bookClassifyList(getHttpTaskKey(), user_id,
                mSubCategoryRequestType, sub2Type, mRequestStatus,
                mRequestMinSize, mRequestMaxSize, "" + CURRENT_PAGE,
                PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // mIsBusy is cleared before the generation check, so a discarded stale
                        // reply still unblocks the next load-more.
                        mIsBusy = false;
                        if (generation != mRequestGeneration) {
                            return;
                        }

                        try {

                            BaseBean base = JSON.parseObject(result,
                                    BaseBean.class);
                            if (base.getResult().equals("0000")) {
                                String object = base.getObject();

                                if (!TextUtils.isEmpty(object)) {

                                    List<BookClassifySonItemBean> resultList = JSON
                                            .parseArray(object,
                                                    BookClassifySonItemBean.class);

                                    mResultLists.addAll(resultList);

                                    // A full page advances CURRENT_PAGE for the next scroll; any
                                    // shorter page, including zero items, ends paging with
                                    // mNoMore.
                                    if (resultList.size() == 10) {
                                        CURRENT_PAGE++;
                                        mResultAdapter.addItem(resultList);
                                    } else {
                                        mNoMore = true;
                                        mResultAdapter.addItemNoNext(resultList);
                                    }

                                }

                            } else {
                                ToastUtils.showToast(mContext, base.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // On failure the page number stays unchanged, so the next scroll to the
                        // bottom retries the same page.
                        mIsBusy = false;

                        super.onFailure(errorNo, strMsg);
                    }
                });

    }

    /**
     * Fired on every layout of mBg; it passes the current scroll offset to onScroll so the same
     * bar and paging rules apply without a scroll event.
     */
    @Override
    public void onGlobalLayout() {
        final int srcollValue = mScorllView.getScrollY();

        onScroll(srcollValue);
    }

}
