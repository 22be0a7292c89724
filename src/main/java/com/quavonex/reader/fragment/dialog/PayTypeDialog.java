/*
 * Shows a bottom sheet that lets the user pick WeChat Pay or Alipay and reports the choice through
 * an optional OnPayTypeClickListener. onCreate builds shareUrl from the "shareUrl" argument and
 * the stored user id. onCreateView styles the window and wires both rows to onClick, which calls
 * the listener and then closes the dialog.
 */
package com.quavonex.reader.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.utils.SharePreferenceUtil;

/**
 * 支付方式弹窗
 */

public class PayTypeDialog extends DialogFragment implements View.OnClickListener {
    private TextView mtv_alipay_pay;
    private String shareUrl;
    private OnPayTypeClickListener mPayTypeClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The user id is read from preferences under "user_id", with "" as the default when none
        // is stored.
        String user = SharePreferenceUtil.getString(getActivity(), "user_id", "");
        if (bundle != null) {
            // Only runs when arguments were set, so shareUrl stays null without them; the id is
            // appended as a single query parameter after "?".
            shareUrl = bundle.getString("shareUrl") + "?" + "userid=" + user;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // With zero decor padding and MATCH_PARENT width, the sheet spans the whole screen width
        // at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.dialog_pay_layout, null);
        LinearLayout ll_wechat_pay = (LinearLayout) view.findViewById(R.id.ll_wechat_pay);
        mtv_alipay_pay = (TextView) view.findViewById(R.id.tv_alipay_pay);
        LinearLayout ll_ali_pay = (LinearLayout) view.findViewById(R.id.ll_ali_pay);
        ll_wechat_pay.setOnClickListener(this);
        ll_ali_pay.setOnClickListener(this);
        // The Alipay label is set in code here, not taken from the layout.
        mtv_alipay_pay.setText("支付宝");
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each row forwards to its own listener method; views with other ids fall through and
        // leave the dialog open.
        switch (v.getId()) {
            case R.id.ll_wechat_pay:
                if (mPayTypeClickListener != null) {
                    mPayTypeClickListener.onWxpayClick();
                }
                // The dialog is dismissed whether or not a listener was registered.
                dismiss();
                break;
            case R.id.ll_ali_pay:
                if (mPayTypeClickListener != null) {
                    mPayTypeClickListener.onAlipayClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * 支付方式点击监听
     */
    public interface OnPayTypeClickListener {
        void onWxpayClick();

        void onAlipayClick();
    }

    /**
     * 设置支付方式点击监听
     *
     * @param payTypeClickListener 支付方式点击监听
     */
    public void setOnPayTypeClickListener(OnPayTypeClickListener payTypeClickListener) {
        // May be called before or after showing, because onClick reads the field only at click
        // time; passing null turns the callbacks off.
        mPayTypeClickListener = payTypeClickListener;
    }
}
