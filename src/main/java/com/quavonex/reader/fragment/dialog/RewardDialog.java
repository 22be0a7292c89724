/*
 * Shows a bottom sheet with two tabs for a book: rewarding it with book beans and voting for it
 * with recommend tickets. The constructor takes the context, the owned bean count and the book id.
 * onCreateView finds the views, sets up two non-scrolling five-column grids and calls initData,
 * which fills both grids and opens the reward tab. Grid taps call onRewardClick or onVoteNumClick,
 * which update the chosen amount and its button label. The action buttons send that amount through
 * BookStoreManager, and a result of "0000" counts as success. A successful reward lowers the owned
 * count, closes the dialog and calls RefreshFansRankDataListener.
 */
package com.quavonex.reader.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.adapter.bookdetail.RewardAdapter;
import com.quavonex.reader.adapter.bookdetail.VoteNumAdapter;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyGridLayoutManager;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 打赏、投票弹窗( 主界面)
 */
@SuppressLint("ValidFragment")
public class RewardDialog extends DialogFragment implements View.OnClickListener, RewardAdapter.OnRewardClickListener, VoteNumAdapter.OnVoteNumClickListener {
    /**
     * These two values choose which panel showRewardOrVote makes visible, and which tab title is
     * drawn in the active color.
     */
    private static final int SHOW_REWARD = 0;
    private static final int SHOW_VOTE = 1;
    private LinearLayout mLl_rootReward;
    private LinearLayout mLl_rootVote;
    private TextView mTv_rewardRoot;
    private TextView mTv_voteRoot;
    private TextView mtv_book_beans_count1;
    private TextView mtv_book_beans_count3;
    private TextView mTv_bookBeansCount;
    private RecyclerView mRv_bookBeansCount;
    private RecyclerView mRv_voteNum;
    private TextView mTv_gotoRecharge;
    private TextView mTv_rewardBookBeans;
    private int dispType;
    /**
     * Ten labels fill the vote grid as two rows of five. Position p stands for p + 1 tickets,
     * except the last one.
     */
    private String[] voteNumData = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "全部"};
    /**
     * Each entry is parsed with Integer.valueOf; the largest, 10000000, fits in an int.
     */
    private String[] rewardBeansCountData = {"100", "500", "1000", "5000", "10000", "50000", "100000", "1000000", "5000000", "10000000"};
    /**
     * Index into rewardBeansCountData. Starting at 0 makes the first label 100 beans, which
     * matches the initial rewardValue.
     */
    private int rewardSelectedPosition = 0;
    private int voteSelectedPositon = 0;
    /**
     * The ticket count the vote button shows and sends. "全部" keeps the previous count, as the
     * label does.
     */
    private String voteValue = "1";
    private TextView mTv_voteNum;
    private TextView mTv_voteRecommendTicket;
    private Context nContext;
    /**
     * The selected reward amount as an int, used only to build the button label. It is separate
     * from mBookBeansCounts, the owned count shown after 您拥有.
     */
    private int mBookBeansCount;
    /**
     * Including hashCode gives each dialog instance its own key, passed with both reward and vote
     * requests.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    private String mBookId;
    private int mBookBeansCounts;
    private ViewHolder viewHolder;
    /**
     * The amount string sent by the reward request. It is kept in step with rewardSelectedPosition
     * by onRewardClick.
     */
    private String rewardValue = "100";
    private RefreshFansRankDataListener mRefreshFansRankDataListener;

    /**
     * Stores the context used for layout managers, adapters, toasts and preferences, plus the
     * owned bean count and the book id sent with both requests.
     */
    public RewardDialog(Context nContext, int mBookBeansCounts, String mBookId) {
        this.nContext = nContext;
        this.mBookId = mBookId;
        this.mBookBeansCounts = mBookBeansCounts;

    }

    /**
     * Must be set before a reward can succeed, because the success path calls it without a null
     * check.
     */
    public void setmRefreshFansRankDataListener(RefreshFansRankDataListener mRefreshFansRankDataListener) {
        this.mRefreshFansRankDataListener = mRefreshFansRankDataListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.dialog_vote_reward, null);
        mTv_rewardRoot = (TextView) view.findViewById(R.id.tv_reward);//打赏
        mTv_voteRoot = (TextView) view.findViewById(R.id.tv_vote);//投票
        //打赏
        mtv_book_beans_count1 = (TextView) view.findViewById(R.id.tv_book_beans_count1);//（打赏）您拥有
        mtv_book_beans_count3 = (TextView) view.findViewById(R.id.tv_book_beans_count3);//（打赏）书豆
        mLl_rootReward = (LinearLayout) view.findViewById(R.id.ll_reward_root);//打赏布局
        mTv_bookBeansCount = (TextView) view.findViewById(R.id.tv_book_beans_count2);//（打赏）书豆数
        mRv_bookBeansCount = (RecyclerView) view.findViewById(R.id.rv_book_beans_count);//（打赏）展示书豆数量列表
        mTv_gotoRecharge = (TextView) view.findViewById(R.id.tv_go_to_recharge);//（打赏）去充值
        mTv_rewardBookBeans = (TextView) view.findViewById(R.id.tv_reward_book_beans);//打赏（多少书豆）
        // Shows the owned count as it was passed to the constructor.
        mTv_bookBeansCount.setText(String.valueOf(mBookBeansCounts));
        //投票
        mLl_rootVote = (LinearLayout) view.findViewById(R.id.ll_vote_root);//投票布局
        mTv_voteNum = (TextView) view.findViewById(R.id.tv_vote_num2);//（投票）有多少张票
        mTv_voteRecommendTicket = (TextView) view.findViewById(R.id.tv_vote_recommend_ticket);//（投票）投票
        mRv_voteNum = (RecyclerView) view.findViewById(R.id.rv_votes_num);//（投票）展示票数列表

        // Both grids use five columns with scrolling turned off, so each ten-item list shows as
        // two fixed rows.
        mRv_voteNum.setHasFixedSize(true);
        MyGridLayoutManager manages = new MyGridLayoutManager(nContext, 5, GridLayoutManager.VERTICAL, false);
        manages.setScrollEnabled(false);
        mRv_voteNum.setLayoutManager(manages);
        MyGridLayoutManager manaes = new MyGridLayoutManager(nContext, 5, GridLayoutManager.VERTICAL, false);
        manaes.setScrollEnabled(false);
        mRv_bookBeansCount.setLayoutManager(manaes);

        mTv_voteRecommendTicket.setOnClickListener(this);
        mTv_rewardRoot.setOnClickListener(this);
        mTv_voteRoot.setOnClickListener(this);
        mTv_rewardBookBeans.setOnClickListener(this);
        mTv_gotoRecharge.setOnClickListener(this);
        // Runs last because initData writes to the labels and grids found above.
        initData();
        return view;
    }

    /**
     * Reward setup comes first and sets the reward label; vote setup sets the vote label; then the
     * reward panel is made visible.
     */
    private void initData() {
        initRewardData();
        initVoteData();
        showRewardOrVote(SHOW_REWARD);
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Called from onResume, so these fixed texts are set again each time the fragment resumes.
        mTv_rewardRoot.setText("打赏");
        mTv_voteRoot.setText("投票");
        mtv_book_beans_count1.setText("您拥有");
        mtv_book_beans_count3.setText("书豆");
        mTv_gotoRecharge.setText("去充值");

    }

    /**
     * 初始化打赏数据
     */
    private void initRewardData() {
        // The int amount must be set before setRewardBean, because that method reads it to build
        // the label.
        mBookBeansCount = Integer.valueOf(rewardBeansCountData[rewardSelectedPosition]);
        setRewardBean();

        // The adapter reports taps back through onRewardClick, which this dialog implements.
        RewardAdapter mAdapter = new RewardAdapter(nContext, rewardBeansCountData);
        mAdapter.setmOnRewardClickListener(this);
        mRv_bookBeansCount.setAdapter(mAdapter);
    }

    /**
     * 初始化投票数据展示
     */
    private void initVoteData() {
        // setVote runs first so the vote button shows the default of 1 ticket before any tap.
        setVote();
        VoteNumAdapter mAdapter = new VoteNumAdapter(nContext, voteNumData);
        mAdapter.setmOnVoteNumClickListener(this);
        mRv_voteNum.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The tab titles only switch panels. The recharge link opens MyPayActivity without closing
        // the dialog, and the two action buttons send requests.
        switch (v.getId()) {
            case R.id.tv_reward:
                showRewardOrVote(SHOW_REWARD);
                break;
            case R.id.tv_vote:
                getVoteInfo();
                break;
            case R.id.tv_go_to_recharge:
                startActivity(new Intent(getActivity(), MyPayActivity.class));
                break;
            case R.id.tv_reward_book_beans:
                getRewardData();
                break;
            case R.id.tv_vote_recommend_ticket:
                giveRecommendTicket();
                break;
        }
    }

    /**
     * 打赏
     */
    private void getRewardData() {
        // The amount is captured at send time, so the callback reports and deducts that amount
        // even if the selection changes while the request runs.
        final String value = rewardValue;
        String user_id = SharePreferenceUtil.getString(nContext, "user_id", "");
        BookStoreManager.giveRewardCoin(HTTP_TASK_KEY, user_id, mBookId, value, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                BaseBean bean = null;
                try {
                    bean = JSON.parseObject(result, BaseBean.class);
                    // Only "0000" counts as success. Any other result shows the recharge message.
                    // A reply that cannot be read shows a failure toast.
                    if (bean.getResult().equals("0000")) {
                        //弹出吐司
                        setToastShowDelayTime(value);
                        //扣除已打赏的书豆
                        mBookBeansCounts = mBookBeansCounts - Integer.valueOf(value);
                        //关闭弹窗
                        dismiss();
                        //仅首次打赏成功后检查悬浮窗权限
                        if (SharePreferenceUtil.getBoolean(getContext(), "floatPermissionAgain", true)) {
                            // The flag is cleared before the check, so the overlay check runs only
                            // after the first successful reward on this stored preference.
                            SharePreferenceUtil.saveBoolean(getContext(), "floatPermissionAgain", false);
                            checkADToast();
                        }
                        // Resets the amount sent next to 100 beans, the default.
                        rewardValue = "100";//初始化打赏默认值100书豆
                        //刷新粉丝列表
                        mRefreshFansRankDataListener.refreshFansRankData();
                    } else {
                        ToastUtils.show(nContext, "余额不足，请充值");
                    }

                } catch (Exception e) {
                    // If the exception comes after a "0000" result, for example from dismiss or a
                    // null refresh listener, the reward has gone through and no failure toast is
                    // shown. A failure toast appears only when parsing failed or the result was
                    // not success.
                    if (bean == null || !"0000".equals(bean.getResult())) {
                        ToastUtils.show(nContext, "打赏失败，请重试");
                    }
                }
            }

            // Only the base handler runs here, so a network failure shows no message from this
            // dialog.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * 投票
     */
    private void giveRecommendTicket() {
        // Captured the same way as the reward amount. When "全部" is chosen, this is still the last
        // numbered count.
        final String voteNum = voteValue;
        String user_id = SharePreferenceUtil.getString(nContext, "user_id", "");
        BookStoreManager.giveRecommedTicket(HTTP_TASK_KEY, user_id, mBookId, voteNum, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                BaseBean bean = null;
                try {
                    bean = JSON.parseObject(result, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        // The same number is shown as both the tickets cast and the fan-value
                        // gain, for example 3 gives "已投3张推荐票，粉丝值+3".
                        ToastUtils.show(nContext, "已投" + voteNum + "张推荐票，粉丝值+" + voteNum);
                        dismiss();
                    } else {
                        // Any other result shows the server's own message, not a fixed text.
                        ToastUtils.show(nContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    // Same rule as for rewards: after a "0000" result, a later exception shows no
                    // failure toast.
                    if (bean == null || !"0000".equals(bean.getResult())) {
                        ToastUtils.show(nContext, "投票失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * 延时吐司展示
     *
     * @param value 打赏的书豆数
     */
    private void setToastShowDelayTime(String value) {
        // The text given here is replaced by the custom view below, so the same text is written
        // again into toastTv.
        final Toast toast = Toast.makeText(nContext, "已打赏" + value + "书豆，粉丝值" + value, Toast.LENGTH_SHORT);
        View view = View.inflate(nContext, R.layout.item_toast, null);
        // ViewHolder binds toast_tv in the inflated item_toast layout.
        viewHolder = new ViewHolder(view);
        toast.setView(view);
        // The spaces on both sides pad the text inside the custom toast view.
        viewHolder.toastTv.setText("  " + "已打赏" + value + "书豆，粉丝值" + value + "  ");
        // FILL_HORIZONTAL stretches the toast across the screen width.
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        //展示吐司
        toast.show();
        // The toast is captured final so the runnable can cancel that instance 3500 ms after it
        // was shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 3500);
    }

    /**
     * 选择展示打赏或者投票
     *
     * @param showType SHOW_REWARD 或 SHOW_VOTE
     */
    private void showRewardOrVote(int showType) {
        dispType = showType;
        // The active tab title gets black_theme and the other gets view_line_color; the two
        // expressions test opposite types.
        mTv_rewardRoot.setTextColor(showType == SHOW_REWARD ? getResources().getColor(R.color.black_theme) : getResources().getColor(R.color.view_line_color));
        mTv_voteRoot.setTextColor(showType == SHOW_VOTE ? getResources().getColor(R.color.black_theme) : getResources().getColor(R.color.view_line_color));
        switch (showType) {
            case SHOW_REWARD:
                mLl_rootReward.setVisibility(View.VISIBLE);
                mLl_rootVote.setVisibility(View.GONE);
                break;
            case SHOW_VOTE:
                mLl_rootReward.setVisibility(View.GONE);
                mLl_rootVote.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 切换到投票
     */
    private void getVoteInfo() {
        showRewardOrVote(SHOW_VOTE);

    }

    /**
     * 点击投票
     *
     * @param position 选中的票数位置
     */
    @Override
    public void onVoteNumClick(int position) {
        // Only the position is stored; setVote turns it into the ticket count and label.
        voteSelectedPositon = position;
        setVote();
    }

    /**
     * 点击打赏
     *
     * @param position 选中的书豆数位置
     */
    @Override
    public void onRewardClick(int position) {
        // Updates three fields together: the index, the string sent by the reward request, and the
        // int used for the label.
        rewardSelectedPosition = position;
        rewardValue = rewardBeansCountData[rewardSelectedPosition];
        mBookBeansCount = Integer.valueOf(rewardValue);
        setRewardBean();
    }

    /**
     * 选择书豆打赏的值展示
     */
    private void setRewardBean() {
        // Amounts of 10000 and above are shown in 万 by integer division, for example 50000 gives 5
        // and "打赏（5万书豆）". Smaller amounts, such as 500, are shown as they are, read from the array
        // at the same position as mBookBeansCount.
        if (mBookBeansCount >= 10000) {
            int temp = mBookBeansCount / 10000;
            mTv_rewardBookBeans.setText(String.format("打赏（%d万书豆）", temp));
        } else {
            mTv_rewardBookBeans.setText(String.format("打赏（%d书豆）", Integer.valueOf(rewardBeansCountData[rewardSelectedPosition])));
        }
    }

    private void setVote() {
        // Position p shows p + 1 tickets, so 2 shows 3. Position 9 has no number, so the label
        // and the count sent keep their previous value.
        if (voteSelectedPositon != 9) {
            // The count sent and the button label are updated together, so the label always shows
            // the number that will be sent.
            voteValue = String.valueOf(voteSelectedPositon + 1);
            mTv_voteRecommendTicket.setText(String.format("投票（%d张推荐票）", voteSelectedPositon + 1));
        }
    }

    /**
     * 未开启悬浮窗权限时弹出提醒
     */
    private void checkADToast() {
        // Shows OpenFloatPermissionDialog only when the stored "floatPermissionAble" flag is false
        // (its default is true), the API level is 23 or higher, and overlay permission is not
        // granted. The API check comes before Settings.canDrawOverlays because that call exists
        // only from API 23.
        int sdkInt = Build.VERSION.SDK_INT;
        if (!SharePreferenceUtil.getBoolean(getContext(), "floatPermissionAble", true) && sdkInt >= 23) {
            if (!Settings.canDrawOverlays(getContext())) {
                OpenFloatPermissionDialog dialog = new OpenFloatPermissionDialog();
                // Shown through the activity's support fragment manager with the tag "dialog".
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLocalData();
    }

    /**
     * Holds the TextView of the custom toast layout, filled by ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.toast_tv)
        TextView toastTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called after each successful reward, after the dialog has been dismissed.
     */
    public interface RefreshFansRankDataListener {
        void refreshFansRankData();
    }
}
