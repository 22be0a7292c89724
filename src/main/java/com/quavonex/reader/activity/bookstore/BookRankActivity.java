/*
 * Shows the book ranking screen for one overall category, which is read from the launching intent
 * and defaults to "1" (boys). initView builds the views, sets the title from the category and
 * calls initData, which fills the tab layout and ViewPager with week, month and total fragments.
 * The radio group picks a rank type ("1" bestseller, "2" popularity, "3" complete). Each change
 * rebuilds all three fragments and the adapter with the new type and returns to the week tab. A
 * rotating icon is shown while the shared media player is playing, and tapping it opens the
 * reading page.
 */
package com.quavonex.reader.activity.bookstore;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.MyCommetPagerAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.fragment.bookrank.MonthListRankFragment;
import com.quavonex.reader.fragment.bookrank.TotalListFragment;
import com.quavonex.reader.fragment.bookrank.WeekListRankFragment;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.widget.CircleImageView;
import com.quavonex.reader.widget.SliderLayout3;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单主页面
 */
public class BookRankActivity extends BaseActivity {
	/**
	 * Bundle key for the rank type handed to each fragment, with value "1", "2" or "3".
	 */
	public static final String RANK_TYPE = "rankType";

	/**
	 * 传递总类型的键值
	 */
	public static String KEY_CATEGORY = "totalCategory";
	private RadioGroup mRadioGroup;
	private RadioButton mRbChangXiaoBan;
	private RadioButton mRbRenQiBan;
	private RadioButton mRbQuanBenBan;
	/**
	 * Rank type codes; reloadData passes the same values as literals from the radio listener.
	 */
	private static final String HOT_RANK = "1";
	private static final String POPULAR_RANK = "2";
	private static final String FULL_RANK = "3";

	/**
	 * 周榜
	 */
	private WeekListRankFragment mWeekRankFragment;
	/**
	 * 月榜
	 */
	private MonthListRankFragment mMonthRankFragment;
	/**
	 * 总榜
	 */
	private TotalListFragment mTotalRankFragment;
	/**
	 * 周榜、月榜、总榜的Fragment集合
	 */
	private List<BaseFragment> mFragmentLists = new ArrayList<BaseFragment>();
	/**
	 * 榜单标题集合
	 */
	private List<String> mTitleLists = new ArrayList<String>();
	/**
	 * 排行榜的适配器
	 */
	private MyCommetPagerAdapter mRankViewAdapter;
	/**
	 * TabLayout对象
	 */
	private TabLayout mTabLayout;
	/**
	 * ViewPager对象
	 */
	private ViewPager mViewPager;

	/**
	 * 默认男生总类型
	 */
	private String mBoyCategory = "1";
	/**
	 * 默认女生总类型
	 */
	private String mGirlCategory = "2";
	/**
	 * 默认动漫总类型
	 */
	private String mCartoonCategory = "3";
	/**
	 * 总类型
	 */
	private String mTotalCategory = mBoyCategory;

	/**
	 * 共享的媒体播放器
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * 播放中时显示的旋转图标，点击进入阅读界面
	 */
	private CircleImageView mCivRanking;

	@Override
	protected void initView(LayoutInflater inflater) {
		// Without this extra the category stays "1", so the title below falls to the boys'
		// ranking.
		if (getIntent().hasExtra(KEY_CATEGORY)) {
			mTotalCategory = getIntent().getStringExtra(KEY_CATEGORY);
		}

		// The layout holds the tabs, the pager, the rank radio group, the slider bar and the
		// playing icon.
		View view = inflater.inflate(R.layout.activity_bookstore_ranking, null);
		mTabLayout = (TabLayout) view.findViewById(R.id.activity_bookstore_rank_tablayout);
		mViewPager = (ViewPager) view.findViewById(R.id.activity_bookstore_rank_viewpager);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_radio_grorp);
		mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		mRbChangXiaoBan = (RadioButton) view.findViewById(R.id.rb_chang_xiao_ban);
		mRbRenQiBan = (RadioButton) view.findViewById(R.id.rb_ren_qi_ban);
		mRbQuanBenBan = (RadioButton) view.findViewById(R.id.rb_quan_ben_ban);
		SliderLayout3 layout = (SliderLayout3) view.findViewById(R.id.sl_leader_board);
		mCivRanking = (CircleImageView) view.findViewById(R.id.iv_ranking);
		// The player is shared app-wide, so its state is read here to decide whether the rotating
		// icon starts visible.
		mediaPlayer = ReaderMediaPlay.getMediaPlayer();
		if (mediaPlayer.isPlaying()) {
			mCivRanking.setVisibility(View.VISIBLE);
		} else if (!mediaPlayer.isPlaying()) {
			mCivRanking.setVisibility(View.GONE);
		}
		// The rotation starts once even if the icon is GONE; onResume only toggles visibility, so
		// the icon spins whenever it is shown later.
		Animation ani = AnimationUtils.loadAnimation(BookRankActivity.this, R.anim.img_animation);
		LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
		ani.setInterpolator(interpolator);
		mCivRanking.startAnimation(ani);
		mCivRanking.setOnClickListener(this);
		addToContentLayout(view, true);
		mIvDropDown.setVisibility(View.GONE);
		// Only "2" and "3" are matched; any other category value, not just "1", gets the boys'
		// title.
		if (mTotalCategory.equals(mGirlCategory)) {
			mTitleCenterTv.setText("女生排行");
		} else if (mTotalCategory.equals(mCartoonCategory)) {
			mTitleCenterTv.setText("漫画排行");
		} else {
			mTitleCenterTv.setText("男生排行");
		}
		mTitleBackRl.setVisibility(View.VISIBLE);
		// Runs after addToContentLayout and the title setup, and before the page listener below,
		// so the tabs and pages exist when the listener is attached.
		initData();
		mViewPager.addOnPageChangeListener(new SliderLayout3.SliderOnPageChangeListener(mTabLayout, layout));
	}

	@Override
	protected void loadData() {
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Detaching the listener stops check() from calling reloadData here: that would add three
		// fragments, and the adds below would make six pages against three titles.
		mRadioGroup.setOnCheckedChangeListener(null);
		mRadioGroup.check(R.id.rb_chang_xiao_ban);
		mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// Highlighting is set by hand because the listener that normally styles the buttons was
		// off during check().
		mRbChangXiaoBan.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
		mRbChangXiaoBan.setBackgroundColor(mContext.getResources().getColor(R.color.register_color));
		mRbRenQiBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
		mRbRenQiBan.setBackgroundColor(Color.WHITE);
		mRbQuanBenBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
		mRbQuanBenBan.setBackgroundColor(Color.WHITE);
		// Titles are shared by both adapters, so reloadData never rebuilds this list.
		mTitleLists.add("周榜");
		mTitleLists.add("月榜");
		mTitleLists.add("总榜");
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(0)));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(1)));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(2)));

		// One bundle is shared by all three fragments; HOT_RANK matches the bestseller button
		// checked above.
		Bundle bundle = new Bundle();
		bundle.putString(KEY_CATEGORY, mTotalCategory);
		bundle.putString(RANK_TYPE, HOT_RANK);
		mWeekRankFragment = new WeekListRankFragment();
		mWeekRankFragment.setArguments(bundle);

		mMonthRankFragment = new MonthListRankFragment();
		mMonthRankFragment.setArguments(bundle);

		mTotalRankFragment = new TotalListFragment();
		mTotalRankFragment.setArguments(bundle);

		if (mFragmentLists != null) {
			mFragmentLists.add(mWeekRankFragment);
			mFragmentLists.add(mMonthRankFragment);
			mFragmentLists.add(mTotalRankFragment);
		}

		// Built only here, so reloadData's non-null check passes only after initialization.
		mRankViewAdapter = new MyCommetPagerAdapter(getSupportFragmentManager(), mFragmentLists, mTitleLists, new boolean[]{false, false, false});
		mViewPager.setAdapter(mRankViewAdapter);
		// A limit of 3 keeps all three pages alive; with only three pages, two neighbours would
		// already be enough.
		mViewPager.setOffscreenPageLimit(3);
		mTabLayout.setupWithViewPager(mViewPager);
	}

	/**
	 * 本地加载标签数据
	 */
	private void loadLocalData() {
		mRbChangXiaoBan.setText("畅销榜");
		mRbRenQiBan.setText("人气榜");
		mRbQuanBenBan.setText("全本榜");
	}

	/**
	 * radiobutton的监听
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int i) {
			// Each case re-styles all three buttons: the checked one gets yellow text on the
			// register colour, the others register-colour text on white. Then the fragments are
			// reloaded with that button's type, e.g. 人气榜 gives "2".
			switch (i) {
				case R.id.rb_quan_ben_ban:
					mRbQuanBenBan.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
					mRbQuanBenBan.setBackgroundColor(mContext.getResources().getColor(R.color.register_color));
					mRbRenQiBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
					mRbRenQiBan.setBackgroundColor(Color.WHITE);
					mRbChangXiaoBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
					mRbChangXiaoBan.setBackgroundColor(Color.WHITE);
					reloadData("3");
					break;
				case R.id.rb_ren_qi_ban:
					mRbRenQiBan.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
					mRbRenQiBan.setBackgroundColor(mContext.getResources().getColor(R.color.register_color));
					mRbChangXiaoBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
					mRbChangXiaoBan.setBackgroundColor(Color.WHITE);
					mRbQuanBenBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
					mRbQuanBenBan.setBackgroundColor(Color.WHITE);
					reloadData("2");
					break;
				case R.id.rb_chang_xiao_ban:
					mRbChangXiaoBan.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
					mRbChangXiaoBan.setBackgroundColor(mContext.getResources().getColor(R.color.register_color));
					mRbRenQiBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
					mRbRenQiBan.setBackgroundColor(Color.WHITE);
					mRbQuanBenBan.setTextColor(mContext.getResources().getColor(R.color.register_color));
					mRbQuanBenBan.setBackgroundColor(Color.WHITE);
					reloadData("1");
					break;
				default:
					break;
			}
			// Any selection, even an unmatched id, jumps back to the week page without animation.
			if (mViewPager != null) {
				mViewPager.setCurrentItem(0, false);
			}
		}
	};

	/**
	 * 重新加载数据
	 */
	private void reloadData(String rankType) {
		// Empties the same list the adapter was built on, so the three fragments built below
		// replace the old ones in order.
		mFragmentLists.clear();
		mWeekRankFragment = null;
		mMonthRankFragment = null;
		mTotalRankFragment = null;
		// A fresh bundle carries the new rank type and the unchanged category, so all three
		// fragments query the same rank type.
		Bundle bundle = new Bundle();
		bundle.putString(RANK_TYPE, rankType);
		bundle.putString(KEY_CATEGORY, mTotalCategory);
		mWeekRankFragment = new WeekListRankFragment();
		mWeekRankFragment.setArguments(bundle);

		mMonthRankFragment = new MonthListRankFragment();
		mMonthRankFragment.setArguments(bundle);

		mTotalRankFragment = new TotalListFragment();
		mTotalRankFragment.setArguments(bundle);

		mFragmentLists.add(mWeekRankFragment);
		mFragmentLists.add(mMonthRankFragment);
		mFragmentLists.add(mTotalRankFragment);

		// Replaces the adapter instead of updating the old one, then re-links the tabs, because
		// setupWithViewPager ties the tabs to the adapter now set.
		if (mRankViewAdapter != null) {
			mRankViewAdapter = new MyCommetPagerAdapter(getSupportFragmentManager(), mFragmentLists, mTitleLists, new boolean[]{true, true, true});
			mViewPager.setAdapter(mRankViewAdapter);
			mRankViewAdapter.notifyDataSetChanged();
			mTabLayout.setupWithViewPager(mViewPager);
		}
	}

	@Override
	protected void onResume() {
		// Radio labels are set on every resume, not in initView, so they are reapplied each time
		// the screen returns.
		this.loadLocalData();
		// Playback may have started or stopped while away, so icon visibility is refreshed here.
		if (mediaPlayer.isPlaying()) {
			mCivRanking.setVisibility(View.VISIBLE);
		} else if (!mediaPlayer.isPlaying()) {
			mCivRanking.setVisibility(View.GONE);
		}
		super.onResume();
	}

	public interface RankTypeListener {

		public void onRankType(int rankType);
	}

	@Override
	public void onClick(View v) {
		// The base top-bar back button closes the screen and the rotating icon opens the current
		// reading page; other clicks are ignored.
		switch (v.getId()) {
			case R.id.base_topbar_left_mgView:
				finish();
				break;
			case R.id.iv_ranking:
				ReaderMediaPlay.jumpToReadingPage(this);
				break;
		}
	}
}
