package com.quavonex.reader.activity.discovery;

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
import com.quavonex.reader.widget.MyTextWatcher;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 回复楼层界面
 */
public class ReplyFloorerActivity extends BaseActivity {

    private EditText mEtReply;
    private int mPostId;
    private int mResvertId;
    private int mResvertUserId;
    private int WORD_UPPER_LIMIT = 1000;

    @Override
    protected void initView(LayoutInflater inflater) {
        mPostId = getIntent().getIntExtra("postId", 0);
        mResvertId = getIntent().getIntExtra("resvertid", 0);
        mResvertUserId = getIntent().getIntExtra("resvertuserid", 0);
        View view = inflater.inflate(R.layout.activity_reply_floorer, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_reply_floorer_title);
        TextView tvComment = (TextView) view.findViewById(R.id.tv_reply_floorer_comment);
        mEtReply = (EditText) view.findViewById(R.id.et_reply_floorer);
        TextView tvBeyond = (TextView) view.findViewById(R.id.tv_reply_floorer_beyond);
        TextView tvLimit = (TextView) view.findViewById(R.id.tv_reply_floorer_limit);
        TextView tvComplete = (TextView) view.findViewById(R.id.tv_reply_floorer_complete);
        view.findViewById(R.id.iv_reply_floorer_close).setOnClickListener(this);
        addToContentLayout(view, false);

        tvTitle.setText(getString(R.string.text_main_post_reply) + getIntent().getStringExtra("nickName"));
        tvComment.setText("#" + getIntent().getIntExtra("resvertindexnum", 0) + " " + getIntent().getStringExtra("postComment"));
        tvComplete.setOnClickListener(this);
        tvComplete.setClickable(false);
        // Same rules as ReplyMainPostActivity: at least 5 characters after trimming, at most 1000.
        mEtReply.addTextChangedListener(new MyTextWatcher(mEtReply, mEtReply, WORD_UPPER_LIMIT, mContext, tvLimit,
                tvComplete, tvBeyond, WORD_UPPER_LIMIT));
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
                        ToastUtils.showToast(mContext, "回复成功");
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
}
