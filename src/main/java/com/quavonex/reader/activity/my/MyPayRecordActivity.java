/*
 * Shows four recharge and spending record lists as fragments in a ViewPager linked to a fixed-mode
 * TabLayout under the base title bar. Titles and fragments are added in the same order, so index i
 * of each list goes together when both are handed to the pager adapter.
 */
package com.quavonex.reader.activity.my;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.fragment.MyPayRecord.BookCoinFragment;
import com.quavonex.reader.fragment.MyPayRecord.FreeCoinFragment;
import com.quavonex.reader.fragment.MyPayRecord.PayRecordFragment;
import com.quavonex.reader.fragment.MyPayRecord.RewardRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPayRecordActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<BaseFragment> mFragmentLists = new ArrayList<>();
    private List<String> mTitleLists = new ArrayList<>();

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_mypay_record, null);
        mTabLayout = (TabLayout) view.findViewById(R.id.activity_payrecord_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.activity_payrecord_viewpager);
        addToContentLayout(view,true);
        // The title bar views are set after addToContentLayout, which is called with true here.
        mTitleCenterTv.setText("充值消费记录");
        mTitleBackRl.setVisibility(View.VISIBLE);


        init();

    }

    private void init() {
        mTitleLists.add("充值记录");
        mTitleLists.add("打赏记录");
        mTitleLists.add("书豆消费");
        mTitleLists.add("免费豆消费");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager later removes these hand-added tabs and rebuilds them from the
        // adapter's page titles.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(3)));


        mFragmentLists.add(new PayRecordFragment());
        mFragmentLists.add(new RewardRecordFragment());
        mFragmentLists.add(new BookCoinFragment());
        mFragmentLists.add(new FreeCoinFragment());

        MyCommetPagerAdapter adapter = new MyCommetPagerAdapter(getSupportFragmentManager(), mFragmentLists, mTitleLists);
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side alive. With four pages and the first tab shown, pages 0 to
        // 2 stay built and page 3 is created only when the user moves closer.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void loadData() {

    }
}
