/*
 * Runs a search screen with hot keyword tags, a per-user search history kept through
 * SharePreferenceUtil, keyword suggestions fetched while typing, a paged result list and a fixed
 * list of recommendations. Typing calls onTextChanged, which shows and fetches suggestions unless
 * mClickRcommword is set. Tapping a tag, a history row or a suggestion, or pressing Enter, runs
 * search for page 1, and scrolling the result list to the row after its last result calls
 * requestMoreData for the next page. CURRENT_PAGE and mNoMore are shared by search,
 * requestMoreData, the scroll listener, the delete button and the back key. Code that puts text
 * into the box must set mClickRcommword first, or the text change reopens the suggestion list.
 */
package com.quavonex.reader.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.search.HistorySearchAdapter;
import com.quavonex.reader.adapter.search.LianXiangSearchAdapter;
import com.quavonex.reader.adapter.search.RecommendForYouAdapter;
import com.quavonex.reader.adapter.search.SearchResultAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.search.SearchResultBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.http.manager.SearchManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.FlowLayout;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * 首页搜索页面
 */

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnKeyListener,
        HistorySearchAdapter.OnIteClickLister, LianXiangSearchAdapter.OnIteClickLister,MyScrollView.OnScrollListener {
    /**
     * Shown by onTextChanged only while the trimmed box text is non-empty.
     */
    private ImageView mDeleteWord;   //清除输入框内容
    private TextView mCloseSearch;    //关闭搜索
    private MyScrollView mSearchScrollView;

    private EditText mSearchWord;            //搜索内容
    private LinearLayout mSearchWordBg;      //搜索提示词
    private ImageView mSearchClick;          //点击搜索按钮
    private TextView mtv_hotSearch;
    private FlowLayout mHotSearchRv;        //热门搜索列表
    private RecyclerView mHistoryRv;        //历史搜索列表
    private TextView mChangeSearch;         //换一批热门搜索
    private TextView mtv_searchHistory;
    private TextView mClearList;            //清除历史记录
    private TextView mtv_recomm_for_you;
    private RecyclerView mLianXiangRv;      //联想搜索列表
    private RecyclerView mRvSearchResult;   //搜索结果列表
    private RecyclerView mRvRecommendForYou; //为你推荐列表
    private List<String> mHotSearchList = new ArrayList<>();    //热门列表数据
    /**
     * Used with the current user id in both getList and saveList, so each user has a separate
     * history.
     */
    private String SEARED_TEXT = "search_text";                       //历史搜索数据保存KEY
    /**
     * saveSearchedList keeps this newest first with no repeated words, and stops it growing past
     * 10 entries; the history adapter shows this same list object.
     */
    private LinkedList<String> mSearchedLists;                         //历史搜索数据
    private List<SearchResultBean> mSearchResultLists = new ArrayList<>();  //搜索结果列表数据
    private List<SearchResultBean> mRecommendForYouList = new ArrayList<>();//为你推荐
    /**
     * Refilled by showRecommendWordLists; onRecommwordItemClick reads a word from it by the tapped
     * position.
     */
    private List<String> mLianXiangLists = new ArrayList<>();   //联想搜索词
    private HistorySearchAdapter historyAdapter;                 //历史搜索列表数据适配器
    private SearchResultAdapter resultAdapter;                   //搜索结果适配器
    private LianXiangSearchAdapter lianxiangAdapter;             //搜索词联想搜索适配器
    private RecommendForYouAdapter mRecommendForYouAdapter;     //为你推荐适配器

    private LinearLayoutManager linearManager;                  //搜索结果列表布局
    /**
     * Page numbers start at 1 and go up after each full page of 20. They go back to 1 together
     * with mNoMore on every new search.
     */
    private int CURRENT_PAGE = 1;                               //当前页
    /**
     * Sent as the page size, but requestMoreData and showSearchResult test the returned count
     * against the literal 20, not against this field.
     */
    private String PAGE_LIMIT = "20";                           //每页数量
    private boolean mRefresh = false;                           //是否刷新标识
    /**
     * Once set, the scroll listener stops requesting pages. A new search, the delete button and
     * the key handler clear it.
     */
    private boolean mNoMore = false;                            //是否最后一页
    /**
     * Written by onScrolled and read by the idle check. A value equal to mSearchResultLists.size()
     * means the row just after the last result is on screen.
     */
    private int lastVisibleItem;
    /**
     * Set just before text is put into the box by code. onTextChanged skips the suggestion request
     * while it is true and clears it after every change, so it covers exactly one text change.
     */
    private boolean mClickRcommword = false;                     //是否是点击联想搜索词

    @Override
    protected void initView(LayoutInflater mInflater) {
        // An empty id is used when no user is stored, so all signed-out searches share one
        // history.
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        //历史记录数据
        LinkedList<String> list = SharePreferenceUtil.getList(mContext, user_id, SEARED_TEXT, "");
        // Falls back to a new empty list so that later add, clear and contains calls never see
        // null.
        if (list != null && list.size() > 0) {
            mSearchedLists = list;
        } else {
            mSearchedLists = new LinkedList<>();
        }

        View mView = mInflater.inflate(R.layout.activity_search,null);
        mSearchScrollView = mView.findViewById(R.id.search_scroll_view);
        mSearchWordBg = mView.findViewById(R.id.recommon_search_word);
        mSearchWord = mView.findViewById(R.id.search_word);
        mSearchClick = mView.findViewById(R.id.search_click);
        mDeleteWord = mView.findViewById(R.id.activity_search_delete_word);
        mCloseSearch = mView.findViewById(R.id.activity_search_cancle);
        mtv_hotSearch = mView.findViewById(R.id.tv_hotSearch);
        mHotSearchRv = mView.findViewById(R.id.hot_search_rv);
        mHistoryRv = mView.findViewById(R.id.search_history_rv);
        mChangeSearch = mView.findViewById(R.id.change_search_word);
        mtv_searchHistory = mView.findViewById(R.id.tv_searchHistory);
        mClearList = mView.findViewById(R.id.clear_search_list);
        mtv_recomm_for_you = mView.findViewById(R.id.tv_recomm_for_you);
        mLianXiangRv = mView.findViewById(R.id.search_lianxiang_list);
        mRvSearchResult = mView.findViewById(R.id.search_result_list);
        mRvRecommendForYou = mView.findViewById(R.id.rv_recommend_for_you);


        // Asks for recommendations. On success the reply fills mRecommendForYouList through
        // mRecommendForYouAdapter, which is created further down.
        showRecommendForYouData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHistoryRv.setLayoutManager(layoutManager);
        historyAdapter = new HistorySearchAdapter(mContext, mSearchedLists);
        mHistoryRv.setAdapter(historyAdapter);
        mHistoryRv.setNestedScrollingEnabled(false);

        //联想搜索数据
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLianXiangRv.setLayoutManager(mManager);
        lianxiangAdapter = new LianXiangSearchAdapter(mContext, mLianXiangLists);
        mLianXiangRv.setAdapter(lianxiangAdapter);
        mLianXiangRv.setNestedScrollingEnabled(false);

        //搜索结果
        linearManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvSearchResult.setLayoutManager(linearManager);
        resultAdapter = new SearchResultAdapter(mContext, mSearchResultLists);
        mRvSearchResult.setAdapter(resultAdapter);

        //为你推荐数据
        LinearLayoutManager recommendlayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false){
            //禁止滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvRecommendForYou.setLayoutManager(recommendlayoutManager);
        mRecommendForYouAdapter = new RecommendForYouAdapter(mContext,mRecommendForYouList);
        mRvRecommendForYou.setAdapter(mRecommendForYouAdapter);

        addToContentLayout(mView,false);

        //历史记录条目点击监听
        historyAdapter.setItemClick(this);
        lianxiangAdapter.setOnItemClick(this);
        // All these views go to onClick below, which calls super.onClick first and then dispatches
        // on the view id.
        mSearchClick.setOnClickListener(this);
        mCloseSearch.setOnClickListener(this);
        mChangeSearch.setOnClickListener(this);
        mClearList.setOnClickListener(this);
        mDeleteWord.setOnClickListener(this);
        mSearchWord.addTextChangedListener(this);
        mSearchWord.setOnKeyListener(this);
        mSearchScrollView.setOnScrollListener(this);

        //热门搜索数据
        recomment();
        // Adds the paging scroll listener. It runs once here; each further call would add one more
        // listener, and each listener would send its own page request.
        loadMore(mRvSearchResult);
    }

    /**
     * Sets the labels from escaped string literals. onResume calls it, so the labels are reapplied
     * each time the screen comes back.
     */
    private void loadLocalData() {
        mCloseSearch.setText("\u53d6\u6d88");
        mtv_hotSearch.setText("\u70ed\u95e8\u641c\u7d22");
        mChangeSearch.setText("\u6362\u4e00\u6279");
        mtv_searchHistory.setText("\u641c\u7d22\u5386\u53f2");
        mClearList.setText("\u6e05\u9664\u5168\u90e8");
        mtv_recomm_for_you.setText("\u4e3a\u4f60\u63a8\u8350");
    }

   /**
    * The listener pages only when all of these hold: scrolling has stopped, the row after the
    * results is visible, the adapter reports footer type 2, mNoMore is false and there is at least
    * one result.
    */
   private void loadMore(RecyclerView mRvSearchResult){
        mRvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 results, rows 0 to 19 hold results, so the check passes when
                // lastVisibleItem is 20, the row just below them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mSearchResultLists.size()) {
                    // 可见
                    if (resultAdapter.getFooterType() == 2 && !mNoMore) {
                        if (mSearchResultLists.size() > 0) {
                            // Marks the adapter as loading before the request goes out.
                            resultAdapter.loading();
                            requestMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstVisibleItemPosition = recyclerView.getChildAt(0).getTop();
                }
                // Takes the position from linearManager, the manager attached to the result list,
                // whatever recyclerView is passed in.
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                scrollingDown = dy > 0;
            }
        });
    }

    //加载更多
    private void requestMoreData() {
        // Takes the keyword from the box as it is now, untrimmed, not from the last search call.
        // The page comes from CURRENT_PAGE, which search has already moved to 2 if page 1 was
        // full.
        String keyword = mSearchWord.getText().toString();
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        SearchManager.search(getHttpTaskKey(), keyword, user_id,CURRENT_PAGE+"", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<SearchResultBean> list = JSON.parseArray(baseBean.getObject(), SearchResultBean.class);
                        //没有最后一页
                        mSearchResultLists.addAll(list);
                        // Example: page 2 returns 20 items, so CURRENT_PAGE becomes 3 and paging
                        // stays open. Returning 7 items sets mNoMore, so the listener never asks
                        // again until a reset.
                        if (list.size() == 20) {
                            CURRENT_PAGE++;
                            resultAdapter.addItem(null);
                        } else {
                            //最后一页
                            mNoMore = true;
                            resultAdapter.addItemNoNext(null);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // On a parse error the footer is reset as for a full page, but CURRENT_PAGE is
                    // not advanced, so the next trigger asks for the same page again.
                    resultAdapter.addItem(null);
                    ToastUtils.showToast(mContext, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A network failure resets the footer in the same way and leaves the page number
                // unchanged.
                resultAdapter.addItem(null);
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_search_cancle:  //关闭搜索
                finish();
                break;
            // Resets paging and shows the home view. setText("") then fires onTextChanged, which
            // for empty text hides this button and calls showSearchHome again.
            case R.id.activity_search_delete_word:
                mNoMore = false;
                CURRENT_PAGE = 1;
                showSearchHome();
                mSearchWord.setText("");
                break;
            case R.id.change_search_word:  //换一批热门搜索
                recomment();    //获取热门搜索数据
                break;
            case R.id.clear_search_list:  //清空历史记录
                // Empties the shared list in place, so the adapter sees the change, and then saves
                // the empty list under the user's key.
                mSearchedLists.clear();
                historyAdapter.notifyDataSetChanged();
                String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
                SharePreferenceUtil.saveList(mContext, user_id, SEARED_TEXT, mSearchedLists);
                break;
        }
    }

    //为你推荐
    private void showRecommendForYouData() {
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookStoreManager.getRecommendForYou(getHttpTaskKey(),"0",user_id,"6",new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<SearchResultBean> list = JSON.parseArray(baseBean.getObject(), SearchResultBean.class);
                        if (list != null && list.size() > 0) {
                            mRecommendForYouList.clear();
                            mRecommendForYouList.addAll(list);
                            mRecommendForYouAdapter.notifyDataSetChanged();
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

    //热门搜索
    private void recomment() {
        SearchManager.hotSearch(getHttpTaskKey(),"10", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONArray array = JSON.parseArray(baseBean.getObject());
                        showList(array);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Each element is cast to String. A non-string element throws inside recomment's try block,
     * which shows the parse-error toast, and showTag is not reached.
     */
    private void showList(JSONArray array) {
        mHotSearchList.clear();
        for (int i = 0; i < array.size(); i++){
            String keyword = (String)array.get(i);
            mHotSearchList.add(keyword);
        }
        showTag(mHotSearchList);
    }

    /**
     * Rebuilds the tag views from scratch, one TextView per keyword: 30dp high, 5dp side margins
     * and 15dp side padding, all converted with dip2px.
     */
    private void showTag(List<String> list) {
        mHotSearchRv.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, dip2px(this, 30));
                int leftMargin = dip2px(this, 5);
                int rightMargin = dip2px(this, 5);
                params.setMargins(leftMargin, 0, rightMargin, 0);
                TextView tv = new TextView(this);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setText(list.get(i));
                tv.setGravity(Gravity.CENTER);
                tv.setLines(1);
                tv.setBackgroundResource(R.drawable.everyday_sign_bg);
                int leftPadding = dip2px(this, 15);
                int rightPadding = dip2px(this, 15);
                tv.setPadding(leftPadding, 0, rightPadding, 0);
                mHotSearchRv.addView(tv, params);
                // The listener captures the index and reads mHotSearchList when the tag is tapped,
                // not when it is built.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must come before clickToSearch. Its setText fires onTextChanged, which
                        // with the flag set skips suggestions, so the result view shown next stays
                        // on screen.
                        mClickRcommword = true;
                        String keyword = mHotSearchList.get(position);
                        showSearchResult();
                        clickToSearch(keyword);
                    }
                });
            }
        }
    }


    /**
     * Scales by screen density and rounds by adding 0.5 and then truncating. Example: 30dp at
     * density 2.75 gives 82.5 + 0.5 = 83 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * The inverse of dip2px with the same rounding. Example: 83 px at density 2.75 gives 30.18 +
     * 0.5 = 30.68, truncated to 30.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    //搜索结果
    private void search(final String keyword) {
        if (!mRefresh) {
        }
        CURRENT_PAGE = 1;
        mNoMore = false;
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        SearchManager.search(getHttpTaskKey(),keyword, user_id,CURRENT_PAGE+"", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<SearchResultBean> list = JSON.parseArray(baseBean.getObject(), SearchResultBean.class);
                        showSearchResult(list, keyword);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }

                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }
        });
    }

    /**
     * Replaces the results with the first page. Example: a full page of 20 moves CURRENT_PAGE from
     * 1 to 2; 12 items set mNoMore instead. An empty or null page only refreshes the emptied list,
     * and the scroll listener's size check then keeps paging off.
     */
    private void showSearchResult(final List<SearchResultBean> list, String keyword) {
        mSearchResultLists.clear();
        if (list != null) {
            mSearchResultLists.addAll(list);
        }
        mSearchWordBg.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.VISIBLE);
        if (list != null && list.size() > 0) {
            // The adapter gets the keyword only when there are results to show.
            resultAdapter.setSearchKey(keyword);
            if (list.size() == 20) {
                CURRENT_PAGE++;
                resultAdapter.addItem(mSearchResultLists);
            } else {
                mNoMore = true;
                resultAdapter.addItemNoNext(mSearchResultLists);
            }
        } else {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Runs clickToSearch before showSearchResult. The flag set above is used up by the text change
     * inside clickToSearch, and saveSearchedList moves the tapped word to the front of the
     * history.
     */
    @Override
    public void onItem(int pos) {
        mClickRcommword = true;
        String text = mSearchedLists.get(pos);
        clickToSearch(text);
        showSearchResult();

    }

    @Override
    public void onRecommwordItemClick(int pos) {
        mClickRcommword = true;
        String keyword = mLianXiangLists.get(pos);
        showSearchResult();
        clickToSearch(keyword);
    }

    /**
     * Removes by value, the first match. Because saveSearchedList keeps words unique, that is the
     * entry at pos; the shorter list is saved at once.
     */
    @Override
    public void onItemDelete(int pos) {
        mSearchedLists.remove(mSearchedLists.get(pos));
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        SharePreferenceUtil.saveList(mContext, user_id, SEARED_TEXT, mSearchedLists);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Example: with 10 words a to j, saving k drops j and puts k first. Saving c moves it to the
     * front and the size stays the same. Every call saves the list again.
     */
    public void saveSearchedList(String str) {
        if (!mSearchedLists.contains(str)) {
            if (mSearchedLists.size() >= 10) {
                mSearchedLists.removeLast();
                mSearchedLists.addFirst(str);
            } else {
                mSearchedLists.addFirst(str);
            }
        } else {
            int pos = mSearchedLists.indexOf(str);
            mSearchedLists.remove(pos);
            mSearchedLists.addFirst(str);
        }
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        SharePreferenceUtil.saveList(mContext, user_id, SEARED_TEXT, mSearchedLists);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back;
        // While results are showing, the back key resets paging and returns to the search home
        // without calling super, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mRvSearchResult.getVisibility() == View.VISIBLE) {
            mNoMore = false;
            CURRENT_PAGE = 1;
            // Clearing the text also fires onTextChanged, which runs showSearchHome for empty
            // text.
            mSearchWord.setText("");
            showSearchHome();
            back = false;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for text set by code as well as for typing, so the flag test here is what tells the two
     * apart.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = mSearchWord.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            mDeleteWord.setVisibility(View.VISIBLE);
            if (!mClickRcommword) {
                showRecommendWordList();
                getRecommendWord(text);
            }
        } else {
            mDeleteWord.setVisibility(View.GONE);
            showSearchHome();
        }
        // Cleared after every change, whichever branch ran, so a stale flag cannot suppress later
        // typing.
        mClickRcommword = false;
    }

    /**
     * Asks for suggestions for the typed text. On success the words and the keyword go to
     * showRecommendWordLists, while failures and parse errors keep the old suggestions.
     */
    private void getRecommendWord(final String keyword) {
        SearchManager.lianXiang(getHttpTaskKey(),keyword, "20", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONArray array = JSON.parseArray(baseBean.getObject());
                        showRecommendWordLists(array, keyword);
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

    /**
     * Clears the list and refills it with each element cast to String. A non-string element throws
     * into the caller's catch, which drops the error silently.
     */
    private void showRecommendWordLists(JSONArray array, String keyword) {
        mLianXiangLists.clear();
        for (int i = 0; i < array.size(); i++){
            String key = (String)array.get(i);
            mLianXiangLists.add(key);
        }
        lianxiangAdapter.setSearchKey(keyword);
        lianxiangAdapter.notifyDataSetChanged();
    }

    /**
     * The three show methods set the same four views, so whichever ran last decides which view is
     * on screen.
     */
    private void showSearchHome() {
        showContentView();
        mSearchScrollView.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mLianXiangRv.setVisibility(View.GONE);
        mSearchWordBg.setVisibility(View.VISIBLE);
    }

    private void showRecommendWordList() {
        mSearchScrollView.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mLianXiangRv.setVisibility(View.VISIBLE);
        mSearchWordBg.setVisibility(View.GONE);
    }

    private void showSearchResult() {
        mSearchScrollView.setVisibility(View.VISIBLE);
        mRvSearchResult.setVisibility(View.VISIBLE);
        mLianXiangRv.setVisibility(View.GONE);
        mSearchWordBg.setVisibility(View.GONE);
    }



    /**
     * setText fires onTextChanged at once, so callers set mClickRcommword first. The cursor moves
     * to the end of the word, and the word is searched and then moved to the top of the history.
     */
    private void clickToSearch(String keyword) {
        mSearchWord.setText(keyword);
        mSearchWord.setSelection(keyword.length());
        search(keyword);
        saveSearchedList(keyword);
        historyAdapter.notifyDataSetChanged();
    }

    private void recommendForYouData() {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reacts only to the Enter key going down. It hides the soft keyboard, saves a non-empty
     * trimmed keyword to history and then searches. Returning false lets the event carry on to the
     * box's own handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyword = mSearchWord.getText().toString().trim();
            mClickRcommword = true;
            if (!TextUtils.isEmpty(keyword)) {
                saveSearchedList(keyword);
                historyAdapter.notifyDataSetChanged();
            }
            showSearchResult();
            search(keyword);
        }
        return false;
    }

    @Override
    public void onScroll(int scrollY) {
    }

    /**
     * Reapplies the fixed labels each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }
}
