/*
 * Reuses the boy free-books layout to show free comics from the "cartoonfreelist" extra in two
 * two-column grids, with two containers hidden and the headings relabelled. initView reads the
 * extra, initData builds the adapters and showData splits the items into them by sontype. The boy
 * and girls icons fetch store data with BookStoreManager, keep sontypes 1004 and 1007, and open
 * BoyBookFreeActivity or GirlBookFreeActivity with that list. The floating icon follows the shared
 * media player and opens the reading page.
 */
package com.quavonex.reader.activity.bookstore.free;

import android.content.Intent;
import android.media.MediaPlayer;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookRank.CartoonFreeAdapter;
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

public class CartoonBookFreeActivity extends BaseActivity {
    private List<BookStoreBean> mLists;
    private RecyclerView mRvXianMian;
    private RecyclerView mRvTeJia;
    private CartoonFreeAdapter xianMianAdapter, teJiaAdapter;
    private List<BookStoreBean> mBoyXianMianLists = new ArrayList<>();
    private List<BookStoreBean> mTeJiaLists = new ArrayList<>();
    /**
     * Scratch list shared by both outgoing fetches; each filter method clears it before refilling.
     */
    private List<BookStoreBean> mLimitTimeFreeLists = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private CircleImageView mCivFree;

    @Override
    protected void initView(LayoutInflater inflater) {
        if (this.getIntent() != null) {
            // BoyBookFreeActivity.showCartoonFreeData puts an ArrayList of sontype 3003 and 3004
            // items under this key.
            mLists = (List<BookStoreBean>) getIntent().getSerializableExtra("cartoonfreelist");
        }
        View view = inflater.inflate(R.layout.activity_boy_bookfree, null);
        LinearLayout mLlLimitFree = (LinearLayout) view.findViewById(R.id.ll_limit_free);
        LinearLayout mLlSpecialPrice = (LinearLayout) view.findViewById(R.id.ll_special_price);
        // Hiding these two containers is the layout difference from the boy page, which leaves
        // them shown.
        mLlLimitFree.setVisibility(View.GONE);
        mLlSpecialPrice.setVisibility(View.GONE);
        TextView tv_boys_Exemption = (TextView) view.findViewById(R.id.tv_boys_Exemption);
        mRvXianMian = (RecyclerView) view.findViewById(R.id.rv_boy_xian_mian);

        TextView tv_boys_specials = (TextView) view.findViewById(R.id.tv_boys_specials);
        mRvTeJia = (RecyclerView) view.findViewById(R.id.rv_boy_specials);
        //其他免费
        TextView tv_else_free = (TextView) view.findViewById(R.id.tv_else_free);
        ImageView iv_boy_girls = (ImageView) view.findViewById(R.id.iv_boy_girls);
        ImageView iv_boy_cartoon = (ImageView) view.findViewById(R.id.iv_boy_cartoon);
        ImageView iv_boy_listen_book = (ImageView) view.findViewById(R.id.iv_boy_listen_book);
        ImageView iv_boy_boy = (ImageView) view.findViewById(R.id.iv_boy_boy);
        mCivFree = (CircleImageView) view.findViewById(R.id.iv_free);
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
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
        // The boy and girls icons stay as exits, while the cartoon and listen-book icons are
        // hidden.
        iv_boy_boy.setOnClickListener(this);
        iv_boy_listen_book.setVisibility(View.GONE);
        iv_boy_cartoon.setVisibility(View.GONE);

        addToContentLayout(view, true);

        mTitleCenterTv.setText("免费");
        tv_boys_Exemption.setText("精品免费");
        tv_boys_specials.setText("完结免费");
        tv_else_free.setText("其他免费");
        //返回按钮
        mTitleBackRl.setVisibility(View.VISIBLE);

        // The adapters must exist before showData notifies them.
        initData();
        showData(mLists);

    }

    private void initData() {
        // Two columns here, against three on the boy page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRvXianMian.setLayoutManager(gridLayoutManager);
        xianMianAdapter = new CartoonFreeAdapter(mContext, mBoyXianMianLists);
        mRvXianMian.setNestedScrollingEnabled(false);
        mRvXianMian.setAdapter(xianMianAdapter);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2);
        mRvTeJia.setLayoutManager(gridLayoutManager1);
        teJiaAdapter = new CartoonFreeAdapter(mContext, mTeJiaLists);
        mRvTeJia.setNestedScrollingEnabled(false);
        mRvTeJia.setAdapter(teJiaAdapter);

    }

    /**
     * Items of sontype 3003 fill the first grid, headed "精品免费", and 3004 items fill the second,
     * headed "完结免费"; other sontypes are skipped. A null list, as when the extra is missing, leaves
     * both grids empty.
     */
    private void showData(List<BookStoreBean> list) {
        if (list != null && list.size() > 0) {
            for (BookStoreBean bookRankBean : list) {
                if (bookRankBean.getSontype() == 3003) {
                    mBoyXianMianLists.add(bookRankBean);
                } else if (bookRankBean.getSontype() == 3004) {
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
        // There is no case for the cartoon icon, which is hidden; any id not listed falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.iv_boy_boy:
                loadBoyData("1000", "32000");
                break;
            case R.id.iv_boy_girls:
                loadGirlData("2000", "32000");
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
     * 获取女生数据
     */
    private void loadGirlData(String type, String size) {
        // Unlike the loaders in BoyBookFreeActivity, the catch here only logs, so a parse error or
        // null result shows no toast.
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
     * 获取男生数据
     */
    private void loadBoyData(String type, String size) {
        // A "0000" result with a non-empty object goes to showBoyFreeData; other codes toast the
        // server msg.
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
                            showBoyFreeData(list);
                        }

                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }

                } catch (Exception e) {
                    Log.i("Exception", "Exception");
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
     * Keeps sontypes 1004 and 1007, the two that BoyBookFreeActivity.showData splits into its
     * grids, and passes them under "boyfreelist".
     */
    private void showBoyFreeData(List<BookStoreBean> list) {
        mLimitTimeFreeLists.clear();
        for (int i = 0; i < list.size(); i++) {
            BookStoreBean bookshelfBean = list.get(i);
            if (bookshelfBean.getSontype() == 1004) {
                mLimitTimeFreeLists.add(bookshelfBean);
            } else if (bookshelfBean.getSontype() == 1007) {
                mLimitTimeFreeLists.add(bookshelfBean);
            }
        }
        Intent intent = new Intent(this, BoyBookFreeActivity.class);
        intent.putExtra("boyfreelist", (Serializable) mLimitTimeFreeLists);
        startActivity(intent);
    }

    /**
     * Same filter as showBoyFreeData, but it opens GirlBookFreeActivity under "girlfreelist".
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

    @Override
    protected void onResume() {
        // Icon visibility is re-read from the player on each resume.
        if (mediaPlayer.isPlaying()) {
            mCivFree.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCivFree.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
