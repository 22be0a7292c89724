/*
 * A settings screen that mirrors four switch preferences kept by SettingManager, a stored "sex"
 * reading preference and a manual version check. initView binds the views, routes the preference,
 * help, about and back clicks to this activity's onClick, highlights the stored preference, then
 * calls initData. initData loads each switch and attaches listeners that write back on every
 * toggle, and wires the version and login rows. A version response that passes checkShouldUpdate
 * hands its URL to UpdateUtil and keeps it in mDownloadUrl, so onRequestPermissionsResult can
 * start the download once storage permission is granted. onResume reapplies every label through
 * loadLocalData.
 */
package com.quavonex.reader.activity.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONException;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.SystemUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UpdateUtil;

public class SettingActivity extends BaseActivity {

    private Switch mNoBlack, mUpDownTouch;
    private Switch mUpdataShow;
    private Switch mDeleteLocalBook;
    private TextView mTv_boyPerference;
    private TextView mTv_girlPerference;
    private RelativeLayout mVersionBg;
    private TextView mVersionCode;
    private View mVersionRedFlag;
    private TextView mLoginOut;
    private TextView mtv_read_perference, mtv_version, mtv_help, mtv_give_score;
    private RelativeLayout mAdvice, mAboutUs;
    /**
     * Set from the "appurl" field of every successful version response, even when no dialog
     * follows; null until the first such response.
     */
    private String mDownloadUrl;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_setting, null);
        // Defaults to "1" when nothing is stored, so a first visit highlights the boy option; any
        // value other than "1" highlights the girl option.
        String sex = SharePreferenceUtil.getString(mContext, "sex", "1");
        mNoBlack = view.findViewById(R.id.activity_setting_noblack);
        mUpDownTouch = view.findViewById(R.id.activity_setting_updowntouch);
        mUpdataShow = view.findViewById(R.id.activity_setting_update_manager_bg);
        mDeleteLocalBook = view.findViewById(R.id.activity_setting_delete_local_data_bg);
        mVersionBg = view.findViewById(R.id.activity_setting_version_bg);
        mVersionCode = view.findViewById(R.id.activity_setting_version_code_tv);
        mVersionRedFlag = view.findViewById(R.id.activity_setting_version_red_flag);
        mLoginOut = view.findViewById(R.id.activity_setting_login_tv);
        mTv_boyPerference = view.findViewById(R.id.tv_boy_perference);
        mtv_read_perference = view.findViewById(R.id.tv_read_perference);
        mtv_version = view.findViewById(R.id.tv_version);
        mtv_help = view.findViewById(R.id.tv_help);
        mtv_give_score = view.findViewById(R.id.tv_give_score);
        mAdvice = view.findViewById(R.id.fragment_my_advice);
        mAboutUs = view.findViewById(R.id.fragment_my_about_us);
        mTv_girlPerference = view.findViewById(R.id.tv_girl_perference);
        // These four views and the back area send clicks to onClick below; the switches and the
        // version and login rows get their own listeners in initData.
        mTv_boyPerference.setOnClickListener(this);
        mTv_girlPerference.setOnClickListener(this);
        mAdvice.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        addToContentLayout(view, true);
        mTitleBackRl.setOnClickListener(this);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("设置");
        if (sex.equals("1")) {
            mTv_boyPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_yellow_8));
            mTv_girlPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_dcdcdc_radius_8));
        } else {
            mTv_girlPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_yellow_8));
            mTv_boyPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_dcdcdc_radius_8));
        }
        // Must follow the findViewById calls, since initData uses each switch and the version
        // views.
        initData();

    }

    private void initData() {
        boolean alwaysEnable = SettingManager.getInstance().isLightAlwaysEnable();
        // Each switch is checked from its stored value before its listener is attached, so loading
        // the state does not write it back; after that every toggle is saved at once.
        mNoBlack.setChecked(alwaysEnable);
        mNoBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().saveLightAlwaysEnable(isChecked);
            }
        });
        boolean flipEnable = SettingManager.getInstance().isVolumeFlipEnable();
        mUpDownTouch.setChecked(flipEnable);
        mUpDownTouch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().saveVolumeFlipEnable(isChecked);
            }
        });
        boolean showUpdate = SettingManager.getInstance().isUpdataNeedShow();
        mUpdataShow.setChecked(showUpdate);
        mUpdataShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().saveUpdataNeedShow(isChecked);
            }
        });
        boolean deleteLocalBook = SettingManager.getInstance().isDeleteLocalBookFile();
        mDeleteLocalBook.setChecked(deleteLocalBook);
        mDeleteLocalBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().saveIsDeleteLocalBookFile(isChecked);
            }
        });

        //版本信息
        mVersionCode.setText("V " + ReaderApplication.getVersionName());
        // Reads the static MainActivity.needUpdate once, when the view is built; resuming does not
        // refresh the dot.
        mVersionRedFlag.setVisibility(MainActivity.needUpdate ? View.VISIBLE : View.GONE);


        mVersionBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查更新
                LoginManager.updataVerson("ceshi", new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String responseBody) {
                        try {
                            BaseBean bean = JSON.parseObject(responseBody, BaseBean.class);
                            // Only the result "0000" counts as success; any other result, or a
                            // null bean, shows the version-info error toast.
                            if (bean != null && bean.getResult().equals("0000")) {
                                String object = bean.getObject();
                                // The object field is itself a JSON string, parsed a second time
                                // to read str1 as the dialog title, appversion, appurl and str2 as
                                // the brand list.
                                JSONObject JObject = JSON.parseObject(object);
                                String title = JObject.getString("str1");
                                String AppVersion = JObject.getString("appversion");
                                mDownloadUrl = JObject.getString("appurl");
                                String brand = JObject.getString("str2");
                                // Example: appversion "1.3.0", str2 "ALL" and a local "1.2.5" with
                                // a non-empty appurl open the dialog; an empty appurl gives the
                                // already-latest toast even though the version is newer.
                                if (checkShouldUpdate(AppVersion, brand) && !TextUtils.isEmpty(mDownloadUrl)) {
                                    UpdateUtil.showUpdate(SettingActivity.this, title, mDownloadUrl, null);
                                } else {
                                    ToastUtils.showToast(SettingActivity.this, "已经是最新版本");
                                }
                            } else {
                                ToastUtils.showToast(SettingActivity.this, "获取版本信息异常");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            ToastUtils.showToast(SettingActivity.this, "json_result_error");
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                    }
                });

            }
        });
        //点击退出登录
        mLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts LoginActivity; this screen is not finished here.
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }
        });
    }


    @Override
    protected void loadData() {

    }


    /**
     * Every label comes from a literal string, and onResume calls this, so the texts are set again
     * each time the screen comes back to the foreground.
     */
    private void loadLocalData() {
        mNoBlack.setText("阅读时不自动锁屏");
        mUpDownTouch.setText("音量键翻页");
        mUpdataShow.setText("更新通知提示");
        mDeleteLocalBook.setText("移除书架同时移除本地文件");
        mtv_read_perference.setText("阅读偏好设置");
        mTv_boyPerference.setText("男");
        mTv_girlPerference.setText("女");
        mtv_version.setText("版本更新");
        mtv_help.setText("帮助与反馈");
        mtv_give_score.setText("给我们评分");
        mLoginOut.setText("退出登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_boy_perference:
                // Stores "1" for boy and "2" for girl under the "sex" key that initView reads,
                // then swaps the two backgrounds to match.
                SharePreferenceUtil.saveString(mContext, "sex", "1");
                mTv_boyPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_yellow_8));
                mTv_girlPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_dcdcdc_radius_8));
                break;
            case R.id.tv_girl_perference:
                SharePreferenceUtil.saveString(mContext, "sex", "2");
                mTv_girlPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_yellow_8));
                mTv_boyPerference.setBackground(getResources().getDrawable(R.drawable.bg_solid_dcdcdc_radius_8));
                break;
            case R.id.fragment_my_advice://帮助与反馈界面
                startActivity(new Intent(SettingActivity.this, HelperAndAdviceActivity.class));
                break;
            case R.id.fragment_my_about_us://关于我们界面
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.base_topbar_left_bg:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据appversion来判断版本号是否是最新的，根据str2属性判断是否是当前设备更新APP版本
     */
    private boolean checkShouldUpdate(String serverAppVersion, String brands) {
        // Either server field being empty returns false before any comparison; the brand test is
        // case-sensitive, as String.contains is.
        String localBrand = SystemUtil.getBrand();
        // A brand matches if the list contains the local brand as a substring, or if it equals
        // "ALL". Versions compare part by part, numerically where both parts are digits, so
        // "1.10.0" against a local "1.9.0" gives a positive result and an update.
        return !TextUtils.isEmpty(serverAppVersion) && !TextUtils.isEmpty(brands) && (brands.contains(localBrand) || brands.equals("ALL"))
                && 0 < compareVersions(serverAppVersion, ReaderApplication.getVersionName());
    }

    /**
     * Returns negative, zero or positive, like a Comparator; the shorter version is padded with
     * "0" parts, so "1.2" and "1.2.0" compare equal.
     */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            // Up to 18 digits always fits in a long, so parsing cannot overflow; longer or
            // non-digit parts use string order, where "2a" against "10" is positive because '2'
            // sorts after '1'.
            if (p.matches("\\d{1,18}") && q.matches("\\d{1,18}")) {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } else {
                c = p.compareTo(q);
            }
            // The first part that differs decides the result; later parts are not looked at.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled; the download uses mDownloadUrl from the last
        // successful version response, which is null if none has arrived.
        if (requestCode == UpdateUtil.REQUEST_CODE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateUtil.downloadApk(SettingActivity.this, mDownloadUrl);
            } else {
                ToastUtils.showToast(mContext, "访问权限被拒绝");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }
}
