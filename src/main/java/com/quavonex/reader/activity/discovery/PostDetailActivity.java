/*
 * Shows one discussion post with its header, counts, a top-liked reply section and a paged list of
 * all replies, and lets the user like, collect, share, report or moderate it. The post id, author
 * id, topping and fine flags and the reply count arrive as intent extras. getApproveTopData fills
 * the header and the top-liked list. showLocalPageContent, requestMoreData and getOnlySeeLandlord
 * fill mPostReplyList. CURRENT_PAGE, mNoMore and mIsBusy are shared by the page dialog, the scroll
 * listener and the reply callbacks to decide when the next page of 20 rows is fetched. Each popup
 * window shows the shared shadow view, and tapping that shadow dismisses every popup that has been
 * created.
 */
package com.quavonex.reader.activity.discovery;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.ApproveTopAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.discoveryBean.PostBean;
import com.quavonex.reader.bean.discoveryBean.PostCommentListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.PostApproveParams;
import com.quavonex.reader.param.discovery.PostDetailParams;
import com.quavonex.reader.param.discovery.PostOperateParams;
import com.quavonex.reader.param.discovery.ReplyListParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.CustomNumberPicker;
import com.quavonex.reader.widget.MyScrollView;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页
 *
 */
public class PostDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {
    private TextView mTvUserNmae, mDateTime, mPostDescription, mTvApproveNum, mConnectionNum, mtv_nice, mtv_collection, mempty_hint;
    private WTRoundImageView mIvPostDetail;
    private RecyclerView mRvApprove, mRvAllReply;
    /**
     * Each popup is created afresh whenever its dialog opens, and the field keeps only the latest
     * one. Later dismiss calls and the shadow tap handler act on that latest window. A field stays
     * null until its dialog has been opened once.
     */
    private PopupWindow mShowModeratorWin, mShowReportWin,mShowReportReasonWin,mShowDeleteFooorWin,
            mShowPageTurnWin;
    private View mShadowBg, mViewOfTop,mViewAllReply;
    /**
     * Two instances of the same adapter class. One works over mPostApproveList for the top-liked
     * section and the other over mPostReplyList for all replies. Both receive mLandlordId from the
     * intent.
     */
    private ApproveTopAdapter mApproveTopAdapter, mReplyAdapter;
    private LinearLayout mLl_postDetail, mLlTopTag, mLl_topCount,mLlShowEmpty;
    private RelativeLayout mRl_headAvartor;
    private MyScrollView mScrollView;
    private ImageView mIvPageTurn, mIvCollection;
    private ImageView mIvApprove;
    private ImageView mIvTabSpeak, mIvTabReply;
    private TextView mTvApproveTop, mTvAllReply, mTvModeratorTop,
            mTvModeratorFine, mTvModeratorDelete, mModeratorCancel;
    private TextView mPageTurnFirst,mPageTurnLast,mtv_first_page;
    private LinearLayout mLlScrollHeight, mLlReplyMainPost;
    private View mLineOfTop, mLineOfReply;
    private TextView mPostTitle;
    /**
     * mPostId and mLandlordId come from the launching intent and are 0 when the extra is missing.
     * mLandlordId2 is the author id read from the post data in getApproveTopData, and it is the id
     * the author-only filter sends.
     */
    private int mPostId, mLandlordId, mLandlordId2;
    /**
     * mUserId is the stored user_id preference, read in initData and sent with each request.
     * mApproveNum and mCollectionNum hold the counts as shown text, so the like and collect
     * callbacks parse them, add or subtract one and store the result back.
     */
    private String mUserId, mApproveNum, mCollectionNum;
    /**
     * Rows for the top-liked section. Each getApproveTopData response that has entries clears the
     * list and refills it.
     */
    private List<PostCommentListBean> mPostApproveList = new ArrayList<>();
    /**
     * Rows for the all-replies section, shared by reference with mReplyAdapter. Page jumps and the
     * author filter replace its contents, while scroll loading appends to it.
     */
    private List<PostCommentListBean> mPostReplyList = new ArrayList<>();
    /**
     * The list whose row menu was opened last; the menu's position indexes it.
     */
    private List<PostCommentListBean> mMenuList;
    /**
     * For each flag, true means the next tap turns the feature on. Each post load sets them from
     * the post's collectionid and fabulousid.
     */
    private boolean isOnlySeeLandlord = true, isMainPostCollection = true, isMainPostApprove = true;
    /**
     * Values of the isManager preference that showTopMoreDialog tells apart. POST_MODERATOR hides
     * the topping item and POST_MANAGER shows it.
     */
    private int POST_MODERATOR = 1, POST_MANAGER = 2;
    /**
     * The post parsed from the last successful getApproveTopData response. It is null until then,
     * and the avatar, reply and share handlers check for that before using it.
     */
    private PostBean mPostBean;
    private ImageView mIvDetailTopping, mIvDetailFine;
    /**
     * mTopNum and mFineNum come from the intent and only drive the two badges. mTotalReplyCount,
     * also from the intent, is what showPageTurnDialog turns into mTotalPage. mTotalPage stays 0
     * while there are 20 replies or fewer.
     */
    private int mTopNum, mFineNum, mTotalPage,mTotalReplyCount;
    /**
     * isMoreCanClickable is true while the top-right menu is closed, so taps on the menu icon
     * alternate between opening and closing it. mNoMore turns true once a page shorter than 20
     * rows arrives, and it stops scroll loading.
     */
    private boolean isMoreCanClickable = true,mNoMore = false;
    /**
     * The next page number to fetch. showLocalPageContent sets it to the requested page, and both
     * page loaders add one only when a full page of 20 rows arrives. For example, page 1 with 20
     * rows leaves it at 2, and page 1 with 13 rows leaves it at 1.
     */
    private int CURRENT_PAGE = 1;
    /**
     * True while requestMoreData has a request in flight. onScroll checks it so that scrolling
     * does not start a second load, and both callbacks of that request clear it.
     */
    private boolean mIsBusy = false;
    /**
     * Zero-based index chosen in the page picker, so page n is index n-1. It persists across
     * openings of the page dialog, and the complete button loads page scrollPage+1.
     */
    int scrollPage = 0;
    /**
     * Picker inside the page dialog. It is looked up again each time the dialog is inflated.
     */
    private CustomNumberPicker numberPicker;

    /**
     * Reads the intent extras, binds the views, sets up the title bar icons and listeners, and
     * ends by calling initData. initData attaches the list adapters and requests the post. Each
     * extra falls back to 0 when absent.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null){
            mPostId = getIntent().getIntExtra("id",0);
            mLandlordId = getIntent().getIntExtra("userid",0);
            mTopNum = getIntent().getIntExtra("topNum",0);
            mFineNum = getIntent().getIntExtra("fineNum",0);
            mTotalReplyCount = getIntent().getIntExtra("replyNum",0);
        }
        View mMainView = inflater.inflate(R.layout.activity_post_detail, null);
        mPostTitle = mMainView.findViewById(R.id.tv_post_title);
        mLlScrollHeight = mMainView.findViewById(R.id.ll_scroll_height);
        mIvPostDetail = mMainView.findViewById(R.id.iv_post_detail);
        mTvUserNmae = mMainView.findViewById(R.id.tv_post_user_name);
        mDateTime = mMainView.findViewById(R.id.tv_post_date_time);
        mPostDescription = mMainView.findViewById(R.id.tv_post_description);
        mTvApproveNum = mMainView.findViewById(R.id.tv_approve_num);
        mConnectionNum = mMainView.findViewById(R.id.tv_collection_num);
        mtv_nice = mMainView.findViewById(R.id.tv_nice);
        mtv_collection = mMainView.findViewById(R.id.tv_collection);
        mempty_hint = mMainView.findViewById(R.id.empty_hint);
        mRvApprove = mMainView.findViewById(R.id.rv_post_detail);
        mRvAllReply = mMainView.findViewById(R.id.rv_all_reply);
        mScrollView = mMainView.findViewById(R.id.scroll_view_post_detail);
        mLl_postDetail = mMainView.findViewById(R.id.ll_post_detail);
        mLlTopTag = mMainView.findViewById(R.id.ll_top_tag);
        mRl_headAvartor = mMainView.findViewById(R.id.rl_head_avartor);
        mLl_topCount = mMainView.findViewById(R.id.ll_top_count);
        mLlShowEmpty = mMainView.findViewById(R.id.ll_show_empty);
        mIvPageTurn = mMainView.findViewById(R.id.iv_page_turn);
        mIvCollection = mMainView.findViewById(R.id.iv_collection);
        mIvApprove = mMainView.findViewById(R.id.iv_tab_approve);
        mIvTabReply = mMainView.findViewById(R.id.iv_tab_reply);
        mIvTabSpeak = mMainView.findViewById(R.id.iv_speak);
        mLlReplyMainPost = mMainView.findViewById(R.id.ll_reply_main_post);
        mIvDetailTopping = mMainView.findViewById(R.id.iv_post_detail_topping);
        mIvDetailFine = mMainView.findViewById(R.id.iv_post_detail_fine);
        mShadowBg = mMainView.findViewById(R.id.view_shadow_bg);
        mViewOfTop = mMainView.findViewById(R.id.view_line_list);
        mTvApproveTop = mMainView.findViewById(R.id.tv_approve_top);
        mLineOfTop = mMainView.findViewById(R.id.line_of_top);
        mViewAllReply = mMainView.findViewById(R.id.view_line_list2);
        mTvAllReply = mMainView.findViewById(R.id.tv_all_reply);
        mLineOfReply = mMainView.findViewById(R.id.line_of_all_reply);


        // Puts the inflated layout into the content area provided by the base class. The title bar
        // views used next (mTitleCenterTv, mTvSeeLandlord, mRightIcon1, mIvMargin45) are not
        // declared in this class and come from the base class.
        addToContentLayout(mMainView, true);
        mTitleCenterTv.setText("");
        mTvSeeLandlord.setVisibility(View.VISIBLE);
        if (SharePreferenceUtil.getInt(mContext, "isManager", 0)==0){
            mRightIcon1.setVisibility(View.VISIBLE);
        }else{
            mRightIcon1.setVisibility(View.VISIBLE);
        }
        mIvMargin45.setImageResource(R.drawable.icon_share);
        mRightIcon1.setImageResource(R.drawable.icon_community_more);
        mIvMargin45.setVisibility(View.VISIBLE);
        // The share icon, author-only toggle, menu icon, avatar, page icon and bottom tab controls
        // all send their taps to this activity's onClick, which tells them apart by view id.
        mIvMargin45.setOnClickListener(this);
        mTvSeeLandlord.setOnClickListener(this);
        mRightIcon1.setOnClickListener(this);
        mIvPostDetail.setOnClickListener(this);
        mIvPageTurn.setOnClickListener(this);
        mIvCollection.setOnClickListener(this);
        mIvApprove.setOnClickListener(this);
        mLlReplyMainPost.setOnClickListener(this);
        // The scroll view reports each scroll position to onScroll, which decides when the next
        // page of replies is loaded.
        mScrollView.setOnScrollListener(this);
        // Tapping the dim background cannot tell which popup is on screen, so it hides the shadow
        // and dismisses each popup field that is not null.
        mShadowBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShadowBg.setVisibility(View.GONE);
                if (mShowReportWin != null) {
                    mShowReportWin.dismiss();
                }
                if (mShowReportReasonWin != null) {
                    mShowReportReasonWin.dismiss();
                }
                if (mShowModeratorWin != null) {
                    mShowModeratorWin.dismiss();
                }
                if (mShowDeleteFooorWin != null) {
                    mShowDeleteFooorWin.dismiss();
                }
                if (mShowPageTurnWin != null) {
                    mShowPageTurnWin.dismiss();
                }
            }
        });
        // initData must run after the views above are bound, because it attaches adapters to
        // mRvApprove and mRvAllReply.
        initData();
    }

    /**
     * Requests page 1 of the replies and the post with its top-liked list. onResume issues the
     * same two requests, so each return to this screen refreshes from page 1.
     */
    @Override
    protected void loadData() {
        showLocalPageContent(1);
        getApproveTopData();
    }

    /**
     * Sets up both vertical lists with nested scrolling off, so the outer scroll view does all the
     * scrolling and fires onScroll. Each adapter's row menu first records its own list in
     * mMenuList. The report or delete request that follows then reads the id and author from the
     * list the tapped row belongs to.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(layoutManager);
        mApproveTopAdapter = new ApproveTopAdapter(mContext, mPostApproveList, mLandlordId);
        mRvApprove.setNestedScrollingEnabled(false);
        mRvApprove.setHasFixedSize(true);
        mRvApprove.setAdapter(mApproveTopAdapter);
        mApproveTopAdapter.setOnItemClickListener(new ApproveTopAdapter.OnItemViewClickListener() {
            @Override
            public void onShowDialog(int pos) {
                // isManager 0 is treated as an ordinary user, who may only report. Any other value
                // opens the delete-floor menu. In both paths pos is later used as an index into
                // mMenuList.
                mMenuList = mPostApproveList;
                if (SharePreferenceUtil.getInt(mContext, "isManager", 0)==0){
                    showReportDialog(pos);
                }else{
                    showDeleteFloorDialog(pos);
                }
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAllReply.setLayoutManager(mLinearLayoutManager);
        mReplyAdapter = new ApproveTopAdapter(mContext, mPostReplyList, mLandlordId);
        mRvAllReply.setNestedScrollingEnabled(false);
        mRvAllReply.setHasFixedSize(true);
        mRvAllReply.setAdapter(mReplyAdapter);
        // Same menu logic as the top-liked list, but here pos indexes mPostReplyList.
        mReplyAdapter.setOnItemClickListener(new ApproveTopAdapter.OnItemViewClickListener() {
            @Override
            public void onShowDialog(int pos) {
                mMenuList = mPostReplyList;
                if (SharePreferenceUtil.getInt(mContext, "isManager", 0)==0){
                    showReportDialog(pos);
                }else{
                    showDeleteFloorDialog(pos);
                }
            }
        });

        // The user id must be read before getApproveTopData runs, because that request sends it.
        // If the preference is absent, the id is an empty string.
        mUserId = SharePreferenceUtil.getString(this, "user_id", "");
        getApproveTopData();
    }

    /**
     * Sets the section labels and the empty-reply hint. onResume calls it on every return to the
     * screen.
     */
    private void loadLocalData() {
        mtv_nice.setText("赞");
        mtv_collection.setText("收藏");
        mTvApproveTop.setText("点赞  TOP");
        mTvAllReply.setText("全部回复");
        mempty_hint.setText("暂无回复");
    }

    /**
     * Menu shown to managers for a single reply. It reuses the report layout with its first item
     * relabeled, and choosing that item opens the reason list for deleting the reply. position is
     * carried unchanged through to processDeletePostData.
     */
    private void showDeleteFloorDialog(int position) {
        mShadowBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.dialog_report_and_cancel,null);
        mShowDeleteFooorWin = PopupWinUtil.createPopupWindow2(this,view);
        mShowDeleteFooorWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowDeleteFooorWin);
        TextView tvReport = view.findViewById(R.id.tv_report);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvReport.setText("刪除此楼");
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position);
                // The reason popup opens before this one is dismissed, so the shadow stays visible
                // across the switch.
                mShowDeleteFooorWin.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShadowBg.setVisibility(View.GONE);
                mShowDeleteFooorWin.dismiss();
            }
        });
    }

    /**
     * Reason list for deleting one reply. Picking any of the three items sends that item's text as
     * the reason. The popup stays open until the request succeeds, when processDeletePostData
     * dismisses mShowReportReasonWin, or until cancel is tapped.
     */
    private void showDeleteDialog(int position) {
        mShadowBg.setVisibility(View.VISIBLE);
        View viewReportReason = View.inflate(mContext, R.layout.dialog_report_reason, null);
        mShowReportReasonWin = PopupWinUtil.createPopupWindow2(this, viewReportReason);
        mShowReportReasonWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowReportReasonWin);
        TextView tvPersonAttack = viewReportReason.findViewById(R.id.tv_person_attack);
        TextView tvMeaninglessSpeech = viewReportReason.findViewById(R.id.tv_meaningless_speech);
        TextView tvImproperSpeech = viewReportReason.findViewById(R.id.tv_improper_speech);
        TextView mtvReason = viewReportReason.findViewById(R.id.tv_reason);
        mtvReason.setText("删帖理由");
        TextView tvReportCancel = viewReportReason.findViewById(R.id.tv_report_cancel);
        tvPersonAttack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvPersonAttack.getText().toString();
                processDeletePostData(reason,position);
            }
        });
        tvMeaninglessSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvMeaninglessSpeech.getText().toString();
                processDeletePostData(reason,position);
            }
        });
        tvImproperSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvImproperSpeech.getText().toString();
                processDeletePostData(reason,position);
            }
        });
        tvReportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShadowBg.setVisibility(View.GONE);
                mShowReportReasonWin.dismiss();
            }
        });
    }

    /**
     * 获取点赞topList
     */
    private void getApproveTopData() {
        // One request returns both the top-liked replies and the post itself. On a 0000 result,
        // the postcommentlist array fills mPostApproveList, and the post object fills the header,
        // counts and toggle states. Any other result shows the server's message as a toast.
        PostDetailParams params = new PostDetailParams();
        params.setUserid(mUserId);
        params.setId(String.valueOf(mPostId));
        DiscoveryManager.getPostApproveList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                // The content view is shown as soon as any response arrives, before the result
                // code is checked.
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    // Only 0000 is handled as success. The object field is a JSON string nested
                    // inside the outer response, so it is parsed a second time below.
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            JSONObject jsonObj = JSON.parseObject(object);
                            JSONArray mPostApproveObject = jsonObj.getJSONArray("postcommentlist");
                            // A missing or empty postcommentlist hides the section header and its
                            // line but leaves mRvApprove and its previous rows as they were.
                            if (mPostApproveObject != null && mPostApproveObject.size() > 0) {
                                mViewOfTop.setVisibility(View.VISIBLE);
                                mTvApproveTop.setVisibility(View.VISIBLE);
                                mLineOfTop.setVisibility(View.VISIBLE);
                                mRvApprove.setVisibility(View.VISIBLE);
                                // Clearing before the loop makes each refresh replace the rows
                                // rather than add to them. Without it, the refresh on every
                                // onResume would duplicate the list.
                                mPostApproveList.clear();
                                for (int i = 0; i < mPostApproveObject.size(); i++) {
                                    JSONObject obj = mPostApproveObject.getJSONObject(i);
                                    PostCommentListBean commentListBean = new PostCommentListBean();
                                    // Null array entries are skipped, so the list can end up
                                    // shorter than the array.
                                    if (obj == null) {
                                        continue;
                                    }
                                    // Each field is copied by hand. getIntValue and getLongValue
                                    // give 0 for a missing key, and getString gives null.
                                    commentListBean.setAgreenum(obj.getIntValue("agreenum"));
                                    commentListBean.setComment(obj.getString("comment"));
                                    commentListBean.setCreatedt(obj.getLongValue("createdt"));
                                    commentListBean.setFabulousnum(obj.getIntValue("fabulousnum"));
                                    commentListBean.setHeadphoto(obj.getString("headphoto"));
                                    commentListBean.setId(obj.getIntValue("id"));
                                    commentListBean.setIndexnum(obj.getIntValue("indexnum"));
                                    commentListBean.setLastdt(obj.getLongValue("lastdt"));
                                    commentListBean.setLimitnum(obj.getIntValue("limitnum"));
                                    commentListBean.setLooknum(obj.getIntValue("looknum"));
                                    commentListBean.setLookstatu(obj.getIntValue("lookstatu"));
                                    commentListBean.setNickname(obj.getString("nickname"));
                                    commentListBean.setPostid(obj.getIntValue("postid"));
                                    commentListBean.setPostlevel(obj.getIntValue("postlevel"));
                                    commentListBean.setReplynum(obj.getIntValue("replynum"));
                                    commentListBean.setResvertuserid(obj.getIntValue("resvertuserid"));
                                    commentListBean.setStatu(obj.getIntValue("statu"));
                                    commentListBean.setType(obj.getIntValue("type"));
                                    commentListBean.setUserid(obj.getIntValue("userid"));
                                    commentListBean.setViplevel(obj.getIntValue("viplevel"));
                                    commentListBean.setFabulousid(obj.getIntValue("fabulousid"));
                                    mPostApproveList.add(commentListBean);
                                }
                                mApproveTopAdapter.notifyDataSetChanged();
                            }else{
                                mViewOfTop.setVisibility(View.GONE);
                                mTvApproveTop.setVisibility(View.GONE);
                                mLineOfTop.setVisibility(View.INVISIBLE);
                            }
                            // The post object is read whether or not the top-liked list was empty.
                            // Its user id becomes mLandlordId2, which the author-only filter
                            // sends.
                            mPostBean = jsonObj.getObject("post", PostBean.class);
                            String postTitle = mPostBean.getTitle();
                            mLandlordId2 = mPostBean.getUserid();
                            // The badges follow the intent extras, not the post data. Any positive
                            // topNum shows the topping icon, and only a fineNum of exactly 1 shows
                            // the fine icon. Otherwise each badge is hidden.
                            if (mTopNum > 0) {
                                mIvDetailTopping.setImageResource(R.drawable.icon_topping);
                            } else {
                                mIvDetailTopping.setVisibility(View.GONE);
                            }
                            if (mFineNum ==1) {
                                mIvDetailFine.setImageResource(R.drawable.icon_fine);
                            } else {
                                mIvDetailFine.setVisibility(View.GONE);
                            }
                            mPostTitle.setText(postTitle);
                            mTvUserNmae.setText(mPostBean.getNickname());
                            // Carriage returns, alone or before a line feed, become one line feed
                            // so breaks render in the TextView. "a\r\nb" becomes "a\nb".
                            mPostDescription.setText(mPostBean.getContent().replaceAll("\r\n?", "\n"));
                            // The date shown is formatted by TimeUtils from the post's lastdt
                            // value.
                            mDateTime.setText(TimeUtils.getCommentTime(mPostBean.getLastdt()));
                            // An empty or missing head photo URL falls back to the bundled default
                            // avatar.
                            if (!TextUtils.isEmpty(mPostBean.getHeadphoto())) {
                                PicassoUtils.loadImage(mContext, mPostBean.getHeadphoto(), mIvPostDetail);
                            } else {
                                mIvPostDetail.setImageResource(R.drawable.head_defaul);
                            }
                            mApproveNum = String.valueOf(mPostBean.getTopnum());
                            if (mPostBean.getFabulousnum() != 0) {
                                mTvApproveNum.setText(mApproveNum);
                            } else {
                                mTvApproveNum.setText("0");
                            }
                            mCollectionNum = String.valueOf(mPostBean.getCollectionnum());
                            if (mPostBean.getCollectionnum() != 0) {
                                mConnectionNum.setText(mCollectionNum);
                            } else {
                                mConnectionNum.setText("0");
                            }
                            // A collectionid or fabulousid of 0 means the user has not collected
                            // or liked the post. The flag is then true, so the next tap collects
                            // or likes. The icons below are chosen from the same two ids.
                            isMainPostCollection = mPostBean.getCollectionid() == 0;
                            isMainPostApprove = mPostBean.getFabulousid() == 0;
                            if (mPostBean != null && mPostBean.getCollectionid() != 0) {
                                mIvCollection.setImageResource(R.drawable.icon_collected);
                            } else {
                                mIvCollection.setImageResource(R.drawable.icon_collection_default);
                            }
                            if (mPostBean != null && mPostBean.getFabulousid() != 0) {
                                mIvApprove.setImageResource(R.drawable.icon_tab_approved);
                            } else {
                                mIvApprove.setImageResource(R.drawable.icon_tab_approve_default);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Fetches page CURRENT_PAGE, 20 rows per page, and appends it to mPostReplyList. Only onScroll
     * calls it, after setting mIsBusy. A full page of 20 moves CURRENT_PAGE on. A shorter page
     * sets mNoMore, which stops further scroll loading until showLocalPageContent resets it.
     */
    private void requestMoreData(){
        ReplyListParams params = new ReplyListParams();
        params.setUserid(mUserId);
        params.setPostid(String.valueOf(mPostId));
        //传入正在加载的是第几页，“”是因为要传入String类型的
        params.setPage(CURRENT_PAGE+"");
        params.setLimitnum("20");
        DiscoveryManager.getAllReplyList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                // mIsBusy is cleared before parsing, so a response that fails to parse still lets
                // the next scroll try again.
                mIsBusy = false;
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        // The object string is parsed directly as an array of reply rows.
                        List<PostCommentListBean> mTagList = JSON.parseArray(bean.getObject(), PostCommentListBean.class);
                        // The reply section is made visible on each success, because an earlier
                        // empty result may have hidden it through showemptyView.
                        mViewAllReply.setVisibility(View.VISIBLE);
                        mTvAllReply.setVisibility(View.VISIBLE);
                        mLineOfReply.setVisibility(View.VISIBLE);
                        mRvAllReply.setVisibility(View.VISIBLE);
                        if (mTagList != null && mTagList.size() >= 0) {
                            mPostReplyList.addAll(mTagList);
                            if (mTagList.size() == 20) {
                                //只有真正加载到了,当前页码才自增，否则页码一直增加，即使没有加载过那个页码的数据
                                CURRENT_PAGE++;
                                mReplyAdapter.addItem(null);
                            } else {
                                /*已经加载了最后一页的数据*/
                                mNoMore = true;
                                mReplyAdapter.addItemNoNext(null);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mIsBusy = false;
            }
        });
    }
    /**
     * Loads the first 20 replies whose author is mLandlordId2, the post's author, and replaces the
     * list with them. It never changes CURRENT_PAGE, which the toggle has just set to 1, so
     * onScroll's CURRENT_PAGE above 1 check keeps further pages from loading while this filter is
     * on.
     */
    private void getOnlySeeLandlord() {
        ReplyListParams params = new ReplyListParams();
        params.setUserid(mUserId);
        params.setPostid(String.valueOf(mPostId));
        params.setYouid(String.valueOf(mLandlordId2));
        params.setPage(String.valueOf(1));
        params.setLimitnum("20");
        DiscoveryManager.getAllReplyList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        List<PostCommentListBean> mTagList = JSON.parseArray(bean.getObject(), PostCommentListBean.class);
                        // When there are matches, the top-liked section and both headers are
                        // hidden, leaving only the author's replies. When there are none, the
                        // empty hint replaces the reply list.
                        if (mTagList != null && mTagList.size() > 0) {
                            mLlShowEmpty.setVisibility(View.GONE);
                            mPostReplyList.clear();
                            mPostReplyList.addAll(mTagList);
                            mReplyAdapter.notifyDataSetChanged();
                            mTvApproveTop.setVisibility(View.GONE);
                            mRvApprove.setVisibility(View.GONE);
                            mViewAllReply.setVisibility(View.VISIBLE);
                            mTvAllReply.setVisibility(View.GONE);
                            mLineOfTop.setVisibility(View.GONE);
                            mLineOfReply.setVisibility(View.GONE);
                            mViewOfTop.setVisibility(View.GONE);
                        }else{
                            mLlShowEmpty.setVisibility(View.VISIBLE);
                            mViewAllReply.setVisibility(View.VISIBLE);
                            mTvAllReply.setVisibility(View.GONE);
                            mLineOfReply.setVisibility(View.GONE);
                            mTvApproveTop.setVisibility(View.GONE);
                            mRvApprove.setVisibility(View.GONE);
                            mRvAllReply.setVisibility(View.GONE);
                            mLineOfTop.setVisibility(View.GONE);
                            mViewOfTop.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Row menu for ordinary users. The report item opens the reason list for the same position,
     * and cancel hides the shadow.
     */
    private void showReportDialog(int position) {
        mShadowBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.dialog_report_and_cancel,null);
        mShowReportWin = PopupWinUtil.createPopupWindow2(this,view);
        mShowReportWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowReportWin);
        TextView tvReport = view.findViewById(R.id.tv_report);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportReasonDialog(position);
                mShowReportWin.dismiss();
            }

        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShadowBg.setVisibility(View.GONE);
                mShowReportWin.dismiss();
            }
        });
    }

    /**
     * Handles taps from the title bar, the post header, the bottom tabs and the reason popup's
     * cancel item, telling them apart by view id. super.onClick runs first, so the base class also
     * sees every tap. The user id is read from preferences again on each tap.
     */
    @Override
    public void onClick(View view) {
        String userId = SharePreferenceUtil.getString(this,"user_id","");
        super.onClick(view);
        switch (view.getId()) {
            // The avatar opens the author's profile with the name, sex, id and photo from the
            // loaded post. Before the post has loaded, a toast is shown instead.
            case R.id.iv_post_detail:
                if(mPostBean != null){
                    Intent intent = new Intent(mContext, DiscoveryPersonCenterActivity.class);
                    intent.putExtra("nickName",mPostBean.getNickname());
                    intent.putExtra("readSex",mPostBean.getReadsex());
                    intent.putExtra("userId",mPostBean.getUserid());
                    intent.putExtra("photoUrl",mPostBean.getHeadphoto());
                    intent.putExtra("mDetailFlag",true);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(this,"数据异常");
                }
                break;
            case R.id.iv_page_turn:
                showPageTurnDialog();
                break;
            // Collecting is toggled at once in the UI: the icon, flag and toast change before the
            // request is sent. collectionSuccOrCancel adjusts the count only when the server
            // answers 0000. The statu field tells the server which way the toggle went, and the
            // same field sets the count's direction in the callback.
            case R.id.iv_collection:
                if (isMainPostCollection) {
                    PostApproveParams params = new PostApproveParams();
                    mIvCollection.setImageResource(R.drawable.icon_collected);
                    isMainPostCollection = false;
                    ToastUtils.showToast(mContext, getResources().getString(R.string.text_success_collection));
                    params.setUserid(String.valueOf(userId));
                    params.setType(Constant.collectionType);
                    params.setPosttype(Constant.collectionPostType);
                    params.setPostid(String.valueOf(mPostId));
                    params.setStatu(Constant.collectionSuccess);
                    collectionSuccOrCancel(params);
                } else {
                    PostApproveParams params = new PostApproveParams();
                    mIvCollection.setImageResource(R.drawable.icon_collection_default);
                    isMainPostCollection = true;
                    ToastUtils.showToast(mContext, getResources().getString(R.string.text_cancel_collection));
                    params.setUserid(String.valueOf(userId));
                    params.setType(Constant.collectionType);
                    params.setPosttype(Constant.collectionPostType);
                    params.setPostid(String.valueOf(mPostId));
                    params.setStatu(Constant.collectionCancel);
                    collectionSuccOrCancel(params);
                }
                break;
            // Liking follows the same pattern as collecting, using the approve type and
            // approveSuccOrCancel.
            case R.id.iv_tab_approve:
                PostApproveParams params = new PostApproveParams();
                if (isMainPostApprove) {
                    mIvApprove.setImageResource(R.drawable.icon_tab_approved);
                    isMainPostApprove = false;
                    ToastUtils.showToast(mContext, getResources().getString(R.string.text_approve_success));
                    params.setUserid(String.valueOf(userId));
                    params.setType(Constant.approveType);
                    params.setPosttype(Constant.collectionPostType);
                    params.setPostid(String.valueOf(mPostId));
                    params.setStatu(Constant.collectionSuccess);
                    approveSuccOrCancel(params);
                } else {
                    PostApproveParams params2 = new PostApproveParams();
                    mIvApprove.setImageResource(R.drawable.icon_tab_approve_default);
                    isMainPostApprove = true;
                    ToastUtils.showToast(mContext, getResources().getString(R.string.text_cancel_approve));
                    params2.setUserid(String.valueOf(userId));
                    params2.setType(Constant.approveType);
                    params2.setPosttype(Constant.collectionPostType);
                    params2.setPostid(String.valueOf(mPostId));
                    params2.setStatu(Constant.collectionCancel);
                    approveSuccOrCancel(params2);
                }
                break;
            // Opening the reply composer passes the post title, the post id and the intent's
            // author id. When the user comes back, onResume reloads page 1.
            case R.id.ll_reply_main_post:
                if(mPostBean != null){
                    Intent iReplyMainPost = new Intent(mContext, ReplyMainPostActivity.class);
                    iReplyMainPost.putExtra("postTitle", mPostBean.getTitle());
                    iReplyMainPost.putExtra("postId", mPostId);
                    iReplyMainPost.putExtra("landLordId",mLandlordId);
                    startActivity(iReplyMainPost);
                }else{
                    ToastUtils.showToast(this,"数据异常");
                }
                break;
            // Cancel item of the reason popup opened by either showReportReasonDialog. Both
            // dialogs send their cancel tap here.
            case R.id.tv_report_cancel:
                mShadowBg.setVisibility(View.GONE);
                mShowReportReasonWin.dismiss();
                break;
            // The top-right menu icon alternates between opening and closing a menu. An isManager
            // value of 0 gets the report-only menu, and any other value gets the moderator menu.
            // Closing dismisses the window the matching dialog last stored. The dialogs' own
            // cancel handlers and successful actions set isMoreCanClickable back to true.
            case R.id.base_topbar_right1_mgView:
                if (SharePreferenceUtil.getInt(mContext, "isManager", 0)==0){
                    if (isMoreCanClickable) {
                        commonUserDialog();
                        isMoreCanClickable = false;
                    } else {
                        mShadowBg.setVisibility(View.GONE);
                        mShowReportWin.dismiss();
                        isMoreCanClickable = true;
                    }
                }else{
                    if (isMoreCanClickable) {
                        showTopMoreDialog();
                        isMoreCanClickable = false;
                    } else {
                        mShadowBg.setVisibility(View.GONE);
                        mShowModeratorWin.dismiss();
                        isMoreCanClickable = true;
                    }
                }
                break;
            case R.id.base_topbar_right_margin45_mgView:
                showShareDialog();
                break;
            // The author-only toggle. Turning it on highlights the button and loads only the
            // author's replies. Turning it off clears the empty hint, restores the normal outline
            // and reloads the post and page 1. CURRENT_PAGE is reset to 1 in both directions.
            case R.id.base_topbar_right_tv1:
                if (isOnlySeeLandlord) {
                    CURRENT_PAGE=1;
                    mTvSeeLandlord.setBackgroundResource(R.drawable.bg_stroke_yellow);
                    isOnlySeeLandlord = false;
                    getOnlySeeLandlord();
                } else {
                    mLlShowEmpty.setVisibility(View.GONE);
                    CURRENT_PAGE = 1;
                    mTvSeeLandlord.setBackgroundResource(R.drawable.bg_gray_stroke_black);
                    isOnlySeeLandlord = true;
                    getApproveTopData();
                    showLocalPageContent(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a page picker from the intent reply count at 20 replies per page. For 45 replies, 45
     * / 20 = 2 with remainder 5, so mTotalPage is 3 with labels for pages 1 to 3. For 40 replies
     * it is exactly 2. With 20 or fewer replies there is one label, and mTotalPage is not
     * assigned.
     */
    private void showPageTurnDialog() {
        mShadowBg.setVisibility(View.VISIBLE);
        View viewReportReason = View.inflate(mContext, R.layout.dialog_page_turning, null);
        mShowPageTurnWin = PopupWinUtil.createPopupWindow2(this, viewReportReason);
        mShowPageTurnWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowPageTurnWin);
        TextView mPageTurnCancel = viewReportReason.findViewById(R.id.tv_page_turn_cancel);
        mPageTurnCancel.setOnClickListener(pageTurningClickListener);
        mPageTurnFirst = viewReportReason.findViewById(R.id.tv_first_page_turn);
        mPageTurnFirst.setOnClickListener(pageTurningClickListener);
        mPageTurnLast = viewReportReason.findViewById(R.id.tv_last_page_turn);
        mtv_first_page = viewReportReason.findViewById(R.id.tv_first_page);
        mPageTurnLast.setOnClickListener(pageTurningClickListener);
        TextView mPageTurnComplete = viewReportReason.findViewById(R.id.tv_page_turn_complete);
        mPageTurnComplete.setOnClickListener(pageTurningClickListener);
        numberPicker = viewReportReason.findViewById(R.id.numberPicker);
        mPageTurnFirst.setText("首页");
        mPageTurnLast.setText("末页");
        mtv_first_page.setText("第1页");
        String[] pageList;
        if (mTotalReplyCount > 20){
            mTotalPage = mTotalReplyCount / 20;
            if (mTotalReplyCount % 20 > 0){
                mTotalPage += 1;
            }
            pageList = new String[mTotalPage];
            for (int i =0; i< mTotalPage; i++ ){
                pageList[i] = String.format("第%d页",i+1);
            }
        }else{
            pageList = new String[]{"第1页"};
        }
        // The picker works on indices 0 to length-1 and shows the labels in their place. Wrapping
        // is off, so the wheel stops at the first and last pages. The picker and its children
        // cannot take focus, so the page is chosen by scrolling.
        numberPicker.setMaxValue(pageList.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(scrollPage);
        numberPicker.setDisplayedValues(pageList);
        numberPicker.setFocusable(false);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setFocusableInTouchMode(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Only the index is remembered here. The page itself is loaded when the complete button is
        // tapped.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                scrollPage = newVal;
                Log.i("PostDetailActivity",""+oldVal);
                Log.i("PostDetailActivity",""+newVal);
            }
        });
    }
    /**
     * Handles the page dialog's four buttons. First, last and complete each scroll to the reply
     * section and load a page through showLocalPageContent: page 1, page mTotalPage, or the picked
     * index plus one.
     */
    private View.OnClickListener pageTurningClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_page_turn_cancel:
                    mShadowBg.setVisibility(View.GONE);
                    mShowPageTurnWin.dismiss();
                    break;
                case R.id.tv_first_page_turn:
                    mShadowBg.setVisibility(View.GONE);
                    mShowPageTurnWin.dismiss();
                    scrollToReply();
                    showLocalPageContent(1);
                    break;
                case R.id.tv_last_page_turn:
                    // mTotalPage is still 0 when the dialog has only ever seen 20 or fewer
                    // replies, so "last page" then means page 1.
                    if (mTotalPage == 0){
                        mTotalPage = 1;
                    }
                    scrollToReply();
                    showLocalPageContent(mTotalPage);
                    mShadowBg.setVisibility(View.GONE);
                    mShowPageTurnWin.dismiss();
                    break;
                case R.id.tv_page_turn_complete:
                    scrollToReply();
                    showLocalPageContent(scrollPage+1);
                    mShadowBg.setVisibility(View.GONE);
                    mShowPageTurnWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Top-right menu for ordinary users. Its only action opens the reason list without a position,
     * so the report is made against the main post.
     */
    private void commonUserDialog() {
        mShadowBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.dialog_report_and_cancel,null);
        mShowReportWin = PopupWinUtil.createPopupWindow2(this,view);
        mShowReportWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowReportWin);
        TextView tvReport = view.findViewById(R.id.tv_report);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportReasonDialog();
                mShowReportWin.dismiss();
                isMoreCanClickable = true;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMoreCanClickable = true;
                mShadowBg.setVisibility(View.GONE);
                mShowReportWin.dismiss();
            }
        });
    }

    /**
     * Moderator menu for the whole post, with topping, fine, delete and cancel. isManager is read
     * once when the menu opens. A value of 1 hides topping, 2 shows it, and any other value keeps
     * the layout's own visibility.
     */
    private void showTopMoreDialog() {
        int isManageR = SharePreferenceUtil.getInt(mContext, "isManager", 0);
        mShadowBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext, R.layout.dialog_moderator,null);
        mShowModeratorWin = PopupWinUtil.createPopupWindow2(this, view);
        mShowModeratorWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowModeratorWin);
        mTvModeratorTop = view.findViewById(R.id.tv_topping);
        mTvModeratorFine = view.findViewById(R.id.tv_fine);
        mTvModeratorDelete = view.findViewById(R.id.tv_delete_post);
        mModeratorCancel = view.findViewById(R.id.tv_moderator_cancel);
        View view_topping_line = view.findViewById(R.id.view_topping_line);
        mTvModeratorTop.setText("置顶");
        mTvModeratorFine.setText("加精");
        mTvModeratorDelete.setText("删帖");
        mModeratorCancel.setText("取消");
        if (isManageR == POST_MODERATOR) {
            mTvModeratorTop.setVisibility(View.GONE);
            view_topping_line.setVisibility(View.GONE);
        } else if (isManageR == POST_MANAGER) {
            mTvModeratorTop.setVisibility(View.VISIBLE);
            view_topping_line.setVisibility(View.VISIBLE);
        }
        mTvModeratorTop.setOnClickListener(new View.OnClickListener() {
            //版主置顶
            @Override
            public void onClick(View view) {
                // Sends the topping operation for this post together with a fixed postnum. On
                // success the menu closes, and the menu icon can open it again.
                PostOperateParams params = new PostOperateParams();
                params.setUserid(mUserId);
                params.setType(Constant.postTopping);
                params.setPosttype(Constant.replyPostType);
                params.setPostid(String.valueOf(mPostId));
                params.setPostnum(Constant.postNum);
                DiscoveryManager.postOperate(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String value) {
                        showContentView();
                        try {
                            BaseBean bean = JSON.parseObject(value, BaseBean.class);
                            if (bean.getResult().equals("0000")) {
                                String object = bean.getObject();
                                ToastUtils.showToast(mContext, getString(R.string.text_topping_success));
                                mShadowBg.setVisibility(View.GONE);
                                mShowModeratorWin.dismiss();
                                isMoreCanClickable = true;
                            } else {
                                ToastUtils.showToast(mContext, bean.getMsg());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
            }
        });
        mTvModeratorFine.setOnClickListener(new View.OnClickListener() {
            //版主加精
            @Override
            public void onClick(View view) {
                // Same request as topping, but with the fine type and no postnum.
                PostOperateParams params = new PostOperateParams();
                params.setUserid(mUserId);
                params.setType(Constant.postFineing);
                params.setPosttype(Constant.replyPostType);
                params.setPostid(String.valueOf(mPostId));
                DiscoveryManager.postOperate(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String value) {
                        showContentView();
                        try {
                            BaseBean bean = JSON.parseObject(value, BaseBean.class);
                            if (bean.getResult().equals("0000")) {
                                String object = bean.getObject();
                                ToastUtils.showToast(mContext, getString(R.string.text_fineing_success));
                                mShadowBg.setVisibility(View.GONE);
                                mShowModeratorWin.dismiss();
                                isMoreCanClickable = true;
                            } else {
                                ToastUtils.showToast(mContext, bean.getMsg());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
            }
        });
        mTvModeratorDelete.setOnClickListener(new View.OnClickListener() {
            //删帖
            @Override
            public void onClick(View view) {
                // Deleting the whole post swaps the moderator menu for the reason list.
                // mShowModeratorWin is dismissed only after the reason popup is showing, so the
                // shadow stays visible.
                mShadowBg.setVisibility(View.VISIBLE);
                View viewReportReason = View.inflate(mContext, R.layout.dialog_report_reason, null);
                mShowReportReasonWin = PopupWinUtil.createPopupWindow2(PostDetailActivity.this, viewReportReason);
                mShowReportReasonWin.setAnimationStyle(R.style.popwin_anim);
                PopupWinUtil.show(PostDetailActivity.this, mShowReportReasonWin);
                TextView tvPersonAttack = viewReportReason.findViewById(R.id.tv_person_attack);
                TextView tvMeaninglessSpeech = viewReportReason.findViewById(R.id.tv_meaningless_speech);
                TextView tvImproperSpeech = viewReportReason.findViewById(R.id.tv_improper_speech);
                TextView mtvReason = viewReportReason.findViewById(R.id.tv_reason);
                mtvReason.setText("删帖理由");
                TextView tvReportCancel = viewReportReason.findViewById(R.id.tv_report_cancel);
                // Each reason sends the delete request for the main post and then finishes the
                // activity at once, without waiting for the response.
                tvPersonAttack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String reason = tvPersonAttack.getText().toString();
                        processDeletePostData(reason);
                        finish();
                    }
                });
                tvMeaninglessSpeech.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String reason = tvMeaninglessSpeech.getText().toString();
                        processDeletePostData(reason);
                        finish();
                    }
                });
                tvImproperSpeech.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String reason = tvImproperSpeech.getText().toString();
                        processDeletePostData(reason);
                        finish();
                    }
                });
                mShowModeratorWin.dismiss();
                tvReportCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isMoreCanClickable = true;
                        mShadowBg.setVisibility(View.GONE);
                        mShowReportReasonWin.dismiss();
                    }
                });
            }
        });
        mModeratorCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMoreCanClickable = true;
                mShadowBg.setVisibility(View.GONE);
                mShowModeratorWin.dismiss();
            }
        });
    }

    /**
     * Reason list for reporting one reply. position is passed to processReportData, which reads
     * the reply from mMenuList. The popup closes only when the report succeeds or cancel is
     * tapped.
     */
    private void showReportReasonDialog(int position) {
        mShadowBg.setVisibility(View.VISIBLE);
        View viewReportReason = View.inflate(mContext, R.layout.dialog_report_reason, null);
        mShowReportReasonWin = PopupWinUtil.createPopupWindow2(this, viewReportReason);
        mShowReportReasonWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowReportReasonWin);
        TextView tvPersonAttack = viewReportReason.findViewById(R.id.tv_person_attack);
        TextView tvMeaninglessSpeech = viewReportReason.findViewById(R.id.tv_meaningless_speech);
        TextView tvImproperSpeech = viewReportReason.findViewById(R.id.tv_improper_speech);
        TextView tvReportCancel = viewReportReason.findViewById(R.id.tv_report_cancel);
        tvPersonAttack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvPersonAttack.getText().toString();
                processReportData(reason,position);
            }
        });
        tvMeaninglessSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvMeaninglessSpeech.getText().toString();
                processReportData(reason,position);
            }
        });
        tvImproperSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvImproperSpeech.getText().toString();
                processReportData(reason,position);
            }
        });
        tvReportCancel.setOnClickListener(this);
    }

    /**
     * Reason list for reporting the main post. Unlike the row version, it carries no position.
     */
    private void showReportReasonDialog() {
        mShadowBg.setVisibility(View.VISIBLE);
        View viewReportReason = View.inflate(mContext, R.layout.dialog_report_reason, null);
        mShowReportReasonWin = PopupWinUtil.createPopupWindow2(this, viewReportReason);
        mShowReportReasonWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mShowReportReasonWin);
        TextView tvPersonAttack = viewReportReason.findViewById(R.id.tv_person_attack);
        TextView tvMeaninglessSpeech = viewReportReason.findViewById(R.id.tv_meaningless_speech);
        TextView tvImproperSpeech = viewReportReason.findViewById(R.id.tv_improper_speech);
        TextView tvReportCancel = viewReportReason.findViewById(R.id.tv_report_cancel);
        tvPersonAttack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvPersonAttack.getText().toString();
                processReportData(reason);
            }
        });
        tvMeaninglessSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvMeaninglessSpeech.getText().toString();
                processReportData(reason);
            }
        });
        tvImproperSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = tvImproperSpeech.getText().toString();
                processReportData(reason);
            }
        });
        tvReportCancel.setOnClickListener(this);
    }

    /**
     * 举报回复
     * @param reason
     * @param position
     */
    private void processReportData(String reason,int position) {
        // Reports one reply, taking its id and author from the row at position in mMenuList. That
        // list should not be refreshed between opening the row menu and choosing a reason. On
        // success a toast shows and the reason popup closes. Any other result shows the server's
        // message.
        PostOperateParams params = new PostOperateParams();
        params.setUserid(mUserId);
        params.setType(Constant.postReport);
        params.setPosttype(Constant.replyPostCommentType);
        // position must be a valid index into mMenuList, because it is read here before the
        // check below.
        params.setPostid(String.valueOf(mMenuList.get(position).getId()));
        params.setReason(reason);
        if(mMenuList != null && mMenuList.size() >0){
            params.setPostuserid(String.valueOf(mMenuList.get(position).getUserid()));
        }
        DiscoveryManager.postOperate(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        ToastUtils.showToast(mContext, getString(R.string.text_operate_success));
                        mShadowBg.setVisibility(View.GONE);
                        mShowReportReasonWin.dismiss();
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }
    /**
     * 举报主帖
     * @param reason
     */
    private void processReportData(String reason) {
        // Reports the whole post using the intent's post id and the intent's author id,
        // mLandlordId, rather than the author read from the post data.
        PostOperateParams params = new PostOperateParams();
        params.setUserid(mUserId);
        params.setType(Constant.postReport);
        params.setPosttype(Constant.replyPostType);
        params.setPostid(String.valueOf(mPostId));
        params.setReason(reason);
        params.setPostuserid(String.valueOf(mLandlordId));
        DiscoveryManager.postOperate(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        ToastUtils.showToast(mContext, getString(R.string.text_operate_success));
                        mShadowBg.setVisibility(View.GONE);
                        mShowReportReasonWin.dismiss();
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * 删帖楼层
     * @param reason
     * @param position
     */
    private void processDeletePostData(String reason,int position) {
        // Deletes one reply. Its id and author are read from mMenuList as in the reply report, and
        // only the operation type differs from that request.
        PostOperateParams params = new PostOperateParams();
        params.setUserid(mUserId);
        params.setType(Constant.postDelete);
        params.setPosttype(Constant.replyPostCommentType);
        // position must be a valid index into mMenuList, because it is read here before the
        // check below.
        params.setPostid(String.valueOf(mMenuList.get(position).getId()));
        params.setReason(reason);
        if(mMenuList != null && mMenuList.size() >0){
            params.setPostuserid(String.valueOf(mMenuList.get(position).getUserid()));
        }
        DiscoveryManager.postOperate(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        ToastUtils.showToast(mContext, getString(R.string.text_operate_success));
                        mShadowBg.setVisibility(View.GONE);
                        mShowReportReasonWin.dismiss();
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * 删帖
     * @param reason
     */
    private void processDeletePostData(String reason) {
        // Deletes the main post using the intent's post id and author id. Only the moderator menu
        // calls it, and that handler finishes the activity right after.
        PostOperateParams params = new PostOperateParams();
        params.setUserid(mUserId);
        params.setType(Constant.postDelete);
        params.setPosttype(Constant.replyPostType);
        params.setPostid(String.valueOf(mPostId));
        params.setReason(reason);
        params.setPostuserid(String.valueOf(mLandlordId));
        DiscoveryManager.postOperate(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        String object = bean.getObject();
                        ToastUtils.showToast(mContext, getString(R.string.text_operate_success));
                        mShadowBg.setVisibility(View.GONE);
                        mShowReportReasonWin.dismiss();
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Shares the loaded post: its title and content as text, a link built from the post id, and
     * the author's head photo as the image, with the launcher icon passed as well. Before the post
     * has loaded, a toast is shown instead.
     */
    private void showShareDialog() {
        if (mPostBean != null){
            ShareUtils.share(this,
                    mPostBean.getTitle(),
                    mPostBean.getContent(),
                    "http://wap.reader.example:8090/BookTools/book/share?bookid=" + mPostBean.getId()+ "&system=" + "android",
                    mPostBean.getHeadphoto(),
                    R.mipmap.ic_launcher);
            // The panel is limited to the four targets listed, and the listener is attached before
            // the panel opens.
            ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener).open();
        }else{
            ToastUtils.showToast(mContext, "数据解析异常");
        }
    }

    /**
     * onStart does nothing. Each of the other three outcomes shows its own toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(PostDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(PostDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(PostDetailActivity.this, "分享取消");
        }
    };

    /**
     * 点赞或取消
     */
    private void approveSuccOrCancel(PostApproveParams params) {
        // Sends the like or unlike request built in onClick. The count changes only on a 0000
        // result, in the direction set by the request's statu. With mApproveNum at 5, a successful
        // like shows 6, and a later successful unlike shows 5 again.
        DiscoveryManager.postApproveTop(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                BaseBean baseBean = JSON.parseObject(value, BaseBean.class);
                if (baseBean.getResult().equals("0000")) {
                    // A status of 1 adds one to the shown count, and any other value subtracts
                    // one. mApproveNum keeps the shown count, so the next tap starts from it.
                    if (Integer.valueOf(params.getStatu()) == 1) {
                        //点赞成功
                        mTvApproveNum.setText(mApproveNum = String.valueOf((Integer.valueOf(mApproveNum)) + 1));
                    } else {
                        //取消点赞
                        mTvApproveNum.setText(mApproveNum = String.valueOf((Integer.valueOf(mApproveNum)) - 1));
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    private void collectionSuccOrCancel(PostApproveParams params) {
        // Same as approveSuccOrCancel, but for the collection count. A shown 0 becomes 1 after a
        // successful collect.
        DiscoveryManager.postApproveTop(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                BaseBean baseBean = JSON.parseObject(value, BaseBean.class);
                if (baseBean.getResult().equals("0000")) {
                    // A status of 1 adds one, and any other value subtracts one, offset from
                    // mCollectionNum, which keeps the shown count.
                    if (Integer.valueOf(params.getStatu()) == 1) {
                        //收藏成功
                        mConnectionNum.setText(mCollectionNum = String.valueOf((Integer.valueOf(mCollectionNum)) + 1));
                    } else {
                        //取消收藏
                        mConnectionNum.setText(mCollectionNum = String.valueOf((Integer.valueOf(mCollectionNum)) - 1));
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Refreshes each time the screen returns to the foreground: the labels, page 1 of the replies,
     * and the post with its top-liked list. Any further pages loaded by scrolling are replaced by
     * page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
        CURRENT_PAGE = 1;
        showLocalPageContent(1);
        getApproveTopData();
    }

    @Override
    public void onScroll(int scrollY) {
        // Approximate content height: the sum of the header, count row, top-liked section and
        // reply section heights, plus a 100 pixel margin. scrollHeight reaches 0 once the screen
        // height plus the scroll offset covers that total. With a 1920 pixel screen and a total of
        // 2600, loading triggers at scrollY 680.
        int mTotalHeight =  mLlTopTag.getHeight() + mRl_headAvartor.getHeight() + mLl_topCount.getHeight() + mViewOfTop.getHeight()+
                mTvApproveTop.getHeight()+mRvApprove.getHeight()+mTvAllReply.getHeight()+mRvAllReply.getHeight()+100;
        int scrollHeight = ScreenUtils.getScreenHeight()+scrollY-mTotalHeight;
        // 滚动到底部附近时加载下一页
        if (CURRENT_PAGE>1&&scrollHeight >=0 && !mNoMore && mPostReplyList.size()>0 && !mIsBusy){
            // With no network, a toast shows and nothing is requested. mIsBusy stays false, so the
            // next scroll event checks again and may show the toast again.
            if (NetWorkStateUtils.isNetworkAvailable(mContext)==0){
                ToastUtils.showToast(mContext,"网络异常，请检查网络");
                return;
            }
            // mIsBusy is set before the request, so scroll events that arrive while it is pending
            // do not start another load.
            mReplyAdapter.loading();
            mIsBusy = true;
            requestMoreData();
        }
    }

    //页码跳转
    private void showLocalPageContent(int pageNum) {
        // Jumps to one page. It resets mNoMore, sets CURRENT_PAGE to the page and, on success,
        // replaces mPostReplyList with that page's rows. When 20 rows arrive, CURRENT_PAGE moves
        // one past the page so scrolling can load the next one. A shorter page sets mNoMore, and
        // an empty page shows the empty view.
        mNoMore = false;
        CURRENT_PAGE = pageNum;
        ReplyListParams params = new ReplyListParams();
        params.setUserid(mUserId);
        params.setPostid(String.valueOf(mPostId));
        //传入正在加载的是第几页，“”是因为要传入String类型的
        params.setPage(pageNum+"");
        params.setLimitnum("20");
        DiscoveryManager.getAllReplyList(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                showContentView();
                try {
                    BaseBean bean = JSON.parseObject(value, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        List<PostCommentListBean> mTagList = JSON.parseArray(bean.getObject(), PostCommentListBean.class);
                            showAllReplyView();
                        if (mTagList != null && mTagList.size() > 0) {
                            // Clearing makes a jump replace the list. Jumping from page 1 to a
                            // full page 3 shows only page 3's rows, and scrolling on from there
                            // appends page 4.
                            mPostReplyList.clear();
                            mPostReplyList.addAll(mTagList);
                            if (mTagList.size() == 20) {
                                //只有真正加载到了,当前页码才自增，否则页码一直增加，即使没有加载过那个页码的数据
                                CURRENT_PAGE++;
                                mReplyAdapter.addItem(mTagList);
                            } else {
                                /*已经加载了最后一页的数据*/
                                mNoMore = true;
                                mReplyAdapter.addItemNoNext(mTagList);
                            }
                        }else {
                            showemptyView();
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Makes the all-replies divider, header, line and list visible. It runs on each successful
     * page jump, before the row count is checked.
     */
    private void showAllReplyView(){
        mViewAllReply.setVisibility(View.VISIBLE);
        mTvAllReply.setVisibility(View.VISIBLE);
        mLineOfReply.setVisibility(View.VISIBLE);
        mRvAllReply.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state for the replies. The hint and divider show, while the reply list, its header and
     * the whole top-liked section are hidden.
     */
    private void showemptyView(){
        mLlShowEmpty.setVisibility(View.VISIBLE);
        mViewAllReply.setVisibility(View.VISIBLE);
        mTvAllReply.setVisibility(View.GONE);
        mLineOfReply.setVisibility(View.GONE);
        mTvApproveTop.setVisibility(View.GONE);
        mRvApprove.setVisibility(View.GONE);
        mRvAllReply.setVisibility(View.GONE);
        mLineOfTop.setVisibility(View.GONE);
        mViewOfTop.setVisibility(View.GONE);
    }

    /**
     * Scrolls down by the measured height of mLlScrollHeight, so the content after that block
     * lands at the top of the viewport. The height is 0 until layout has measured the block.
     */
    private void scrollToReply(){
        mScrollView.smoothScrollTo(0,mLlScrollHeight.getHeight());
    }
}
