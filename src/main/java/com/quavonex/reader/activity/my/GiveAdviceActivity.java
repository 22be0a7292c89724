/*
 * Shows the user's past feedback as a paged list and submits new feedback from one of two input
 * areas. getAdviceList fetches page CURRENT_PAGE, lets showView choose between the full-screen
 * form and the list layout, and replaces mLists. requestMoreData appends the next page when the
 * scroll listener finds the list stopped at its end. After a page arrives, a full page of 10
 * advances CURRENT_PAGE and calls addItem(null), and a shorter page sets mNoMore and calls
 * addItemNoNext(null). A successful giveAdvice resets CURRENT_PAGE and mNoMore and reloads from
 * page 1.
 */
package com.quavonex.reader.activity.my;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.my.MyAdaviceAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.my.GiveAdviceBean;
import com.quavonex.reader.http.manager.MyManager;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

/**
 * 意见反馈
 */
public class GiveAdviceActivity extends BaseActivity {

    private RelativeLayout mNoDataBg;//无意见反馈时用布局
    private EditText mNoDataEdt;//无意见反馈时用EditText编辑区
    private TextView mNoDataComplete;//完成按钮
    private RelativeLayout mButtomBg;//布局
    private RelativeLayout mHasDataBg;//有意见反馈时候用布局
    private RecyclerView mAdaviceRv;//承载列表内容的RecyclerView
    private EditText mHasDataEdt;//发送意见反馈的edittext

    private MyAdaviceAdapter mAdapter;//适配器
    private List<GiveAdviceBean> mLists = new ArrayList<>();//内容数据列表
    /**
     * Set when the empty-state button submits. Cleared on any server reply or on invalid input.
     * While it is true, further taps only show a toast.
     */
    private boolean mHasClick = false;//是否连续点击多次
    /**
     * Refreshed on every scroll from findLastVisibleItemPosition, then compared with mLists.size()
     * when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager manager;//布局管理器
    /**
     * Set when a page returns fewer than 10 items and cleared only by a successful submit. While
     * it is true, no further page is requested.
     */
    private boolean mNoMore = false;//是否还有下一页的标志位

    /**
     * The number of the next page to request. It starts at 1, goes up by one after each full page
     * and is reset to 1 after a submit.
     */
    private int CURRENT_PAGE = 1;//分页标志位
    /**
     * The full-page checks below compare against the literal 10, so a change here must be matched
     * there.
     */
    private String PAGE_LIMIT = "10";//分页加载数据条数

    @Override
    protected void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_give_advice, null);
        mNoDataBg = (RelativeLayout) view.findViewById(R.id.activity_give_advice_novalue);
        mNoDataEdt = (EditText) view.findViewById(R.id.activity_give_advice_edittv);
        mNoDataComplete = (TextView) view.findViewById(R.id.activity_give_advice_complete);

        mHasDataBg = (RelativeLayout) view.findViewById(R.id.activity_give_advice_havaValue);
        mAdaviceRv = (RecyclerView) view.findViewById(R.id.activity_give_advice_rv);
        mHasDataEdt = (EditText) view.findViewById(R.id.activity_give_advice_btn_edt);
        addToContentLayout(view, true);
        // This is set as a hint, not real text, so it is never submitted as feedback.
        mNoDataEdt.setHint("告诉我哪里不好，我改。(客服QQ:100000000)");
        mHasDataEdt.setHint("告诉我哪里不好，我改。(客服QQ:100000000)");
        mTitleCenterTv.setText("意见反馈");
        mTitleBackRl.setVisibility(View.VISIBLE);

        //设置RecyclerView样式
        manager = new LinearLayoutManager(mContext);
        // 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        mAdaviceRv.setLayoutManager(manager);
        mAdaviceRv.setNestedScrollingEnabled(false);
        mAdapter = new MyAdaviceAdapter(mContext, mLists);
        mAdaviceRv.setAdapter(mAdapter);
		if(0 == NetWorkStateUtils.isNetworkAvailable(mContext)){
			//网络异常显示异常页面
			showReloadView();
		} else {
			getAdviceList();
		}

        if (null != mNoDataComplete) {
            mNoDataComplete.setOnClickListener(this);
        }
        //提交意见反馈
        if (null != mHasDataEdt) {
            mHasDataEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the keyboard's Done action submits. Returning true consumes it; other
                    // actions return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // 说明：不同的键盘，actionId不一样；
                        String content = mHasDataEdt.getText().toString();
                        // Whitespace-only input is rejected, but the untrimmed text is sent.
                        // Unlike the empty-state button, this path checks no length and does not
                        // touch mHasClick.
                        if (!TextUtils.isEmpty(content.trim())) {
                            giveAdvice(content);
                        } else {
                            ToastUtils.showToast(mContext, "请输入反馈内容:");
                        }
                        handled = true;
                    }
                    return handled;
                }
            });
        }
        //向下滑动加载更多数据
        loadMore(mAdaviceRv);
    }
    //向下滑动加载更多数据
    private void loadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止且已滑到底部时加载下一页
                if (newState == 0 && lastVisibleItem == mLists.size()) {

                    int type = mAdapter.getFooterType();
                    MyAdaviceAdapter adapter = mAdapter;
                    // A further page is requested only when the adapter reports footer type 2,
                    // mNoMore is false and the list is not empty. A missing network shows a toast
                    // instead.
                    if (type == 2 && (!mNoMore) && mLists.size() > 0) {
                        if (0 == NetWorkStateUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.showToast(mContext, "网络异常，请检查网络");
                        } else {
                            mAdapter.loading();
                            requestMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    recyclerView.getChildAt(0).getTop();
                }
                // Stored here so that onScrollStateChanged, which fires after scrolling stops, can
                // compare it with the list size.
                lastVisibleItem = manager.findLastVisibleItemPosition();
                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }

            }

            boolean isScrollingDown = false;
        });
    }
    //请求下一页的数据
    private void requestMoreData() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Uses CURRENT_PAGE as already advanced by the previous full page, so no increment is
        // needed before the request.
        MyManager.giveAdviceList(getHttpTaskKey(), userId, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        List<GiveAdviceBean> cacheList = JSON.parseArray(bean.getObject(), GiveAdviceBean.class);
                        // Appends to the list the adapter holds; the footer call below follows the
                        // append.
                        mLists.addAll(cacheList);
                        // Exactly 10 items means another page may exist. With pages of 10, 10 and
                        // 4, CURRENT_PAGE goes 1→2→3, and then the 4-item page sets mNoMore, which
                        // stops paging.
                        if (cacheList.size() == 10) {
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                            mAdapter.addItem(null); //后面还有数据
                        } else {
                            mNoMore = true;
                            mAdapter.addItemNoNext(null);
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
            }
        });
    }
    //获取意见反馈列表
    private void getAdviceList() {
        showLoadingView();
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.giveAdviceList(getHttpTaskKey(), userId, CURRENT_PAGE + "", PAGE_LIMIT, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
				// The content view is shown before parsing, so a malformed reply leaves the
				// content view up with the earlier list.
				showContentView();
				try {
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        List<GiveAdviceBean> cacheList = JSON.parseArray(bean.getObject(), GiveAdviceBean.class);
                        // showView sees the new list before mLists is replaced. It shows the list
                        // layout when any feedback exists and the full-screen form when none does.
                        showView(cacheList);
                        // Replaces rather than appends, which makes this the reset path used after
                        // a submit, when CURRENT_PAGE is back to 1.
                        mLists.clear();
                        mLists.addAll(cacheList);

                        if (cacheList.size() == 10) {
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                            mAdapter.addItem(null); //后面还有数据
                        } else {
                            mNoMore = true;
                            mAdapter.addItemNoNext(null);
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
				// A failed initial load switches to the reload view; a failed requestMoreData
				// shows nothing.
				showReloadView();
				super.onFailure(statusCode, content);
            }
        });
    }
    //根据意见列表返回数据来判断是否全屏显示填写页面还是显示
    private void showView(List<GiveAdviceBean> list) {
        if (null != list && list.size() > 0) {
            mHasDataBg.setVisibility(View.VISIBLE);
            mNoDataBg.setVisibility(View.GONE);
        } else {
            mHasDataBg.setVisibility(View.GONE);
            mNoDataBg.setVisibility(View.VISIBLE);
        }
    }
    //提交意见反馈
    private void giveAdvice(String content) {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        MyManager.giveAdvice(getHttpTaskKey(), userId, "", content, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                mHasClick = false;
                try {
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        // After a successful submit, paging restarts at page 1 and getAdviceList
                        // replaces mLists, so the new entry appears in the refreshed list.
                        CURRENT_PAGE = 1;
                        mNoMore = false;
                        getAdviceList();
                        // The list-state input is cleared and the keyboard hidden even when the
                        // submit came from the full-screen form.
                        if (null != mHasDataEdt) {
                            mHasDataEdt.setText("");
                            hideSoft();
                        }

                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                mHasClick = false;
                super.onFailure(statusCode, content);
            }
        });
    }
    //监听事件
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_give_advice_complete: {
                // A second tap before the server replies does not submit again; it only shows a
                // toast asking the user to leave and retry.
                if (!mHasClick) {
                    mHasClick = true;
                    String content = mNoDataEdt.getText().toString();
                    // The 500 limit counts trimmed text, but the untrimmed text is sent. The
                    // emptiness check also uses the trimmed text.
                    if (!TextUtils.isEmpty(content.trim()) && content.trim().length() <= 500) {
                        giveAdvice(content);
                    } else {
                        // Invalid input clears the guard, so the user can correct the text and tap
                        // again.
                        mHasClick = false;
                        ToastUtils.showToast(mContext, "请输入0-500字的反馈内容");
                    }
                } else {
                    ToastUtils.showToast(mContext, "请退出意见反馈界面重试");
                }
            }
            break;
            default:
                break;
        }
    }
    //关闭键盘
    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow only hides the keyboard and never shows it.
        imm.hideSoftInputFromWindow(mHasDataEdt.getWindowToken(), 0);
    }
    @Override
    protected void loadData() {
        // Reloads from whatever CURRENT_PAGE holds, since it is not reset here. After one full
        // first page, for example, it is 2.
        getAdviceList();
    }
}
