/*
 * Shows the signed-in pass account and lets the user turn its coin balance into book beans.
 * initView reads the "bookNum" extra, finds the views and makes this activity the click and text
 * listener, then calls initData. initData takes the stored "wtPassId" and fetches the user centre,
 * which fills the name, account and coin balance and keeps the balance in coin. onResume puts the
 * fixed label texts in place each time. The confirm button parses the typed coins and the stored
 * "user_id", sends the exchange request and closes the screen when the server reports success.
 */
package com.quavonex.reader.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.wtPassCenter.WtPassUserCenterBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * The activity is the TextWatcher for the coin field, and because it passes itself to
 * setOnClickListener, BaseActivity must supply the click listener whose onClick is overridden
 * below.
 */
public class QuavoNexPassActivity extends BaseActivity implements TextWatcher {
    private TextView mPassUserName;
    private TextView mPassUserAccount;
    private TextView mWtCoin;
    private TextView mBookBeans;
    private EditText mEtWtCoin;
    private Button mChangeAll;
    private Button mBtnConfirmChange;
    /**
     * Null when the "bookNum" extra is missing. It is shown as the book bean count unless the
     * "book_dou" preference is exactly "0".
     */
    private String mBookCoinNum;
    /**
     * Coin balance from the last successful user centre response. It stays 0 until that response
     * arrives, so pressing "all" before then fills in "0".
     */
    private int coin;
    private TextView mtv_pass3;
    private TextView mtv_wt_pass_user_name;
    private TextView mtv_wt_pass_;
    private TextView mtv_change_book_dou;

    @Override
    protected void initView(LayoutInflater mInflater) {
        if (getIntent()!=null) {
            mBookCoinNum = getIntent().getStringExtra("bookNum");
        }
        View inflate = mInflater.inflate(R.layout.activity_pass, null);
        mPassUserName = (TextView) inflate.findViewById(R.id.tv_user_name);
        mPassUserAccount = (TextView) inflate.findViewById(R.id.tv_user_account);
        mWtCoin = (TextView) inflate.findViewById(R.id.tv_user_wt_coin);
        mtv_pass3 = (TextView) inflate.findViewById(R.id.tv_pass3);
        mtv_wt_pass_user_name = (TextView) inflate.findViewById(R.id.tv_wt_pass_user_name);
        mtv_wt_pass_ = (TextView) inflate.findViewById(R.id.tv_wt_pass_);
        mtv_change_book_dou = (TextView) inflate.findViewById(R.id.tv_change_book_dou);
        ImageView icClose = (ImageView) inflate.findViewById(R.id.iv_colse);
        mChangeAll = (Button) inflate.findViewById(R.id.btn_all_change);
        mEtWtCoin = (EditText) inflate.findViewById(R.id.et_quavonex_coin);
        mBookBeans = (TextView) inflate.findViewById(R.id.et_book_beans);
        TextView mChanegeSwale = (TextView) inflate.findViewById(R.id.et_change_proportion);
        mBtnConfirmChange = (Button) inflate.findViewById(R.id.btn_confirm_change);
        addToContentLayout(inflate, false);
        mTitleBackRl.setVisibility(View.GONE);
        mChangeAll.setOnClickListener(this);
        mBtnConfirmChange.setOnClickListener(this);
        icClose.setOnClickListener(this);
        mEtWtCoin.addTextChangedListener(this);
        // Called only after every view is found, because the request callback writes into
        // mPassUserName, mPassUserAccount and mWtCoin.
        initData();

    }

    private void initData() {
        int wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        String bookDou = SharePreferenceUtil.getString(mContext, "book_dou", "");
        // A missing preference returns the default "", which is not "0", so the extra value is
        // shown in that case.
        if(bookDou.equals("0")){
            mBookBeans.setText("0.00");
        }else{
            mBookBeans.setText(mBookCoinNum);
        }
        LoginManager.wtPassPersonCenter(getHttpTaskKey(), wtPassId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                hideDialog();
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    String baseResult = baseBean.getResult();
                    // "0000" is the only result treated as success; any other result shows the
                    // server's message instead. A response without a result field makes
                    // getResult() null, and the exception that follows lands in the catch block
                    // below.
                    if (baseResult.equals("0000")) {
                        String object = baseBean.getObject();
                        // An empty object updates nothing and shows no toast.
                        if (!TextUtils.isEmpty(object)) {
                            WtPassUserCenterBean wtPassUserCenterBean = JSON.parseObject(object, WtPassUserCenterBean.class);
                            String nickname = wtPassUserCenterBean.getNickname();
                            mPassUserName.setText(nickname);
                            String account = wtPassUserCenterBean.getAccount();
                            mPassUserAccount.setText(account);
                            // Kept in the field so the "all" button can copy it into the input
                            // without another request.
                            coin = wtPassUserCenterBean.getCoin();
                            mWtCoin.setText(coin+"");

                        }
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                hideDialog();
                super.onFailure(status, msg);
            }
        });

    }

    @Override
    protected void loadData() {

    }

    private void loadLocalData(){
        // These run on every onResume and replace whatever text the layout set.
        mtv_pass3.setText("通行证");
        mtv_wt_pass_user_name.setText("用户名");
        mtv_wt_pass_.setText("未天通行证");
        mtv_change_book_dou.setText("兑换书豆");
        mChangeAll.setText("全部兑换");
        mBtnConfirmChange.setText("确认兑换");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_colse:
                this.finish();
                break;
            case R.id.btn_all_change:
                // Setting the edit text fires onTextChanged, which already copies the text into
                // mBookBeans, and the next line sets the same value again. For example, a balance
                // of 250 shows "250" in both views, a 1:1 display.
                mEtWtCoin.setText(coin+"");
                mBookBeans.setText(coin+"");
                break;
            case R.id.btn_confirm_change:
                confirmBookCoin();
                break;
        }
    }

    /**
     *兑换书豆
     */
    private void  confirmBookCoin(){
        // An empty string is rejected here, as is text or a stored "user_id" that does not parse
        // as an int.
        String coinText = mEtWtCoin.getText().toString().trim();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        int wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        if(coinText.equals("")){
            ToastUtils.showToast(mContext,"未天币不能为空。");
        }else{
            int userIdNum;
            int coinNum;
            try {
                // If "user_id" was never saved, the default "" fails to parse, so a toast is shown
                // and no request is sent.
                userIdNum = Integer.valueOf(userId);
                coinNum = Integer.valueOf(coinText);
            } catch (NumberFormatException e) {
                ToastUtils.showToast(mContext, "请输入未天币数量");
                return;
            }
            // Sends the pass id, the parsed user id and the coin count, along with two fixed
            // values that the code passes unchanged.
            LoginManager.exchangeBookBean(
                    getHttpTaskKey(),
                    wtPassId,
                    userIdNum,
                    coinNum,
                    3,
                    1,
                    new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            hideDialog();
                            try {
                                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                String baseResult = baseBean.getResult();
                                if (baseResult.equals("0000")) {
                                    String object = baseBean.getObject();
                                    // The screen closes only when the success response also
                                    // carries a non-empty object. Otherwise it stays open without
                                    // any message.
                                    if (!TextUtils.isEmpty(object)) {
                                        ToastUtils.showToast(mContext, "兑换成功");
                                        finish();
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, baseBean.getMsg());
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, "数据解析异常");
                            }
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            hideDialog();
                            super.onFailure(status, msg);
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field instead of charSequence. While the text is empty, the bean view keeps
        // its last non-empty value. For example, typing "12" shows "1" and then "12", and deleting
        // back to nothing leaves "1" and shows a toast.
        String coinText = mEtWtCoin.getText().toString().trim();
        if(!TextUtils.isEmpty(coinText)){
            mBookBeans.setText(coinText);
        }else{
            ToastUtils.showToast(mContext,"请输入未天币数量");
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Labels are reapplied on each resume, after initView has already found the views.
        loadLocalData();
    }
}
