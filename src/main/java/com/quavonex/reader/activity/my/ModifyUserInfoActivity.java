/*
 * Shows and edits the signed-in user's profile: it fetches the user record from the server into
 * mBean, fills the avatar, nickname, sex and binding rows from it, and sends each edit back
 * through LoginManager. Saving a nickname needs a confirm dialog, sex comes from a popup, and a
 * preset avatar URL comes from a tile popup. WeChat and QQ are linked through UMShareAPI
 * authorization or unlinked by server call, and the phone is bound through RegisterActivity. Bound
 * state lives only in the text of the status labels, which hasBundle reads back. Camera, gallery
 * and crop results flow through onActivityResult into a fixed temp JPEG that is uploaded as a
 * file.
 */
package com.quavonex.reader.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.login.RegisterActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.UserInfoBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.PopupWinUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UserUtil;
import com.quavonex.reader.widget.WTRoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ModifyUserInfoActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so the four
     * values must stay distinct. Code 4 is the phone-binding round trip through RegisterActivity.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final int BUNDLE_PHONE = 4;// 绑定手机

    /**
     * Base address for the preset avatars: each tile in the avatar popup appends a file name such
     * as "zy.png". The full URL is both what uploadAvatar sends and what Picasso then loads into
     * mIcon.
     */
    private static final String UPLOAD_URL = "http://static.reader.example/fs/headphoto/wt/";
    /**
     * Empty until a tile in the avatar popup is tapped; the confirm button refuses to upload while
     * it is empty.
     */
    private String uploadAvatarUrl;

    private AlertDialog dialog;
    private WTRoundImageView mIcon;// 头像
    private EditText mUserName;// 昵称
    private RelativeLayout mModifySexBg;
    private TextView mSex;// 性别
    private RelativeLayout mWeiXinBg;// 绑定微信
    private TextView mWeixin;// 微信绑定状态
    private RelativeLayout mQQBg;// 绑定QQ
    private TextView mQQ;// QQ绑定状态
    private RelativeLayout mPhoneBg;// 绑定手机
    /**
     * Holds either "未绑定" or the bound phone number itself. hasBundle treats any text other than
     * "未绑定" as bound, so a displayed number counts as bound.
     */
    private TextView mPhone;// 绑定的手机号
    private TextView mTvAvator;
    private TextView mTvGender;
    private TextView mTvBindWX;
    private TextView mTvBindWb;
    private TextView mTvBindQQ;
    private TextView mTvBindPhone;
    private TextView mTvNickName;
    // 灰色遮罩层
    private View mGreyBg;
    private View line1, line2, line3;

    // 照相后存放照片的路径
    File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    /**
     * One fixed path shared by the crop step, the bitmap decode and the file upload.
     * startPhotoZoom deletes it before each crop so an older image is not reused.
     */
    static final String mTempJpgFile = Environment.getExternalStorageDirectory() + "/quavonex/temp.jpg";
    /**
     * Decoded crop result; uploadPhoto receives it and shows it in mIcon once the server accepts
     * the file.
     */
    private Bitmap photo;

    /**
     * Trimmed nickname captured when Save is tapped; the dialog's positive button reads it later,
     * so it must be set before showPup runs.
     */
    private String mModifyName;
    private PopupWindow mSexSelectWin;

    private PopupWindow mPhotoSelectWin;

    // 用于保存用户信息
    private UserInfoBean mBean;

    /**
     * 使用照相机拍照获取照片文件名称
     */
    private String getPhotoFileName() {
        // The name depends only on the current second, so two calls within the same second produce
        // the same file name.
        Date date = new Date(System.currentTimeMillis());
        // The quotes keep IMG literal, giving a name like "IMG_" + 8-digit date + "_" + 6-digit
        // time, such as IMG_yyyyMMdd_HHmmss.jpg under /quavonex/.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return "/quavonex/" + dateFormat.format(date) + ".jpg";
    }

    // 裁剪图片的临时文件路径，不存在时先创建
    private String getTempPath() {
        // Returns the constant path, after asking FileUtils to create the file when it is missing,
        // so callers always get the same location.
        File file = new File(mTempJpgFile);
        if (!file.exists()) {
            FileUtils.createFile(file);
        }
        return mTempJpgFile;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated with no parent; addToContentLayout then places it inside the BaseActivity
        // content area.
        View rootView = inflater.inflate(R.layout.activity_modify_userinfo, null);
        mIcon = (WTRoundImageView) rootView
                .findViewById(R.id.activity_modify_userinfo_icon);
        mUserName = (EditText) rootView.findViewById(R.id.activity_modify_userinfo_name);
        mModifySexBg = (RelativeLayout) rootView.findViewById(R.id.activity_modify_sex_bg);
        mSex = (TextView) rootView.findViewById(R.id.activity_modify_userinfo_sex);
        mWeixin = (TextView) rootView.findViewById(R.id.activity_modify_userinfo_weixin);
        mQQ = (TextView) rootView.findViewById(R.id.activity_modify_userinfo_qq);
        mPhone = (TextView) rootView.findViewById(R.id.activity_modify_userinfo_phone);
        mTvAvator = (TextView) rootView.findViewById(R.id.tv_avator);
        mTvGender = (TextView) rootView.findViewById(R.id.tv_gender);
        mTvBindWX = (TextView) rootView.findViewById(R.id.tv_bind_wx);
        mTvBindWb = (TextView) rootView.findViewById(R.id.tv_bind_wb);
        mTvBindQQ = (TextView) rootView.findViewById(R.id.tv_bind_qq);
        mTvBindPhone = (TextView) rootView.findViewById(R.id.tv_bind_phone);
        mTvNickName = (TextView) rootView.findViewById(R.id.tv_nickname);
        mGreyBg = rootView.findViewById(R.id.activity_modify_sex_or_photo_bg);
        mWeiXinBg = (RelativeLayout) rootView.findViewById(R.id.activity_modify_weixin_bg);
        mQQBg = (RelativeLayout) rootView.findViewById(R.id.activity_modify_qq_bg);
        mPhoneBg = (RelativeLayout) rootView.findViewById(R.id.activity_modify_phone_bg);
        line1 = rootView.findViewById(R.id.activity_modify_line1);
        line2 = rootView.findViewById(R.id.activity_modify_line2);
        line3 = rootView.findViewById(R.id.activity_modify_line3);
        addToContentLayout(rootView, true);
        // mTitleCenterTv, mRightTv and mTitleBackRl come from BaseActivity. mRightTv, labelled
        // "保存", acts as the Save button and reaches onClick under the id base_topbar_right_tv.
        mTitleCenterTv.setText("修改资料");
        mRightTv.setText("保存");
        mTitleBackRl.setVisibility(View.VISIBLE);
        // Each clickable view shares the activity's onClick, which dispatches on view id. The
        // binding clicks are registered on the status text views, not on their row layouts.
        mIcon.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mModifySexBg.setOnClickListener(this);
        mWeixin.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        // A state of 0 means no network: the reload view is shown and no request is made. loadData
        // runs the same fetch again.
        int state = NetWorkStateUtils.isNetworkAvailable(this);
        if (state == 0) {
            showReloadView();
        } else {
            getUserInfo();
        }
    }

    @Override
    protected void loadData() {
        // Re-runs the user-info request; it is the reload hook while initView makes the first
        // call.
        getUserInfo();
    }

    /**
     * Fixed row captions; onResume calls this, so they are set again each time the screen returns
     * to the foreground.
     */
    private void loadLocalData() {
        mTvAvator.setText("头像");
        mTvNickName.setText("昵称");
        mTvGender.setText("性别");
        mTvBindWX.setText("绑定微信");
        mTvBindWb.setText("绑定微博");
        mTvBindQQ.setText("绑定QQ");
        mTvBindPhone.setText("绑定手机");
    }

    public void getUserInfo() {
        // The loading view goes up first. Success switches to the content view, while a network
        // failure or any parse exception switches to the reload view.
        showLoadingView();
        // The user id is read from SharedPreferences under "user_id", defaulting to an empty
        // string.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Only the user id is given; the five further arguments are passed as null.
        LoginManager.getUserInfo(getHttpTaskKey(), userId, null,
                null, null, null, null, new BaseHttpRequestCallback<String>() {

                    @Override
                    protected void onSuccess(String response) {
                        showContentView();
                        try {
                            BaseBean base = JSON.parseObject(response, BaseBean.class);
                            // "0000" is the success code this screen checks in every response; any
                            // other result shows the server's msg. A null result throws, which the
                            // catch turns into the reload view.
                            if (base.getResult().equals("0000")) {
                                String userInfoJson = base.getObject();
                                if (!TextUtils.isEmpty(userInfoJson)) {
                                    // The payload arrives as a nested JSON string inside
                                    // BaseBean's object field and is parsed a second time into
                                    // UserInfoBean.
                                    mBean = JSON.parseObject(userInfoJson,
                                            UserInfoBean.class);
                                    // 保存用户信息
                                    UserUtil.setUserInfo(mBean);
                                    showDataInfo(mBean);
                                }
                            } else {
                                ToastUtils.showToast(mContext, base.getMsg());
                            }
                        } catch (Exception e) {
                            showReloadView();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showReloadView();
                        super.onFailure(code, msg);
                    }
                });
    }

    private void showDataInfo(UserInfoBean bean) {
        // Runs inside getUserInfo's try block, so a null sex here throws into that catch and shows
        // the reload view.
        PicassoUtils.loadRoundImage(mContext, bean.getHeadphoto(), mIcon);
        mUserName.setText(bean.getNickname());
        // Sex "1" shows male; every other value, including "2", shows female.
        mSex.setText(bean.getSex().equals("1") ? "男" : "女");
        // These exact strings are what hasBundle compares against later, so the label text is the
        // binding state.
        if (!TextUtils.isEmpty(bean.getWxid())) {
            mWeixin.setText("已绑定");
        } else {
            mWeixin.setText("未绑定");
        }

        if (!TextUtils.isEmpty(bean.getQq())) {
            mQQ.setText("已绑定");
        } else {
            mQQ.setText("未绑定");
        }

        // With a phone bound, the number itself becomes the label text in grey; without one, the
        // "未绑定" text uses the title colour.
        if (!TextUtils.isEmpty(bean.getPhone())) {
            mPhone.setText(bean.getPhone());
            mPhone.setTextColor(getResources().getColor(R.color.text_grey));
        } else {
            mPhone.setText("未绑定");
            mPhone.setTextColor(getResources().getColor(R.color.fragment_my_title));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then covers this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_modify_userinfo_icon:// 修改头像
                showPhotoSelect();
                break;
            case R.id.activity_modify_userinfo_name:// 昵称设置光标
                // Moves the cursor to the end of the trimmed text; an empty or blank field leaves
                // the cursor where it is.
                String trim = mUserName.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    mUserName.setSelection(trim.length());
                }
                break;
            case R.id.activity_modify_sex_bg:// 性别选择
                showSexSelect();
                break;
            case R.id.activity_modify_userinfo_weixin:// 三方绑定
                // Codes 0, 2 and 3 select WeChat, QQ and phone in bundleThirdType.
                bundleThirdType(0);
                break;
            case R.id.activity_modify_userinfo_qq:// 三方绑定
                bundleThirdType(2);
                break;
            case R.id.activity_modify_userinfo_phone:
                bundleThirdType(3);
                break;
            case R.id.base_topbar_right_tv:// 保存修改昵称
                // Save path: network check, then comparison with the loaded nickname. For example,
                // a loaded name "abc" and a field holding " abc " trim to equal strings, so the
                // "no change" toast appears and nothing is sent.
                int state = NetWorkStateUtils.isNetworkAvailable(this);
                if (state == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                    return;
                }
                mModifyName = mUserName.getText().toString().trim();
                // A null mBean, meaning the profile never loaded, also takes the "no change"
                // branch, which keeps showPup from dereferencing null.
                if (mBean == null || mModifyName.equals(mBean.getNickname())) {
                    ToastUtils.showToast(mContext, "昵称未做任何修改");
                    return;
                } else {
                    showPup();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 头像修改
     *
     * @param avatarUrl 头像地址
     */
    private void uploadAvatar(final String avatarUrl) {
        //上传头像
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // The stored user id is converted with Integer.valueOf before the request, so it must be a
        // decimal number; an empty id throws there.
        LoginManager.uploadAvartar(getHttpTaskKey(), Integer.valueOf(userId), avatarUrl, new BaseHttpRequestCallback<String>() {


            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean base = JSON.parseObject(response, BaseBean.class);
                    if (base.getResult().equals("0000")) {
                        // UI work is posted with runOnUiThread, so the toast, image load and
                        // dismissal run on the main thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ModifyUserInfoActivity.this, "上传成功");
                                // Only on success does the chosen URL replace the avatar and the
                                // popup close; on a server error the popup stays open for another
                                // try.
                                PicassoUtils.loadRoundImage(mContext, avatarUrl, mIcon);
                                mGreyBg.setVisibility(View.GONE);
                                mPhotoSelectWin.dismiss();
                            }
                        });

                    } else {
                        final String msg = base.getMsg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ModifyUserInfoActivity.this, msg);
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(ModifyUserInfoActivity.this, "操作失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network failure only reaches the base callback; this screen shows nothing extra.
                super.onFailure(code, msg);
            }
        });
    }

    // 确认修改
    private void showPup() {
        // By default the text says one free nickname change remains and later changes cost 200
        // beans. When step equals "3", it switches to the text saying none remain and this change
        // costs 200.
        String contentStr = "您剩余的免费修改昵称次数还有1次，免费次数用完后，每次修改昵称将消费200书豆，是否确认修改？";
        // The isEmpty check comes first so that a null step never reaches equals.
        if (!TextUtils.isEmpty(mBean.getStep()) && mBean.getStep().equals("3")) {
            contentStr = "您剩余的免费修改昵称次数还有0次，确认修改昵称将消费200书豆，是否确认修改？";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认修改昵称");
        builder.setMessage(contentStr);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 上传到网络
                upDataUserInfo(mModifyName, null, null, null, null, null, null, null, null);
            }
        });
        builder.create().show();
    }

    // 绑定相关业务处理：0 微信，2 QQ，3 手机
    private void bundleThirdType(int type) {
        // Toggles a binding: a bound row is unbound, and an unbound row starts authorization or
        // phone registration. Bound state is read from the label text through hasBundle.
        switch (type) {
            case 0:
                // The unbind call uses server type "3" for WeChat and "4" for QQ. The binding path
                // asks UMShareAPI for platform info, and its result arrives in
                // umAuthListener.onComplete.
                if (hasBundle(mWeixin)) {
                    releseBundle("3");
                } else {
                    ReaderApplication.getShareApi().getPlatformInfo(ModifyUserInfoActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            case 2:
                if (hasBundle(mQQ)) {
                    releseBundle("4");
                } else {
                    ReaderApplication.getShareApi().getPlatformInfo(ModifyUserInfoActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                }
                break;
            case 3:// 绑定手机
                // A bound phone cannot be removed from this screen; tapping it only shows a toast.
                if (hasBundle(mPhone)) {
                    ToastUtils.showToast(mContext, "已绑定");
                } else {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    // The two flags put RegisterActivity into binding mode. Its result returns
                    // under BUNDLE_PHONE carrying a "phone" extra.
                    intent.putExtra("from_bundle", true);
                    intent.putExtra("form_modify", true);
                    startActivityForResult(intent, ModifyUserInfoActivity.BUNDLE_PHONE);
                }
                break;
            default:
                break;
        }
    }

    // 是否有绑定
    private boolean hasBundle(TextView bundleTv) {
        // Three cases: "已绑定" is true, "未绑定" is false, and any other text is true. The last case is
        // what lets mPhone, which shows the number itself, count as bound.
        String text = bundleTv.getText().toString();
        if (text.equals("已绑定")) {
            return true;
        } else if (text.equals("未绑定")) {
            return false;
        } else {
            return true;
        }
    }

    // 绑定第三方
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.showToast(mContext, "授权开始，请稍后...");

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i,
                               Map<String, String> map) {
            // The account id and display name are read from the "uid" and "name" keys; a missing
            // key gives null, which is passed through unchanged.
            String openId = map.get("uid");
            String userName = map.get("name");
            switch (share_media) {
                case WEIXIN:
                    // For WeChat, openId and userName go into the wxId and wxName slots, the fifth
                    // and sixth arguments.
                    upDataUserInfo(null, null, null, null, openId, userName, null, null, null);
                    break;
                case QQ:
                    upDataUserInfo(null, null, openId, userName, null, null, null, null, null);
                    break;
                // SINA results fill the seventh and eighth slots, sinaId and sinaName, though
                // bundleThirdType only requests WeChat and QQ.
                case SINA:
                    upDataUserInfo(null, null, null, null, null, null, openId, userName, null);
                    break;

                default:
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

    // 上传到网络
    public void upDataUserInfo(String nickname, String sex, String qqId,
                               String qqName, String wxId, String wxName, String sinaId,
                               String sinaName, String filePath) {
        // Any non-null argument is sent as a change, and nulls leave that field out. Callers pass
        // one kind of change per call; a state of 0 from the network check stops before sending.
        int state = NetWorkStateUtils.isNetworkAvailable(this);
        if (state == 0) {
            ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            return;
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // LoginManager takes one more argument than this method, passed here as null between
        // sinaName and filePath.
        LoginManager.updateUserInfo(getHttpTaskKey(), userId, nickname,
                sex, qqId, qqName, wxId, wxName, sinaId, sinaName, null,
                filePath, new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        try {
                            BaseBean base = JSON.parseObject(response,
                                    BaseBean.class);
                            if (base.getResult().equals("0000")) {
                                ToastUtils.showToast(mContext, base.getMsg());
                                // A successful nickname change is written into mBean and re-cached
                                // through UserUtil, so the next Save compares against the new
                                // name.
                                if (!TextUtils.isEmpty(nickname)) {
                                    mBean.setNickname(nickname);
                                    UserUtil.setUserInfo(mBean);
                                }
                                // Only one label is updated per call: if both qqId and wxId were
                                // passed, just the QQ row would change.
                                if (!TextUtils.isEmpty(qqId)) {// 修改QQ成功
                                    mQQ.setText("已绑定");
                                } else if (!TextUtils.isEmpty(wxId)) {// 修改微信成功
                                    mWeixin.setText("已绑定");
                                }
                                if (!TextUtils.isEmpty(sex)) {
                                    // "1" and "2" are the values sent by the male and female
                                    // buttons in showSexSelect; any other value leaves the label
                                    // unchanged.
                                    if (sex.equals("1")) {
                                        mSex.setText("男");
                                    } else if (sex.equals("2")) {
                                        mSex.setText("女");
                                    }
                                }

                            } else {
                                ToastUtils.showToast(mContext, base.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or applying the response ends in the
                            // generic "操作失败" toast.
                            ToastUtils.showToast(mContext, "操作失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Network failure only reaches the base callback; no label changes.
                        super.onFailure(code, msg);
                    }
                });
    }

    // 解除绑定
    private void releseBundle(final String type) {
        // On success, type "3" resets the WeChat label and "4" resets the QQ label to "未绑定", so
        // the next tap on that row starts binding again.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.unBundleThird(getHttpTaskKey(), userId, type,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        try {
                            BaseBean base = JSON.parseObject(response,
                                    BaseBean.class);
                            if (base.getResult().equals("0000")) {
                                if (type.equals("3")) {
                                    mWeixin.setText("未绑定");
                                } else if (type.equals("4")) {
                                    mQQ.setText("未绑定");
                                }
                            } else {
                                ToastUtils.showToast(mContext, base.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mContext, "操作失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    // 性别选择
    public void showSexSelect() {
        // Each call inflates a new popup view and replaces mSexSelectWin with it; the grey layer
        // is shown under it.
        mGreyBg.setVisibility(View.VISIBLE);
        View view = View.inflate(mContext,
                R.layout.popupwindow_select_sex, null);
        mSexSelectWin = PopupWinUtil.createPopupWindow(this, view);
        mSexSelectWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mSexSelectWin);
        RelativeLayout mPopOut = (RelativeLayout) view.findViewById(R.id.popwindow_sex_select_bg);
        TextView modify_sex_men = (TextView) view.findViewById(R.id.modify_sex_men);
        TextView modify_sex_women = (TextView) view
                .findViewById(R.id.modify_sex_women);
        TextView modify_sex_cancle = (TextView) view.findViewById(R.id.modify_sex_cancel);
        modify_sex_men.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes right away, without waiting for the server. The sex label
                // changes only later, when upDataUserInfo sees a success code.
                upDataUserInfo(null, "1", null, null, null, null, null, null,
                        null);
                mGreyBg.setVisibility(View.GONE);
                mSexSelectWin.dismiss();
            }
        });
        modify_sex_women.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                upDataUserInfo(null, "2", null, null, null, null, null, null,
                        null);
                mGreyBg.setVisibility(View.GONE);
                mSexSelectWin.dismiss();
            }
        });
        // Cancel closes the popup without sending anything.
        modify_sex_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mGreyBg.setVisibility(View.GONE);
                mSexSelectWin.dismiss();
            }
        });
        // Clicking the grey layer dismisses this popup. Each popup sets its own listener on
        // mGreyBg, so the one opened last decides what a tap on the layer closes.
        mGreyBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mGreyBg.setVisibility(View.GONE);
                mSexSelectWin.dismiss();
            }
        });
    }

    //头像选择框
    public void showPhotoSelect() {
        // Inflates a new avatar picker on each call and stores it in mPhotoSelectWin.
        // uploadAvatar's success path dismisses it through that field.
        mGreyBg.setVisibility(View.VISIBLE);
        View photoView = View.inflate(mContext,
                R.layout.popup_window_modify_avartar, null);
        mPhotoSelectWin = PopupWinUtil.createPopupWindow(this, photoView);
        mPhotoSelectWin.setAnimationStyle(R.style.popwin_anim);
        PopupWinUtil.show(this, mPhotoSelectWin);

        Button btn_confirm = (Button) photoView.findViewById(R.id.btn_confirm);
        // The confirm button's text is set in code, as are the tile captions below.
        btn_confirm.setText("确定");

        RelativeLayout mPopOut = (RelativeLayout) photoView.findViewById(R.id.poppupwindow_select_photo_bg);
        TextView cancelText = (TextView) photoView.findViewById(R.id.tv_cancel_pupwindow);
        TextView modifyAvartarText = (TextView) photoView.findViewById(R.id.tv_modify_avartar);
        TextView tv_xy = (TextView) photoView.findViewById(R.id.tv_xy);
        TextView tv_mc = (TextView) photoView.findViewById(R.id.tv_mc);
        TextView tv_ld = (TextView) photoView.findViewById(R.id.tv_ld);
        TextView tv_sy = (TextView) photoView.findViewById(R.id.tv_sy);
        TextView tv_my = (TextView) photoView.findViewById(R.id.tv_my);
        TextView tv_ll = (TextView) photoView.findViewById(R.id.tv_ll);
        TextView tv_ly = (TextView) photoView.findViewById(R.id.tv_ly);
        Button btnMan = (Button) photoView.findViewById(R.id.btn_man);
        Button btnWoman = (Button) photoView.findViewById(R.id.btn_women);
        final LinearLayout ll_men1 = (LinearLayout) photoView.findViewById(R.id.ll_men1);
        final LinearLayout ll_men2 = (LinearLayout) photoView.findViewById(R.id.ll_men2);
        final LinearLayout ll_men3 = (LinearLayout) photoView.findViewById(R.id.ll_men3);
        final LinearLayout ll_men4 = (LinearLayout) photoView.findViewById(R.id.ll_men4);
        final LinearLayout ll_men5 = (LinearLayout) photoView.findViewById(R.id.ll_men5);
        final LinearLayout ll_women6 = (LinearLayout) photoView.findViewById(R.id.ll_women6);
        final LinearLayout ll_women7 = (LinearLayout) photoView.findViewById(R.id.ll_women7);
        final LinearLayout ll_women8 = (LinearLayout) photoView.findViewById(R.id.ll_women8);
        final LinearLayout ll_women9 = (LinearLayout) photoView.findViewById(R.id.ll_women9);
        final LinearLayout ll_women10 = (LinearLayout) photoView.findViewById(R.id.ll_women10);
        final ImageView iv_man_frame01 = (ImageView) photoView.findViewById(R.id.iv_man_frame01);
        final ImageView iv_man_frame02 = (ImageView) photoView.findViewById(R.id.iv_man_frame02);
        final ImageView iv_man_frame03 = (ImageView) photoView.findViewById(R.id.iv_man_frame03);
        final ImageView iv_man_frame04 = (ImageView) photoView.findViewById(R.id.iv_man_frame04);
        final ImageView iv_man_frame05 = (ImageView) photoView.findViewById(R.id.iv_man_frame05);
        final ImageView iv_women_frame01 = (ImageView) photoView.findViewById(R.id.iv_women_frame01);
        final ImageView iv_women_frame02 = (ImageView) photoView.findViewById(R.id.iv_women_frame02);
        final ImageView iv_women_frame03 = (ImageView) photoView.findViewById(R.id.iv_women_frame03);
        final ImageView iv_women_frame04 = (ImageView) photoView.findViewById(R.id.iv_women_frame04);
        final ImageView iv_women_frame05 = (ImageView) photoView.findViewById(R.id.iv_women_frame05);
        // Captions are set for seven tiles, while ten tiles are wired below.
        tv_xy.setText("萧炎");
        tv_mc.setText("牧尘");
        tv_ld.setText("林动");
        tv_sy.setText("苏幼微");
        tv_my.setText("牧云熙");
        tv_ll.setText("洛璃");
        tv_ly.setText("林雨寒");
        // Confirm sends uploadAvatarUrl once a tile has been chosen. The popup closes only when
        // the server returns "0000".
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(uploadAvatarUrl)) {
                    ToastUtils.showToast(mContext, "请选择头像");
                    return;
                }
                //  上传头像到服务器
                uploadAvatar(uploadAvatarUrl);
            }
        });
        // Each of the ten tiles follows the same pattern: set uploadAvatarUrl to UPLOAD_URL plus
        // its own file name, show its own frame and hide the other nine. Tapping ll_men3, for
        // example, gives UPLOAD_URL + "xy.png" with only iv_man_frame03 visible.
        ll_men1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "zy.png";
                iv_man_frame01.setVisibility(View.VISIBLE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_men2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "jyn.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.VISIBLE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_men3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "xy.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.VISIBLE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_men4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth and fifth male tiles map to "ld.png" and "mc.png".
                uploadAvatarUrl = UPLOAD_URL + "ld.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.VISIBLE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_men5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "mc.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.VISIBLE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        // The five female tiles light iv_women_frame01 to 05 in order and use "yy.png", "syw.png",
        // "myx.png", "ll.png" and "lyh.png".
        ll_women6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "yy.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.VISIBLE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_women7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "syw.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.VISIBLE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_women8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "myx.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.VISIBLE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_women9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "ll.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.VISIBLE);
                iv_women_frame05.setVisibility(View.GONE);
            }
        });
        ll_women10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarUrl = UPLOAD_URL + "lyh.png";
                iv_man_frame01.setVisibility(View.GONE);
                iv_man_frame02.setVisibility(View.GONE);
                iv_man_frame03.setVisibility(View.GONE);
                iv_man_frame04.setVisibility(View.GONE);
                iv_man_frame05.setVisibility(View.GONE);
                iv_women_frame01.setVisibility(View.GONE);
                iv_women_frame02.setVisibility(View.GONE);
                iv_women_frame03.setVisibility(View.GONE);
                iv_women_frame04.setVisibility(View.GONE);
                iv_women_frame05.setVisibility(View.VISIBLE);
            }
        });
        // The gender buttons only switch which five tiles are visible and which button is
        // highlighted. They leave uploadAvatarUrl and the frames alone, so a choice made in the
        // hidden group is still what confirm uploads.
        btnWoman.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWoman.setBackgroundResource(R.drawable.bg_select_man);
                btnMan.setBackground(null);
                ll_men1.setVisibility(View.GONE);
                ll_men2.setVisibility(View.GONE);
                ll_men3.setVisibility(View.GONE);
                ll_men4.setVisibility(View.GONE);
                ll_men5.setVisibility(View.GONE);
                ll_women6.setVisibility(View.VISIBLE);
                ll_women7.setVisibility(View.VISIBLE);
                ll_women8.setVisibility(View.VISIBLE);
                ll_women9.setVisibility(View.VISIBLE);
                ll_women10.setVisibility(View.VISIBLE);
            }
        });
        btnMan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMan.setBackgroundResource(R.drawable.bg_select_man);
                btnWoman.setBackground(null);
                ll_women6.setVisibility(View.GONE);
                ll_women7.setVisibility(View.GONE);
                ll_women8.setVisibility(View.GONE);
                ll_women9.setVisibility(View.GONE);
                ll_women10.setVisibility(View.GONE);
                ll_men1.setVisibility(View.VISIBLE);
                ll_men2.setVisibility(View.VISIBLE);
                ll_men3.setVisibility(View.VISIBLE);
                ll_men4.setVisibility(View.VISIBLE);
                ll_men5.setVisibility(View.VISIBLE);
            }
        });
        // Closing through cancel sends nothing and leaves uploadAvatarUrl as it was.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mGreyBg.setVisibility(View.GONE);
                mPhotoSelectWin.dismiss();
            }
        });
        mGreyBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mGreyBg.setVisibility(View.GONE);
                mPhotoSelectWin.dismiss();
            }
        });
    }

    // 从相册选择图片
    private void selectPhoto() {
        // Opens the system image picker on external images; the chosen Uri returns under
        // PHOTO_REQUEST_GALLERY and is then cropped.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to UMShareAPI first, so WeChat and QQ authorization can reach
        // umAuthListener. The switch then handles this screen's own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                // -1 is Activity.RESULT_OK. The camera wrote into tempFile through EXTRA_OUTPUT,
                // so that file is what gets cropped, at 100 pixels.
                if (resultCode == -1) {
                    // 从文件中创建uri
                    startPhotoZoom(Uri.fromFile(tempFile), 100);
                }
                break;
            // The gallery returns the picked image as the Uri in data.
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // 做非空判断，未选择图片返回时data为空
                if (data != null)
                    startPhotoZoom(data.getData(), 100);
                break;
            case PHOTO_REQUEST_CUT:// 返回的结果
                // setPicToView reads the cropped image from the fixed temp file rather than from
                // data.
                setPicToView(data, resultCode);
                break;
            case BUNDLE_PHONE:
                // RegisterActivity hands back the bound number in the "phone" extra. Showing it in
                // grey makes hasBundle treat the row as bound from then on.
                if (data != null) {
                    String phoneStr = data.getStringExtra("phone");
                    if (!TextUtils.isEmpty(phoneStr)) {
                        mPhone.setText(phoneStr);
                        mPhone.setTextColor(getResources().getColor(R.color.text_grey));
                    }
                }
                break;
            default:
                break;
        }
        // The superclass sees the result last, after UMShareAPI and this screen's own cases.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 使用照相机拍照获取图片
     */
    private void takePhotoHighVersion() {
        // tempFile is created if needed and passed as EXTRA_OUTPUT, so the full-size photo is
        // written there instead of being returned in the result Intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!tempFile.exists()) {
            FileUtils.createFile(tempFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Sends the image to the system crop action. The previous temp output is deleted first,
        // and its Uri is given as EXTRA_OUTPUT so the crop is written to the fixed temp path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        File tempJpgFile = new File(getTempPath());
        if (tempJpgFile.exists()) {
            tempJpgFile.delete();
        }
        // 输出裁剪的临时文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(tempJpgFile));
        // The output format is passed as the enum's name, "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        // An aspect ratio of 1:1 with outputX and outputY both set to size asks for a square
        // result; the callers' size of 100 gives 100×100.
        intent.putExtra("aspectY", 1);

        // outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 读取裁剪之后的图片数据并上传
     */
    private void setPicToView(Intent picdata, int code) {
        try {

            // The cropped file is decoded through the content resolver; if it cannot be opened,
            // the FileNotFoundException is caught below and nothing is uploaded.
            photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                    Uri.fromFile(new File(getTempPath()))));

            if (!new File(getTempPath()).exists()) {
                try {
                    FileOutputStream fos = new FileOutputStream(getTempPath());
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The network check comes after decoding, so with no network the crop stays on disk
            // and only a toast is shown.
            int state = NetWorkStateUtils.isNetworkAvailable(this);
            if (state == 0) {
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                return;
            }
            // Sends the temp file path for upload, along with the decoded bitmap to show once the
            // server accepts it.
            uploadPhoto(getTempPath(), photo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像到网络
     */
    public void uploadPhoto(String filePath, final Bitmap imageBtimap) {
        // The file is uploaded under the stored user id. On success, the local bitmap is shown
        // directly instead of reloading the avatar from a URL.
        File file = new File(filePath);
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        LoginManager.upLoadPhoto(getHttpTaskKey(), userId, file, new BaseHttpRequestCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            protected void onSuccess(String response) {
                // Parse errors in this response are swallowed by an empty catch, so no toast
                // appears in that case.
                try {
                    BaseBean base = JSON.parseObject(response, BaseBean.class);
                    if (base.getResult().equals("0000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ModifyUserInfoActivity.this, "上传成功");
                                mIcon.setImageBitmap(imageBtimap);
                            }
                        });

                    } else {
                        final String msg = base.getMsg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ModifyUserInfoActivity.this, msg);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; no permission results are handled on this screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI saves its own state into the same Bundle after the activity's state.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI and dismisses any popup still open, so no popup window remains after
        // the activity is destroyed.
        UMShareAPI.get(this).release();
        if (mPhotoSelectWin != null) {
            mPhotoSelectWin.dismiss();
            mPhotoSelectWin = null;
        }
        if (mSexSelectWin != null) {
            mSexSelectWin.dismiss();
            mSexSelectWin = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the row captions again each time the screen resumes.
        loadLocalData();
    }
}
