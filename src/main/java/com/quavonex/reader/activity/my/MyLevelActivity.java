/*
 * Shows the user's experience level and VIP tier as two horizontal timelines of dot items, with a
 * filled line drawn up to the user's position. initView reads experience, spending and VIP level
 * from the Intent, binds the views and fills fixed tables of level and VIP thresholds. On every
 * onResume, the first item is measured, and getLevelProgress and getVipProgress turn the Intent
 * values into a level number and a line width in pixels. initData then colours the dots, sets the
 * texts, resizes both lines and scrolls the timeline. The measurement must come first, because
 * both progress methods use measuredWidth.
 */
package com.quavonex.reader.activity.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.UIUtil;
import com.quavonex.reader.widget.MyLevelItem;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends BaseActivity{

    /**
     * Seven experience-level dots; they are also collected into mLevelList in order so they can be
     * indexed together with mBeanList.
     */
    private MyLevelItem myLevel1,myLevel2,myLevel3,myLevel4,myLevel5,myLevel6,myLevel7;
    private HorizontalScrollView mHorizonView;
    private List<MyLevelItem> mLevelList = new ArrayList<>();
    /**
     * Titles and thresholds for the seven levels, index-aligned with mLevelList; the thresholds
     * shown match the bounds in getLevelProgress.
     */
    private List<LevelInfo> mBeanList = new ArrayList<>();

    private View levelLine; // 等级时间轴横线
    private View vipLine; // vip 时间轴横线
    private List<MyLevelItem> mVipList = new ArrayList<>();
    /**
     * Titles and prices for the three VIP tiers, index-aligned with mVipList.
     */
    private List<LevelInfo> mVipBeanList = new ArrayList<>();

    private TextView mCurrentLevel,mRecommentNum,mCurrentJYNum,mVipLevel,mVipRecommentNum,mtv_notifyZearUpdate;
    /**
     * Raw values from the Intent: experience points, spending after division by 100, and the VIP
     * level used for the texts.
     */
    private int mIntentJingYan,mIntentComsume,mIntentVipLevel;
    private int mUserLevel = 0; // 本人的分数对应的级别
    private int mUserVip = 0; // 本人的消费
    private int mUserLevelWidth = 0;  // 本人的level所在的等级时间轴的宽度
    private int mUserVipWidth = 0;  // 本人的vip所在的等级时间轴的宽度
    /**
     * Pixel geometry of the timeline: the first dot sits marginLeft from the left, and adjacent
     * dots are jianju + measuredWidth apart from centre to centre.
     */
    private int marginLeft,jianju, measuredWidth, screenWidth;  //item 左边距 ，间距 ，宽度， 屏幕宽度

    /**
     * Unspecified specs with size 0 let a view be measured at its natural size before any layout
     * pass has happened.
     */
    int w = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);

    @Override
    protected void initView(LayoutInflater inflater) {
        // 1.接收intent传过来的值
        if (getIntent()!=null){
            mIntentJingYan = getIntent().getIntExtra("level",0);
            // Integer division drops any remainder, so for example 650 becomes 6.
            mIntentComsume = getIntent().getIntExtra("vip",0)/100;
            mIntentVipLevel = getIntent().getIntExtra("viplevel",0);
        }
        // Kept for getVipProgress, which stretches the VIP line to the full screen width above the
        // top tier.
        screenWidth = ScreenUtils.getScreenWidth();
        // 2.加载布局
        View view = inflater.inflate(R.layout.activity_my_level,null);
        mHorizonView = (HorizontalScrollView) view.findViewById(R.id.activity_my_level_horizon_view);
        mCurrentLevel = (TextView) view.findViewById(R.id.activity_my_level_current_level);
        mRecommentNum = (TextView) view.findViewById(R.id.activity_my_level_recommenticket_num);
        mCurrentJYNum = (TextView) view.findViewById(R.id.activity_my_level_current_jingyan_num);
        mVipLevel = (TextView) view.findViewById(R.id.activity_my_level_viplevel_current);
        mVipRecommentNum = (TextView) view.findViewById(R.id.activity_my_level_viplevel_recommentTicket_num);
        mtv_notifyZearUpdate = (TextView) view.findViewById(R.id.tv_notifyZearUpdate);
        myLevel1 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_1);
        myLevel2 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_2);
        myLevel3 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_3);
        myLevel4 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_4);
        myLevel5 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_5);
        myLevel6 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_6);
        myLevel7 = (MyLevelItem) view.findViewById(R.id.activity_mylevel_7);

        levelLine = view.findViewById(R.id.activity_level_line);
        vipLine = view.findViewById(R.id.activity_vip_line);

        MyLevelItem vipLevel1 = (MyLevelItem) view.findViewById(R.id.activity_vip_1);
        MyLevelItem vipLevel2 = (MyLevelItem) view.findViewById(R.id.activity_vip_2);
        MyLevelItem vipLevel3 = (MyLevelItem) view.findViewById(R.id.activity_vip_3);

        addToContentLayout(view,true);
        mTitleBackRl.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText("我的等级");
        mLevelList.add(myLevel1);
        mLevelList.add(myLevel2);
        mLevelList.add(myLevel3);
        mLevelList.add(myLevel4);
        mLevelList.add(myLevel5);
        mLevelList.add(myLevel6);
        mLevelList.add(myLevel7);
        mBeanList.add(new LevelInfo("LV.1","100"));
        mBeanList.add(new LevelInfo("LV.2","200"));
        mBeanList.add(new LevelInfo("LV.3","1000"));
        mBeanList.add(new LevelInfo("LV.4","2500"));
        mBeanList.add(new LevelInfo("LV.5","4500"));
        mBeanList.add(new LevelInfo("LV.6","12000"));
        mBeanList.add(new LevelInfo("LV.7","30000"));

        mVipList.add(vipLevel1);
        mVipList.add(vipLevel2);
        mVipList.add(vipLevel3);

        mVipBeanList.add(new LevelInfo("初级 VIP","6元"));
        mVipBeanList.add(new LevelInfo("高级 VIP","500元"));
        mVipBeanList.add(new LevelInfo("超级 VIP","1000元"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because the progress methods below need the dot width, and the
        // views have not been laid out yet at this point.
        myLevel1.measure(w,h);
        measuredWidth = myLevel1.getMeasuredWidth(); // 获取第一个数据圆圈的宽度
        getLevelProgress(mIntentJingYan);
        getVipProgress(mIntentComsume);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mtv_notifyZearUpdate.setText("( 注: 推荐票每日0点刷新 )");
        // 等级处理
        for (int i = 0; i < mLevelList.size(); i++) {
            LevelInfo levelInfo = mBeanList.get(i);
            mLevelList.get(i).setLevelTitle(levelInfo.levelTitle);
            mLevelList.get(i).setMoneyText(levelInfo.moneyText);
            // Only the dot for the user's own level gets the highlight and the large point; lower
            // levels get a yellow dot. At level 0 neither branch matches, so nothing is marked.
            if (i == mUserLevel-1){
                mLevelList.get(i).setLevelTitleColor(getResources().getColor(R.color.theme_yellow));
                mLevelList.get(i).setBigPoinVisiable(true);
            }else if (i<mUserLevel-1){
                mLevelList.get(i).setPointImage(R.drawable.point_yellow);
            }
        }

        // vip 处理
        for (int i = 0; i < mVipList.size(); i++) {
            LevelInfo levelInfo = mVipBeanList.get(i);
            mVipList.get(i).setLevelTitle(levelInfo.levelTitle);
            mVipList.get(i).setMoneyText(levelInfo.moneyText);
            if (i == mUserVip-1){
                mVipList.get(i).setLevelTitleColor(getResources().getColor(R.color.theme_yellow));
                mVipList.get(i).setBigPoinVisiable(true);
            }else if (i<mUserVip-1){
                mVipList.get(i).setPointImage(R.drawable.point_yellow);
            }
        }

        mCurrentLevel.setText("LV " + mUserLevel);
        // The daily recommendation-ticket count shown equals the level number.
        mRecommentNum.setText(String.format("每日推荐票：%d张",mUserLevel));
        mCurrentJYNum.setText(String.format("当前经验值：%d点",mIntentJingYan));
        mVipRecommentNum.setText(String.format("每日增加推荐票：%d张",mIntentVipLevel));

        // Only 0 shows the non-member text; every other value gets the same member label.
        if (mIntentVipLevel==0){
            mVipLevel.setText("非VIP会员");
        }else if (mIntentVipLevel==1){
            mVipLevel.setText("VIP会员");
        }else if (mIntentVipLevel==2){
            mVipLevel.setText("VIP会员");
        }else{
            mVipLevel.setText("VIP会员");
        }

        // 显示等级，vip 时间轴进度条
        levelLine.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = levelLine.getLayoutParams();
        // The line's width is the pixel length from getLevelProgress, so the coloured part ends at
        // the user's point between two dots.
        layoutParams.width = mUserLevelWidth;
        levelLine.setLayoutParams(layoutParams);

        vipLine.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams1 = vipLine.getLayoutParams();
        layoutParams1.width = mUserVipWidth;
        vipLine.setLayoutParams(layoutParams1);

        // 移动到用户的等级位置，保持圆点靠屏幕中间显示
        mHorizonView.post(new Runnable() {
            @Override
            public void run() {
                // Levels 1 and 2 are close enough to the left edge that no scroll is needed.
                if (mUserLevel>2){
                    // Centres the current dot on screen. Example: level 4, marginLeft 120, jianju
                    // 180, measuredWidth 60, screen 1080 gives 3*240 + 120 + 30 - 540 = 330.
                    int scrollLengeth = (mUserLevel-1) *(jianju+measuredWidth) + marginLeft + measuredWidth/2 - UIUtil.getScreenWidth(MyLevelActivity.this)/2;
                    mHorizonView.smoothScrollTo(scrollLengeth, 0);
                }
            }
        });
    }

    /**
     * 根据经验值得到等级，并设定进度值
     * @param jingyan
     */
    private void getLevelProgress(int jingyan){
        // Stored in fields because the scroll calculation in initData reuses them.
        marginLeft = ScreenUtils.dpToPxInt(40f); // 第一个圆点距离左边的距离
        jianju = ScreenUtils.dpToPxInt(60f);// 两个圆点之间的间距
        // Each band places the line end at the centre of the previous level's dot, plus a fraction
        // of one dot spacing. Multiplying before dividing keeps integer precision. Example with
        // marginLeft 120, jianju 180, measuredWidth 60: 150 points gives 120 + 30 + 240*50/100 =
        // 270. A negative value matches no branch, so the previous results remain.
        if (0<=jingyan  && jingyan <100){ // 不足1级
            mUserLevel = 0;
            mUserLevelWidth = 0;
        }else if (100<=jingyan && jingyan<200){ // 1级到2级
            mUserLevel = 1;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*(jingyan-100)/100;
        }else if (200<=jingyan && jingyan<1000){ // 2级到3级
            mUserLevel = 2;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth) + (jianju+measuredWidth)*(jingyan-200)/800;
        }else if (1000<=jingyan && jingyan<2500){  // 3级到4级
            mUserLevel = 3;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*2 + (jianju+measuredWidth)*(jingyan-1000)/1500;
        }else if (2500<=jingyan && jingyan<4500){  // 4级到5级
            mUserLevel = 4;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*3 + (jianju+measuredWidth)*(jingyan-2500)/2000;
        }else if (4500<=jingyan && jingyan<12000){ // 5级到6级
            mUserLevel = 5;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*4 + (jianju+measuredWidth)*(jingyan-4500)/7500;
        }else if (12000<=jingyan && jingyan<30000){ // 6级到7级
            mUserLevel = 6;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*5 + (jianju+measuredWidth)*(jingyan-12000)/18000;
        }else if (30000==jingyan){  // 7级
            mUserLevel = 7;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*6;
        }else if (3000<jingyan){ // 超过7级
            mUserLevel = 7;
            mUserLevelWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*7;
        }
    }

    /**
     * 根据消费得到vip等级
     * @param consume
     */
    private void getVipProgress(int consume) {
        // Local copies that shadow the fields; the VIP geometry uses the same dp values.
        int marginLeft = ScreenUtils.dpToPxInt(40f); // 第一个圆点距离左边的距离
        int jianju = ScreenUtils.dpToPxInt(60f);// 两个圆点之间的间距

        if (0<=consume && consume <6){ // 不足1级
            mUserVip = 0;
            mUserVipWidth = 0;
        }else if (6<=consume && consume<500){ // vip 0 到 1
            mUserVip = 1;
            int t = (jianju+measuredWidth)*(consume-6)/494;
            mUserVipWidth = marginLeft + measuredWidth/2 + t;
        }else if (500<=consume && consume<1000){ // vip 1到2
            mUserVip = 2;
            int t = (measuredWidth+jianju)*(consume-500)/500;
            mUserVipWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth) + t;
        }else if (1000==consume){   // vip 3
            mUserVip = 3;
            mUserVipWidth = marginLeft + measuredWidth/2 + (jianju+measuredWidth)*2;
        }else if (1000<consume){  // 超过vip 3
            mUserVip = 3;
            // Above the top tier, the VIP line fills the whole screen width instead of ending at a
            // dot.
            mUserVipWidth = screenWidth;
        }

    }

    /**
     * Plain holder for an item's title text and its threshold or price text.
     */
    class LevelInfo{
        String levelTitle;
        String moneyText;

        LevelInfo(String title,String text){
            this.levelTitle = title;
            this.moneyText = text;
        }

    }
}
