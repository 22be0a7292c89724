/*
 * Shows free books from the "boyfreelist" extra in two three-column grids, split by sontype, and
 * runs a once-a-second countdown in both sections' hour, minute and second fields. initView reads
 * the extra, builds the adapters in initData, fills the lists in showData, then seeds the
 * countdown from a first item's end time. The handler and runnable tick it down to zero, and
 * onDestroy removes any pending tick. The girls and cartoon icons fetch store data with
 * BookStoreManager, filter it by sontype and open GirlBookFreeActivity or CartoonBookFreeActivity
 * with the result. A floating icon follows the shared media player and opens the reading page.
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

public class BoyBookFreeActivity extends BaseActivity {
    /**
     * Raw list from the launching intent; it stays null if the extra is missing, and showData
     * treats that like an empty list.
     */
    private List<BookStoreBean> mLists;
    private RecyclerView mRvXianMian;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private RecyclerView mRvTeJia;
    private TextView mTvSpecialHour;
    private TextView mTvSpecialMinute;
    private TextView mTvSpecialSecond;
    private BookStoreItemAdapter xianMianAdapter, teJiaAdapter;
    /**
     * Backing lists for the two grids; initData builds the adapters on these instances, so
     * showData adds to them rather than reassigning the fields.
     */
    private List<BookStoreBean> mBoyXianMianLists = new ArrayList<>();
    private List<BookStoreBean> mTeJiaLists = new ArrayList<>();
    /**
     * Scratch lists refilled on each successful fetch and handed to the next activity.
     */
    private List<BookStoreBean> mLimitTimeFreeLists = new ArrayList<>();
    private List<BookStoreBean> mCartoonFreeLists = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private CircleImageView mCivFree;
    /**
     * End time of the first item of whichever list seeded the countdown last; it is read as
     * milliseconds, since it is subtracted from System.currentTimeMillis.
     */
    private long mBookEndTime;

    @Override
    protected void initView(LayoutInflater inflater) {
        if (this.getIntent() != null) {
            // Unchecked cast; CartoonBookFreeActivity.showBoyFreeData puts an ArrayList of
            // BookStoreBean under this key.
            mLists = (List<BookStoreBean>) getIntent().getSerializableExtra("boyfreelist");
        }
        View view = inflater.inflate(R.layout.activity_boy_bookfree, null);
        //限免
        TextView tv_boys_Exemption = (TextView) view.findViewById(R.id.tv_boys_Exemption);
        mRvXianMian = (RecyclerView) view.findViewById(R.id.rv_boy_xian_mian);
        mTvHour = (TextView) view.findViewById(R.id.tv_Exemption_hour);
        mTvMinute = (TextView) view.findViewById(R.id.tv_Exemption_minute);
        mTvSecond = (TextView) view.findViewById(R.id.tv_Exemption_second);
        //特价
        TextView tv_boys_specials = (TextView) view.findViewById(R.id.tv_boys_specials);
        mRvTeJia = (RecyclerView) view.findViewById(R.id.rv_boy_specials);
        mTvSpecialHour = (TextView) view.findViewById(R.id.tv_sepcial_hour);
        mTvSpecialMinute = (TextView) view.findViewById(R.id.tv_special_minute);
        mTvSpecialSecond = (TextView) view.findViewById(R.id.tv_special_second);
        //其他免费
        TextView tv_else_free = (TextView) view.findViewById(R.id.tv_else_free);
        ImageView iv_boy_girls = (ImageView) view.findViewById(R.id.iv_boy_girls);
        ImageView iv_boy_cartoon = (ImageView) view.findViewById(R.id.iv_boy_cartoon);
        ImageView iv_boy_listen_book = (ImageView) view.findViewById(R.id.iv_boy_listen_book);
        ImageView iv_boy_boy = (ImageView) view.findViewById(R.id.iv_boy_boy);
        mCivFree = (CircleImageView) view.findViewById(R.id.iv_free);
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        // The icon is visible only while the shared player is playing; onResume repeats this check
        // on each return.
        if (mediaPlayer.isPlaying()) {
            mCivFree.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCivFree.setVisibility(View.GONE);
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        anim.setInterpolator(new LinearInterpolator());
        mCivFree.startAnimation(anim);
        mCivFree.setOnClickListener(this);
        iv_boy_girls.setOnClickListener(this);
        iv_boy_cartoon.setOnClickListener(this);
        mTitleBackIv.setOnClickListener(this);
        // The listen-book and boy icons are hidden, so only the girls and cartoon icons lead to
        // other pages.
        iv_boy_listen_book.setVisibility(View.GONE);
        iv_boy_boy.setVisibility(View.GONE);
        addToContentLayout(view, true);

        mTitleCenterTv.setText("免费");
        tv_boys_Exemption.setText("男生限免");
        tv_boys_specials.setText("男生特价");
        tv_else_free.setText("其他免费");
        //返回按钮
        mTitleBackRl.setVisibility(View.VISIBLE);

        // The first tick runs on the main thread after initView returns, so it sees the
        // newLimitTime set at the end of this method.
        handler.postDelayed(runnable, 1000);
        // initData must run before showData, whose notifyDataSetChanged calls use the adapters
        // created there.
        initData();
        showData(mLists);

        //限免
        if (mBoyXianMianLists != null && mBoyXianMianLists.size() > 0) {
            mBookEndTime = mBoyXianMianLists.get(0).getBookendtime();
            limitTime = mBookEndTime - mCurrentTime;
            newLimitTime = limitTime / 1000;
        }
        //特价
        if (mTeJiaLists != null && mTeJiaLists.size() > 0) {
            mBookEndTime = mTeJiaLists.get(0).getBookendtime();
            limitTime = mBookEndTime - mCurrentTime;
            newLimitTime = limitTime / 1000;
        }
    }

    private void initData() {
        //限免
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvXianMian.setLayoutManager(gridLayoutManager);
        xianMianAdapter = new BookStoreItemAdapter(mContext, mBoyXianMianLists);
        mRvXianMian.setNestedScrollingEnabled(false);
        mRvXianMian.setAdapter(xianMianAdapter);
        //特价
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        mRvTeJia.setLayoutManager(gridLayoutManager1);
        teJiaAdapter = new BookStoreItemAdapter(mContext, mTeJiaLists);
        mRvTeJia.setNestedScrollingEnabled(false);
        mRvTeJia.setAdapter(teJiaAdapter);

    }

    /**
     * Routes sontype 1004 to the limit-free grid and 1007 to the special-price grid; other types
     * are dropped. A null or empty list leaves both grids empty, though both are still refreshed.
     */
    private void showData(List<BookStoreBean> list) {
        if (list != null && list.size() > 0) {
            for (BookStoreBean bookRankBean : list) {
                if (bookRankBean.getSontype() == 1004) {
                    mBoyXianMianLists.add(bookRankBean);
                } else if (bookRankBean.getSontype() == 1007) {
                    mTeJiaLists.add(bookRankBean);
                }
            }
        }
        xianMianAdapter.notifyDataSetChanged();
        teJiaAdapter.notifyDataSetChanged();
    }


    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_boy_girls:
                loadGirlData("2000", "32000");
                break;
            case R.id.iv_boy_cartoon:
                loadCartoonData("3000", "32000");
                break;
            case R.id.iv_free:
                ReaderMediaPlay.jumpToReadingPage(this);
                break;
            case R.id.base_topbar_left_mgView://点返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取漫画数据
     */
    private void loadCartoonData(String type, String size) {
        // On a "0000" result with a non-empty object, parses it as a BookStoreBean array and opens
        // the cartoon page; an empty object does nothing visible. Other result codes toast the
        // server msg, and transport failures restore the content view before the base callback
        // runs.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), type, size, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookStoreBean> list = JSON.parseArray(object, BookStoreBean.class);
                            showCartoonFreeData(list);
                        }

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }

                } catch (Exception e) {
                    // Parse errors, and a null result that throws on equals, end here with a log
                    // line and a toast.
                    Log.i("Exception", "Exception");
                    ToastUtils.showToast(mContext, "加载失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showContentView();
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Keeps sontypes 3003 and 3004 in one list, which CartoonBookFreeActivity splits again into
     * its two grids. Clearing first stops repeat taps from piling up items, and the field is an
     * ArrayList, so the Serializable cast holds.
     */
    private void showCartoonFreeData(List<BookStoreBean> list) {
        mCartoonFreeLists.clear();
        for (int i = 0; i < list.size(); i++) {
            BookStoreBean bookshelfBean = list.get(i);
            if (bookshelfBean.getSontype() == 3003) {
                mCartoonFreeLists.add(bookshelfBean);
            } else if (bookshelfBean.getSontype() == 3004) {
                mCartoonFreeLists.add(bookshelfBean);
            }
        }
        Intent intent = new Intent(this, CartoonBookFreeActivity.class);
        intent.putExtra("cartoonfreelist", (Serializable) mCartoonFreeLists);
        startActivity(intent);
    }

    /**
     * 获取女生数据
     */
    private void loadGirlData(String type, String size) {
        // Same flow as loadCartoonData, but a successful parse goes to showFreeData.
        BookStoreManager.myNewStoreHome(getHttpTaskKey(), type, size, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                showContentView();
                try {
                    BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        String object = baseBean.getObject();
                        if (!TextUtils.isEmpty(object)) {
                            List<BookStoreBean> list = JSON.parseArray(object, BookStoreBean.class);
                            showFreeData(list);
                        }

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Log.i("Exception", "Exception");
                    ToastUtils.showToast(mContext, "加载失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showContentView();
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Filters for the same 1004 and 1007 sontypes this page shows and hands them to
     * GirlBookFreeActivity under "girlfreelist".
     */
    private void showFreeData(List<BookStoreBean> list) {
        mLimitTimeFreeLists.clear();
        for (int i = 0; i < list.size(); i++) {
            BookStoreBean bookshelfBean = list.get(i);
            if (bookshelfBean.getSontype() == 1004) {
                mLimitTimeFreeLists.add(bookshelfBean);
            } else if (bookshelfBean.getSontype() == 1007) {
                mLimitTimeFreeLists.add(bookshelfBean);
            }
        }
        Intent intent = new Intent(this, GirlBookFreeActivity.class);
        intent.putExtra("girlfreelist", (Serializable) mLimitTimeFreeLists);
        startActivity(intent);
    }

    /**
     * 倒计时
     */
    //记录当前的时间
    long mCurrentTime = System.currentTimeMillis();
    long limitTime;
    /**
     * Seconds left; after initView only the runnable writes it, and it never goes below zero.
     */
    long newLimitTime;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        private String cachedHourText;
        private String cachedMinuteText;
        private String cachedSecondText;

        @Override
        public void run() {
            // Clamped at zero. If no list seeded the countdown it stays 0, the fields show
            // 00:00:00, and the check at the end stops rescheduling.
            newLimitTime = Math.max(0, newLimitTime - 1);
            // Splits on the full-width colon that formatCountdown joins with; a plain colon here
            // would leave one unsplit piece.
            String[] strs = formatCountdown(newLimitTime).split("：");
            for (int i = 0; i < strs.length; i++) {
                if (i == 0) {
                    // Single-digit values get a leading zero, e.g. 5 becomes "05".
                    if (Integer.valueOf(strs[0]) < 10) {
                        mTvHour.setText("0" + strs[0]);
                        mTvSpecialHour.setText("0" + strs[0]);
                    } else {
                        String cacheText = strs[0];
                        String cacheText1;
                        if ((Integer.valueOf(cacheText) - 96) < 0) {
                            cacheText1 = String.valueOf(Integer.valueOf(cacheText) - 120);
                        } else {
                            cacheText1 = String.valueOf(Integer.valueOf(cacheText) - 96);
                        }
                        if (Integer.valueOf(cacheText1) <= 0) {
                            if (Integer.valueOf(cacheText1) + 48 < 0) {
                                mTvHour.setText(String.valueOf(Integer.valueOf(cacheText1) + 96));
                            } else {
                                String hourText = String.valueOf(Integer.valueOf(cacheText1) + 72).substring(0, String.valueOf(Integer.valueOf(cacheText1) + 72).length());
                                mTvHour.setText(hourText);
                            }
                        } else {
                            mTvHour.setText(cacheText1);
                        }
                        // Both hour fields end up showing the plain hour value, e.g. 26 hours
                        // stays "26".
                        int hourInt = Integer.valueOf(strs[0]);
                        mTvHour.setText(String.valueOf(hourInt));
                        mTvSpecialHour.setText(String.valueOf(hourInt));
                    }
                }
                if (i == 1) {
                    if (Integer.valueOf(strs[1]) < 10) {
                        mTvMinute.setText("0" + strs[1]);
                        mTvSpecialMinute.setText("0" + strs[1]);
                    } else {
                        mTvMinute.setText(strs[1]);
                        mTvSpecialMinute.setText(strs[1]);
                    }
                }
                if (i == 2) {
                    if (Integer.valueOf(strs[2]) < 10) {
                        mTvSpecialSecond.setText("0" + strs[2]);
                        mTvSecond.setText("0" + strs[2]);
                    } else {
                        mTvSpecialSecond.setText(strs[2]);
                        mTvSecond.setText(strs[2]);
                    }
                }
            }
            // Reschedules only while time remains, so the chain ends after the tick that reaches
            // zero.
            if (newLimitTime > 0) {
                handler.postDelayed(this, 1000);
            }
        }

        /**
         * 转换成时分秒的格式
         */
        public String formatCountdown(Long limitTime) {

            // h and f start at 0, so anything under 60 seconds returns "0：0：s".
            int h, f, m, s;
            h = 0;
            f = 0;
            m = 0;
            s = limitTime.intValue();
            // Exactly 60 is carried into the next unit. Example: 3725 gives f=62,
            // s=5, then h=1, f=2, and returns "1：2：5".
            if (s >= 60) {//秒大于等于60进行转换否则不转换
                f = s / 60;//换算分钟
                s = s % 60;//剩下的秒
            }
            if (f >= 60) {//分钟大于等于60进行转换否则不转换
                h = f / 60;//换算小时
                f = f % 60;//剩下的分钟
            }
            return h + "：" + f + "：" + s;
        }
    };

    @Override
    protected void onResume() {
        // Re-reads playback on each resume so the icon follows the player's current state.
        if (mediaPlayer.isPlaying()) {
            mCivFree.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCivFree.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable stops writing to this activity's views after it
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


}
