/*
 * Bottom-anchored dialog that lets the user spend recommend tickets on a book. The ticket balance
 * and book id arrive through the constructor. onCreateView sets up the window and views, then
 * initData fills a five-column grid with the amounts 1 to 9 plus "全部" and writes the vote button
 * label. Picking a cell goes through onVoteNumClick, which updates voteValue and the label.
 * Tapping the button runs setVoteData, which checks the balance and sends the request through
 * BookStoreManager.
 */
package com.quavonex.reader.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.annotation.Nullable;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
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


import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookdetail.VoteNumAdapter;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyGridLayoutManager;

/**
 * 打赏  or  投票
 */

@SuppressLint("ValidFragment")
public class VoteDialog extends DialogFragment implements View.OnClickListener, VoteNumAdapter.OnVoteNumClickListener {

    /**
     * Display modes passed to showRewardOrVote and recorded in dispType.
     */
    private static final int SHOW_REWARD = 0;
    private static final int SHOW_VOTE = 1;
    private LinearLayout mLl_rootVote;
    private TextView mTv_rewardRoot;
    private TextView mTv_voteRoot;
    /**
     * Index 9 is the "全部" cell, which onVoteNumClick and setVote treat as the whole balance.
     */
    private String[] voteNumData = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "全部"};
    private RecyclerView mRv_voteNum;
    /**
     * Starts at 0, so the button first reads one ticket.
     */
    private int voteSelectedPositon = 0;
    private int mTotalBookBeans;
    private TextView mTv_voteNum;
    private TextView mTv_voteRecommendTicket;
    private TextView mtv_vote_num1;
    private TextView mtv_vote_num3;
    /**
     * Per-instance task key, built from hashCode, that is sent with the vote request.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" +hashCode();
    /**
     * Ticket balance as text; setVote and setVoteData parse it with Integer.valueOf, so it must
     * hold digits.
     */
    private String mVoteCount;
    private String mBookId;
    private int dispType;
    /**
     * Number of tickets to send: the chosen cell's text, or the full balance for "全部".
     */
    private String voteValue = "1";
    /**
     * Context from the constructor; used for the layout manager, adapter, preferences and toasts.
     */
    private Context nContext;

    /**
     * 构造函数
     */
    public VoteDialog(Context context, String voteCount, String bookId) {
        // Values come only through this constructor and there is no no-arg constructor; the
        // ValidFragment lint check flags that, and the annotation on the class silences it.
        this.nContext = context;
        this.mVoteCount = voteCount;
        this.mBookId = bookId;
    }

    /**
     * 加载视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar, then stretches the window to full width at the bottom with zero
        // decor padding and a slide animation style.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // An empty ColorDrawable is transparent, so no default dialog frame shows around the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable());
        View rootView = inflater.inflate(R.layout.dialog_vote, null);

        //获取控件
        mTv_rewardRoot = (TextView) rootView.findViewById(R.id.tv_reward);
        mTv_voteRoot = (TextView) rootView.findViewById(R.id.tv_vote);
        mtv_vote_num1 = (TextView) rootView.findViewById(R.id.tv_vote_num1);
        mtv_vote_num3 = (TextView) rootView.findViewById(R.id.tv_vote_num3);
        //需要根据选择不同显示
        mLl_rootVote = (LinearLayout) rootView.findViewById(R.id.ll_vote_root);
        mTv_voteNum = (TextView) rootView.findViewById(R.id.tv_vote_num2);
        mTv_voteRecommendTicket = (TextView) rootView.findViewById(R.id.tv_vote_recommend_ticket);
        mTv_voteNum.setText((String.valueOf(mVoteCount)));

        mRv_voteNum = (RecyclerView)rootView.findViewById(R.id.rv_votes_num);
        mRv_voteNum.setHasFixedSize(true);
        // Five columns lay the ten entries out in two rows, and scrolling is switched off on the
        // custom manager.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(nContext, 5, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setScrollEnabled(false);
        mRv_voteNum.setLayoutManager(gridLayoutManager);
        mTv_voteRecommendTicket.setOnClickListener(this);

        //绑定点击监听
        mTv_rewardRoot.setOnClickListener(this);
        mTv_voteRoot.setOnClickListener(this);

        // initData needs every view found above, because setVote writes into
        // mTv_voteRecommendTicket.
        initData();

        return rootView;
    }

    /**
     * 初始化、绑定数据到视图上
     */
    private void initData() {
        //初始化投票列表
        initVoteData();

        //初始化显示数据
        showRewardOrVote(SHOW_REWARD);
    }

    private void loadLocalData() {
        mTv_rewardRoot.setText("打赏");
        mTv_voteRoot.setText("投票");
        mtv_vote_num1.setText("您拥有");
        mtv_vote_num3.setText("张推荐票");


    }

    private void initVoteData() {
        // Runs before any cell is picked, so the label starts at position 0, "投票（1张推荐票）".
        setVote();
        VoteNumAdapter voteNumAdapter = new VoteNumAdapter(nContext,voteNumData);
        voteNumAdapter.setmOnVoteNumClickListener(this);
        mRv_voteNum.setAdapter(voteNumAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reward:
                showRewardOrVote(SHOW_REWARD);
                break;
            case R.id.tv_vote:
                // getVoteInfo only switches the mode to SHOW_VOTE.
                getVoteInfo();
                break;
            case R.id.tv_vote_recommend_ticket:
                setVoteData();
                break;

        }
    }

    /**
     * 显示打赏或投票的视图
     */
    private void showRewardOrVote(int type) {
        // Records the chosen mode, colours both tabs and shows the vote block.
        dispType = type;
        mTv_rewardRoot.setTextColor(type == SHOW_REWARD ? getResources().getColor(R.color.black_theme) : getResources().getColor(R.color.black_theme));
        mTv_voteRoot.setTextColor(type == SHOW_VOTE ? getResources().getColor(R.color.black_theme) : getResources().getColor(R.color.black_theme));

        switch (type) {
            case SHOW_REWARD:
                mLl_rootVote.setVisibility(View.VISIBLE);
                break;
            case SHOW_VOTE:
                mLl_rootVote.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取投票信息
     */
    private void getVoteInfo() {
        showRewardOrVote(SHOW_VOTE);
    }


    @Override
    public void onVoteNumClick(int position) {
        voteSelectedPositon = position;
        // Example: with mVoteCount "12", position 9 sets voteValue to "12", and position 2 sets it
        // to "3".
        if(voteNumData[position].equals("全部")){
            voteValue = mVoteCount;
        }else{
            voteValue = voteNumData[position];
        }
        setVote();
    }

    private void setVote() {
        // For example, position 4 gives "投票（5张推荐票）"; Integer.valueOf throws NumberFormatException
        // if the balance is not numeric.
        if(voteSelectedPositon == 9){
            mTv_voteRecommendTicket.setText(String.format("投票（%d张推荐票）",Integer.valueOf(mVoteCount)));
        }else {
            mTv_voteRecommendTicket.setText(String.format("投票（%d张推荐票）",(voteSelectedPositon + 1)));
        }
    }

    private void setVoteData() {
        // Sends only when the balance is at least the chosen amount and is not "0"; for example,
        // balance "3" with voteValue "5" shows "推荐票不足".
        if(Integer.valueOf(mVoteCount) >= Integer.valueOf(voteValue)&&!mVoteCount.equals("0")){
            final String voteNum = voteValue;
            // Empty string when no user id is stored; it is passed on unchanged.
            final String userId = SharePreferenceUtil.getString(nContext, "user_id", "");
            BookStoreManager.giveRecommedTicket(HTTP_TASK_KEY, userId, mBookId, voteNum, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    BaseBean baseBean = null;
                    try {
                        baseBean = JSON.parseObject(response, BaseBean.class);
                        // Result "0000" counts as success; any other code shows the server's
                        // message.
                        if (baseBean.getResult().equals("0000")){
                            ToastUtils.show(nContext,"已投"+voteNum+"张推荐票，粉丝值+"+voteNum);
                            // Lowers the balance locally by the amount sent ("12" minus "3" gives
                            // "9"), closes the dialog and resets the amount to "1".
                            mVoteCount = String.valueOf(Integer.valueOf(mVoteCount)-Integer.valueOf(voteNum));
                            dismiss();
                            voteValue = "1";
                        }else {
                            ToastUtils.show(nContext,baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when parsing fails or the result is null; shows a generic
                        // failure toast unless the result was already "0000".
                        if (baseBean == null || !"0000".equals(baseBean.getResult())) {
                            ToastUtils.show(nContext,"投票失败，请稍后重试");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Transport failures go to the base callback only, so no toast appears here.
                    super.onFailure(code, msg);
                }
            });
        }else {
            ToastUtils.show(nContext,"推荐票不足");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Header and label texts are applied again on every resume.
        loadLocalData();
    }
}
