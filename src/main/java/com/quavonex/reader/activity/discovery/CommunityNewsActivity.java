/*
 * Shows a two-tab message screen, replies on tab 0 and system notices on tab 1. Titles and
 * fragments sit in two parallel lists that feed one pager adapter, and the TabLayout is then bound
 * to the ViewPager. A red dot follows the "isShowSystemNews" preference. Selecting tab 1 hides the
 * dot, stores false and reports the read state to the server. A successful reply sets a static
 * flag on ReaderApplication.
 */
package com.quavonex.reader.activity.discovery;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.fragment.discovery.ReplyMeNewsFragment;
import com.quavonex.reader.fragment.discovery.SystemNewsFragment;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

public class CommunityNewsActivity extends BaseActivity {
    /**
     * Index i here pairs with index i of mNewsFragmentLists; a new tab needs an entry in both
     * lists, in the same order.
     */
    private List<String> mNewsTitleLists = new ArrayList<>();
    private List<BaseFragment> mNewsFragmentLists = new ArrayList<>();
    private View mRedIndector;

    @Override
    protected void initView(LayoutInflater inflater) {
        View mRootView = inflater.inflate(R.layout.activity_community_news, null);
        TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.tab_layout_community_news);
        ViewPager mNewsViewPager = (ViewPager) mRootView.findViewById(R.id.community_news_viewpager);
        mRedIndector = mRootView.findViewById(R.id.view_system_point);

        addToContentLayout(mRootView, true);
        mTitleCenterTv.setText("");
        mTitleBackRl.setVisibility(View.VISIBLE);


        mNewsTitleLists.add("回复我的");
        mNewsTitleLists.add("系统通知");

        // 0 is TabLayout.MODE_SCROLLABLE, so the tabs keep their natural width and can scroll.
        tabLayout.setTabMode(0);
        // These tabs are rebuilt from the adapter once setupWithViewPager runs below, so titles
        // must also come from the adapter's list.
        tabLayout.addTab(tabLayout.newTab().setText(mNewsTitleLists.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mNewsTitleLists.get(1)));

        mNewsFragmentLists.add(new ReplyMeNewsFragment());
        mNewsFragmentLists.add(new SystemNewsFragment());

        // The default is true, so on first launch the dot shows until tab 1 is opened once; after
        // that this code never sets the preference back to true.
        if(SharePreferenceUtil.getBoolean(mContext,"isShowSystemNews",true)){
            mRedIndector.setVisibility(View.VISIBLE);
        }else{
            mRedIndector.setVisibility(View.GONE);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 1, the system notices fragment, clears the dot; selecting tab 0
                // does nothing.
                if(tab.getPosition()==1){
                    //系统通知请求服务器，该操作已读
                    mRedIndector.setVisibility(View.GONE);
                    // The preference is saved before the request, so the dot stays hidden on later
                    // visits even if the server call fails.
                    SharePreferenceUtil.saveBoolean(mContext,"isShowSystemNews",false);
                    updateSystemNewsStatu();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mNewsViewPager.setAdapter(new MyCommetPagerAdapter(getSupportFragmentManager(), mNewsFragmentLists, mNewsTitleLists));
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mNewsViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mNewsViewPager);
    }

    private void updateSystemNewsStatu(){
        // Passes an empty first argument and the stored user id, or "" when none is saved.
        DiscoveryManager.updateSystemStatu("", SharePreferenceUtil.getString(mContext, "user_id", ""), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // The static flag is set only here; a failure only runs the base callback and
                // leaves the flag unchanged.
                ReaderApplication.setSystemNewsStatus=true;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }
    /**
     * Nothing to load, since initView builds the whole screen.
     */
    @Override
    protected void loadData() {

    }
}
