/*
 * Presents a help menu of six text entries and routes each tap to another screen. Five entries
 * open HelperWebActivity with an integer "id" extra from 1 to 5; the sixth opens
 * GiveAdviceActivity. The labels are set in onResume rather than initView, so they are applied
 * again each time the screen resumes. loadData does nothing.
 */
package com.quavonex.reader.activity.my;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.webview.HelperWebActivity;
import com.quavonex.reader.base.BaseActivity;

/**
 * 帮助和反馈
 */
public class HelperAndAdviceActivity extends BaseActivity {

    private TextView mZhangHaoTv;//账号
    private TextView mChongZhiTv;//充值
    private TextView mHuiyuanTv;//会员
    private TextView mJingYanTv;//经验值
    private TextView mMianFeiTv;//免费豆
    private TextView mAdviceTv;//意见反馈

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_helper_and_advice, null);
        mZhangHaoTv = (TextView) view.findViewById(R.id.activity_helper_zhanghao);
        mChongZhiTv = (TextView) view.findViewById(R.id.activity_helper_chongzhi);
        mHuiyuanTv = (TextView) view.findViewById(R.id.activity_helper_huiyuan);
        mJingYanTv = (TextView) view.findViewById(R.id.activity_helper_jingyan);
        mMianFeiTv = (TextView) view.findViewById(R.id.activity_helper_mianfei);
        mAdviceTv = (TextView) view.findViewById(R.id.activity_helper_advice);

        addToContentLayout(view, true);
        mTitleCenterTv.setText("帮助和反馈");
        mTitleBackRl.setVisibility(View.VISIBLE);
        // This activity is the click listener for all six entries, and onClick tells them apart by
        // view id.
        mZhangHaoTv.setOnClickListener(this);
        mChongZhiTv.setOnClickListener(this);
        mHuiyuanTv.setOnClickListener(this);
        mJingYanTv.setOnClickListener(this);
        mMianFeiTv.setOnClickListener(this);
        mAdviceTv.setOnClickListener(this);
    }

    private void loadLocalData() {
        mZhangHaoTv.setText("账号");
        mChongZhiTv.setText("充值");
        mHuiyuanTv.setText("会员");
        mJingYanTv.setText("经验值");
        mMianFeiTv.setText("免费豆");
        mAdviceTv.setText("意见反馈");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on initView having assigned all six fields before the screen resumes; an
        // unassigned field would throw here.
        loadLocalData();
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, then the ids below are matched. Unmatched ids fall
        // to default and do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_helper_zhanghao:
            {
                // The int extra under key "id" tells the five help entries apart: 1 for the
                // account entry up to 5 for the free-bean entry. The receiving activity must read
                // it with the same key as an int.
                startActivity(new Intent(this, HelperWebActivity.class).putExtra("id", 1));
                break;
            }
            case R.id.activity_helper_chongzhi:
            {
                startActivity(new Intent(this, HelperWebActivity.class).putExtra("id", 2));
                break;
            }
            case R.id.activity_helper_huiyuan:
            {
                startActivity(new Intent(this, HelperWebActivity.class).putExtra("id", 3));
                break;
            }
            case R.id.activity_helper_jingyan:
            {
                startActivity(new Intent(this, HelperWebActivity.class).putExtra("id", 4));
                break;
            }
            case R.id.activity_helper_mianfei:
            {
                startActivity(new Intent(this, HelperWebActivity.class).putExtra("id", 5));
                break;
            }
            case R.id.activity_helper_advice:
            {
                // Feedback opens the in-app feedback screen, with no extras.
                startActivity(new Intent(this, GiveAdviceActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

    }
}
