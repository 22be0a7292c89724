/*
 * Gives fragments the same frame as the base activity: a top bar, a content area and loading,
 * empty, error and reload state views from one base layout. The root view is inflated once and
 * cached, so later calls to onCreateView return the same views without running either initView
 * again. A subclass builds its content in initView(LayoutInflater), adds it with
 * addToContentLayout and switches states with the show* methods. Pending HTTP tasks under this
 * fragment's key are removed in onDestroy.
 */
package com.quavonex.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.quavonex.reader.R;
import com.quavonex.reader.utils.CustomDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, HttpCycleContext {
    protected Context mContext;
    // 任务的唯一标识符
    protected final String HTTP_TASK_KEY = "HttpTaskKey_"+hashCode();
    @Override
    public String getHttpTaskKey() {
          return HTTP_TASK_KEY;
    }
    protected RelativeLayout mTitleBackRl,mRlTopBarTop,mRlBaseTopbar;
    protected FrameLayout mRootView,mContentView;
    protected ImageView mTitleBackIv;
    protected
    ImageView mLoadingIv;

    protected TextView mTitleCenterTv;
    protected View mEmptyView, mErrorView, mLoadingView, mReloadView;
    protected RelativeLayout mReloadBg;
    private CustomDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root survives when the fragment's view is destroyed and recreated, for
        // example when a pager moves away and back. The subclass hook then runs only once per
        // fragment instance.
        if (mRootView == null) {
            mRootView = (FrameLayout) inflater.inflate(R.layout.fragment_base, null);
            // The context is captured only on the first view creation and keeps the activity that
            // was attached at that moment.
            mContext = getActivity();
            // The base views are looked up before the subclass hook so that it can use
            // mContentView and addToContentLayout.
            initView(mRootView);
            initView(inflater);
        }
        return mRootView;
    }

    private void initView(FrameLayout rootView) {
        mTitleBackRl = (RelativeLayout) rootView.findViewById(R.id.base_topbar_left_bg);
        mTitleBackIv = (ImageView) rootView.findViewById(R.id.base_topbar_left_mgView);
        mTitleCenterTv = (TextView) rootView.findViewById(R.id.base_topbar_center_tv);
        mContentView = (FrameLayout) rootView.findViewById(R.id.base_content_layout);
        mEmptyView = rootView.findViewById(R.id.base_empty_view);
        mLoadingView = rootView.findViewById(R.id.base_loading_view);
        mLoadingIv = (ImageView) rootView.findViewById(R.id.iv_skip_loading_circle);
        mReloadView = rootView.findViewById(R.id.base_reload_view);
        mErrorView = rootView.findViewById(R.id.base_error_view);
        mRlBaseTopbar = (RelativeLayout) rootView.findViewById(R.id.base_topbar_top_rl);
        mTitleBackRl.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    public abstract void initView(LayoutInflater inflater);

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
        // The view must have no layout params or FrameLayout.LayoutParams, or the cast throws
        // ClassCastException. A view with no params is given params that fill the parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (hasTitle) {
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.activity_base_tilte_height);
        } else {
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.activity_base_no_title);
        }
        view.setLayoutParams(params);
        // There is no null check here, unlike the activity version, so this works only after
        // onCreateView has looked up mContentView. Index 0 puts the view first in drawing order.
        mContentView.addView(view, 0);
    }

    /**
     * 显示数据布局视图
     */
    protected void showContentView() {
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
        // The loading state is the only one that opens the dialog. Every other state closes it
        // through stopAnim.
        showDialog();
    }

    /**
     * 显示重新加载视图
     */
    protected void showReloadView() {
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // The listener is attached on each reload display. onClick here has no case for the reload
        // view, so a tap on it only does something if a subclass overrides onClick.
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
            // The dialog is bound to the host activity, so this needs the fragment to be attached.
            // It is created once and reused until onDestroy clears it.
            dialog = CustomDialog.instance(getActivity());
            dialog.setCancelable(true);
        }
        return dialog;
    }

    /**
     * 隐藏loading页面
     */
    public void hideDialog() {
        // Unlike the activity version, this does not hide mLoadingView. The show* methods set that
        // visibility themselves.
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_topbar_left_bg:
                // Tapping the back area closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog.hide();
            // Clearing the reference makes a later getDialog build a fresh dialog rather than
            // reuse the cancelled one.
            dialog = null;
        }
        // This drops requests still tagged with this fragment's key so their results do not arrive
        // after it is destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
