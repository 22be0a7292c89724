/*
 * Shows one book's fan ranking as a paged grid, together with the current user's own rank, score,
 * level icon and gap to the next level, plus a button that opens a reward dialog. Startup runs
 * initView(LayoutInflater) and then initData, which reads the book id, builds the reward dialog,
 * asks for the user's backpack and requests page 1. requestFansList shares its paging state
 * (mCurrentPage, canLoadMore, isLoadMore) with the scroll listener, the footer's load-more click
 * and the dialog's refresh callback. Visitor accounts go through an upgrade popup instead:
 * showBundlDialog, then showUpgradePassDialog, then getPhoneCode and upgradePass.
 */
package com.quavonex.reader.activity.fansrank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.adapter.reward.FansRankAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.BeiBaoBean;
import com.quavonex.reader.bean.reward.FansInfo;
import com.quavonex.reader.fragment.dialog.RewardDialog;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.http.manager.RewardManager;
import com.quavonex.reader.service.ServerMessageService;
import com.quavonex.reader.utils.CountDownUtil;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.StringUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.MyScrollView;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the reward dialog's refresh callback so a finished reward reloads the ranking, and
 * MyScrollView's scroll callback to toggle the toolbar title.
 */
public class FansRankActivity extends BaseActivity implements RewardDialog.RefreshFansRankDataListener, MyScrollView.OnScrollListener {

    private View mRootView;
    /**
     * Read from the "bookId" extra, defaulting to 0, and sent as a string with every ranking
     * request and to each RewardDialog built here.
     */
    private int mBookId;
    private RecyclerView mRv_fansRank;
    private FansRankAdapter mFansRankAdapter;
    /**
     * Page size sent to the server, and also the threshold for deciding whether another page
     * exists: a page shorter than this ends paging.
     */
    private int mLimitNum = 20;
    /**
     * The next page to request. It starts at 1 and is only incremented after a full page arrives.
     */
    private int mCurrentPage = 1;
    private List<FansInfo> mFansRankList;
    private TextView mTv_promote;
    private TextView mTv_topTitle;
    private String mNextLevelText = "再获得%d粉丝值升级为【%s】";
    private TextView mTv_myFansRank;
    private String myRankText = "当前排名：%d";
    private TextView mTv_myScore;
    private ImageView mIv_myFansLevel;
    private WTRoundImageView mIv_myHead;
    private TextView mTv_myNextLevel;
    /**
     * Cleared once a short or missing page comes back. The scroll listener checks it, so no more
     * automatic requests are made after that.
     */
    private boolean canLoadMore = true;
    /**
     * True while a request appends to the list instead of replacing it. It decides between
     * full-screen loading, empty and error views and the footer's load-more states.
     */
    private boolean isLoadMore = false;
    private int myFansRank;//我的排名
    private int myFansScore;//我的粉丝值
    private int myFansLevel;//我的等级
    private int myNextLevelNeed;//距离下个等级的粉丝值
    private String mNextLevel;//下个等级名称
    /**
     * Maps the server's fanslevel value to a level icon drawable. A level with no entry hides the
     * icon.
     */
    private HashMap<Integer, Integer> mFansLevelMap;
    private RewardDialog mRewardDialog;
    /**
     * Backpack item type whose count (propnum) is given to the reward dialog.
     */
    private int bookBeansType = 1;
    private static final String VOTE_TICKET ="3";
    /**
     * Code returned by the verification-code request, compared with what the user types before
     * upgrading.
     */
    private String mRecieveCode;
    private TextView mTvGetCode;
    private RelativeLayout rl_root_upgrade_pass;
    private RelativeLayout rl_enter_pass;
    private PopupWindow mShowUpgradePassWin;

    @Override
    protected void initView(LayoutInflater inflater) {
        // The order matters: views are looked up before initData runs, because initData attaches
        // the adapter to mRv_fansRank.
        mRootView = inflater.inflate(R.layout.activity_fans_rank, null);
        initView();
        addToContentLayout(mRootView, true);
        initData();
    }

    private void initView() {
        mRv_fansRank = (RecyclerView) mRootView.findViewById(R.id.rv_fans_rank);
        mTv_promote = (TextView) mRootView.findViewById(R.id.tv_promote);
        LinearLayout ll_promote = (LinearLayout) mRootView.findViewById(R.id.ll_promote);
        ll_promote.setOnClickListener(this);
        mTv_topTitle = (TextView) mRootView.findViewById(R.id.tv_top_title);
        mTv_myFansRank = (TextView) mRootView.findViewById(R.id.tv_my_fans_rank);
        mIv_myFansLevel = (ImageView) mRootView.findViewById(R.id.iv_fans_level);
        mIv_myHead = (WTRoundImageView) mRootView.findViewById(R.id.iv_my_head);
        mTv_myScore = (TextView) mRootView.findViewById(R.id.tv_my_score);
        mTv_myNextLevel = (TextView) mRootView.findViewById(R.id.tv_next_level);
        // 2 columns, vertical orientation
        GridLayoutManager layoutManager = new GridLayoutManager(FansRankActivity.this, 2, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRv_fansRank.setHasFixedSize(true);
        //条目占据跨度
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions at or past the list size (the footer) fail the size check and always
                // get the full width of 2.
                return mFansRankList != null && position < mFansRankList.size() && position != 0
                        && position <=2 && mFansRankList.size() >=3 ?  1: 2;
            }
        });
        mRv_fansRank.setLayoutManager(layoutManager);
        mRv_fansRank.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Auto-loading starts only when the position just past the last fan entry is fully
                // visible, when scrolling has stopped and when more pages remain.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // newState 0: scrolling has stopped
                if (lastCompletelyVisibleItemPosition == mFansRankList.size() && canLoadMore && newState == 0) {
                    // Set before the request so the response appends rows and updates the footer
                    // instead of showing the full-screen loading view.
                    isLoadMore = true;
                    mFansRankAdapter.setLoadMoreState(0);
                    requestFansList(mCurrentPage);
                }
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            mBookId = getIntent().getIntExtra("bookId", 0);
        }
        // Created first with 0 beans so a dialog exists even if the backpack request fails.
        // showBookBeansInfo may replace it later.
        mRewardDialog = new RewardDialog(mContext, 0, String.valueOf(mBookId));
        mRewardDialog.setmRefreshFansRankDataListener(this);
        // Asynchronous. Its result arrives later and may swap mRewardDialog for one carrying the
        // real bean count.
        getBookBeans();
        // The adapter keeps this same list instance, so later clear/addAll calls on mFansRankList
        // change what it displays.
        mFansRankList = new ArrayList<>();
        mFansRankAdapter = new FansRankAdapter(FansRankActivity.this, mFansRankList);
        mRv_fansRank.setAdapter(mFansRankAdapter);
        // Footer tap, used for manual loading, for example after a failed page left the footer in
        // error state 3. It starts the same append request as the scroll listener.
        mFansRankAdapter.setLoadMoreClickListener(new FansRankAdapter.LoadMoreClickListener() {
            @Override
            public void loadMoreClick() {
                isLoadMore = true;
                mFansRankAdapter.setLoadMoreState(0);
                requestFansList(mCurrentPage);
            }
        });
        requestFansList(mCurrentPage);
        initFansLevel();
        // Guarded because the user info may be absent. The avatar is loaded only when it is
        // present.
        if (UserUtil.getUserInfo() != null) {
            PicassoUtils.loadImage(this, UserUtil.getUserInfo().getHeadphoto(), mIv_myHead);
        }
    }

    /**
     * Static header texts. onResume calls this each time the screen returns, which resets the
     * promote label until the next response sets it.
     */
    private void loadLocalData() {
        mTv_topTitle.setText("粉丝榜");
        mTv_promote.setText("立即提升");
    }

    //初始化等级图片资源
    private void initFansLevel() {
        mFansLevelMap = new HashMap<>();
        mFansLevelMap.put(1, R.drawable.icon_fans_level_jx3x);
        mFansLevelMap.put(9, R.drawable.icon_fans_level_bjmz3x);
        mFansLevelMap.put(10, R.drawable.icon_fans_level_zzmz3x);
        mFansLevelMap.put(3, R.drawable.icon_fans_level_dz3x);
        mFansLevelMap.put(8, R.drawable.icon_fans_level_mz3x);
        mFansLevelMap.put(5, R.drawable.icon_fans_level_tz3x);
        mFansLevelMap.put(2, R.drawable.icon_fans_level_xt3x);
        mFansLevelMap.put(6, R.drawable.icon_fans_level_zl3x);
        mFansLevelMap.put(7, R.drawable.icon_fans_level_zm3x);
        mFansLevelMap.put(4, R.drawable.icon_fans_level_zs3x);
    }

    //获取榜单数据
    private void requestFansList(int currentPage) {
        // Only a first or refreshed load covers the screen with the loading view. Appends rely on
        // the footer's state 0 set by the caller.
        if (!isLoadMore) {
            showLoadingView();
        }
        RewardManager.getFansList(getHttpTaskKey(), this, currentPage + "", mBookId + "", mLimitNum + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                FansRankActivity.this.hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    // "0000" is the success code. Any other result shows the server message and
                    // puts the footer in error state 3.
                    if (baseBean.getResult().equals("0000")) {
                        JSONObject jsonObject = JSONObject.parseObject(baseBean.getObject());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray != null) {
                            List<FansInfo> fansList = JSONArray.parseArray(jsonArray.toString(), FansInfo.class);
                            // A fresh load replaces the list and picks the empty or content view
                            // from this page alone. Appends skip this and keep the existing rows.
                            if (!isLoadMore) {
                                mFansRankList.clear();
                                if (fansList.size() == 0) {
                                    showEmptyView();
                                } else {
                                    showContentView();
                                }
                            }
                            mFansRankList.addAll(fansList);
                            // Paging example: 20 rows back on page 1 moves mCurrentPage to 2 for
                            // the next request. 7 rows back stops paging, and the page number
                            // stays unchanged.
                            if (fansList.size() < mLimitNum) {
                                canLoadMore = false;
                            } else {
                                mCurrentPage++;
                            }
                            // The user's own ranking fields come with every page, so each
                            // response, append or not, refreshes the header card.
                            myFansRank = jsonObject.getIntValue("ranking");
                            myFansScore = jsonObject.getIntValue("fs");
                            // getInteger returns a boxed value that is unboxed into the int field.
                            // If the key is absent, the unboxing throws and control falls to the
                            // catch below, which shows the error view or footer error.
                            myFansLevel = jsonObject.getInteger("fanslevel");
                            myNextLevelNeed = jsonObject.getIntValue("gapnum");
                            mNextLevel = jsonObject.getString("gapname");
                            resetMyFansInfo();
                        } else {
                            // No "list" array in the response means there is nothing more to page
                            // through. The header card is then left as it was.
                            canLoadMore = false;
                        }
                        if (mFansRankAdapter != null) {
                            // Footer state 1 means more pages can be loaded and 2 means the end
                            // has been reached. The adapter sets the meaning of each code.
                            mFansRankAdapter.setLoadMoreState(canLoadMore ? 1 : 2);
                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                        mFansRankAdapter.setLoadMoreState(3);
                    }
                } catch (Exception e) {
                    // Parsing failures are handled like network failures: full error view on a
                    // fresh load, footer error state 3 on an append.
                    if (!isLoadMore) {
                        showErrorView();
                    } else {
                        mFansRankAdapter.setLoadMoreState(3);
                    }
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String msg) {
                FansRankActivity.this.hideDialog();
                if (!isLoadMore) {
                    showErrorView();
                } else {
                    mFansRankAdapter.setLoadMoreState(3);
                }
            }
        });
    }

    private void resetMyFansInfo() {
        // Rank display: 1200 shows the capped "999+" text, 0 or a negative value shows the
        // not-ranked text, and 42 is formatted into myRankText as 42.
        if (myFansRank > 999) {
            mTv_myFansRank.setText("当前排名：999+");
        } else if (myFansRank <= 0) {
            mTv_myFansRank.setText("当前排名：未上榜");
        } else {
            mTv_myFansRank.setText(String.format(myRankText, myFansRank));
        }
        mTv_myScore.setText(StringUtils.formatFansScore(String.valueOf(myFansScore)));
        // A gap of 0 is treated as the top level: the next-level line shows the top-level message
        // and the button label switches from the promote text to the reward text.
        if(myNextLevelNeed == 0) {
            mTv_myNextLevel.setText("恭喜你，已达到最高等级");
            mTv_promote.setText("打赏");
        } else {
            // mNextLevelText takes the remaining fan value first and then the next level's name,
            // so the gap and gapname fields must arrive together.
            mTv_myNextLevel.setText(String.format(mNextLevelText, myNextLevelNeed, mNextLevel));
            mTv_promote.setText("立即提升");
        }
        // Levels 1 to 10 have icons. Any other value, including 0, hides the icon instead of
        // showing a stale one.
        if (mFansLevelMap.get(myFansLevel) != null) {
            mIv_myFansLevel.setImageResource(mFansLevelMap.get(myFansLevel));
            mIv_myFansLevel.setVisibility(View.VISIBLE);
        } else {
            mIv_myFansLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // These values are read before super.onClick so both branches below use the stored login
        // state. Missing values fall back to an empty openid, visitor true and pass id 0.
        final String openId = SharePreferenceUtil.getString(mContext, "openid", "");
        final boolean isVisitor = SharePreferenceUtil.getBoolean(this,"isvistor",true);
        final int passId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_promote:
                // Only a user who matches all three visitor markers is sent to the binding prompt.
                // Anyone else gets the reward dialog straight away.
                if (TextUtils.isEmpty(openId) && isVisitor && passId == 0) {
                    showBundlDialog(VOTE_TICKET);
                } else {
                    if (mRewardDialog != null){
                        mRewardDialog.show(getSupportFragmentManager(), "rewardDialog");
                    }
                }
                break;
        }
    }

    //未登录，弹出提示登录对话框
    private void showBundlDialog(final String type) {
            // Not cancelable, so the user must pick either the upgrade path or the cancel button
            // to close it.
            new AlertDialog.Builder(this).setTitle("绑定通知").setMessage("您当前是游客状态，请先升级为未天通行证账号。")
                    .setCancelable(false)
                    .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showUpgradePassDialog(type);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
    }

    //升级天通行证
    private void showUpgradePassDialog(final String type) {
        // The popup's views are fetched here. The fields rl_root_upgrade_pass and mTvGetCode are
        // stored because upgradePass and getPhoneCode change them later from their callbacks.
        View upgradePassView = View.inflate(mContext, R.layout.dialog_upgrade_pass, null);
        TextView tvUpgrade = (TextView) upgradePassView.findViewById(R.id.tv_upgrade);
        rl_root_upgrade_pass = (RelativeLayout) upgradePassView.findViewById(R.id.rl_root_upgrade_pass);
        rl_enter_pass = (RelativeLayout) upgradePassView.findViewById(R.id.rl_enter_pass);
        final EditText etPhone = (EditText) upgradePassView.findViewById(R.id.et_input_number);
        final EditText etPass = (EditText) upgradePassView.findViewById(R.id.et_input_pass);
        final EditText etPassWord = (EditText) upgradePassView.findViewById(R.id.et_input_pass_word);
        mTvGetCode = (TextView) upgradePassView.findViewById(R.id.tv_get_pass);
        ImageView ivUpgradeClose = (ImageView) upgradePassView.findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of 0 from the network check is treated as offline, and the code request
                // is skipped.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    String strPhone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                    } else {
                        // Accepts exactly 11 digits starting with 1. "1" followed by ten digits
                        // passes, and a 10-digit or letter-containing entry fails.
                        Pattern pattern = Pattern.compile("^1\\d{10}$");
                        Matcher matcher = pattern.matcher(strPhone);
                        boolean isPhone = matcher.find();
                        if (isPhone == false) {
                            ToastUtils.showToast(mContext, "请输入正确的手机号");
                        } else {
                            getPhoneCode(strPhone);
                        }
                    }
                }
            }
        });
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strPhone = etPhone.getText().toString();
                String strCode = etPass.getText().toString();
                String strPassWord = etPassWord.getText().toString();
                // Fields are checked in order (phone, code, password), and only the first empty
                // one is reported.
                if (TextUtils.isEmpty(strPhone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(strCode)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else if (TextUtils.isEmpty(strPassWord)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else {
                    // The typed code must equal the one saved by getPhoneCode. Before any code has
                    // been requested mRecieveCode is null, so every entry fails this check.
                    if (!strCode.equals(mRecieveCode)) {
                        ToastUtils.showToast(mContext, "验证码错误");
                    } else {
                        upgradePass(strPhone, strPassWord, type);
                        // The popup's content is hidden and the dim removed without dismissing the
                        // window. upgradePass shows the content again and re-dims if the register
                        // request fails.
                        rl_root_upgrade_pass.setVisibility(View.GONE);
                        darkenBackground(1f);
                    }
                }
            }
        });
        // The window is dimmed before the popup is shown. The dismiss listener below restores full
        // opacity however the popup closes.
        darkenBackground(0.8f);
        mShowUpgradePassWin = PopupWinUtil.createPopupWindow(this, upgradePassView);
        mShowUpgradePassWin.setAnimationStyle(R.style.popwin_anim);
        ivUpgradeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_root_upgrade_pass.setVisibility(View.GONE);
                mShowUpgradePassWin.dismiss();
            }
        });
        PopupWinUtil.showCenter(this, mShowUpgradePassWin);
        mShowUpgradePassWin.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mShowUpgradePassWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Sets the whole activity window's alpha, so 0.8 dims the page behind the popup and 1 restores
     * it. FLAG_DIM_BEHIND is added each time and never cleared here.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //    升级天通行证账号
    private void upgradePass(final String phone, final String password, final String type) {
        // Two chained requests: registering with the phone returns a new pass id, which is saved
        // and then linked to the current user id by upgradeWtPass.
        LoginManager.register(getHttpTaskKey(), phone, phone, password, "1", "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        // The pass id is stored before linking succeeds. A non-numeric object
                        // makes Integer.valueOf throw, and that lands in the parse-error toast.
                        SharePreferenceUtil.saveInt(mContext,"wtPassId",Integer.valueOf(baseBean.getObject()));
                        // With no stored user id the default "-1" is parsed, so -1 is sent to the
                        // linking request.
                        String userId = SharePreferenceUtil.getString(mContext, "user_id", "-1");
                        LoginManager.upgradeWtPass(getHttpTaskKey(),Integer.valueOf(baseBean.getObject()), Integer.parseInt(userId), new BaseHttpRequestCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                                    if (baseBean.getResult().equals("0000")) {
                                        // Only a successful link clears the guide flag and the
                                        // visitor flag. Together with the stored pass id, this
                                        // lets later taps on the promote button open the reward
                                        // dialog.
                                        ReaderApplication.mIsGuider = false;
                                        SharePreferenceUtil.saveBoolean(mContext,"isvistor",false);
                                        ToastUtils.showToast(mContext, "升级成功。");
                                    } else {
                                        ToastUtils.showToast(mContext, baseBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(mContext, "数据解析异常");
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String msg) {
                                super.onFailure(errorNo, msg);
                            }
                        });
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }
            @Override
            public void onFailure(int errorNo, String msg) {
                super.onFailure(errorNo, msg);
                ToastUtils.showToast(mContext, "网络异常，请检查网络");
                // On network failure the hidden popup content is shown again and the dim restored,
                // so the user can retry with the same inputs.
                rl_root_upgrade_pass.setVisibility(View.VISIBLE);
                darkenBackground(0.8f);
            }
        });
    }

    //    获取验证码
    private void getPhoneCode(String phoneNum) {
        LoginManager.getMessageCode(getHttpTaskKey(), phoneNum, "1", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        // Stored for the comparison in the upgrade button handler. A new request
                        // overwrites the previous code.
                        mRecieveCode = baseBean.getObject();
                        // Starts the countdown on the get-code label and greys it out.
                        // CountDownUtil is given "获取验证码" as its text.
                        CountDownUtil countDown = new CountDownUtil(mTvGetCode, "获取验证码");
                        countDown.RunTimer();
                        mTvGetCode.setTextColor(getResources().getColor(R.color.gray));
                        ToastUtils.showToast(mContext, "验证码发送成功");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errorNo, String msg) {
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onScroll(int dy) {
        // The toolbar title appears once the scroll offset passes the height of the in-page title,
        // and is cleared again when scrolling back above it.
        int height = mTv_topTitle.getMeasuredHeight();
        if (dy > height) {
            mTitleCenterTv.setText("粉丝榜");
        } else {
            mTitleCenterTv.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 10 on API 23 and above, where the overlay permission is checked on
        // return.
        if (requestCode == 10 && Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                startService(new Intent(this, ServerMessageService.class));
            } else {
                // Records the refusal in preferences so the flag reads false, and tells the user
                // that the overlay messages cannot be received.
                SharePreferenceUtil.saveBoolean(this, "floatPermissionAble", false);
                ToastUtils.showToast(this, "悬浮窗权限未开启，无法接收弹幕消息");
            }
        }
    }

    private void getBookBeans() {
        // An empty user id is sent as is when none is stored.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.getBeiBao(HTTP_TASK_KEY, userId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty object leaves the current dialog, created with 0 beans,
                        // unchanged.
                        if (!TextUtils.isEmpty(object)) {
                            List<BeiBaoBean> beiBaoBeen = JSON.parseArray(object, BeiBaoBean.class);
                            showBookBeansInfo(beiBaoBeen);
                        }
                    } else {
                        ToastUtils.showToast(mContext, "获取书豆异常");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "获取书豆异常");
                }
            }
            @Override
            public void onFailure(int errorNo, String msg) {
                super.onFailure(errorNo, msg);
            }
        });
    }

    private void showBookBeansInfo(List<BeiBaoBean> beiBaoBeen) {
        // Every backpack entry whose type equals bookBeansType replaces the dialog, so the last
        // match wins. With no match the dialog from initData remains.
        for (int i = 0; i < beiBaoBeen.size(); i++) {
            BeiBaoBean beiBaoBean = beiBaoBeen.get(i);
            int type = beiBaoBean.getType();
            if (type == bookBeansType) {
                int propnum = beiBaoBean.getPropnum();
                mRewardDialog = new RewardDialog(mContext, propnum, String.valueOf(mBookId));
            }
        }
        // Re-registered because a replacement dialog lacks the refresh listener. Running it after
        // the loop also covers the case with no match.
        mRewardDialog.setmRefreshFansRankDataListener(this);
    }

    @Override
    public void refreshFansRankData() {
        // A full reset: page 1, paging enabled, and the non-append path, so the list is cleared
        // and the loading view shows while the rankings reload after a reward.
        isLoadMore = false;
        canLoadMore = true;
        mCurrentPage = 1;
        requestFansList(mCurrentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, setting the header title and the default promote
        // label.
        loadLocalData();
    }
}
