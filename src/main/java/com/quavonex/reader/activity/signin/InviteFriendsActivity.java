/*
 * Builds an invite-friends screen with a share link, a list of invited friends and a block of
 * activity rules. initView(LayoutInflater) inflates the layout and looks up the views. It then
 * calls initData, which adds the rule text views, builds shareUrl from the intent extra and the
 * stored user id, attaches the adapter and requests the friend list. The request callback refills
 * the list the adapter was given and toggles the empty-state views. Clicks open a share panel,
 * close the screen or scroll the page, and the share SDK gets activity results forwarded to it.
 */
package com.quavonex.reader.activity.signin;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.signin.InviteFriendAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.signin.InviteFriend;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.DensityUtil;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 邀请好友
 */

public class InviteFriendsActivity extends BaseActivity{
    /**
     * Holds the inflated layout; every view lookup, including the empty-state toggles, goes
     * through it, so it must be set before initView() or any callback runs.
     */
    private View rootView;
    private ImageView mIv_back;
    private TextView mTv_inviteFriends,mTv_inviteRule,mTvNoRecord,mTv_myFriends,mTvActRule;
    private ImageView mIv_InviteRule;
    private RecyclerView mRv_myFriends;
    private MyScrollView mRootScrollView;
    private InviteFriendAdapter mInviteAdapter;
    /**
     * The adapter keeps this same list instance, so the response handler refills it in place and
     * then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<InviteFriend> mFriendsList;
    /**
     * Built once in initData and read each time the share panel opens.
     */
    private String shareUrl;
    private LinearLayout mLl_ruleContainer;
    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root view's XML layout params are not applied here.
        rootView = inflater.inflate(R.layout.activity_invite_friends, null);
        // Views are found and data is requested before the root is handed to the base layout.
        initView();
        addToContentLayout(rootView, false);
    }

    /**
     * Left empty; the friend request is started from initData during view setup.
     */
    @Override
    protected void loadData() {

    }

    private void initView() {
        mIv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        mIv_back.setOnClickListener(this);
        mTv_inviteFriends = (TextView) rootView.findViewById(R.id.tv_invite_friends);
        mTv_inviteFriends.setOnClickListener(this);
        mIv_InviteRule = (ImageView) rootView.findViewById(R.id.iv_rule);
        mIv_InviteRule.setOnClickListener(this);
        mRootScrollView = (MyScrollView) rootView.findViewById(R.id.root_scroll);
        mRv_myFriends = (RecyclerView) rootView.findViewById(R.id.rv_my_friends);
        mTv_myFriends = (TextView) rootView.findViewById(R.id.tv_myFriedns);
        mTvNoRecord  = (TextView) rootView.findViewById(R.id.tv_no_record);
        mTvActRule = (TextView) rootView.findViewById(R.id.tv_act_rule);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRv_myFriends.setLayoutManager(layoutManager);
        mLl_ruleContainer = (LinearLayout) rootView.findViewById(R.id.ll_rule_container);
        // Runs last because it needs mLl_ruleContainer and mRv_myFriends, which are looked up
        // above.
        initData();
    }

    /**
     * Called from onResume, so these three labels are set again every time the screen comes back
     * to the foreground.
     */
    private void loadLocalData(){
        mTv_myFriends.setText("我的好友");
        mTvNoRecord.setText("暂无记录");
        mTvActRule.setText("活动规则");
    }
    private void initData() {
        addRuleTextView();
        if (getIntent() != null) {
            shareUrl = getIntent().getStringExtra("url");
            // the share link carries the encrypted id of the inviting user
            String userId = DigisteUtils.encrypt(SharePreferenceUtil.getString(this, "user_id", ""));
            // The id is added with "?", so it becomes the first query parameter of whatever URL
            // the extra holds.
            shareUrl = shareUrl + "?userid=" + userId;
        }
        mFriendsList = new ArrayList<>();
        mInviteAdapter = new InviteFriendAdapter(this, mFriendsList);
        mRv_myFriends.setAdapter(mInviteAdapter);
        // Issued after the adapter is attached, so the callback's notifyDataSetChanged reaches the
        // RecyclerView.
        requestFriendsList();
    }

    private void requestFriendsList() {
        SignInManager.getInviteFriendList(getHttpTaskKey(), this, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // Only a result of "0000" is handled. Any other code leaves the list and
                        // the empty-state views as they were.
                        BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                        if (baseBean != null && baseBean.getResult().equals("0000")) {
                            // The bean's object field is parsed a second time, as a JSON array of
                            // InviteFriend.
                            List<InviteFriend> list = JSONArray.parseArray(baseBean.getObject(), InviteFriend.class);
                            // Clearing first means a repeated request replaces the entries instead
                            // of appending duplicates. A null parse result leaves the list empty.
                            mFriendsList.clear();
                            if (list != null) {
                                mFriendsList.addAll(list);
                            }
                            mInviteAdapter.notifyDataSetChanged();
                            // For example, a "[]" payload gives size 0, so the empty-state image
                            // and text are shown. One friend hides them.
                            if(mFriendsList==null||mFriendsList.size()==0){
                                showNoRecordView();
                            }else {
                                hideNoRecordView();
                            }
                        }


                    }
                } catch (Exception e) {
                    // A parse error or a missing result field ends here, and the previous display
                    // stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the three ids below get extra handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_invite_friends:
                showInviteFriendsDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_rule:
                scrollToRule();
                break;
        }
    }

    private void scrollToRule() {
        // The scroll view's first child holds the whole page. Scrolling to its full height moves
        // toward the end of the content.
        View childAt = mRootScrollView.getChildAt(0);
        int height = childAt.getHeight();
        mRootScrollView.smoothScrollTo(0, height);
    }

    private void showInviteFriendsDialog() {
        String title = "未天阅读，送你现金，免费看小说！";
        // share() must run before getShareAction(), because the returned action is then limited to
        // four platforms, given the listener and opened.
        ShareUtils.share(this, title, "打开未天阅读App，看书还能赚钱，快来下载吧。", shareUrl, "", R.mipmap.ic_launcher);
        ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();
    }

    /**
     * Only cancellation gives the user feedback, as a toast; start, result and error are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(InviteFriendsActivity.this, "邀请取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share SDK so it can finish handling the platform screens it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private void showNoRecordView(){
        // The image and the text always change visibility together.
        rootView .findViewById(R.id.iv_no_record).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_no_record).setVisibility(View.VISIBLE);
    }
    private void hideNoRecordView(){
        rootView .findViewById(R.id.iv_no_record).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_no_record).setVisibility(View.GONE);
    }

    private void addRuleTextView(){
        String content="１．每邀请一位从未使用过未天阅读App的好友，当被邀请的好友连续三天登陆未天阅读App且订阅一章付费章节。作为邀请者的您可得5元，奖励会在次日发放到账户内。\n" +
                "２．当好友使用被邀请时填写的手机号登陆未天阅读App，您所邀请的好友会自动获得3元现金和300免费豆。\n" +
                "３．被成功邀请的好友充值金额大于或等于１元时，作为邀请者的您，可得其所充值金额的１０％作为奖励。被成功邀请的好友开通包月会员时，同样可得包月费用的10％作为奖励。该奖励会在次日发放到账号内。\n" +
                "４．系统会自动对用户行为进行分析，对存在违规操作的用户，平台将取消其参与活动的资格，并且扣除相应奖励，不予结算。";
        // Each newline-separated rule paragraph becomes its own TextView, four in all for this
        // content.
        String[] split = content.split("\n");
        for (int i = 0; i < split.length; i++) {
            TextView ruleTextView = new TextView(this);
            // Adds 6 px of extra spacing between lines with a multiplier of 1.
            ruleTextView.setLineSpacing(6.0f,1.0f);
            ruleTextView.setTextColor(getResources().getColor(R.color.normal_text_color));
            ruleTextView.setTextSize(12.6f);
            String s = split[i];
            ruleTextView.setText(s);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are 18 sp left and right, converted to pixels, 9 sp on top and 0 at the
            // bottom. The first item gets 12.6 sp on top, which separates it from what sits above
            // the container.
            int left = DensityUtil.sp2px(this, 18);
            int right = DensityUtil.sp2px(this, 18);
            int top = DensityUtil.sp2px(this, 9);
            if(i==0){
                top = DensityUtil.sp2px(this, 12.6f);
            }
            layoutParams.setMargins(left, top, right, 0);
            ruleTextView.setLayoutParams(layoutParams);
            mLl_ruleContainer.addView(ruleTextView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the base class's resume handling.
        loadLocalData();
    }
}
