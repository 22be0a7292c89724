/*
 * Shows the user's comment activity as three swipeable pages with a matching tab strip. initView
 * inflates the layout, sets the title bar and then calls init, which fills two index-aligned lists
 * (tab titles and fragments) and hands them to the pager adapter. The TabLayout is then bound to
 * the ViewPager so that tab taps and swipes stay in step. loadData does nothing here, because each
 * page fragment loads its own content.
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
import com.quavonex.reader.fragment.MyComment.MyBookCommentFragment;
import com.quavonex.reader.fragment.MyComment.MyReplyFragment;
import com.quavonex.reader.fragment.MyComment.RepleyTomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity{


    /**
     * Page fragments in display order; entry i must match title i in mTitleLists.
     */
    private List<BaseFragment> mFragmentLists = new ArrayList<>(); // 对应的fragment
    private List<String> mTitleLists = new ArrayList<>(); // 对应的title
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_mycomment,null);
        mTabLayout = (TabLayout) view.findViewById(R.id.activity_mycomment_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.activity_mycomment_viewpager);
        addToContentLayout(view,true);
        mTitleCenterTv.setText("我的书评");
        mTitleBackRl.setVisibility(View.VISIBLE);
        init();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 初始化数据
     */
    private void init() {
        mTitleLists.add("回复我的");
        mTitleLists.add("我的回复");
        mTitleLists.add("我的书评");
        // MODE_FIXED spreads the three tabs evenly across the width instead of making them
        // scrollable.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(2)));
        mFragmentLists.add(new RepleyTomeFragment()); // 将每一个fragment添加进来
        mFragmentLists.add(new MyReplyFragment());
        mFragmentLists.add(new MyBookCommentFragment());
        // The adapter receives both lists, so the order of titles and fragments added above sets
        // the page order.
        MyCommetPagerAdapter adapter = new MyCommetPagerAdapter(getSupportFragmentManager(), mFragmentLists, mTitleLists);
        mViewPager.setAdapter(adapter);//给ViewPager设置适配器
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs never
        // rebuilds a page.
        mViewPager.setOffscreenPageLimit(2);
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。

    }

}
