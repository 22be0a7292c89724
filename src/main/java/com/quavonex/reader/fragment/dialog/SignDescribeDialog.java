/*
 * Shows a centered dialog with the sign-in rules: a title, two rule lines and a button that closes
 * it. onCreateView styles the window, inflates the layout, sets every text in code and registers
 * the button, and onClick dismisses the dialog when that button is pressed.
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
import android.widget.TextView;

import com.quavonex.reader.R;

/**
 * 签到规则说明弹窗
 */

public class SignDescribeDialog extends DialogFragment implements View.OnClickListener {
    private TextView btnCancel;

    private TextView mtv_act_rule_;
    private TextView mtv_sign_sta_reset;
    private TextView mtv_month_get;

    /**
     * Only defers to the base class; the dialog reads no arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Padding of 20 px on each side keeps a margin around the content even though the width is
        // MATCH_PARENT.
        window.getDecorView().setPadding(20, 20, 20, 20);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is centered and uses CenterDialogAnimation instead of the bottom-sheet style.
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.CenterDialogAnimation;
        window.setAttributes(lp);
        // A ColorDrawable with no color is transparent, so only the layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.dialog_center_layout, null);
        btnCancel = (TextView) view.findViewById(R.id.btn_know_it);
        mtv_act_rule_ = (TextView) view.findViewById(R.id.tv_act_rule_);
        mtv_sign_sta_reset = (TextView) view.findViewById(R.id.tv_sign_sta_reset);
        mtv_month_get = (TextView) view.findViewById(R.id.tv_month_get);
        btnCancel.setOnClickListener(this);
        // All four texts are set here, so the layout only provides positions and styling.
        mtv_act_rule_.setText("活动规则");
        mtv_sign_sta_reset.setText("1.签到状态会在月初重置。");
        mtv_month_get.setText("2.签到奖励仅限当月领取。");
        btnCancel.setText("我知道了");
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the button registered above is handled; any other view id does nothing.
            case R.id.btn_know_it:
                dismiss();
                break;
        }
    }
}
