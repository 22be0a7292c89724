/*
 * Shows a four-tab category screen (男生, 女生, 漫画, 听书) by linking a TabLayout and a ViewPager through
 * SortMainPagerAdapter and a SliderLayout4 page listener. initView inflates the layout and sets up
 * the title bar. It then shows a spinning playback badge only while the MediaPlayer from
 * ReaderMediaPlay is playing. Next it calls init, which builds the tabs and fragments and picks
 * the starting tab from one-shot preference flags. onResume repeats the playback check so the
 * badge follows changes made while the screen was hidden, and tapping the badge opens the reading
 * page and closes this screen.
 */
package com.quavonex.reader.activity.sorts;

import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.sorts.adapter.SortMainPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.SliderLayout4;

import java.util.ArrayList;
import java.util.List;

public class SortMainActivity extends BaseActivity {

    private TabLayout mTbSorts;
    private ViewPager mViewPagerSorts;
    private List<BaseFragment> mFragmentLists = new ArrayList<BaseFragment>();
    private List<String> mTitleLists = new ArrayList<String>();
    private CircleImageView mCIvSort;
    private MediaPlayer mediaPlayer;

    @Override
    protected void initView(LayoutInflater inflater) {
        getIntent().getIntExtra("position", 0);
        View view = inflater.inflate(R.layout.activity_main_sort, null);
        mTbSorts = (TabLayout) view.findViewById(R.id.tab_layout_sorts);
        mViewPagerSorts = (ViewPager) view.findViewById(R.id.viewpager_sorts);
        SliderLayout4 layout = (SliderLayout4) view.findViewById(R.id.sl);
        addToContentLayout(view, true);

        mTitleCenterTv.setText("分类");
        mTitleBackRl.setVisibility(View.VISIBLE);
        mCIvSort = (CircleImageView) view.findViewById(R.id.round_view_sort_main);
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // isPlaying is read once here to set the badge; onResume recomputes it, so the two blocks
        // must stay in step.
        if (mediaPlayer.isPlaying()) {
            mCIvSort.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCIvSort.setVisibility(View.GONE);
        }
        // The linear interpolator gives the animation a constant rate with no easing at start or
        // end; it is started even when the badge is GONE.
        Animation animation = AnimationUtils.loadAnimation(SortMainActivity.this, R.anim.img_animation);//加载动画资源文件
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mCIvSort.startAnimation(animation);
        mCIvSort.setOnClickListener(this);

        // init needs mTbSorts and mViewPagerSorts, which are looked up above, and it fills the
        // tabs that the SliderLayout4 listener attached next works with.
        init();
        mViewPagerSorts.addOnPageChangeListener(new SliderLayout4.SliderOnPageChangeListener(mTbSorts, layout));

        // isNetworkAvailable returns an int, and 0 is treated as offline: the reload view is shown
        // instead of calling initData.
        if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
            showReloadView();
        } else {
            initData();

        }
    }


    private void init() {
        mTitleLists.add("男生");
        mTitleLists.add("女生");
        mTitleLists.add("漫画");
        mTitleLists.add("听书");
        // MODE_FIXED spreads the four tabs across the full width instead of making them scroll.
        mTbSorts.setTabMode(TabLayout.MODE_FIXED);
        mTbSorts.addTab(mTbSorts.newTab().setText(mTitleLists.get(0)));
        mTbSorts.addTab(mTbSorts.newTab().setText(mTitleLists.get(1)));
        mTbSorts.addTab(mTbSorts.newTab().setText(mTitleLists.get(2)));
        mTbSorts.addTab(mTbSorts.newTab().setText(mTitleLists.get(3)));

        mFragmentLists.add(new BoysFragment());
        mFragmentLists.add(new GirlsFragment());
        mFragmentLists.add(new ComicsFragment());
        mFragmentLists.add(new ListenToBooksFragment());

        // Fragments and titles are added in the same order, so adapter position i pairs
        // mFragmentLists[i] with mTitleLists[i]; setupWithViewPager then repopulates the tabs from
        // the adapter.
        SortMainPagerAdapter pagerAdapter = new SortMainPagerAdapter(getSupportFragmentManager(), mFragmentLists, mTitleLists);
        mViewPagerSorts.setAdapter(pagerAdapter);
        mTbSorts.setupWithViewPager(mViewPagerSorts);
        // With only four pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // recreates them.
        mViewPagerSorts.setOffscreenPageLimit(4);

        /* 按保存的来源标记选择显示的页面,没有标记时显示第2页*/
        String byRanking = SharePreferenceUtil.getString(mContext, "1", "");
        String byChannel = SharePreferenceUtil.getString(mContext, "2", "");
        String byRead = SharePreferenceUtil.getString(mContext, "3", "");


        // Flags are checked in the order "1", "2", "3", and only the matched key is removed. For
        // example, if "1" and "2" are both set, tab 0 is selected now and "2" survives to select
        // tab 1 on the next visit. With no flag, the else branch selects index 2.
        if (!TextUtils.isEmpty(byRanking)) {
            mTbSorts.getTabAt(0).select();
            SharePreferenceUtil.remove(mContext, "1");
        } else if (!TextUtils.isEmpty(byChannel)) {
            mTbSorts.getTabAt(1).select();
            SharePreferenceUtil.remove(mContext, "2");
        } else {
            mTbSorts.getTabAt(2).select();
            SharePreferenceUtil.remove(mContext, "3");
        }
    }


    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.round_view_sort_main:
                ReaderMediaPlay.jumpToReadingPage(this);
                // 跳转后同样关闭当前页面
            case R.id.base_topbar_left_mgView:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        // Playback may have started or stopped on another screen, so visibility is recomputed on
        // every resume before super runs.
        if (mediaPlayer.isPlaying()) {
            mCIvSort.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCIvSort.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void loadData() {

    }

}
