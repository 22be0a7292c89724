/*
 * Bottom-anchored dialog that links a WeChat wallet as the withdrawal account. On view creation it
 * asks the server whether an account is already bound and, if so, fills in the name and nickname
 * and locks every control. Otherwise the user types a real name, taps bind, and the share SDK
 * fetches WeChat user info. Its callback passes the openid and nickname to bindWechatAuth, which
 * posts them with the name and closes the dialog on success. The Context given at construction is
 * shared by all of these steps and is cast to BaseActivity for each request.
 */
package com.quavonex.reader.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.annotation.Nullable;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.exchange.IsBindWithdrawAccountInfo;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.param.exchange.BindWithdrawAccountParams;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.ToastUtils;

import java.util.Map;


/**
 * Lint's valid-fragment check is silenced because the dialog is built through a constructor that
 * takes a Context.
 */
@SuppressLint("ValidFragment")
public class BindWechatWalletDialog extends DialogFragment implements
        View.OnClickListener {

    /**
     * Both requests cast this to BaseActivity for the HTTP task key, so it must be one; toasts and
     * the input method service also use it.
     */
    private Context mContext;
    private TextView mTv_bindWechatWallet, mTv_editName, mTv_realName;
    private EditText mEt_wechatName;
    private TextView mtv_wx_wallet, mtv_bind_rule;

    public BindWechatWalletDialog(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it comes
        // first. The window then spans the full width at the bottom, with the bottom slide
        // animation and a ColorDrawable background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // 去掉Dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp); // 设置生效
        window.setBackgroundDrawable(new ColorDrawable()); // 透明背景
        View view = inflater.inflate(R.layout.dialog_bind_wechat_wallet, null);
        mTv_bindWechatWallet = (TextView) view
                .findViewById(R.id.tv_bind_wechat_wallet);
        mTv_editName = (TextView) view.findViewById(R.id.tv_edit_name);
        mEt_wechatName = (EditText) view.findViewById(R.id.et_wechat_name);
        mTv_realName = (TextView) view.findViewById(R.id.tv_real_name);
        mtv_wx_wallet = (TextView) view.findViewById(R.id.tv_wx_wallet);
        mtv_bind_rule = (TextView) view.findViewById(R.id.tv_bind_rule);

        mTv_bindWechatWallet.setOnClickListener(this);
        mTv_editName.setOnClickListener(this);

        // The bound-state query starts here, before the view is returned; its callback writes into
        // the view fields, so they have to be assigned above first.
        initData();
        return view;
    }

    private void initData() {
        isBindWithdrawAccount();
        mEt_wechatName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A non-empty name turns bold on top of the current typeface; once the field is
                // emptied it takes back the real-name view's typeface.
                if (!TextUtils.isEmpty(s)) {
                    mEt_wechatName.setTypeface(mEt_wechatName.getTypeface(), Typeface.BOLD);
                } else {
                    mEt_wechatName.setTypeface(mTv_realName.getTypeface());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Writes the fixed label texts for the wallet row, the rule line, the edit label, the
     * real-name line and the unbound button.
     */
    private void loadLocalData() {
        mtv_wx_wallet.setText("微信钱包");
        mtv_bind_rule.setText("提现账户一经绑定，不可修改");
        mTv_editName.setText("编辑");
        mTv_realName.setText("确保已实名认证");
        mTv_bindWechatWallet.setText("去绑定");
    }

    /**
     * Queries the bound state. A success response whose object is empty shows the unbound label. A
     * non-empty object is parsed as IsBindWithdrawAccountInfo, and the dialog switches to its
     * read-only bound view.
     */
    private void isBindWithdrawAccount() {
        SignInManager.inquireWithdrawAccount(
                ((BaseActivity) mContext).getHttpTaskKey(), mContext,
                new BaseHttpRequestCallback<String>() {

                    @Override
                    protected void onSuccess(String object) {
                        try {
                            BaseBean bb = JSON.parseObject(object,
                                    BaseBean.class);
                            // Only a result of "0000" is handled as success; any other result
                            // shows the server's message.
                            if (bb.getResult().equals("0000")) {
                                String org = bb.getObject();
                                if (!TextUtils.isEmpty(org)) {
                                    IsBindWithdrawAccountInfo info = JSON.parseObject(org,
                                            IsBindWithdrawAccountInfo.class);
                                    // Controls are locked only when both the name and the nickname
                                    // are non-empty; if either is missing the dialog stays
                                    // editable with its current labels.
                                    if (!TextUtils.isEmpty(info.getIdname()) && !TextUtils.isEmpty(info.getWxnickname())) {
                                        mTv_bindWechatWallet.setText("已绑定");
                                        mTv_editName.setClickable(false);
                                        mEt_wechatName.setClickable(false);
                                        // Making the field non-focusable and clearing its key
                                        // listener is what keeps the name field from taking input.
                                        mEt_wechatName.setFocusable(false);
                                        mEt_wechatName.setKeyListener(null);
                                        mTv_bindWechatWallet.setClickable(false);
                                        mTv_realName.getPaint().setFakeBoldText(true);
                                        mEt_wechatName.setText(info.getIdname());
                                        mTv_realName.setText(info.getWxnickname());
                                    }
                                } else {
                                    mTv_bindWechatWallet.setText("去绑定");
                                }
                            } else {
                                ToastUtils.showToast(mContext, bb.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "获取绑定状态失败，请稍后重试");
                        }
                    }


                    @Override
                    public void onFailure(int arg0, String arg1) {
                        super.onFailure(arg0, arg1);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_wechat_wallet:
                BindWechatAccountAuth();
                break;
            // The edit label does not move focus to the field; it only toggles the soft keyboard.
            case R.id.tv_edit_name:
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * A blank or whitespace-only name stops here with a toast; for example "  " trims to empty and
     * is rejected. Otherwise the share SDK fetches WeChat user info and reports to umAuthListener.
     */
    private void BindWechatAccountAuth() {
        if (TextUtils.isEmpty(mEt_wechatName.getText().toString().trim()))
            ToastUtils.showToast(mContext, "请输入真实姓名");
        else
            ReaderApplication.getShareApi().getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Start and error show toasts, cancel does nothing, and completion hands the result on to the
     * binding request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.showToast(mContext, "授权开始，请稍后...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The "openid" and "name" entries of the platform data become the bound account's id
            // and nickname; only WEIXIN results go on to binding.
            String openId = data.get("openid");
            String nickName = data.get("name");
            switch (platform) {
                case WEIXIN:
                    bindWechatAuth(openId, nickName);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast(mContext, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * When isNetworkAvailable returns 0, this stops with a network toast. Otherwise the request
     * carries the trimmed real name, the WeChat openid and nickname, and empty strings for the
     * other account fields. nickName is final because the callback below reads it.
     */
    private void bindWechatAuth(String openId, final String nickName) {
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            ToastUtils.showToast(mContext, "网络异常，请稍后重试");
        } else {
            BindWithdrawAccountParams params = new BindWithdrawAccountParams();
            params.setAliopenid("");
            params.setIdcard("");
            params.setIdname(mEt_wechatName.getText().toString().trim());
            params.setWxheadphoto("");
            params.setWxnickname(nickName);
            params.setWxopenid(openId);
            SignInManager.bindWithdrawAccountInfo(((BaseActivity) mContext).getHttpTaskKey(), mContext, params, new BaseHttpRequestCallback<String>() {

                @Override
                protected void onSuccess(String object) {
                    BaseBean bb = null;
                    try {
                        bb = JSON.parseObject(object,
                                BaseBean.class);
                        if (bb.getResult().equals("0000")) {
                            // On success the real-name view switches to the WeChat nickname in
                            // bold white 16sp, the button is locked as bound, and the dialog
                            // closes.
                            mTv_realName.getPaint().setFakeBoldText(true);
                            mTv_realName.setTextColor(mContext.getResources().getColor(R.color.white));
                            mTv_realName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            mTv_realName.setText(nickName);
                            mTv_bindWechatWallet.setText("已绑定");
                            mTv_bindWechatWallet.setClickable(false);
                            ToastUtils.showToast(mContext, "绑定成功");
                            dismiss();
                        } else {
                            ToastUtils.show(mContext, bb.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure toast appears only when parsing gave no success result; an
                        // exception thrown after a "0000" result only prints the stack trace.
                        if (bb == null || !"0000".equals(bb.getResult())) {
                            ToastUtils.showToast(mContext, "绑定失败，请稍后重试");
                        }
                    }
                }

                @Override
                public void onFailure(int arg0, String arg1) {
                    super.onFailure(arg0, arg1);
                }
            });
        }
    }

}
