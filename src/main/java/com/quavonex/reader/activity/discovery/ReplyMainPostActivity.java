/*
 * Lets the user write a reply to a main post and send it. initView reads the post and landlord ids
 * from the intent, inflates the layout and calls initData, which shows the title and registers the
 * activity as the reply box's TextWatcher. Each edit first runs onTextChanged, which records where
 * the change started and how many characters came in. It then runs afterTextChanged, which enables
 * the send button once the trimmed text has at least five characters, updates the counter and cuts
 * any input past the limit. The send button's listener posts the reply through DiscoveryManager
 * and closes the screen on a "0000" result.
 */
package com.quavonex.reader.activity.discovery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.ReplyPostParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * 回复主贴界面
 */

public class ReplyMainPostActivity extends BaseActivity implements TextWatcher {

    private TextView mPostTitle;
    private EditText mPostReply;
    private TextView mTvByond;
    private TextView mTvPostLimit;
    private TextView mPostComplete;
    /**
     * Id of the post's author, sent as the reply's resvertuserid.
     */
    private int mLandLordId;
    private String mUserId;
    private int mPostId;
    /**
     * 可编辑的最大字数
     */
    private int WORD_UPPER_LIMIT = 1000;
    /**
     * Start index of the latest change, written by onTextChanged and read by afterTextChanged to
     * find the inserted run when trimming.
     */
    int cursor = 0;
    /**
     * 本次变化中新输入的字数
     */
    private int insertedCount = 0;

    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            // Both ids default to 0 when the extras are absent, and both are sent as strings on
            // submit.
            mPostId = getIntent().getIntExtra("postId", 0);
            mLandLordId = getIntent().getIntExtra("landLordId", 0);
        }
        View view = inflater.inflate(R.layout.activity_reply_main_post, null);
        ImageView ivPostClose = (ImageView) view.findViewById(R.id.iv_main_post_colse);
        mPostTitle = (TextView) view.findViewById(R.id.et_main_post_title);
        mPostReply = (EditText) view.findViewById(R.id.et_main_post_reply);
        mTvByond = (TextView) view.findViewById(R.id.tv_main_post_beyond);
        mTvPostLimit = (TextView) view.findViewById(R.id.tv_main_post_limit);
        mPostComplete = (TextView) view.findViewById(R.id.tv_main_post_complete);
        addToContentLayout(view, false);

        ivPostClose.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Empty string when no user id is stored; the value is sent unchanged as the reply's
        // userid.
        mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        String postTitle = getIntent().getStringExtra("postTitle");
        mPostTitle.setText(getString(R.string.text_main_post_reply) + postTitle);
        // From here every edit of the reply box runs onTextChanged and then afterTextChanged on
        // this activity.
        mPostReply.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_main_post_colse:
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /**标记光标所在位置*/
        cursor = start;
        // count is how many characters replaced the before old ones starting at start, so pasting
        // 5 characters gives count 5.
        insertedCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed text decides whether sending is allowed and is what gets sent, so leading and
        // trailing spaces do not count toward the five-character minimum; the counter below uses
        // the untrimmed length.
        final String text = mPostReply.getText().toString().trim();
        if (text.length() < 5) {
            mPostComplete.setBackground(mContext.getResources().getDrawable(R.drawable.bg_release));
            mPostComplete.setTextColor(mContext.getResources().getColor(R.color.view_line_color));
            mPostComplete.setClickable(false);
        } else {
            mPostComplete.setBackground(mContext.getResources().getDrawable(R.drawable.bg_solid_yellow));
            mPostComplete.setTextColor(mContext.getResources().getColor(R.color.black_theme));
            mPostComplete.setClickable(true);
            // A new listener is attached on every qualifying edit, each capturing the text as it
            // was at that edit, so a tap sends the text from the latest edit with five or more
            // trimmed characters.
            mPostComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the view blocks repeat taps while the request is in flight; each
                    // failure path below enables it again.
                    v.setEnabled(false);
                    ReplyPostParams params = new ReplyPostParams();
                    params.setUserid(mUserId);
                    params.setComment(text);
                    params.setType(Constant.replyPostType);
                    params.setPostid(String.valueOf(mPostId));
                    params.setResvertuserid(String.valueOf(mLandLordId));
                    DiscoveryManager.replyPost(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            try {
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                // Any result other than "0000" shows the server message and leaves
                                // the screen open for another try.
                                if (baseBean.getResult().equals("0000")) {
                                    baseBean.getObject();
                                    ToastUtils.showToast(mContext,"回复主贴成功");
                                    finish();
                                } else {
                                    ToastUtils.showToast(mContext, baseBean.getMsg());
                                    mPostComplete.setEnabled(true);
                                }
                            } catch (Exception e) {
                                // A parse failure or a null result code ends up here and only
                                // re-enables the button.
                                mPostComplete.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            super.onFailure(i, s);
                            mPostComplete.setEnabled(true);
                        }
                    });
                }
            });
        }

        // Counts the untrimmed content, including any excess characters before they are cut.
        int number = s.length();
        mTvPostLimit.setText(number+"/1000");

        if (number == 0) {
            mTvPostLimit.setTextColor(mContext.getResources().getColor(R.color.view_line_color));
        } else {
            mTvPostLimit.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
        }

        // Example with a limit of 1000: with 998 characters, pasting 5 at cursor 10 gives number
        // 1003, differNumber 3 and insertedCount 5, so indexes 12 to 15 are deleted, keeping the
        // first 2 pasted characters and dropping the last 3.
        if (number > WORD_UPPER_LIMIT) {
            /**当输入框里面的值超过规定的最大值的时候，我们进行截取*/
            int differNumber = number - WORD_UPPER_LIMIT;
            /**本次新输入的字数*/
            int insertedNumber = insertedCount;
            /**删除多余输入的字（不会显示出来）*/
            int selEndIndex = insertedNumber - differNumber + cursor;
            int selStartIndex = insertedNumber + cursor;
            Editable beyond = s.delete(selEndIndex, selStartIndex);
            /**删除之后我们需要将Edittext的字符替换 */
            mPostReply.setText(beyond.toString());
            // Puts the cursor right after the last kept inserted character, index 12 in the
            // example above.
            mPostReply.setSelection(selEndIndex);
            mTvByond.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "已超出最大字数限制", Toast.LENGTH_SHORT).show();
        } else {
            mTvByond.setVisibility(View.GONE);
        }
    }
}
