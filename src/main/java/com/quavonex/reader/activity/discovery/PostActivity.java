package com.quavonex.reader.activity.discovery;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 发帖界面
 */
public class PostActivity extends BaseActivity {

    private EditText mEtTitle;
    private EditText mEtContent;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_post, null);
        mEtTitle = (EditText) view.findViewById(R.id.et_post_title);
        mEtContent = (EditText) view.findViewById(R.id.et_post_content);
        view.findViewById(R.id.iv_post_close).setOnClickListener(this);
        view.findViewById(R.id.tv_post_send).setOnClickListener(this);
        addToContentLayout(view, false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_post_close:
                finish();
                break;
            case R.id.tv_post_send:
                sendPost();
                break;
        }
    }

    private void sendPost() {
        String title = mEtTitle.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(mContext, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请输入内容");
            return;
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        DiscoveryManager.sendPost(getHttpTaskKey(), userId, title, content, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, "发帖成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
