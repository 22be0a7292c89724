/*
 * Centered two-button confirmation dialog whose message, button labels and optional text style
 * come from its arguments bundle. onCreate reads the bundle, and onCreateView inflates the layout
 * and applies the texts. A tap on either button dismisses the dialog and then calls the matching
 * method of the listener set through setOnCommonUseDialogListener.
 */
package com.quavonex.reader.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavonex.reader.R;

public class CommonUseDialog extends DialogFragment implements
        View.OnClickListener {

    private TextView tv_content;

    private TextView tv_leftBtn;

    private TextView tv_rightBtn;

    private String content = "";
    private String leftText = "";
    private String rightText = "";
    /**
     * -10 marks that no style was given. A bundle without "typeface" makes getInt return 0, which
     * is Typeface.NORMAL, so the normal style is applied in that case.
     */
    private int typeface = -10;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments the three texts stay empty strings and the style stays unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            leftText = bundle.getString("leftText");
            rightText = bundle.getString("rightText");
            typeface = bundle.getInt("typeface");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        Window window = getDialog().getWindow();
        // 去掉Dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置Dialog的宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp); // 设置生效

        window.setBackgroundDrawable(new ColorDrawable()); // 透明背景

        View view = inflater.inflate(R.layout.dialog_add_to_shelf, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        tv_leftBtn = (TextView) view.findViewById(R.id.tv_cancel);
        tv_leftBtn.setText(leftText);
        tv_leftBtn.setOnClickListener(this);

        tv_rightBtn = (TextView) view.findViewById(R.id.tv_add_to_shelf);
        tv_rightBtn.setText(rightText);
        tv_rightBtn.setOnClickListener(this);

        // The style is applied only after all three views are found, because setTextStyle does
        // nothing while any of them is null.
        if (typeface != -10) {
            setTextStyle(typeface);
        }

        return view;
    }

    /**
     * The style is merged onto each view's current typeface; for example 1 (Typeface.BOLD) makes
     * the message and both buttons bold.
     */
    private void setTextStyle(int typeface) {
        if (tv_content != null && tv_leftBtn != null && tv_rightBtn != null) {
            tv_content.setTypeface(tv_content.getTypeface(), typeface);
            tv_leftBtn.setTypeface(tv_leftBtn.getTypeface(), typeface);
            tv_rightBtn.setTypeface(tv_rightBtn.getTypeface(), typeface);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first for both buttons, so the listener runs after closing has been
        // requested. With no listener set, a tap only closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:    // 左按钮
                onLeftBtnClick();
                break;
            case R.id.tv_add_to_shelf:  // 右按钮
                onRightBtnClick();
                break;
        }
    }

    private void onRightBtnClick() {
        if (mCommonUseDialogListener != null) {
            mCommonUseDialogListener.rightBtnClick();
        }
    }

    private void onLeftBtnClick() {
        if (mCommonUseDialogListener != null) {
            mCommonUseDialogListener.leftBtnClick();
        }
    }

    private CommonUseBtnListener mCommonUseDialogListener;

    public void setOnCommonUseDialogListener(CommonUseBtnListener mCommonUseDialogListener) {
        this.mCommonUseDialogListener = mCommonUseDialogListener;
    }

    public interface CommonUseBtnListener {
        void leftBtnClick();

        void rightBtnClick();
    }
}
