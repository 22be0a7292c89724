/*
 * Runs a community search screen: typing in the search box fetches user and post suggestions, and
 * a key press with code 66 runs a paged search whose results fill a separate list. Search history
 * is a most-recent-first list of at most 10 words after each save, kept under the current user id
 * in shared preferences and shown through historyAdapter. The fields CURRENT_PAGE and mNoMore
 * carry paging between search() and requestMoreData(), and every new search resets them first. The
 * mClickRcommword flag lets code that sets the text itself stop onTextChanged from starting a
 * second round of suggestion requests.
 */
package com.quavonex.reader.activity.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.CommunityAllAdapter;
import com.quavonex.reader.adapter.discovery.CommunitySearchHistoryAdapter;
import com.quavonex.reader.adapter.discovery.LenovoWordOfCommunitySearchAdapter;
import com.quavonex.reader.adapter.search.SearchResultAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.discoveryBean.PostListBean;
import com.quavonex.reader.bean.discoveryBean.SearchUserBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.search.SearchResultBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.http.manager.SearchManager;
import com.quavonex.reader.param.discovery.SearchUserParams;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 社区搜索页面
 */

public class CommunitySearchActivity2 extends BaseActivity implements TextWatcher, View.OnKeyListener, CommunitySearchHistoryAdapter.OnIteClickLister, LenovoWordOfCommunitySearchAdapter.OnIteClickLister, MyScrollView.OnScrollListener {

    /**
     * 搜索历史标题
     */
    private TextView mtv_serch_his;

    /**
     * 搜索用户
     */
    private TextView mtv_serch_user;
    /**
     * 清空列表
     */
    private TextView mClearList;
    /**
     * 搜索历史滚动列表
     */
    private RecyclerView mHistoryRv;
    /**
     * 搜索词
     */
    private EditText mSearchWord;
    /**
     * 搜索用户联想
     */
    private RecyclerView mRvSearchRelativeUserLenovo;
    /**
     * 搜索结果
     */
    private RecyclerView mRvSearchResult;
    /**
     * 删除关键词
     */
    private ImageView mDeleteWord;

    private ScrollView mSlSearchHistory;
    /**
     * 搜索文字
     */
    private TextView mtv_searchtwo;

    /**
     * 取消搜索
     */
    private ImageView mCloseSearch;
    /**
     * Shows mSearchResultLists and its footer row; showSearchResult() and requestMoreData() fill
     * the list and then tell this adapter whether another page may follow.
     */
    private SearchResultAdapter resultAdapter;
    private List<String> mHotSearchList = new ArrayList<>();
    /**
     * Preference key under which the history list is saved and loaded for each user id.
     */
    private String SEARED_TEXT = "search_text";
    private List<SearchResultBean> mSearchResultLists = new ArrayList<>();//搜索结果列表
    /**
     * Adapter position of the last visible result row, updated on every scroll and compared with
     * the result count to decide when to load the next page.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearManager;
    private List<SearchUserBean> mSearchUserLenovoList = new ArrayList<>();//搜索用户联想结果
    private List<PostListBean> mSearchPostsLenovoList = new ArrayList<>();//搜索相关帖子结果
    /**
     * Page number sent with the next search request. It starts at 1, goes up by one after each
     * full page and is set back to 1 before each new search.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Kept as a string because it is sent as a request parameter, and parsed with Integer.parseInt
     * only to compare against the size of a returned page.
     */
    private String PAGE_LIMIT = "20";
    private boolean mRefresh = false;
    /**
     * Set once a page comes back with fewer than PAGE_LIMIT items. While true the scroll listener
     * stops asking for more pages, and only the delete button, onKeyDown and onKey clear it.
     */
    private boolean mNoMore = false;
    /**
     * Set just before code changes the search text itself, so that the next onTextChanged skips
     * its suggestion requests; onTextChanged clears it again at its end.
     */
    private boolean mClickRcommword = false;
    /**
     * Search history with the newest word first; initView loads it, and saveSearchedList,
     * onItemDelete and the clear button change it and save it back.
     */
    private LinkedList<String> mSearchedLists;
    private CommunitySearchHistoryAdapter historyAdapter;
    private LenovoWordOfCommunitySearchAdapter mCommSearchAdapter;
    private MyScrollView mSearchScrollView;
    private CommunityAllAdapter mCommunityAllAdapter;
    private RecyclerView mRvSearchPost;//帖子RecyclerView
    private LinearLayout mLlSearchUser;
    private LinearLayout mLlLenovoAndPost;//搜索联想和帖子布局抽到一起
    private TextView mTvSearchAllUser;
    private View mMiddleView;

    /**
     * Loads the saved history, finds the views, gives each list its own vertical
     * LinearLayoutManager and adapter, and only then sets listeners. It ends by starting the
     * hot-word request and adding the paging scroll listener.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
        // A null or empty cached list falls through to a new empty LinkedList, so mSearchedLists
        // is never null after this method.
        LinkedList<String> cacheList = SharePreferenceUtil.getList(mContext, user_id, SEARED_TEXT, "");
        if (cacheList != null && cacheList.size() > 0) {
            mSearchedLists = cacheList;
        } else {
            mSearchedLists = new LinkedList<>();
        }
        View middleView = inflater.inflate(R.layout.activity_search2, null);
        mSearchScrollView = (MyScrollView) middleView.findViewById(R.id.search_scroll_view);
        mSearchWord = (EditText) middleView.findViewById(R.id.search_word);
        mDeleteWord = (ImageView) middleView.findViewById(R.id.activity_search_delete_word);
        mCloseSearch = (ImageView) middleView.findViewById(R.id.activity_search_cancle);
        mHistoryRv = (RecyclerView) middleView.findViewById(R.id.search_history_rv);
        mClearList = (TextView) middleView.findViewById(R.id.clear_search_list);
        mtv_serch_user = (TextView) middleView.findViewById(R.id.tv_serch_user);
        mRvSearchRelativeUserLenovo = (RecyclerView) middleView.findViewById(R.id.search_lianxiang_list);
        mRvSearchResult = (RecyclerView) middleView.findViewById(R.id.search_result_list);
        mTvSearchAllUser = (TextView) middleView.findViewById(R.id.tv_search_all_user);
        mtv_searchtwo = (TextView) middleView.findViewById(R.id.tv_searchtwo);
        mtv_serch_his = (TextView) middleView.findViewById(R.id.tv_serch_his);
        mLlSearchUser = (LinearLayout) middleView.findViewById(R.id.ll_search_user);
        mMiddleView = middleView.findViewById(R.id.view_middle_line);
        mLlLenovoAndPost = (LinearLayout) middleView.findViewById(R.id.ll_lenovo_and_post);
        mRvSearchPost = (RecyclerView) middleView.findViewById(R.id.rv_search_post);
        //搜索历史
        mSlSearchHistory = (ScrollView) middleView.findViewById(R.id.sl_search_history);

        LinearLayoutManager history_linearLayoutManager = new LinearLayoutManager(mContext);
        history_linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHistoryRv.setLayoutManager(history_linearLayoutManager);
        // historyAdapter is built with mSearchedLists, and every later change to that list is
        // followed by notifyDataSetChanged on this adapter.
        historyAdapter = new CommunitySearchHistoryAdapter(mContext, mSearchedLists);
        mHistoryRv.setAdapter(historyAdapter);
        // The history, user-suggestion and post-suggestion lists turn off nested scrolling; the
        // result list keeps it because the paging listener depends on its own scroll events.
        mHistoryRv.setNestedScrollingEnabled(false);
        //模糊搜索用户(联想)
        LinearLayoutManager recommend_verticalManager = new LinearLayoutManager(mContext);
        recommend_verticalManager.setOrientation(LinearLayoutManager.VERTICAL);//默认是垂直
        mRvSearchRelativeUserLenovo.setLayoutManager(recommend_verticalManager);
        mCommSearchAdapter = new LenovoWordOfCommunitySearchAdapter(mContext, mSearchUserLenovoList);
        mRvSearchRelativeUserLenovo.setAdapter(mCommSearchAdapter);
        mRvSearchRelativeUserLenovo.setNestedScrollingEnabled(false);
        //模糊搜索帖子(联想)
        LinearLayoutManager recommend_post_verticalManager = new LinearLayoutManager(mContext);
        recommend_post_verticalManager.setOrientation(LinearLayoutManager.VERTICAL);//默认是垂直
        mRvSearchPost.setLayoutManager(recommend_post_verticalManager);
        mCommunityAllAdapter = new CommunityAllAdapter(mContext, mSearchPostsLenovoList);
        mRvSearchPost.setAdapter(mCommunityAllAdapter);
        mRvSearchPost.setNestedScrollingEnabled(false);
        //滚动列表
        linearManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvSearchResult.setLayoutManager(linearManager);
        resultAdapter = new SearchResultAdapter(mContext, mSearchResultLists);
        mRvSearchResult.setAdapter(resultAdapter);
        addToContentLayout(middleView, false);

        // Listeners are set after all adapters and lists exist, because the callbacks they lead to
        // use those fields.
        historyAdapter.setItemClick(this);
        mCommSearchAdapter.setOnItemClick(this);
        mCloseSearch.setOnClickListener(this);
        mClearList.setOnClickListener(this);
        mDeleteWord.setOnClickListener(this);
        mSearchWord.addTextChangedListener(this);
        mSearchWord.setOnKeyListener(this);
        mSearchScrollView.setOnScrollListener(this);
        mTvSearchAllUser.setOnClickListener(this);
        recomment();
        loadMore();

    }

    /**
     * Runs on every onResume, so these label texts are set again each time the screen comes back.
     */
    private void loadLocalData() {
        mtv_searchtwo.setText("搜索");
        mtv_serch_his.setText("搜索历史");
        mClearList.setText("清空");
        mtv_serch_user.setText("用户");
    }

    /**
     * Adds a scroll listener to the result list that asks for the next page once scrolling stops
     * with the row just past the results in view.
     */
    private void loadMore() {
        mRvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check fires when the last visible position equals the number of results, one
                // past the last result index: with 20 results that is position 20. A page is then
                // requested only if the footer type is 2, mNoMore is false and at least one result
                // exists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mSearchResultLists.size()) {
                    int footerType = resultAdapter.getFooterType();
                    if (footerType == 2 && !mNoMore && mSearchResultLists.size() > 0) {
                        //滑到底部且还有更多数据时加载下一页
                        resultAdapter.loading();
                        requestMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    int topRowVerticalPosition =
                            (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                }
                // Read on every scroll so onScrollStateChanged can compare it as soon as scrolling
                // stops.
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                if (dy > 0) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }
            }
        });
    }

    /**
     * Fetches page CURRENT_PAGE for the text now in the search box and appends it to the results,
     * unlike search(), which replaces them.
     */
    private void requestMoreData() {//加载更多搜索结果
        String key = mSearchWord.getText().toString();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        SearchManager.search(getHttpTaskKey(), key, userId, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    // The JSON payload is parsed only when the result code equals "0000"; any
                    // other code shows the server message and leaves the list as it was.
                    if (baseBean.getResult().equals("0000")) {
                        List<SearchResultBean> searchMoreResultBeans =
                                JSON.parseArray(baseBean.getObject(), SearchResultBean.class);
                        mSearchResultLists.addAll(searchMoreResultBeans);
                        // A full page of PAGE_LIMIT items means more may follow. Any other size,
                        // including 0, sets mNoMore and stops further loading until it is reset.
                        if (searchMoreResultBeans.size() == Integer.parseInt(PAGE_LIMIT)) {
                            CURRENT_PAGE++;
                            resultAdapter.addItem(null);
                        } else {
                            mNoMore = true;
                            resultAdapter.addItemNoNext(null);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Handles taps on the close button, the clear-text button, the clear-history button and the
     * all-users label.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_search_cancle://取消搜索
                finish();
                break;
            case R.id.activity_search_delete_word:
                // Paging is reset before the text is cleared; setText("") then runs onTextChanged,
                // which shows the home layout and the history again.
                mNoMore = false;
                CURRENT_PAGE = 1;
                showSearchHome();
                mSearchWord.setText("");
                break;
            case R.id.clear_search_list://清空搜索历史
                // The list is emptied in place so historyAdapter, which was built with it, shows
                // no rows after the notify, and the empty list is then saved under the user id.
                mSearchedLists.clear();
                historyAdapter.notifyDataSetChanged();
                String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
                SharePreferenceUtil.saveList(mContext, userId, SEARED_TEXT, mSearchedLists);
                break;
            case R.id.tv_search_all_user:
                ToastUtils.showToast(mContext, "全部用户");
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Asks for hot search words with the count parameter "10" and copies the returned strings into
     * mHotSearchList through showList.
     */
    private void recomment() {
        SearchManager.hotSearch(getHttpTaskKey(), "10", new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        JSONArray jsonArray = JSON.parseArray(baseBean.getObject());
                        showList(jsonArray);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Replaces mHotSearchList with the array's elements. Each element is cast to String, so a
     * non-string element throws, and that error is caught in the caller's onSuccess, which shows
     * the parse-error toast.
     */
    private void showList(JSONArray jsonArray) {
        mHotSearchList.clear();
        for (int i = 0; i < jsonArray.size(); i++) {
            String s = (String) jsonArray.get(i);
            mHotSearchList.add(s);
        }
    }

    /**
     * Starts a fresh search for key at CURRENT_PAGE; callers set CURRENT_PAGE to 1 and mNoMore to
     * false first.
     */
    private void search(final String key) {
        // The loading view appears only while mRefresh is false; both onSuccess and onFailure go
        // back to the content view.
        if (!mRefresh) {
            showLoadingView();
        }
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        SearchManager.search(getHttpTaskKey(), key, userId, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<SearchResultBean> searchResultBeans =
                                JSON.parseArray(baseBean.getObject(), SearchResultBean.class);
                        showSearchResult(searchResultBeans, key);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showContentView();
            }
        });
    }

    /**
     * Replaces the results with the first page and shows the result list. For example, with
     * PAGE_LIMIT 20 a page of 20 moves CURRENT_PAGE from 1 to 2 and adds a footer that allows more
     * loading, while a page of 7 sets mNoMore.
     */
    private void showSearchResult(List<SearchResultBean> searchResultBeans, String key) {
        mSearchResultLists.clear();
        if (searchResultBeans != null) {
            mSearchResultLists.addAll(searchResultBeans);
        }
        mRvSearchResult.setVisibility(View.VISIBLE);
        if (searchResultBeans != null && searchResultBeans.size() > 0) {
            resultAdapter.setSearchKey(key);
            // Same paging rule as requestMoreData: a full page of PAGE_LIMIT results advances
            // CURRENT_PAGE and keeps loading possible, fewer set mNoMore.
            if (searchResultBeans.size() == Integer.parseInt(PAGE_LIMIT)) {
                CURRENT_PAGE++;
                resultAdapter.addItem(mSearchResultLists);
            } else {
                mNoMore = true;
                resultAdapter.addItemNoNext(mSearchResultLists);
            }
        } else {
            // A null or empty page leaves the list cleared and only refreshes the adapter; no
            // search key is set and no footer is added.
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A tapped history word is searched again. The flag is set first so that the setText inside
     * clickToSearch does not start the suggestion requests a second time.
     */
    @Override
    public void onItem(int position) {//搜索历史滚动条点击逻辑
        mClickRcommword = true;
        clickToSearch(mSearchedLists.get(position));
    }

    @Override
    public void onRecommwordItemClick(int position) {//联想用户点击逻辑
        // As in onItem, the flag stops onTextChanged from fetching suggestions, and clickToSearch
        // then fetches them itself for the chosen nickname.
        mClickRcommword = true;
        String doctorName = mSearchUserLenovoList.get(position).getNickname();
        showSearchResult();
        clickToSearch(doctorName);
    }

    /**
     * Removes the history entry at position by value, using remove(Object) with the string found
     * there, then saves the list and refreshes the rows.
     */
    @Override
    public void onItemDelete(int position) {
        mSearchedLists.remove(mSearchedLists.get(position));
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        SharePreferenceUtil.saveList(mContext, userId, SEARED_TEXT, mSearchedLists);
        historyAdapter.notifyDataSetChanged();

    }

    /**
     * Moves the word to the front of the history and saves it. With 10 entries a through j, saving
     * k drops j and gives k, a, ..., i; saving c, which is already there, moves it to the front,
     * giving c, a, b, d, ..., j, so no word appears twice.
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
            mSearchedLists.remove(mSearchedLists.indexOf(str));
            mSearchedLists.addFirst(str);
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        SharePreferenceUtil.saveList(mContext, userId, SEARED_TEXT, mSearchedLists);
    }
    /**
     * While the result list is visible, any key goes back to the home layout: paging is reset, the
     * text is cleared and the method returns false without calling super.onKeyDown. At other times
     * the key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mRvSearchResult.getVisibility() == View.VISIBLE) {
            mNoMore = false;
            CURRENT_PAGE = 1;
            mSearchWord.setText("");
            showSearchHome();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for every edit. A non-blank trimmed text hides the history and shows the suggestion
     * area and the delete icon; blank text does the reverse.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = mSearchWord.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            mSlSearchHistory.setVisibility(View.GONE);
            mLlLenovoAndPost.setVisibility(View.VISIBLE);
            mDeleteWord.setVisibility(View.VISIBLE);
            //控制叉号显示
            if (!mClickRcommword) {
                showRecommendWordList();
                getRecommendWord(key);
                getRelativePosts(key);
            }
        } else {
            mDeleteWord.setVisibility(View.GONE);
            showSearchHome();
            mSlSearchHistory.setVisibility(View.VISIBLE);
        }
        // The flag is cleared after every text change, so it suppresses requests for one change
        // only.
        mClickRcommword = false;
    }

    /**
     * Requests up to "10" posts from page 1 whose title matches key, for the post part of the
     * suggestions.
     */
    private void getRelativePosts(final String key) {
        SearchUserParams searchUserParams = new SearchUserParams();
        searchUserParams.setLimitnum("10");
        searchUserParams.setPage(String.valueOf(1));
        searchUserParams.setTitle(key);
        DiscoveryManager.getSearchPostsList(getHttpTaskKey(), searchUserParams, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<PostListBean> postListBeanList =
                                JSON.parseArray(baseBean.getObject(), PostListBean.class);
                        showRelativePostsLists(postListBeanList, key);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // On a parsing error, null is passed so the post section and divider are
                    // hidden.
                    showRelativePostsLists(null, key);
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * A non-empty response replaces the post suggestions and shows the post section and the
     * divider again. Null or empty leaves the old items in place and hides them.
     */
    private void showRelativePostsLists(List<PostListBean> postListBeanList, String key) {
        if (postListBeanList != null && postListBeanList.size() > 0) {//显示模糊搜索(联想)
            mMiddleView.setVisibility(View.VISIBLE);
            mRvSearchPost.setVisibility(View.VISIBLE);
            mSearchPostsLenovoList.clear();
            mSearchPostsLenovoList.addAll(postListBeanList);
            mCommunityAllAdapter.notifyDataSetChanged();
        } else {
            mMiddleView.setVisibility(View.GONE);
            mRvSearchPost.setVisibility(View.GONE);
        }
    }

    /**
     * Requests matching users for key with a limit of "999" on page 1, for the user part of the
     * suggestions.
     */
    private void getRecommendWord(final String key) {
        SearchUserParams searchUserParams = new SearchUserParams();
        searchUserParams.setLimitnum("999");
        searchUserParams.setPage(String.valueOf(1));
        searchUserParams.setTitle(key);
        DiscoveryManager.getCommunitySearchUser(getHttpTaskKey(), searchUserParams, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<SearchUserBean> searchUserBeanList = JSON.parseArray(baseBean.getObject(), SearchUserBean.class);
                        showRecommendWordLists(searchUserBeanList, key);
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // On a parsing error, null is passed so the user section and divider are
                    // hidden. A result code other than "0000" only shows a toast and leaves both
                    // as they were.
                    showRecommendWordLists(null, key);
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * A non-empty response replaces the user suggestions, passes the key to the adapter and shows
     * the user section and the divider again. Null or empty hides them.
     */
    private void showRecommendWordLists(List<SearchUserBean> searchUserBeanList, String key) {
        if (searchUserBeanList != null && searchUserBeanList.size() > 0) {//显示模糊搜索(联想)
            mLlSearchUser.setVisibility(View.VISIBLE);
            mMiddleView.setVisibility(View.VISIBLE);
            mSearchUserLenovoList.clear();
            mSearchUserLenovoList.addAll(searchUserBeanList);
            mCommSearchAdapter.setSearchKey(key);
            mCommSearchAdapter.notifyDataSetChanged();
        } else {
            mLlSearchUser.setVisibility(View.GONE);
            mMiddleView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the idle layout: the content view comes back and the scroll view, result list,
     * user-suggestion list and suggestion area are hidden. Showing the history is left to the
     * callers.
     */
    private void showSearchHome() {
        showContentView();
        mSearchScrollView.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mRvSearchRelativeUserLenovo.setVisibility(View.GONE);
        mLlLenovoAndPost.setVisibility(View.GONE);
    }

    /**
     * Hides the scroll view and the result list and shows only the user-suggestion list;
     * onTextChanged shows its parent container.
     */
    private void showRecommendWordList() {
        mSearchScrollView.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mRvSearchRelativeUserLenovo.setVisibility(View.VISIBLE);
    }

    /**
     * Only makes the user-suggestion list visible; it does not touch the result list.
     */
    private void showSearchResult() {
        mRvSearchRelativeUserLenovo.setVisibility(View.VISIBLE);
    }

    /**
     * Puts word in the box with the cursor at its end (for "abc", position 3), requests user and
     * post suggestions for it, and moves it to the front of the saved history. Callers raise
     * mClickRcommword first, because setText runs onTextChanged.
     */
    private void clickToSearch(String word) {
        mSearchWord.setText(word);
        mSearchWord.setSelection(word.length());
        getRecommendWord(word);
        getRelativePosts(word);
        saveSearchedList(word);
        historyAdapter.notifyDataSetChanged();
    }
    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * A down event with key code 66 hides the soft keyboard and, for non-blank trimmed text,
     * resets paging, saves the word to history and starts search(). Every path returns false, so
     * the event is not consumed here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(CommunitySearchActivity2.this.INPUT_METHOD_SERVICE);
            // getCurrentFocus() supplies the window token used to hide the keyboard.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            String key = mSearchWord.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            mNoMore = false;
            CURRENT_PAGE = 1;
            // Raised here as in the tap handlers, so the next onTextChanged skips its suggestion
            // requests.
            mClickRcommword = true;
            saveSearchedList(key);
            historyAdapter.notifyDataSetChanged();
            showSearchResult();
            search(key);
        }
        return false;
    }

    private void recommendForYouData() {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The labels are set after super.onResume, so they are set again each time the screen comes
     * back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }
}
