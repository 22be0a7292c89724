/*
 * Shows the list of essence (fine) posts on the community screen, reusing CommunityAllAdapter with
 * its own mPostList. initView sets up the RecyclerView through initData before any request, so the
 * adapter exists when the callback fills the list. It then either shows the reload view when
 * offline or requests the first page. The discovery screen's fine-post sort callbacks call
 * requestData again with the chosen sort flag. Unlike the full list, a response whose array is
 * empty or missing leaves the rows already on screen untouched.
 */
package com.quavonex.reader.fragment.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 功能：社区首页 —— 精华帖子列表
 */

public class CommunityEssenceFragment extends BaseFragment implements DiscoveryFragment.FinePostSortByReplyOrSendDateListener {
    private RecyclerView mRvCommunityEssence;

    private LinearLayoutManager manager;
    private CommunityAllAdapter mCommunityAllAdapter;
    private List<PostListBean> mPostList = new ArrayList<>();

    /**
     * Both sort constants equal "1"; requestData puts the value into replynum when isToped is true
     * and into topnum otherwise.
     */
    private static final String SORT_BY_REPLY_POST_DATE = "1"; // 按回复时间排序
    private static final String SORT_BY_SEND_POST_DATE = "1"; // 按发帖时间排序
    /**
     * Sent as finenum with every request, in addition to the sort parameter.
     */
    private static final String FINE_POST = "1";//只获取精品帖子

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_community_essence,null);
        mRvCommunityEssence = (RecyclerView)view.findViewById(R.id.rv_community_essence);
        addToContentLayout(view,false);
        mTitleBackRl.setVisibility(View.GONE);

        initData();
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0){
            showReloadView();
        }else {
            requestData(false);
        }
    }

    private void requestData(boolean isToped) {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        PostParams params = new PostParams();
        params.setUserid(userId);
        params.setFinenum(FINE_POST);
        if (isToped){
            params.setReplynum(SORT_BY_REPLY_POST_DATE);
        }else {
            params.setTopnum(SORT_BY_SEND_POST_DATE);
        }
        // Always page 1 with at most 10 rows, so every sort change fetches the same first ten.
        params.setPage(String.valueOf(1));
        params.setLimitnum("10");
        BookStoreManager.getPostList(getHttpTaskKey(), params, isToped,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {

                        try {
                            BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                            if (baseBean.getResult().equals("0000")){
                                String object = baseBean.getObject();
                                // An empty object string, or a null or empty parsed array, is
                                // skipped, so the list is replaced only when at least one post
                                // arrives.
                                if (!TextUtils.isEmpty(object)){
                                    List<PostListBean> postListBeen = JSON.parseArray(object, PostListBean.class);
                                    if (postListBeen != null && postListBeen.size() > 0){
                                        mPostList.clear();
                                        mPostList.addAll(postListBeen);
                                        mCommunityAllAdapter.notifyDataSetChanged();
                                    }
                                }
                            }else {
                                // Non-"0000" results show the server message; exceptions are
                                // swallowed and the list stays as it was.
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

    private void initData() {
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCommunityEssence.setLayoutManager(manager);
        mCommunityAllAdapter = new CommunityAllAdapter(mContext,mPostList);
        mRvCommunityEssence.setAdapter(mCommunityAllAdapter);
        // Nested scrolling is turned off, so this list's scrolls are not dispatched as nested
        // scrolls to a parent.
        mRvCommunityEssence.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {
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
}
