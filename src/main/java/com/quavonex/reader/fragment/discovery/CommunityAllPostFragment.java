/*
 * Shows the community's full post list in a RecyclerView and fills it from the post-list request
 * in BookStoreManager. initView inflates the layout and calls initData. initData attaches the
 * adapter to the shared mPostList, then either shows the reload view when no network is reported
 * or sends the first request. The discovery screen re-sorts the list through the two sort
 * callbacks, and onResume resets the adapter footer and fetches again. Each successful response
 * replaces the contents of mPostList in place, so the adapter, which holds that same list, only
 * needs notifyDataSetChanged.
 */
package com.quavonex.reader.fragment.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.CommunityAllAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.discoveryBean.PostListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.fragment.DiscoveryFragment;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.param.discovery.PostParams;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：社区首页 —— 全部帖子列表
 */

public class CommunityAllPostFragment extends BaseFragment implements DiscoveryFragment.OnPullToLoadMoreListener, DiscoveryFragment.SortByReplyOrSendPostDateListener {
    private RecyclerView mRvCommunityAll;

    private CommunityAllAdapter mCommunityAllAdapter;
    /**
     * Backing list handed to CommunityAllAdapter in initData; it is cleared and refilled rather
     * than reassigned, so the adapter keeps rendering the same instance.
     */
    private List<PostListBean> mPostList = new ArrayList<>();
    /**
     * Page number sent as a string in every request parameter set.
     */
    private int CURRENT_PAGE = 1;
    private boolean mRefresh = false;
    private boolean mNoMore = false;
    private int lastVisibleItem;
    private LinearLayoutManager manager;
    /**
     * Both sort constants hold "1"; the isToped flag decides whether that value goes into the
     * replynum or the topnum parameter, so only the field it lands in differs between the two
     * sorts.
     */
    private static final String SORT_BY_REPLY_POST_DATE = "1"; // 按回复时间排序
    private static final String SORT_BY_SEND_POST_DATE = "1"; // 按发帖时间排序

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_community_all,null);
        mRvCommunityAll = (RecyclerView)view.findViewById(R.id.rv_community_all);
        addToContentLayout(view,false);
        mTitleBackRl.setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        /**
         * RecyclerView 增加禁止上下滑动功能
         */
        manager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCommunityAll.setLayoutManager(manager);
        mCommunityAllAdapter = new CommunityAllAdapter(mContext,mPostList);
        mRvCommunityAll.setAdapter(mCommunityAllAdapter);

        // A result of 0 from isNetworkAvailable counts as offline: the reload view is shown and no
        // request is sent.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            showReloadView();
        }else {
            requestData(false);
        }
    }

    private void loadMore(){
        mRvCommunityAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

//                滚动到最后一个view--上滚动并且是滚动到最后一个
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mPostList.size()){
//                    滚动到最后一位且到最底部了
                    if (mCommunityAllAdapter.getFooterType() == 2){
                        if (!mNoMore && mPostList.size() > 0){
//                            还有更多
                            if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){//网络异常
                                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                            }else {
                                mCommunityAllAdapter.loading();
                                requestMoreData(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
//                RecyclerView的最后可见位置
                lastVisibleItem = manager.findLastVisibleItemPosition();
//                用户向下滚动
                if (dy > 0){
                    scrolledDown = true;
                }else {//不向下滚动
                    scrolledDown = false;
                }
            }
        });
    }

    // 加载更多所有数据
    private void requestMoreData(boolean isToped) {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        PostParams params = new PostParams();
        params.setUserid(userId);
        if (isToped){
            params.setReplynum(SORT_BY_REPLY_POST_DATE);
        }else {
            params.setTopnum(SORT_BY_SEND_POST_DATE);
        }
        params.setPage(String.valueOf(CURRENT_PAGE));
        // Asks for 30 rows per page, where requestData asks for 999.
        params.setLimitnum("30");
        BookStoreManager.getPostList(getHttpTaskKey(), params, isToped, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")){
                        List<PostListBean> postListBeen = JSON.parseArray(baseBean.getObject(), PostListBean.class);
                        mPostList.clear();
                        mPostList.addAll(postListBeen);
                        mCommunityAllAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    // 加载初始数据
    private void requestData(boolean isToped) {
        if (!mRefresh){
        }
        // User id comes from shared preferences, with an empty string when none is stored, and is
        // sent as is.
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        PostParams params = new PostParams();
        params.setUserid(userId);
        // True only when called from onSortByReplyPostDate; the initial load, loadData,
        // onSortBySendPostDate and onResume all pass false.
        if (isToped){
            params.setReplynum(SORT_BY_REPLY_POST_DATE);
        }else {
            params.setTopnum(SORT_BY_SEND_POST_DATE);
        }
        params.setPage(String.valueOf(CURRENT_PAGE));
        // A limit of 999 on one page asks for the whole list in a single request.
        params.setLimitnum("999");
        BookStoreManager.getPostList(getHttpTaskKey(), params, isToped,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        showContentView();

                        try {
                            BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                            // "0000" is the success code; any other result shows the server's
                            // message as a toast and keeps the rows already shown.
                            if (baseBean.getResult().equals("0000")){
                                List<PostListBean> postListBeen = JSON.parseArray(baseBean.getObject(), PostListBean.class);
                                // Clearing before addAll makes each response replace the list
                                // rather than append, so switching sorts shows only the latest
                                // response.
                                mPostList.clear();
                                mPostList.addAll(postListBeen);
                                mCommunityAllAdapter.notifyDataSetChanged();
                            }else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or applying the response, for instance
                            // from an unexpected body, switches to the reload view.
                            showReloadView();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Failures go only to the base callback; the displayed list is left
                        // unchanged.
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    protected void loadData() {
        // Reloads with isToped false, the same parameters as the first request.
        requestData(false);
    }

    @Override
    public void onPullToLoadMore() {

    }

    // 按回复时间排序
    @Override
    public void onSortByReplyPostDate() {
        requestData(true);
    }

    // 按发帖时间排序
    @Override
    public void onSortBySendPostDate() {
        requestData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
//        初始化每次刷新的 footerView 显示
        mCommunityAllAdapter.loading();
        requestData(false);
    }
}
