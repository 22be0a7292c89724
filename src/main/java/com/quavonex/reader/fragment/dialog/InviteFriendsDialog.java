/*
 * Centered invite dialog that shares a personal invitation link through WeChat or QQ. onCreate
 * builds the link once, from the "shareUrl" argument and the encrypted stored user id.
 * onCreateView sets up the window, fixed texts and click targets. onClick then starts a share,
 * opens the activity rules screen or just closes, and every handled tap dismisses the dialog.
 * Share cancellation is reported through umShareListener.
 */
package com.quavonex.reader.fragment.dialog;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.ActivityRuleActivity;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;

public class InviteFriendsDialog extends DialogFragment implements View.OnClickListener {
    private TextView mtv_redd_beans, mtv_invite_you_fri, mtv_wx_invite, mtv_qq_invity, tvActivityRule;
    /**
     * Built in onCreate and stays null when no arguments were given. For example, an argument url
     * U and a stored id that encrypts to E give U?userid=E.
     */
    private String shareUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // A missing stored user id falls back to the empty string before it is encrypted.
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
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.CenterDialogAnimation;
        window.setAttributes(lp); // 设置生效
        window.setBackgroundDrawable(new ColorDrawable()); // 透明背景
        View view = inflater.inflate(R.layout.dialog_invate_friends, null);

        LinearLayout llWxInvite = (LinearLayout) view.findViewById(R.id.ll_wx_invite);
        LinearLayout llQqInvite = (LinearLayout) view.findViewById(R.id.ll_qq_invite);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvActivityRule = (TextView) view.findViewById(R.id.tv_activity_rule);
        mtv_redd_beans = (TextView) view.findViewById(R.id.tv_redd_beans);
        mtv_invite_you_fri = (TextView) view.findViewById(R.id.tv_invite_you_fri);
        mtv_wx_invite = (TextView) view.findViewById(R.id.tv_wx_invite);
        mtv_qq_invity = (TextView) view.findViewById(R.id.tv_qq_invity);

        tvActivityRule.setOnClickListener(this);
        llWxInvite.setOnClickListener(this);
        llQqInvite.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        tvActivityRule.setText("活动规则");
        mtv_redd_beans.setText("免费豆");
        mtv_invite_you_fri.setText("每邀请1位书苑新用户，您和好友均得到奖励");
        mtv_wx_invite.setText("微信邀请");
        mtv_qq_invity.setText("QQ邀请");

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx_invite:
                // The share is started before dismiss, so showPlatform reads getActivity while the
                // dialog is still showing.
                showPlatform(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.ll_qq_invite:
                showPlatform(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_activity_rule:
                startActivity(new Intent(getActivity(), ActivityRuleActivity.class));
                dismiss();
                break;
        }
    }

    /**
     * The title, description, link, an empty string and the launcher icon go to ShareUtils.share
     * first. The action from ShareUtils.getShareAction is then pointed at the chosen platform,
     * given umShareListener, and fired.
     */
    private void showPlatform(SHARE_MEDIA WX) {
        ShareUtils.share(getActivity(), "好友送你300豆，快来领取吧", "豆可用于阅读各类小说、漫画、有声作品", shareUrl, "", R.mipmap.ic_launcher);
        ShareUtils.getShareAction().setPlatform(WX).setCallback(umShareListener).share();
    }

    /**
     * Only cancellation gives feedback, as a toast; start, success and error are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(getContext(), "邀请取消");
        }
    };
}
