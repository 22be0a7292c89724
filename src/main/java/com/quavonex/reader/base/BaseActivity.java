/*
 * Gives every screen a shared frame: a top bar, a content area and state views for loading, empty,
 * error and reload, all inflated from one base layout in onCreate. A subclass builds its own view
 * in initView(LayoutInflater) and places it with addToContentLayout, then switches states with the
 * show* methods while its data loads. The loading state also shows a lazily created dialog, which
 * the other states hide. Every instance is added to the application's activity list on create and
 * removed on destroy, and pending HTTP tasks tagged with this instance's key are removed when it
 * is destroyed.
 */
package com.quavonex.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.utils.CustomDialog;

/**
 * Description ：Activity 基类  <br>
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,HttpCycleContext {

    protected Context mContext;
    private CustomDialog dialog;
    protected FrameLayout mContentView;
    protected ImageView mTitleBackIv, mRightIcon,mRightIcon1,mIvShare,mIvDropDown,mIvMargin45,llMore;
    protected
    ImageView mLoadingIv;
    private LinearLayout mLlTitleIv;
    protected TextView mTitleCenterTv, mRightTv,mTvSeeLandlord;
    protected RelativeLayout mTitleBackRl;
    protected RelativeLayout mRlTopbarBg;
    protected View mEmptyView, mErrorView, mLoadingView, mReloadView;
    protected RelativeLayout mReloadBg;
    /**
     * The key is built from this instance's hash code when the field is initialised (for example,
     * hash code 12345 gives "HttpTaskKey_12345"). getHttpTaskKey hands it to the HTTP library, and
     * onDestroy uses the same key to drop this screen's tasks.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_"+hashCode(); // 任务的唯一标识符
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registration here is paired with the removal in onDestroy, so the list holds only
        // activities that have not yet been destroyed.
        ReaderApplication.mActivityList.add(this);
        PushAgent.getInstance(mContext).onAppStart();
        setContentView(R.layout.activity_base);
        // The base views must be looked up before the subclass hook runs, because subclasses use
        // mContentView and the state views inside initView(LayoutInflater).
        initView();
        initView(LayoutInflater.from(mContext));
    }

    private void initView() {
        mTitleBackRl = (RelativeLayout) findViewById(R.id.base_topbar_left_bg);
        mTitleBackIv = (ImageView) findViewById(R.id.base_topbar_left_mgView);
        mTitleCenterTv = (TextView) findViewById(R.id.base_topbar_center_tv);
        mLlTitleIv = (LinearLayout) findViewById(R.id.ll_title_iv);
        mRightIcon = (ImageView) findViewById(R.id.base_topbar_right0_mgView);
        mRightIcon1 = (ImageView) findViewById(R.id.base_topbar_right1_mgView);
        mIvMargin45=(ImageView) findViewById(R.id.base_topbar_right_margin45_mgView);
        mTvSeeLandlord = (TextView)findViewById(R.id.base_topbar_right_tv1);
        mRightTv= (TextView) findViewById(R.id.base_topbar_right_tv);
        mRlTopbarBg = (RelativeLayout) findViewById(R.id.base_topbar_top_rl);
        mIvDropDown=(ImageView) findViewById(R.id.iv_drop_down);
        mIvShare=(ImageView) findViewById(R.id.iv_share);
        llMore=(ImageView) findViewById(R.id.iv_more);
        mContentView = (FrameLayout) findViewById(R.id.base_content_layout);
        mEmptyView = findViewById(R.id.base_empty_view);
        mLoadingView = findViewById(R.id.base_loading_view);
        mLoadingIv = (ImageView) findViewById(R.id.iv_skip_loading_circle);
        mReloadView = findViewById(R.id.base_reload_view);
        mReloadBg = (RelativeLayout) findViewById(R.id.include_reload_rl);
        mErrorView = findViewById(R.id.base_error_view);
        // Clicks from the views below all arrive in onClick. Only the back image, the back area
        // and the reload view are handled there, so a subclass that overrides onClick should call
        // super to keep back navigation and reload working.
        mTitleBackIv.setOnClickListener(this);
        mTitleBackRl.setOnClickListener(this);
        mIvDropDown.setOnClickListener(this);
        mLlTitleIv.setOnClickListener(this);
        llMore.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mTvSeeLandlord.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    protected abstract void initView(LayoutInflater inflater);

    /**
     * load界面数据
     */
    protected abstract void loadData();

    /**
     * 将子类布局添加到公共布局
     *
     * @param view     子类布局
     * @param hasTitle 有无标题
     */
    protected void addToContentLayout(View view, boolean hasTitle) {
        // The view must have no layout params or FrameLayout.LayoutParams, otherwise this cast
        // throws ClassCastException. A view with no params is given params that fill the parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // The top margin keeps the view below the title bar when there is one, and uses the
        // no-title dimension when there is not.
        if (hasTitle) {
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.activity_base_tilte_height);
        } else {
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.activity_base_no_title);
        }
        view.setLayoutParams(params);
        if (mContentView != null) {
            // Index 0 puts the view first in drawing order, so children already in the frame draw
            // over it.
            mContentView.addView(view, 0);
        }
    }

    /**
     * 显示数据布局视图
     */
    protected void showContentView() {
        // This is the only state method that touches mContentView. The other states leave it at
        // its current visibility.
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        stopAnim();
    }

    /**
     * 显示loading页面视图
     */
    protected void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mReloadView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Showing the dialog creates it on first use through getDialog.
        showDialog();
    }

    /**
     * 显示重新加载视图
     */
    protected void showReloadView() {
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.VISIBLE);
        // The click listener is attached each time the reload state is shown. A tap on it is
        // handled in onClick by hiding this view and calling loadData.
        mReloadView.setOnClickListener(this);
        stopAnim();
    }

    /**
     * 数据为空视图
     */
    protected void showEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        stopAnim();
    }

    /**
     * 显示错误页面视图
     */
    protected void showErrorView() {
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        stopAnim();
    }

    /**
     * 停止加载动画
     */
    public void stopAnim() {
        hideDialog();
    }

    /**
     * 显示loading页面
     */
    public void showDialog() {
        getDialog().show();
    }

    /**
     * 获取dialog
     */
    public CustomDialog getDialog() {
        if (dialog == null) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(true);
        }
        return dialog;
    }

    /**
     * 隐藏loading页面
     */
    public void hideDialog() {
        // Besides closing the dialog, this also hides the loading view, so every state method that
        // calls stopAnim clears the loading state.
        mLoadingView.setVisibility(View.GONE);
        if (dialog != null) {
            // hide keeps the dialog object, so the next showDialog reuses it.
            dialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出这个 Activity 时,取消这个 Request 保证 Activity 资源的合理释放
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        ReaderApplication.mActivityList.remove(this);
        if (dialog != null) {
            dialog.cancel();
            dialog.hide();
            // Clearing the reference means a later getDialog would build a new dialog instead of
            // reusing the cancelled one.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_topbar_left_mgView://返回按钮
                finish();
                break;
            case R.id.base_topbar_left_bg://返回2
                finish();
                break;
            case R.id.base_reload_view:
                mReloadView.setVisibility(View.GONE);
                // The subclass's loadData is expected to move the screen into the next state
                // through the show* methods.
                loadData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These analytics calls are paired: onResume starts timing the page and onPause stops it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
