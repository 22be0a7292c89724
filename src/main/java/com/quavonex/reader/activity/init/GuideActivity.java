/*
 * Runs the guide screens: three fragment pages shown full screen in a CanotSlidingViewpager.
 * initView binds the views, switches the window to full screen, builds the pages, then checks
 * stored preferences to decide the starting page before registering itself as the page listener.
 * Page changes only update the two indicator dots and hide them on the last page.
 */
package com.quavonex.reader.activity.init;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.adapter.ViewPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.fragment.guide.GuideOneFragment;
import com.quavonex.reader.fragment.guide.GuideTwoFragment;
import com.quavonex.reader.fragment.guide.SexSelectFragment;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.widget.CanotSlidingViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    CanotSlidingViewpager mViewPager;
    private RelativeLayout mAllPoint;
    private ImageView mPoint1;
    private ImageView mPoint2;

    /**
     * List order is page order, matching the indexes 0, 1 and 2 handled in onPageSelected.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    protected int statusBarColor = 0;
    protected View statusBarView = null;

    @Override
    protected void initView(LayoutInflater inflater) {
        View rootview = inflater.inflate(R.layout.activity_guide, null);
        addToContentLayout(rootview, false);
        mTitleBackRl.setVisibility(View.GONE);
        mViewPager = (CanotSlidingViewpager) findViewById(R.id.activity_guide_viewpager);
        mAllPoint = (RelativeLayout) findViewById(R.id.activity_guide_dots_ll);
        mPoint1 = (ImageView) findViewById(R.id.activity_point1);
        mPoint2 = (ImageView) findViewById(R.id.activity_point2);

        hideStatusBar();

        initData();
        showGuideView();

        // Registered after showGuideView, so a starting page set there is not reported to
        // onPageSelected.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void loadData() {

    }

    private void initData() {
        mFragments.add(new GuideOneFragment());
        mFragments.add(new GuideTwoFragment());
        mFragments.add(new SexSelectFragment());
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.setCanScrollAble(false);
    }

    /**
     * Requests full screen both through setFlags and through the window attributes, and on API 19
     * and 20 only also adds a translucent status bar.
     */
    protected void hideStatusBar() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //获取statusbar颜色值
        statusBarColor = ContextCompat.getColor(this, R.color.reader_theme);

        //设置全屏，使布局内容显示在statusbar下方，布局内容将被statusbar遮挡
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

        if (statusBarView != null) {
            statusBarView.setBackgroundColor(0);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    private void showGuideView() {
        // The null default means a launch with no stored version takes the else branch.
        String version = SharePreferenceUtil.getString(this,
                "SP_KEY_VERSION", null);
        String sex = SharePreferenceUtil.getString(this,
                "sex", "1");
        // The page jump needs a previously stored version and a saved sex that is an empty string;
        // the default "1" covers a missing value, so a sex never saved does not count as empty.
        if (!TextUtils.isEmpty(version) && sex.equals("")) {
            mViewPager.setCurrentItem(3);
        } else {
            // Stores the running version name so later launches find SP_KEY_VERSION set.
            SharePreferenceUtil.saveString(this,
                    "SP_KEY_VERSION",
                    ReaderApplication.getVersionName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 1 swaps the two dot images; page 2, the last of the three, hides the whole dot
        // group.
        switch (i) {
            case 0:
                break;
            case 1:
                mPoint1.setImageResource(R.drawable.point_1);
                mPoint2.setImageResource(R.drawable.point_2);
                break;
            case 2:
                mAllPoint.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
