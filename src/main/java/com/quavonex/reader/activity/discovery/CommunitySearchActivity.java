/*
 * Drives a search screen. On creation it restores a history list saved for the current user,
 * builds three vertical lists (history, suggestion words, results) and asks the server for up to
 * ten hot keywords, which become tappable chips in a flow layout. Tapping a chip, or pressing
 * Enter in the text field with non-blank text, fills the field and sends one search request for
 * page 1 with size 10. The response replaces the result list and hides the root layout so the
 * results show. Only the Enter path also moves the keyword to the front of the history, which
 * holds at most ten entries and is written back under the user id.
 */
package com.quavonex.reader.activity.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.adapter.community.LenovoWordAdapter;
import com.quavonex.reader.adapter.community.SearchHistoryAdapter;
import com.quavonex.reader.adapter.search.SearchResultAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.search.SearchResultBean;
import com.quavonex.reader.http.manager.SearchManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @描述：社区搜索Activity
 */
public class CommunitySearchActivity extends BaseActivity implements TextWatcher, View.OnKeyListener, LenovoWordAdapter.OnSearchLenovoItemClickListener, SearchHistoryAdapter.OnRecyclerViewItemClickListener {

    private ImageView mIvCommunityClose,mIvHotTopicClose;
    private EditText mEtHotTopic;
    private FlowLayout mFlCommunityHotSearch;
    //存储历史搜索历史
    private LinkedList<String> mSearchHistoryList;
    //存储热搜关键字
    private List<String> mHotSearchKeyList = new ArrayList<>();
    /**
     * Preference key for the history list, used together with the user id when loading, clearing
     * and saving, so each user keeps a separate history.
     */
    private static final  String SEARED_TEXT = "communitySearch";
    private TextView mTvClearHistory,mTvSearch,mTvSearchHis;
    private RecyclerView mRvHotHistory,mRvLenovoWord,mRvSearchResult;
    private LinearLayout mLlRootCommunitySearch;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchResultAdapter mSearchResultAdapter;


 
    private SwipeRefreshLayout mSrlSearchResult;

    /**
     * When true, startSearchHotKey skips showing the loading view before the request.
     */
    private boolean mDropDownRefresh =false;
    private boolean mClickRcommword = false;

    private List<String> mSearchLenovoList = new ArrayList<>();
    /**
     * Cleared and refilled in place on each search response, then passed to the result adapter.
     */
    private List<SearchResultBean> mSearchResultList = new ArrayList<>();



    /**
     * Loads the history saved for the current user id, which is an empty string if none is stored.
     * A null or empty load is replaced by a new LinkedList so that the later addFirst, removeLast
     * and clear calls have a list to work on. The layout is inflated, its views are looked up and
     * it is added to the content area before initData runs, because initData sets adapters on
     * those views. Listeners are attached last.
     */
    @Override
    protected void initView(LayoutInflater inflater) {

        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LinkedList<String> searchHistoryList = SharePreferenceUtil.getList(mContext, userId, SEARED_TEXT, "");

        if (null != searchHistoryList && searchHistoryList.size() > 0) {
            mSearchHistoryList = searchHistoryList;
        } else {
            mSearchHistoryList = new LinkedList<>();
        }

        View view = inflater.inflate(R.layout.activity_community_search, null);

        mIvCommunityClose = (ImageView) view.findViewById(R.id.iv_community_search_close);
        mEtHotTopic = (EditText) view.findViewById(R.id.et_hot_topic);
        mIvHotTopicClose = (ImageView) view.findViewById(R.id.iv_hot_topic_close);
        mTvClearHistory = (TextView) view.findViewById(R.id.tv_clear_history);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);
        mTvSearchHis = (TextView) view.findViewById(R.id.tv_search_history);
        mRvHotHistory = (RecyclerView) view.findViewById(R.id.rv_hot_history);
        mFlCommunityHotSearch = (FlowLayout) view.findViewById(R.id.fl_community_hot_search);
        mLlRootCommunitySearch = (LinearLayout) view.findViewById(R.id.ll__root_community_search);

        mSrlSearchResult = (SwipeRefreshLayout) view.findViewById(R.id.refreshout_search_result);
        mRvSearchResult = (RecyclerView) view.findViewById(R.id.rv_community_search_result);
        mRvLenovoWord = (RecyclerView) view.findViewById(R.id.search_lenovo_list);
        addToContentLayout(view,false);

        initData();
        mIvCommunityClose.setOnClickListener(this);
        mIvHotTopicClose.setOnClickListener(this);
        mTvClearHistory.setOnClickListener(this);
        mEtHotTopic.addTextChangedListener(this);
        mEtHotTopic.setOnKeyListener(this);
 
    }
 

    /**
     * Gives each of the three RecyclerViews a vertical LinearLayoutManager and its adapter, with
     * nested scrolling turned off. It then routes the history and suggestion item callbacks to
     * this activity and starts the hot keyword request.
     */
    private void initData() {
        // 搜索历史
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHotHistory.setLayoutManager(layoutManager);

        mSearchHistoryAdapter = new SearchHistoryAdapter(mContext, mSearchHistoryList);
        mRvHotHistory.setAdapter(mSearchHistoryAdapter);
        mRvHotHistory.setNestedScrollingEnabled(false);

        LinearLayoutManager ll = new LinearLayoutManager(mContext);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLenovoWord.setLayoutManager(ll);

        LenovoWordAdapter lenovoWordAdapter = new LenovoWordAdapter(mContext, mSearchLenovoList);
        mRvLenovoWord.setAdapter(lenovoWordAdapter);
        mRvLenovoWord.setNestedScrollingEnabled(false);


        // 搜索结果
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(mContext);
        resultLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSearchResult.setLayoutManager(resultLayoutManager);

        mSearchResultAdapter = new SearchResultAdapter(mContext, mSearchResultList);
        mRvSearchResult.setAdapter(mSearchResultAdapter);
        mRvSearchResult.setNestedScrollingEnabled(false);

        mSearchHistoryAdapter.setOnItemClickListener(this);
        lenovoWordAdapter.setmSearchLenovoItemClickListener(this);

        showHotKeyList();

    }

    /**
     * Left empty; the hot keyword request is sent from initData instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Sets the fixed labels of the search, history-title and clear views. It is called from
     * onResume, so the labels are set again each time the screen comes back to the foreground.
     */
    private void loadLocalData() {
        mTvSearch.setText("\u641c\u7d22");
        mTvSearchHis.setText("\u641c\u7d22\u5386\u53f2");
        mTvClearHistory.setText("\u6e05\u7a7a");
    }

    /**
     * Requests the hot keywords with a count argument of "10". The response is parsed as a
     * BaseBean envelope. Only when its result equals "0000" is its object field parsed as a JSON
     * array and shown; otherwise the envelope's msg is shown in a toast. Any exception during
     * parsing, including a null result field, ends in one fixed toast instead.
     */
    private void showHotKeyList() {
        SearchManager.hotSearch(getHttpTaskKey(), "10", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONArray jsonObject = JSON.parseArray(baseBean.getObject());
                        showHotKeyListData(jsonObject);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Failure only defers to the base callback, so the chip area keeps whatever it
                // showed before, which is empty on the first load.
                super.onFailure(i, s);
            }
        });
    }

    /**
     * Copies each array element as a string into mHotSearchKeyList, then redraws the chips from
     * that list. Clearing first keeps a repeated call from duplicating keywords.
     */
    private void showHotKeyListData(JSONArray jsonObject) {
        mHotSearchKeyList.clear();
        for (int i = 0; i < jsonObject.size(); i++) {
            String key = jsonObject.getString(i);
            mHotSearchKeyList.add(key);
        }
        showHotRecommendKey(mHotSearchKeyList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Handles the three views that initView gives this listener. Close finishes the activity, and
     * the clear icon empties the text field. Clear-history empties the history list, refreshes its
     * adapter and saves the now-empty list under the user id, so the history stays cleared on the
     * next launch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_community_search_close:
                finish();
                break;
            case R.id.iv_hot_topic_close:
                mEtHotTopic.setText("");
                break;
            case R.id.tv_clear_history:
                mSearchHistoryList.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
                SharePreferenceUtil.saveList(mContext, userId, SEARED_TEXT, mSearchHistoryList);
                break;
        }
    }

    @Override
    public void onHistoryItemClick(int position) {

    }

    @Override
    public void onHistoryItemDelete(int position) {

    }

    /**
     * 设置热门关键字显示
     */
    private void showHotRecommendKey(final List<String> keyList) {
        // Old chips are removed before the null or empty check, so an empty response leaves the
        // area blank rather than keeping stale chips.
        mFlCommunityHotSearch.removeAllViews();
        if (null == keyList || keyList.size() <= 0) {
            return;
        }
        for (int i = 0; i < keyList.size(); i++) {
            // Each chip is 27 dp tall, with 10 dp left and right margins and padding, converted to
            // pixels by SearchActivity.dip2px. Its width wraps a single line of text.
            int height = SearchActivity.dip2px(this, 27);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.setMargins(SearchActivity.dip2px(this, 10), 0, SearchActivity.dip2px(this, 10), 0);
            TextView keyWordsView = new TextView(this);
            keyWordsView.setTextColor(mContext.getResources().getColor(R.color.black_theme));
            keyWordsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            keyWordsView.setText(keyList.get(i));
            keyWordsView.setGravity(Gravity.CENTER);
            keyWordsView.setLines(1);
            keyWordsView.setBackgroundResource(R.drawable.community_hot_key);
            keyWordsView.setPadding(SearchActivity.dip2px(this, 10),0, SearchActivity.dip2px(this, 10), 0);
            mFlCommunityHotSearch.addView(keyWordsView, lp);
                    // The loop index is copied into a final local so that each listener captures
                    // its own chip's position; for example, the third chip always reads
                    // keyList.get(2).
                    final int position = i;
            keyWordsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String key = keyList.get(position);
                    // Switches to the result views first, then fills the field and starts the
                    // search.
                    showHotSearchResult();
                    searchHotKey(key);
                }
            });
        }
    }

    /**
     * Puts the keyword in the field with the cursor at its end (for a five-letter key, at index
     * 5), then searches. It does not touch the history.
     */
    private void searchHotKey(String key) {
        mEtHotTopic.setText(key);
        mEtHotTopic.setSelection(key.length());
        startSearchHotKey(key);
    }

    private void startSearchHotKey(final String key) {
        // On a normal search the loading view is shown until the response or failure calls
        // showContentView.
        if (!mDropDownRefresh) {
            showLoadingView();
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Sends one search for page "1" with size "10", using the given key and the current user
        // id.
        SearchManager.search(getHttpTaskKey(), key,userId, "1", "10", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // The content view is restored before parsing, so a parse error or an unmatched
                // result code does not leave the loading view on screen.
                showContentView();
                 try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                       // The object field is parsed as a list of SearchResultBean only when the
                       // result equals "0000".
                       List<SearchResultBean> list = JSON.parseArray(object, SearchResultBean.class);
                        showKeyWordSearchResult(list,key);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                }
                // Any running pull-to-refresh spinner is stopped after every successful response,
                // whether the parse succeeded or not.
                if (mSrlSearchResult.isRefreshing()) {
                    mSrlSearchResult.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                // Failure restores the content view but leaves the previous results and any
                // refresh spinner as they were.
                showContentView();
            }
        });
    }

    /**
     * Replaces the contents of the result list in place and gives the key to the adapter before
     * the items. A null parsed list makes addAll throw, and the caller's catch turns that into the
     * parse-error toast.
     */
    private void showKeyWordSearchResult(final List<SearchResultBean> list, final String key) {
        mSearchResultList.clear();
        mSearchResultList.addAll(list);
        mSearchResultAdapter.setSearchKey(key);
        // Only the first page is asked for, so the list ends here.
        mSearchResultAdapter.addItemNoNext(mSearchResultList);
        mLlRootCommunitySearch.setVisibility(View.GONE);
    }

    /**
     * Shows the refresh container and result list, and hides the suggestion list and the root
     * layout.
     */
    private void showHotSearchResult() {
        mSrlSearchResult.setVisibility(View.VISIBLE);
        mRvSearchResult.setVisibility(View.VISIBLE);
        mRvLenovoWord.setVisibility(View.GONE);
        mLlRootCommunitySearch.setVisibility(View.GONE);
    }

    @Override
    public void onSearchLenovoItemClick(int position) {

    }


    /**
     * 将搜索的内容存储到本地
     */
    public void saveSearchedList(String searchedKey) {
        // Keeps at most ten unique entries, newest first. With ten entries [a..j] stored, saving k
        // drops j and puts k at index 0. Saving c, already at index 2, removes it there and
        // reinserts it at index 0, so the size is unchanged. The whole list is then written under
        // the user id.
        if (!mSearchHistoryList.contains(searchedKey)) {
            if (mSearchHistoryList.size() >= 10) {
                mSearchHistoryList.removeLast();
                mSearchHistoryList.addFirst(searchedKey);
            } else {
                mSearchHistoryList.addFirst(searchedKey);
            }
        } else {
            int index = mSearchHistoryList.indexOf(searchedKey);
            mSearchHistoryList.remove(index);
            mSearchHistoryList.addFirst(searchedKey);
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        SharePreferenceUtil.saveList(mContext, userId, SEARED_TEXT, mSearchHistoryList);
    }


    /**
     * Acts only on the ENTER key-down event, so the matching key-up does not start a second
     * search. The soft keyboard is hidden first. The trimmed text is recorded in the history and
     * the history view is refreshed, then the result views are shown before the search is sent. It
     * returns false in every case, so the key event is never marked as consumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 如果输入法的“搜索”被点击
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            String key = mEtHotTopic.getText().toString().trim();
            // Whitespace-only input such as "   " trims to an empty string and stops here, after
            // the keyboard is already hidden.
            if (key.length() == 0) {
                return false;
            }
            mClickRcommword = true;
            saveSearchedList(key);
            mSearchHistoryAdapter.notifyDataSetChanged();
            showHotSearchResult();
            searchHotKey(key);
        }
        return false;
    }

    /**
     * Resets the fixed labels each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();

    }
}
