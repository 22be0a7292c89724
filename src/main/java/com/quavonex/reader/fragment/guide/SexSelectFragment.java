package com.quavonex.reader.fragment.guide;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.UIUtil;

/**
 * Last guide page: the reader picks boys' ("1") or girls' ("2") books; the choice is saved as
 * "sex" and the guide goes on to login, or to the main screen when already logged in.
 */
public class SexSelectFragment extends BaseFragment {
    private TextView mTvBoy;
    private TextView mTvGirl;

    @Override
    public void initView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mTvBoy = addChoice(layout, "男生");
        mTvGirl = addChoice(layout, "女生");
        addToContentLayout(layout, false);
    }

    private TextView addChoice(LinearLayout layout, String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_select_man);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(200), UIUtil.dip2px(48));
        params.topMargin = UIUtil.dip2px(24);
        tv.setOnClickListener(this);
        layout.addView(tv, params);
        return tv;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTvBoy) {
            SharePreferenceUtil.saveString(mContext, "sex", "1");
        } else if (v == mTvGirl) {
            SharePreferenceUtil.saveString(mContext, "sex", "2");
        } else {
            return;
        }
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        getActivity().finish();
    }
}
