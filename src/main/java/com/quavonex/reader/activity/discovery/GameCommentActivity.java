/*
 * Provides a screen where the user writes a comment on a game and posts it to the server. initView
 * reads the game id and name from the launching intent, inflates the editor layout and registers
 * the activity as the text watcher. onTextChanged records where each edit happened, and
 * afterTextChanged uses that to restyle the post button, update the counter and cut text beyond
 * the limit. Tapping the button sends the trimmed text through GameManager, and the screen closes
 * once the server accepts it.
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
import com.quavonex.reader.http.manager.GameManager;
import com.quavonex.reader.param.discovery.game.GameCommentParams;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/*
*@Description:    游戏评论
*/
public class GameCommentActivity extends BaseActivity implements TextWatcher{
    // 字数上限
    private int WORD_UPPER_LIMIT = 1000;
    private TextView mPostTitle;
    private EditText mPostReply;
    private TextView mTvByond;
    private TextView mTvPostLimit;
    private TextView mPostComplete;
    private String gameName;
    private int gameId;
    private String mUserId;

    @Override
    protected void initView(LayoutInflater layoutInflater) {
        // 获得从前个页面传递进来的数据
        if(getIntent() != null){
            // If the intent has no game id, it defaults to 0, and that value is still sent as the
            // game id when posting.
            gameId = getIntent().getIntExtra("gameId",0);
            gameName = getIntent().getStringExtra("gameName");
        }
        View view = layoutInflater.inflate(R.layout.activity_reply_main_post, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_main_post_colse);
        mPostTitle = (TextView) view.findViewById(R.id.et_main_post_title);
        mPostReply = (EditText) view.findViewById(R.id.et_main_post_reply);
        mTvByond = (TextView) view.findViewById(R.id.tv_main_post_beyond);
        mTvPostLimit = (TextView) view.findViewById(R.id.tv_main_post_limit);
        mPostComplete = (TextView) view.findViewById(R.id.tv_main_post_complete);
        addToContentLayout(view, false);
        // The close icon is handled by this activity's onClick, which finishes the screen.
        ivClose.setOnClickListener(this);
        initData();
    }

    @Override
    protected void loadData() {
    }

    private void initData() {
        // If no user id is stored, an empty string is used and sent as-is in the request.
        mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        mPostTitle.setText(getString(R.string.text_communitying_reply) + gameName);
        // From here on, every edit runs onTextChanged and then afterTextChanged. Those two methods
        // share the cursor and insertedCount fields.
        mPostReply.addTextChangedListener(this);
    }

    private void loadLocalData() {
        mPostTitle.setText("回复：" + gameName);
        mTvByond.setText("字数超出限制!");
        mPostComplete.setText("发布");
    }

    //关闭页面
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_main_post_colse:
                finish();
                break;
        }
    }
    /**
     * These hold the start position and inserted length of the latest edit, for the truncation
     * step in afterTextChanged.
     */
    int cursor = 0;
    private int insertedCount = 0;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start;
        insertedCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so leading and trailing whitespace does not count toward the
        // five-character minimum. It does count toward the limit below, which uses the raw length.
        final String text =  mPostReply.getText().toString().trim();
        if(text.length() < 5){
            mPostComplete.setBackground(mContext.getResources().getDrawable(R.drawable.bg_release));
            mPostComplete.setTextColor(mContext.getResources().getColor(R.color.view_line_color));
            mPostComplete.setClickable(false);
        }else{
            mPostComplete.setBackground(mContext.getResources().getDrawable(R.drawable.bg_solid_yellow));
            mPostComplete.setTextColor(mContext.getResources().getColor(R.color.black_theme));
            mPostComplete.setClickable(true);

            // A new listener is attached on every qualifying edit, replacing the old one. Each
            // listener captures the text from its own edit, so the one set last sends the latest
            // text.
            mPostComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled while the request is in flight, so it cannot be
                    // sent twice. It is enabled again on every path that does not close the
                    // screen.
                    v.setEnabled(false);
                    GameCommentParams params = new GameCommentParams();
                    params.setUserid(mUserId);
                    params.setGameid(String.valueOf(gameId));
                    params.setComment(text);
                    GameManager.getGameComment(getHttpTaskKey(), params, new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            try {
                                BaseBean mGameBean = JSON.parseObject(result, BaseBean.class);
                                // Only the result code "0000" counts as success. Any other code
                                // shows the server's message and lets the user try again.
                                if (mGameBean.getResult().equals("0000")){
                                    mGameBean.getObject();
                                    ToastUtils.showToast(mContext,"评论成功");
                                    finish();
                                } else {
                                    ToastUtils.showToast(mContext,mGameBean.getMsg());
                                    mPostComplete.setEnabled(true);
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext,"评论失败");
                                mPostComplete.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            mPostComplete.setEnabled(true);
                        }
                    });
                }
            });
        }

        // This is the untrimmed length, so whitespace counts toward the limit.
        int number = s.length();
        mTvPostLimit.setText(number + "/" + 1000);
        if(number == 0){
            mTvPostLimit.setTextColor(mContext.getResources().getColor(R.color.view_line_color));
        }else{
            mTvPostLimit.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
        }
        if (number  > WORD_UPPER_LIMIT) {
            int beyond = number - WORD_UPPER_LIMIT;
            // This is the count of characters the edit inserted, as onTextChanged reported it.
            int selectEnd = insertedCount;
            // For example, 998 characters with 5 pasted at position 10 gives a length of 1003, so
            // beyond is 3. selectionStart is then 5 - 3 + 10 = 12, and the delete removes
            // positions 12 to 14, the last three pasted characters.
            int selectionStart = selectEnd - beyond + cursor;
            Editable editable = s.delete(selectionStart, selectEnd + cursor);
            // setText runs this watcher again, now at 1000 characters, and that inner pass hides
            // the warning. The line after setSelection runs afterwards and shows the warning
            // again.
            mPostReply.setText(editable.toString());
            // This puts the caret at the point where the extra text was cut off.
            mPostReply.setSelection(selectionStart);
            mTvByond.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "已超出最大字数限制", Toast.LENGTH_SHORT).show();
        } else {
            mTvByond.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, after initView, so the title becomes "回复：" followed by the
        // game name.
        loadLocalData();
    }
}
