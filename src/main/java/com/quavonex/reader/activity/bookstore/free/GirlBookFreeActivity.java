/*
 * Shows a free-books screen with two three-column grids, filled from a book list passed in the
 * launching Intent, plus a countdown that ticks once a second. initView reads the list, builds the
 * grids in initData, sorts the items into the two grid lists by sontype in showData, and then
 * seeds newLimitTime from the first item's end time. The Handler runnable counts newLimitTime down
 * and writes it into two sets of hour, minute and second views. Clicking a category image fetches
 * data through BookStoreManager, filters it by sontype and starts BoyBookFreeActivity or
 * CartoonBookFreeActivity with the result. The round icon shows only while the shared MediaPlayer
 * is playing, and onResume checks this again.
 */
package com.quavonex.reader.activity.bookstore.free;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.BookStoreItemAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.CircleImageView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GirlBookFreeActivity extends BaseActivity{
    private RecyclerView mRvXianMian;
    private RecyclerView mRvTeJia;
    /**
     * Holds the books from the "girlfreelist" extra; getSerializableExtra returns null when that
     * extra is absent, and showData accepts a null list.
     */
    private List<BookStoreBean> mLists;
    private BookStoreItemAdapter xianMianAdapter;
    private BookStoreItemAdapter teJiaAdapter;
    /**
     * Passed to the two adapters in initData; showData appends to these lists and then notifies
     * the adapters, so they are never replaced.
     */
    private List<BookStoreBean> mBoyXianMianLists=new ArrayList<>();
    private List<BookStoreBean> mTeJiaLists=new ArrayList<>();
    /**
     * Rebuilt on each fetch and then sent as an Intent extra; clearing it first keeps repeated
     * clicks from piling up items.
     */
    private List<BookStoreBean> mLimitTimeFreeLists=new ArrayList<>();
    private List<BookStoreBean> mCartoonFreeLists=new ArrayList<>();
    /**
     * Taken once, in milliseconds, when the activity object is constructed; the countdown is
     * measured from this moment, not from when the views are built.
     */
    long mCurrentTime= System.currentTimeMillis();
    private long mBookEndTime;//查找书籍结束时间
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private CircleImageView mCivFree;
    /**
     * Milliseconds left until the chosen end time; newLimitTime holds the same span in whole
     * seconds.
     */
    long limitTime;
    private MediaPlayer mediaPlayer;
    private TextView mTvSpecialHour;
    private TextView mTvSpecialMinute;
    private TextView mTvSpecialSecond;

    @Override
    protected void initView(LayoutInflater inflater) {
        if(getIntent()!=null){
            mLists = (List<BookStoreBean>)getIntent().getSerializableExtra("girlfreelist");
        }
        View inflate = inflater.inflate(R.layout.activity_boy_bookfree, null);
        TextView tvBoysExemption = (TextView) inflate.findViewById(R.id.tv_boys_Exemption);
        mRvXianMian = (RecyclerView)inflate.findViewById(R.id.rv_boy_xian_mian);
        mTvHour = (TextView) inflate.findViewById(R.id.tv_Exemption_hour);
        mTvMinute = (TextView) inflate.findViewById(R.id.tv_Exemption_minute);
        mTvSecond = (TextView) inflate.findViewById(R.id.tv_Exemption_second);

        TextView tvBoysSpecials = (TextView) inflate.findViewById(R.id.tv_boys_specials);
        mRvTeJia = (RecyclerView)inflate.findViewById(R.id.rv_boy_specials);
        mTvSpecialHour = (TextView)inflate.findViewById(R.id.tv_sepcial_hour);
        mTvSpecialMinute = (TextView) inflate.findViewById(R.id.tv_special_minute);
        mTvSpecialSecond = (TextView)inflate.findViewById(R.id.tv_special_second);
        TextView tvElseFree = (TextView) inflate.findViewById(R.id.tv_else_free);
        ImageView male= (ImageView) inflate.findViewById(R.id.iv_boy_girls);
        ImageView cartoon= (ImageView) inflate.findViewById(R.id.iv_boy_cartoon);
        ImageView audioBook= (ImageView) inflate.findViewById(R.id.iv_boy_listen_book);
        ImageView female= (ImageView) inflate.findViewById(R.id.iv_boy_boy);
        mCivFree = (CircleImageView) inflate.findViewById(R.id.iv_free);
        // The player comes from ReaderMediaPlay, so its state reflects playback started from
        // another screen; the icon is visible only while it plays.
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if(mediaPlayer.isPlaying()){
            mCivFree.setVisibility(View.VISIBLE);
        }else if(!mediaPlayer.isPlaying()){
            mCivFree.setVisibility(View.GONE);
        }
        //加载动画
        Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速插值器
        circle_anim.setInterpolator(interpolator);
        mCivFree.startAnimation(circle_anim);  //开始动画
        mCivFree.setOnClickListener(this);
        male.setOnClickListener(this);
        cartoon.setOnClickListener(this);
        mTitleBackIv.setOnClickListener(this);
        female.setOnClickListener(this);
        audioBook.setVisibility(View.GONE);
        male.setVisibility(View.GONE);
        audioBook.setVisibility(View.GONE);
        addToContentLayout(inflate,true);
        mTitleCenterTv.setText("免费");
        tvBoysExemption.setText("女生限免");
        tvBoysSpecials.setText("女生特价");
        tvElseFree.setText("其他免费");
        mTitleBackRl.setVisibility(View.VISIBLE);
        //设置实时刷新时间
        handler.postDelayed(runnable, 1000);
        // initData must run before showData, because showData calls notifyDataSetChanged on the
        // adapters that initData creates; in the reverse order those adapters would still be null.
        initData();
        showData(mLists);
        // Seeds the countdown from the first item's end time. If both lists have items, the second
        // block overwrites the first. Example: an end time 7,200,000 ms after mCurrentTime gives
        // limitTime 7200000 and newLimitTime 7200. The runnable was posted with a one-second
        // delay, so it first runs after this value is set. If both lists are empty, newLimitTime
        // stays 0.
        if(null!=mBoyXianMianLists&&mBoyXianMianLists.size()>0){
            mBookEndTime = mBoyXianMianLists.get(0).getBookendtime();
            limitTime = mBookEndTime -mCurrentTime;
            newLimitTime=limitTime/1000;
        }
        if(null!=mTeJiaLists&&mTeJiaLists.size()>0){
            mBookEndTime = mTeJiaLists.get(0).getBookendtime();
            limitTime = mBookEndTime -mCurrentTime;
            newLimitTime=limitTime/1000;
        }
    }
    private void initData() {
        //设置布局管理器为3列，纵向,限免
        GridLayoutManager xianMianManager = new GridLayoutManager(mContext, 3);
        mRvXianMian.setLayoutManager(xianMianManager);
        xianMianAdapter = new BookStoreItemAdapter(mContext, mBoyXianMianLists);
        // Turning off nested scrolling keeps this grid out of nested scrolls with its parent.
        mRvXianMian.setNestedScrollingEnabled(false);
        mRvXianMian.setAdapter(xianMianAdapter);
        //设置布局管理器为3列，纵向,特价
        GridLayoutManager teJIaManager = new GridLayoutManager(mContext, 3);
        mRvTeJia.setLayoutManager(teJIaManager);
        teJiaAdapter = new BookStoreItemAdapter(mContext, mTeJiaLists);
        mRvTeJia.setNestedScrollingEnabled(false);
        mRvTeJia.setAdapter(teJiaAdapter);
    }
    private void showData(List<BookStoreBean> mLists) {
        // Items whose sontype is neither 1004 nor 1007 are dropped; a null or empty list adds
        // nothing, but both adapters are still notified.
        if(null!=mLists&&mLists.size()>0){
            for (BookStoreBean list : mLists) {
                if(list.getSontype()==1004){
                    mBoyXianMianLists.add(list);
                }else if(list.getSontype()==1007){
                    mTeJiaLists.add(list);
                }
            }
        }
        xianMianAdapter.notifyDataSetChanged();
        teJiaAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_topbar_left_mgView:
                finish();
                break;
            case R.id.iv_boy_boy:
                // Requests id "1000" with type "32000"; when the response arrives, showFreeData
                // opens BoyBookFreeActivity.
                loadBoyData("1000","32000");
                break;
            case R.id.iv_boy_cartoon:
                // Requests id "3000" with type "32000"; when the response arrives,
                // showCartoonFreeData opens CartoonBookFreeActivity.
                loadCartoonData("3000","32000");
                break;
            case R.id.iv_free:
                ReaderMediaPlay.jumpToReadingPage(this);
                break;
        }
    }
    //加载网络请求的数据
    private void loadBoyData(String id,String type) {
        // showContentView runs on both success and failure, so the screen leaves its loading state
        // whatever the outcome.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), id, type, new BaseHttpRequestCallback<String>(){
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try{
                    // Any result other than "0000" shows the server message, and an empty object
                    // string does nothing. Any exception while parsing or filtering, including
                    // equals called on a null result, is logged and reported with a toast.
                    BaseBean stringObjectMap = JSON.parseObject( s , BaseBean.class );
                    if (stringObjectMap.getResult().equals("0000")) {
                        String str = stringObjectMap.getObject();
                        if (!TextUtils.isEmpty(str)) {
                            List<BookStoreBean> home_page_list = JSON.parseArray(str, BookStoreBean.class);
                            showFreeData(home_page_list);
                        }
                    } else {
                        ToastUtils.showToast(mContext, stringObjectMap.getMsg());
                    }
                }catch (Exception e){
                    Log.e("GirlBookFreeActivity","loadBoyData parse failed",e);
                    ToastUtils.showToast(mContext, "加载失败");
                }
            }

            @Override
            public void onFailure(int state, String error) {
                showContentView();
                super.onFailure(state, error);
            }
        });
    }
    private void showFreeData(List<BookStoreBean> mLists) {
        mLimitTimeFreeLists.clear();
        // Keeps sontype 1004 and 1007 items in their original order. The activity is started even
        // when nothing matches. The cast to Serializable holds because the field is an ArrayList.
        for (int i = 0; i < mLists.size(); i++) {
            BookStoreBean list = mLists.get(i);
            if (list.getSontype() == 1004) {
                mLimitTimeFreeLists.add(list);
            }else if(list.getSontype() == 1007){
                mLimitTimeFreeLists.add(list);
            }
        }
        startActivity(new Intent(GirlBookFreeActivity.this, BoyBookFreeActivity.class).putExtra("boyfreelist", (Serializable) mLimitTimeFreeLists));
    }
    private void loadCartoonData(String id,String type) {
        //加载网络数据
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), id, type, new BaseHttpRequestCallback<String>(){
            @Override
            protected void onSuccess(String s) {
                showContentView();
                try{
                    // Same result handling as loadBoyData, but successful data goes to
                    // showCartoonFreeData.
                    BaseBean stringObjectMap = JSON.parseObject( s , BaseBean.class );
                    if (stringObjectMap.getResult().equals("0000")) {
                        String str = stringObjectMap.getObject();
                        if (!TextUtils.isEmpty(str)) {
                            List<BookStoreBean> home_page_list = JSON.parseArray(str, BookStoreBean.class);
                            showCartoonFreeData(home_page_list);
                        }
                    } else {
                        ToastUtils.showToast(mContext, stringObjectMap.getMsg());
                    }
                }catch (Exception e){
                    Log.e("GirlBookFreeActivity","loadCartoonData parse failed",e);
                    ToastUtils.showToast(mContext, "加载失败");
                }
            }

            @Override
            public void onFailure(int state, String error) {
                showContentView();
                super.onFailure(state, error);
            }
        });
    }
    private void showCartoonFreeData(List<BookStoreBean> mLists) {
        mCartoonFreeLists.clear();
        // Keeps only sontype 3003 and 3004 items and passes them under "cartoonfreelist". An empty
        // result still starts the activity.
        for (int i = 0; i < mLists.size(); i++) {
            BookStoreBean list = mLists.get(i);
            if (list.getSontype() == 3003) {
                mCartoonFreeLists.add(list);
            }else if(list.getSontype() == 3004){
                mCartoonFreeLists.add(list);
            }
        }
        startActivity(new Intent(GirlBookFreeActivity.this, CartoonBookFreeActivity.class).putExtra("cartoonfreelist", (Serializable) mCartoonFreeLists));
    }
    /**
     * Seconds remaining; initView seeds it, and the runnable reads and lowers it on the
     * main-thread Handler.
     */
    long newLimitTime;
    Handler handler=new Handler();
    /**
     * Each run lowers newLimitTime by one, with a floor of 0, formats it and writes the same parts
     * to both sets of views. It posts itself again only while time remains, so the last tick shows
     * zero and then stops.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            newLimitTime=Math.max(newLimitTime-1,0);
            String formatCountdown = formatCountdown(newLimitTime);
            // Always gives three parts, because formatCountdown joins exactly three numbers with
            // the same full-width colon used here.
            String[] split = formatCountdown.split("：");
            for(int i=0;i<split.length;i++){
                if(i==0){
                    // Values below 10 get a leading zero. Example: 5 becomes "05", while 12 is
                    // shown as "12".
                    if(Integer.valueOf(split[0])< 10 ){
                        mTvHour.setText("0"+split[0]);
                        mTvSpecialHour.setText("0"+split[0]);
                    } else{
                        mTvHour.setText(split[0]);
                        int hour=Integer.valueOf(split[0]);
                        // The special-offer hour shows the plain hour count, as mTvHour does.
                        mTvSpecialHour.setText(hour+"");
                    }
                }
                if(i==1){
                    if(Integer.valueOf(split[1])< 10 ){
                        mTvMinute.setText("0"+split[1]);
                        mTvSpecialMinute.setText("0"+split[1]);
                    } else{
                        mTvMinute.setText(split[1]);
                        mTvSpecialMinute.setText(split[1]);
                    }
                }
                if(i==2){
                    if(Integer.valueOf(split[2])< 10 ){
                        mTvSpecialSecond.setText("0"+split[2]);
                        mTvSecond.setText("0"+split[2]);
                    } else{
                        mTvSpecialSecond.setText(split[2]);
                        mTvSecond.setText(split[2]);
                    }
                }
            }
            // With no seed, the first run sees 0, shows 00 in every field and does not post again.
            if(newLimitTime>0){
                handler.postDelayed(this,1000);
            }
        }

        //倒计时时间显示
        public String formatCountdown(Long buyCountTime) {
            // Splits whole seconds into hours, minutes and seconds, and hours are not capped at
            // 24. Example: 3725 becomes 62 minutes and 5 seconds, then 1 hour and 2 minutes,
            // giving "1：2：5", which run() shows as 01, 02 and 05.
            int hour=0;
            int minute=0;
            int second=buyCountTime.intValue();
            if(second>=60){
                minute=second/60;
                second=second%60;
            }
            if(minute>=60){
                hour=minute/60;
                minute=minute%60;
            }
            String result =hour+"："+minute+"："+second;
            return result;
        }
    };
    /**
     * Left empty: data comes from the Intent in initView or from the requests started by clicks.
     */
    @Override
    protected void loadData() {
    }
    @Override
    protected void onResume() {
        // Checked again on every resume, because playback may have started or stopped while
        // another screen was in front.
        if(mediaPlayer.isPlaying()){
            mCivFree.setVisibility(View.VISIBLE);
        }else if(!mediaPlayer.isPlaying()){
            mCivFree.setVisibility(View.GONE);
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable does not update views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
