/*
 * Shows a seven-tab comic update schedule in a ViewPager, ordered from a weekday string so that
 * the six other days come first and the current day comes last as 今天, which is selected on open.
 * initView inflates the layout, sets up the spinning music icon and the title bar, then calls
 * initUpdateEveryday. initUpdateEveryday fills two parallel lists of titles and fragments and
 * hands both to one pager adapter. The icon shows only while the media player from ReaderMediaPlay
 * reports playback; this is checked again in onResume, and tapping the icon opens the reading
 * page.
 */
package com.quavonex.reader.activity.bookstore;

import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonFirstDayFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonFirthDayFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonForthDayFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonSecondDayFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonSeventhDayFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonSixthDayFragment;
import com.quavonex.reader.fragment.bookstore.updateeveryday.BookStoreCartoonThirdDayFragment;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.WeekDataStringUtil;
import com.quavonex.reader.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CartoonUpDateEveryActivity extends BaseActivity{
    private CircleImageView mCivUpdateEveryday;
    private TabLayout mTlUpdateEveryday;
    private ViewPager mVPUpdateCartoon;

    /**
     * Tab titles, kept parallel to mFragmentWeekLists: entry i names the page at index i. Both
     * lists must hold exactly seven entries because the tab code reads indexes 0 to 6.
     */
    private List<String> mTitleWeeksLists = new ArrayList<>();
    private List<BaseFragment> mFragmentWeekLists = new ArrayList<>();
    /**
     * Assigned from ReaderMediaPlay in initView; onResume dereferences it, so initView must have
     * run before the activity first resumes.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.book_store_cartoon_update_everyday, null);
        mTlUpdateEveryday = (TabLayout) view.findViewById(R.id.tl_book_store_cartoon_update);
        mVPUpdateCartoon = (ViewPager) view.findViewById(R.id.vp_everyday_update_cartoon_book_store);
        mCivUpdateEveryday = (CircleImageView) view.findViewById(R.id.iv_everyday_update);
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // The icon is visible only while playback is running; otherwise GONE removes it from
        // layout rather than just hiding it.
        if (mediaPlayer.isPlaying()) {
            mCivUpdateEveryday.setVisibility(View.VISIBLE);
        }else if (!mediaPlayer.isPlaying()) {
            mCivUpdateEveryday.setVisibility(View.GONE);
        }
        //加载动画
        Animation operatingAnim= AnimationUtils.loadAnimation(this,R.anim.img_animation);
        // A linear interpolator keeps the loaded animation at a constant speed instead of easing
        // in and out.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(linearInterpolator);
        mCivUpdateEveryday.startAnimation(operatingAnim);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        mCivUpdateEveryday.setOnClickListener(this);
        addToContentLayout(view,true);
        // mTitleBackRl and mTitleCenterTv are title-bar views inherited from BaseActivity, shown
        // after the content view has been added.
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("每日更新");
        //初始化每日更新界面
        initUpdateEveryday();
    }

    @Override
    protected void loadData() {

    }

    private void initUpdateEveryday() {
        // A TabLayout's first child is the strip that holds the tab views. A middle divider on it
        // draws a vertical separator between adjacent tabs, but not before the first tab or after
        // the last.
        LinearLayout linearLayout  = (LinearLayout) mTlUpdateEveryday.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));

        //动态更新漫画界面
        String WeekDateData = WeekDataStringUtil.StringData();
        // Each branch matches the first character of the weekday string. It lists the six
        // following days in week order, wrapping after 日, then 今天 for the current day, and the
        // fragment list follows the same rotation. For example, a string starting with 三 yields
        // titles 四 五 六 日 一 二 今天 and fragments Forth, Firth, Sixth, Seventh, First, Second, Third.
        // The empty check guards only this first test; a string matching none of the seven
        // characters leaves both lists empty.
        if (!TextUtils.isEmpty(WeekDateData) && WeekDateData.startsWith("一")) {
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
        }else if (WeekDateData.startsWith("二")){
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
        }else if (WeekDateData.startsWith("三")){
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
        }else if (WeekDateData.startsWith("四")){
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("今天");

            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
        }else if (WeekDateData.startsWith("五")){
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("今天");
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
        }else if (WeekDateData.startsWith("六")){
            mTitleWeeksLists.add("日");
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("今天");
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
        }else if (WeekDateData.startsWith("七")){
            mTitleWeeksLists.add("一");
            mTitleWeeksLists.add("二");
            mTitleWeeksLists.add("三");
            mTitleWeeksLists.add("四");
            mTitleWeeksLists.add("五");
            mTitleWeeksLists.add("六");
            mTitleWeeksLists.add("今天");
            mFragmentWeekLists.add(new BookStoreCartoonFirstDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSecondDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonThirdDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonForthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonFirthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSixthDayFragment());
            mFragmentWeekLists.add(new BookStoreCartoonSeventhDayFragment());
        }
        // Fixed mode spreads all seven tabs evenly across the width with no scrolling.
        mTlUpdateEveryday.setTabMode(TabLayout.MODE_FIXED);//固定
        // These reads assume the branch above filled seven titles; with an empty list, get(0)
        // throws IndexOutOfBoundsException.
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(0)));
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(1)));
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(2)));
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(3)));
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(4)));
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(5)));
        mTlUpdateEveryday.addTab(mTlUpdateEveryday.newTab().setText(mTitleWeeksLists.get(6)));
        // The adapter receives both lists in the same order, so page i shows fragment i under
        // title i.
        MyCommetPagerAdapter pagerAdapter = new MyCommetPagerAdapter(getSupportFragmentManager(), mFragmentWeekLists, mTitleWeeksLists);
        mVPUpdateCartoon.setAdapter(pagerAdapter);
        //缓存全部七个页面
        mVPUpdateCartoon.setOffscreenPageLimit(7);
        // setupWithViewPager links tab selection and page swipes in both directions. It also
        // clears the tabs added above and recreates them from the adapter's page titles. It must
        // run before the final tab selection, so that selecting index 6 also moves the pager to
        // the 今天 page.
        mTlUpdateEveryday.setupWithViewPager(mVPUpdateCartoon);

        //初始选中最后一个标签（今天）
        mTlUpdateEveryday.getTabAt(6).select();
    }

    @Override
    protected void onResume() {
        // Visibility is recomputed on each resume, since playback can start or stop while another
        // screen is in front.
        if (mediaPlayer.isPlaying()) {
            mCivUpdateEveryday.setVisibility(View.VISIBLE);
        }else if (!mediaPlayer.isPlaying()) {
            mCivUpdateEveryday.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back-arrow id belongs to the base title bar and closes the screen. The icon id opens
        // the reading page through ReaderMediaPlay, with this activity passed in.
        switch (v.getId()) {
            case R.id.base_topbar_left_mgView:
                finish();
                break;
            case R.id.iv_everyday_update:
                ReaderMediaPlay.jumpToReadingPage(CartoonUpDateEveryActivity.this);
                break;
        }
    }
}
