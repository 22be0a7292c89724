package com.quavonex.reader.activity.discovery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.ReplyPostParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 回复楼层界面
 */
public class ReplyFloorerActivity extends BaseActivity implements TextWatcher {

    private EditText mEtReply;
    private TextView mTvBeyond;
    private TextView mTvLimit;
    private TextView mTvComplete;
    private int mPostId;
    private int mResvertId;
    private int mResvertUserId;
    private int WORD_UPPER_LIMIT = 1000;
    private int beforeLength;
    private int cursor = 0;

    @Override
    protected void initView(LayoutInflater inflater) {
        mPostId = getIntent().getIntExtra("postId", 0);
        mResvertId = getIntent().getIntExtra("resvertid", 0);
        mResvertUserId = getIntent().getIntExtra("resvertuserid", 0);
        View view = inflater.inflate(R.layout.activity_reply_floorer, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_reply_floorer_title);
        TextView tvComment = (TextView) view.findViewById(R.id.tv_reply_floorer_comment);
        mEtReply = (EditText) view.findViewById(R.id.et_reply_floorer);
        mTvBeyond = (TextView) view.findViewById(R.id.tv_reply_floorer_beyond);
        mTvLimit = (TextView) view.findViewById(R.id.tv_reply_floorer_limit);
        mTvComplete = (TextView) view.findViewById(R.id.tv_reply_floorer_complete);
        view.findViewById(R.id.iv_reply_floorer_close).setOnClickListener(this);
        addToContentLayout(view, false);

        tvTitle.setText(getString(R.string.text_main_post_reply) + getIntent().getStringExtra("nickName"));
        tvComment.setText("#" + getIntent().getIntExtra("resvertindexnum", 0) + " " + getIntent().getStringExtra("postComment"));
        mTvComplete.setOnClickListener(this);
        mTvComplete.setClickable(false);
        mEtReply.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_reply_floorer_close:
                finish();
                break;
            case R.id.tv_reply_floorer_complete:
                String text = mEtReply.getText().toString().trim();
                if (text.length() >= 5) {
                    reply(text);
                }
                break;
        }
    }

    private void reply(String text) {
        ReplyPostParams params = new ReplyPostParams();
        params.setUserid(SharePreferenceUtil.getString(mContext, "user_id", ""));
        params.setComment(text);
        params.setType(Constant.replyPostCommentType);
        params.setPostid(String.valueOf(mPostId));
        params.setResvertid(String.valueOf(mResvertId));
        params.setResvertuserid(String.valueOf(mResvertUserId));
        DiscoveryManager.replyPost(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, "Reply sent");
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same rules as ReplyMainPostActivity: at least 5 characters after trimming, at most 1000.
        boolean enough = mEtReply.getText().toString().trim().length() >= 5;
        mTvComplete.setBackground(getResources().getDrawable(enough ? R.drawable.bg_solid_yellow : R.drawable.bg_release));
        mTvComplete.setTextColor(getResources().getColor(enough ? R.color.black_theme : R.color.view_line_color));
        mTvComplete.setClickable(enough);

        int number = s.length();
        mTvLimit.setText(number + "/1000");
        mTvLimit.setTextColor(getResources().getColor(number == 0 ? R.color.view_line_color : R.color.theme_yellow));
        if (number > WORD_UPPER_LIMIT) {
            int differNumber = number - WORD_UPPER_LIMIT;
            int insertedNumber = number - beforeLength;
            int selEndIndex = insertedNumber - differNumber + cursor;
            Editable beyond = s.delete(selEndIndex, insertedNumber + cursor);
            mEtReply.setText(beyond.toString());
            mEtReply.setSelection(selEndIndex);
            mTvBeyond.setVisibility(View.VISIBLE);
            ToastUtils.showToast(mContext, "Word limit exceeded");
        } else {
            mTvBeyond.setVisibility(View.GONE);
        }
    }
}
