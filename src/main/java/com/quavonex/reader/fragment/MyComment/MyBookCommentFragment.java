/*
 * Shows the comments for the stored user_id in a paged RecyclerView, passing "1" as the list type
 * to MyManager.getMyComment, with pull-to-refresh and load-more on scroll. initView builds the
 * list and then either shows the reload view when offline or calls requestData for the first page.
 * requestData replaces mLists, and requestMoreData appends the next page to it. CURRENT_PAGE,
 * mLists and mNoMore are shared by both request paths and the scroll listener: a full page of 10
 * advances the page, and a shorter page sets mNoMore to stop further loads. Tapping a row opens
 * the comment detail screen for that comment's id.
 */
package com.quavonex.reader.fragment.MyComment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookCommDetailActivity;
import com.quavonex.reader.adapter.my.MyBookCommentAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.MyCommentBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MyBookCommentFragment extends BaseFragment implements MyBookCommentAdapter.OnClickListener {

    private RecyclerView mRv;
    private SwipeRefreshLayout mRefreshBg;
    /**
     * Last visible adapter position, updated in onScrolled; a value equal to mLists.size() means
     * the row after the last item is on screen.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mManager;
    private MyBookCommentAdapter mAdapter;
    /**
     * Page to fetch next, starting at 1; pull-to-refresh resets it to 1, and it is incremented
     * only after a full page of 10 arrives.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Page size sent to the server; the size checks below compare with a literal 10 rather than
     * this field, so a change here must be made there too.
     */
    private int PAGE_LIMIT = 10;
    /**
     * The same list instance is handed to the adapter, and both request paths change it in place
     * rather than replacing it.
     */
    private List<MyCommentBean> mLists = new ArrayList<>();
    /**
     * Set true by pull-to-refresh; while true, requestData skips the full-screen loading view and
     * the swipe spinner shows progress instead.
     */
    private boolean mRefresh = false;
    /**
     * True once a page shorter than 10 arrives; it blocks scroll loading until a refresh clears
     * it.
     */
    private boolean mNoMore = false;

    @Override
    public void initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_mycomment, null);
        mRefreshBg = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_refresh_my_comment_bg);
        mRv = (RecyclerView) rootView.findViewById(R.id.fragment_comment);
        addToContentLayout(rootView, false);
        mTitleBackRl.setVisibility(View.GONE);
        mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mManager);
        mAdapter = new MyBookCommentAdapter(mContext, mLists);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnMyClickLinear(this);
        mRefreshBg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A result of 0 is treated as offline, and the spinner is stopped because no
                // request will end it.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    if (mRefreshBg.isRefreshing()) {
                        mRefreshBg.setRefreshing(false);
                    }
                } else {
                    // Restarts from page one and allows paging again before requesting, since
                    // requestData replaces the list.
                    CURRENT_PAGE = 1;
                    mRefresh = true;
                    mNoMore = false;
                    requestData();
                }
            }
        });
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            requestData();
        }
        loadMore(mRv);
    }


    private void loadMore(RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling stops with the row after the last item
                // visible, the footer type is 2, the end is not reached and the list is not empty;
                // with 10 items, for example, that row is position 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItem == mLists.size()) {
                        int footerType = mAdapter.getFooterType();
                        int status = 2;
                        if (footerType == status && !mNoMore) {
                            if (mLists.size() > 0) {
                                //判断有无网络
                                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                                } else {
                                    mAdapter.loading();
                                    requestMoreData();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Pull-to-refresh is enabled only while the first child's top is at or below the
                // list top, so a downward drag in mid-list scrolls instead of refreshing.
                int topRowVerticalPosition =
                        (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                mRefreshBg.setEnabled(topRowVerticalPosition >= 0);
                lastVisibleItem = mManager.findLastVisibleItemPosition();

                if (dy > 0) {
                    scrollDown = true;
                } else {
                    scrollDown = false;
                }
            }

        });

    }

    private void requestData() {
        // A first load shows the full-screen loading view; a refresh leaves the swipe spinner
        // visible instead.
        if (!mRefresh) {
            showLoadingView();
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyComment(getHttpTaskKey(), "1", userId, "" + CURRENT_PAGE, "" + PAGE_LIMIT,
                new BaseHttpRequestCallback<String>() {
          @Override
          protected void onSuccess(String data) {
              showContentView();
              try {
                  BaseBean dataDecode = JSON.parseObject(data, BaseBean.class);
                  // Only result "0000" counts as success; any other result shows the server
                  // message and leaves the list as it was.
                  if (dataDecode.getResult().equals("0000")) {
                      final List<MyCommentBean> list = JSON.parseArray(dataDecode.getObject(), MyCommentBean.class);
                      // The list is cleared first so a refresh replaces the old rows instead of
                      // appending to them.
                      mLists.clear();
                      mLists.addAll(list);
                      // Exactly 10 rows means more may exist, so the page advances and paging
                      // stays open; 0 rows shows the empty view; 7 rows, for example, set mNoMore
                      // and close the footer through addItemNoNext.
                      if (list.size() == 10) {
                          CURRENT_PAGE++;
                          mAdapter.addItem(mLists);
                      } else if (list.size() == 0) {
                          mAdapter.notifyDataSetChanged();
                          showEmptyView();
                      } else {
                          mNoMore = true;
                          mAdapter.addItemNoNext(mLists);
                      }
                  } else {
                      ToastUtils.showToast(mContext,dataDecode.getMsg());
                  }
              } catch (Exception e) {
                  showReloadView();
              }
              if (mRefreshBg.isRefreshing()) {
                  mRefreshBg.setRefreshing(false);
              }
          }

          @Override
          public void onFailure(int errorNo, String strMsg) {
              // A failed first-page request replaces the content with the reload view.
              showReloadView();
              super.onFailure(errorNo, strMsg);
          }
      }
        );
    }


    /**
     * Fetches CURRENT_PAGE and appends it to mLists; the adapter calls get null, unlike
     * requestData, which passes mLists.
     */
    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getMyComment(getHttpTaskKey(), "1", userId, "" + CURRENT_PAGE, "" + PAGE_LIMIT,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        showContentView();
                        try {
                            BaseBean dataDecode = JSON.parseObject(data, BaseBean.class);
                            if (dataDecode.getResult().equals("0000")) {
                                final List<MyCommentBean> list = JSON.parseArray(dataDecode.getObject(), MyCommentBean.class);
                                mLists.addAll(list);
                                // A full page of 10 advances the page; any shorter page, including
                                // an empty one, ends paging.
                                if (list.size() == 10) {
                                    CURRENT_PAGE++;
                                    mAdapter.addItem(null);
                                } else {
                                    mNoMore = true;
                                    mAdapter.addItemNoNext(null);
                                }

                            } else {
                                ToastUtils.showToast(mContext,dataDecode.getMsg());
                            }
                        } catch (Exception e) {
                            // On a parse error the footer is reset through addItem(null) without
                            // advancing the page, so the next scroll to the end asks for the same
                            // page.
                            mAdapter.addItem(null);
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // The failure is reported as a network error and the footer is reset;
                        // CURRENT_PAGE is unchanged, so the same page is retried.
                        ToastUtils.showToast(mContext, "网络异常，请检查网络");
                        mAdapter.addItem(null);
                        super.onFailure(errorNo, strMsg);
                    }
                }
        );
    }

    @Override
    protected void loadData() {
        requestData();
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail screen with the comment's own id, passed as the string extra "id".
        int id = mLists.get(position).getId();
        getActivity().startActivity(new Intent(
                getActivity(), BookCommDetailActivity.class)
                .putExtra("id", id + ""));

    }
}
