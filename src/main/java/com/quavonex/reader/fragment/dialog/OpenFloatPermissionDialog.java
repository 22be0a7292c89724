/*
 * Bottom dialog asking the user to grant the draw-over-other-apps permission so danmaku messages
 * can be shown. Choosing settings closes the dialog, shows a hint and, on Android M and later,
 * opens the system overlay-permission page for this package. Choosing cancel stores the refusal in
 * preferences and closes.
 */
package com.quavonex.reader.fragment.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

public class OpenFloatPermissionDialog extends DialogFragment implements View.OnClickListener {
    private TextView mtv_open_float, mtv_give_up, mtv_wx_invite;
    /**
     * Built in onCreate from the "shareUrl" argument and the encrypted stored user id, in the form
     * url?userid=encrypted id; it stays null without arguments.
     */
    private String shareUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        String userId = SharePreferenceUtil.getString(getActivity(), "user_id", "");
        String encrypt = DigisteUtils.encrypt(userId);
        if (extras != null) {
            String url = extras.getString("shareUrl");
            shareUrl = url + "?userid=" + encrypt;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        View view = inflater.inflate(R.layout.dialog_open_float, null);

        LinearLayout llSetting = (LinearLayout) view.findViewById(R.id.ll_setting);
        mtv_open_float = (TextView) view.findViewById(R.id.tv_open_float);
        mtv_give_up = (TextView) view.findViewById(R.id.tv_give_up);
        mtv_wx_invite = (TextView) view.findViewById(R.id.tv_wx_invite);

        llSetting.setOnClickListener(this);
        LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        llCancel.setOnClickListener(this);

        mtv_open_float.setText("开启悬浮窗权限，即可观看弹幕信息");
        mtv_give_up.setText("放弃");
        mtv_wx_invite.setText("去开启");

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting:
                dismiss();
                ToastUtils.showToast(getActivity(), "请打开悬浮窗开关");
                // The overlay-permission screen exists only from API 23 (M); on older versions the
                // tap ends after the toast. The intent is started on the host activity, so its
                // result for request code 10 arrives in the activity's onActivityResult rather
                // than in this fragment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    getActivity().startActivityForResult(intent, 10);
                }
                break;
            case R.id.ll_cancel:
                // floatPermissionAble is stored as false before closing, so the choice persists in
                // shared preferences across launches.
                SharePreferenceUtil.saveBoolean(getContext(), "floatPermissionAble", false);
                dismiss();
                break;
        }
    }
}
