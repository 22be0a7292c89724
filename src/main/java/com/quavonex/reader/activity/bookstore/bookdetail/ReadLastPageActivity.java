/*
 * Shows the page a reader reaches after the latest chapter. It lets them toggle auto-subscription
 * and update reminders, tip or recommend the book, see the top fan, read and write comments, and
 * jump back to the shelf or to book discovery. initView reads the book id and subscription flag
 * from the intent and builds the views. initData then loads login state from shared preferences
 * and starts the book detail, comment and recommendation requests, whose callbacks fill shared
 * lists and notify the adapters. Both switches share one listener guarded by autoOperate, which
 * marks state the code sets itself (from the intent, the push-state query or a rollback) so the
 * next change event is skipped instead of sending a request. Handled replies are parsed into
 * BaseBean, and only the result code "0000" counts as success.
 */
package com.quavonex.reader.activity.bookstore.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookCommDetailActivity;
import com.quavonex.reader.activity.fansrank.FansRankActivity;
import com.quavonex.reader.adapter.BookCommentAdapter;
import com.quavonex.reader.adapter.GuessYouLikeAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookCommentBean;
import com.quavonex.reader.bean.BookShelfBean.BookDetailBean;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.fragment.dialog.CommonUseDialog;
import com.quavonex.reader.fragment.dialog.WriteCommentDialog;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.http.manager.BookStoreManager;
import com.quavonex.reader.param.updatepush.UpdatePushParams;
import com.quavonex.reader.utils.NetWorkStateUtils;
import com.quavonex.reader.utils.NotificationUtil;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.RewardViewUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 阅读的最后一页
 */

public class ReadLastPageActivity extends BaseActivity {
    /**
     * The checked state of both switches mirrors server state, and the code reverts it when a
     * change request fails.
     */
    private Switch mSw_autoBook, mSw_newUpdateChapter;
    private TextView mTv_reward, mTv_recommend, mtv_newest_chapter,mTv_backShelf,mTv_discoveryBook;
    private LinearLayout mLl_fansRank;
    private TextView mtv_auto_chapter, mtv_new_update, mtv_fans, mtv_book_comm2, mTv_fansRank, mTv_writeComment,mtv_guessYouLike;
    private RecyclerView mRv_bookComments, mRv_guessYouLike;
    private List<BookCommentBean> mBookCommentLists;
    private List<BookShelfBean> mGusesYouLikeList;
    private View mRootView;
    /**
     * Login state is read in initData, and recommend rereads isVisitor and the open id before each
     * check.
     */
    private boolean isVisitor;
    private String mUserId, mBookId, mBookSubId, mUMToken, mWxQQOpenID;
    /**
     * mWTPassId is read once in initData, while wtPassId stays 0 until recommend reads it.
     * rewardBook accepts either one being nonzero.
     */
    private int mWTPassId, wtPassId;
    private BookDetailBean mDetailbean;
    private CommonUseDialog mOpenPushDialog;
    private BookCommentAdapter mBookCommentAdapter;//书评
    private GuessYouLikeAdapter mGuseeYouLikeAdapter;//猜你喜欢
    /**
     * Keys are boxed Integers 1 to 10, so a lookup with an int level autoboxes and matches. Any
     * other level has no entry and gets no title.
     */
    private HashMap<Object, String> mFansLevelMap;
    /**
     * One-shot skip flag, set to true right before a programmatic setChecked so the listener
     * consumes it instead of sending a request. Only the listener clears it, so it must be set
     * only when setChecked will really change the state, or it stays set and swallows the next
     * real change.
     */
    private boolean autoOperate = false;
    private WriteCommentDialog mWriteCommentDialog;//写评论

    /**
     * Dispatches by view id: the subscription switch goes to autoSubBook and the reminder switch
     * to setUpdatePush, each given the new checked state.
     */
    private Switch.OnCheckedChangeListener mSwCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //代码设置的状态变化，跳过一次
            if (autoOperate) {
                // Clearing the flag here makes the skip cover exactly one change event, whichever
                // switch fired it.
                autoOperate = false;
            } else {
                switch (buttonView.getId()) {
                    case R.id.sw_book_chapter:
                        autoSubBook(isChecked);
                        break;
                    case R.id.sw_new_chapter:
                        setUpdatePush(isChecked);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void initView(LayoutInflater inflater) {
        // Either extra may be absent. A null mBookSubId counts as not subscribed in
        // initSwitchState, and mBookId is passed as is to every request.
        mBookId = getIntent().getStringExtra("bookId");
        mBookSubId = getIntent().getStringExtra("bookSubid");
        mRootView = inflater.inflate(R.layout.activity_read_latest_chapter, null);
        // Views must be found before initData, which attaches adapters to the RecyclerViews and
        // starts requests whose callbacks write into these views.
        initView();
        addToContentLayout(mRootView, true);
        initData();
        // Runs after the listeners are attached, which is why initSwitchState must use autoOperate
        // to keep its own setChecked call from sending a request.
        initSwitchState();
    }

    private void initView() {
        //自动订阅
        mSw_autoBook = (Switch) mRootView.findViewById(R.id.sw_book_chapter);
        mSw_autoBook.setOnCheckedChangeListener(mSwCheckChangeListener);
        //更新提醒
        mSw_newUpdateChapter = (Switch) mRootView.findViewById(R.id.sw_new_chapter);
        mSw_newUpdateChapter.setOnCheckedChangeListener(mSwCheckChangeListener);
        //打赏
        mTv_reward = (TextView) mRootView.findViewById(R.id.tv_reward);
        mTv_reward.setOnClickListener(this);
        //推荐票
        mTv_recommend = (TextView) mRootView.findViewById(R.id.tv_recommend);
        mTv_recommend.setOnClickListener(this);
        //粉丝等级布局
        mLl_fansRank = (LinearLayout) mRootView.findViewById(R.id.ll_fans_level);
        //粉丝等级
        mTv_fansRank = (TextView) mRootView.findViewById(R.id.tv_fans_rank);
        mTv_fansRank.setOnClickListener(this);
        //写评论
        mTv_writeComment = (TextView) mRootView.findViewById(R.id.tv_write_comment);
        //阅读完最新章节
        mtv_newest_chapter = (TextView) mRootView.findViewById(R.id.tv_newest_chapter);
        //自动订阅下一章节
        mtv_auto_chapter = (TextView) mRootView.findViewById(R.id.tv_auto_chapter);
        //最新章节更新提醒
        mtv_new_update = (TextView) mRootView.findViewById(R.id.tv_new_update);
        //粉丝榜
        mtv_fans = (TextView) mRootView.findViewById(R.id.tv_fans);
        //书评
        mtv_book_comm2 = (TextView) mRootView.findViewById(R.id.tv_book_comm2);
        //猜你喜欢tv
        mtv_guessYouLike = (TextView) mRootView.findViewById(R.id.tv_guessYouLike);
        mTv_writeComment.setOnClickListener(this);
        //书评列表
        mRv_bookComments = (RecyclerView) mRootView.findViewById(R.id.rv_book_comment_list);
        // Returning false keeps the comment list from scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_bookComments.setLayoutManager(linearLayoutManager);
        //猜你喜欢列表
        mRv_guessYouLike = (RecyclerView) mRootView.findViewById(R.id.rv_guess_you_like);

        // Three columns, also non-scrolling; for example, six items fill two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_guessYouLike.setLayoutManager(gridLayoutManager);
        //返回书架
        mTv_backShelf = (TextView) mRootView.findViewById(R.id.tv_back_shelf);
        mTv_backShelf.setOnClickListener(this);
        //发现好书
        mTv_discoveryBook = (TextView) mRootView.findViewById(R.id.tv_discovery_book);
        mTv_discoveryBook.setOnClickListener(this);
    }

    private void initData() {
        initFansLevel();
        // The defaults make an unknown user a visitor with no pass id, no open id and no push
        // token.
        isVisitor = SharePreferenceUtil.getBoolean(mContext, "isvistor", true);
        mUserId = SharePreferenceUtil.getString(mContext, "user_id", "");
        mWTPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        mWxQQOpenID = SharePreferenceUtil.getString(mContext, "openid", "");
        mUMToken = SharePreferenceUtil.getString(mContext, "updateToken", "");
        //书评列表
        mBookCommentLists = new ArrayList<>();
        mBookCommentAdapter = new BookCommentAdapter(mContext, mBookCommentLists,mBookId);
        mBookCommentAdapter.setOnClickLinear(new BookCommentAdapter.OnClickListener() {
            @Override
            public void onPriceClick(int position) {
                // A result of 0 is treated as no connection, so no like request is sent.
                if (NetWorkStateUtils.isNetworkAvailable(mContext) == 0) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    return;
                }
                // Liking is allowed for a third-party login (non-empty open id), a non-visitor or
                // a nonzero pass id. A visitor with none of these gets an upgrade prompt.
                if (!TextUtils.isEmpty(mWxQQOpenID) || !isVisitor || mWTPassId != 0) {
                    BookCommentBean commentBean = mBookCommentLists.get(position);
                    toPrice(commentBean);
                } else {
                    ReaderMediaPlay.showUpgradeDialog(ReadLastPageActivity.this, "您当前为游客无法点赞，请升级云帆通行证或使用第三方登录");
                }
            }

            @Override
            public void onItemClick(int position) {
                // Opens the comment detail screen, passing the comment id as a string extra.
                BookCommentBean bean = mBookCommentLists.get(position);
                startActivity(new Intent(mContext, BookCommDetailActivity.class).putExtra("id", "" + bean.getId()));

            }
        });
        mRv_bookComments.setAdapter(mBookCommentAdapter);
        //猜你喜欢列表
        mGusesYouLikeList = new ArrayList<>();
        mGuseeYouLikeAdapter = new GuessYouLikeAdapter(mContext, mGusesYouLikeList);
        mRv_guessYouLike.setAdapter(mGuseeYouLikeAdapter);
        // The three requests run independently and their callbacks may arrive in any order. Each
        // callback touches only its own views and list.
        getBookDetail();
        requestBookCommentList();//书评
        requestGuessYouLikeList();//猜你喜欢
    }

    /**
     * Resets every fixed label. It is called from onResume, so the labels are rewritten each time
     * the page returns to the foreground.
     */
    private void loadLocalData() {
        mtv_newest_chapter.setText("已读完最新章节");
        mtv_auto_chapter.setText("自动订阅下一章");
        mtv_new_update.setText("最新章节更新提醒");
        mTv_reward.setText("打赏");
        mTv_recommend.setText("推荐票");
        mtv_fans.setText("粉丝榜");
        mtv_book_comm2.setText("书评");
        mTv_writeComment.setText("写书评");
        mtv_guessYouLike.setText("猜你喜欢");
        mTv_backShelf.setText("返回书架");
        mTv_discoveryBook.setText("发现好书");

    }

    /**
     * 初始化开关，  1、自动订阅     2、更新提醒
     */
    private void initSwitchState() {
        // Only the exact string "1" means auto-subscription is on. The flag is set only in this
        // branch, because setChecked(false) on an already unchecked switch fires no change event
        // to skip.
        if (mBookSubId != null && mBookSubId.equals("1")) {
            autoOperate = true;
            mSw_autoBook.setChecked(true);
        } else {
            mSw_autoBook.setChecked(false);
        }
        // The reminder switch is set from the server's answer, not from the intent.
        getPushState();
    }

    private void showOpenPushDialog() {
        // A new dialog is created on each call, and its arguments carry the message and both
        // button labels.
        mOpenPushDialog = new CommonUseDialog();
        mOpenPushDialog.show(getSupportFragmentManager(), "dialog");
        Bundle bundle = new Bundle();
        bundle.putString("content", "需开启通知权限");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "去开启");
        mOpenPushDialog.setArguments(bundle);

        mOpenPushDialog.setOnCommonUseDialogListener(new
                                                           CommonUseDialog.
                                                                   CommonUseBtnListener() {
                                                               @Override
                                                               public void rightBtnClick() {
                                                                       // Only the right button acts, sending the user to
                                                                       // enable notifications. The left button's callback
                                                                       // does nothing here.
                                                                       NotificationUtil.openNotifyPermission(ReadLastPageActivity.this);
                                                               }

                                                               @Override
                                                               public void leftBtnClick() {

                                                               }
                                                           });
    }


    /**
     * Maps fan level numbers to the title that setBookInfo appends after the nickname.
     */
    private void initFansLevel() {
        mFansLevelMap = new HashMap<>();
        mFansLevelMap.put(1, "【见习】");
        mFansLevelMap.put(2, "【学徒】");
        mFansLevelMap.put(3, "【弟子】");
        mFansLevelMap.put(4, "【执事】");
        mFansLevelMap.put(5, "【堂主】");
        mFansLevelMap.put(6, "【长老】");
        mFansLevelMap.put(7, "【掌门】");
        mFansLevelMap.put(8, "【盟主】");
        mFansLevelMap.put(9, "【白金盟主】");
        mFansLevelMap.put(10, "【至尊盟主】");
    }

    /**
     * 获取更新推送提醒
     */
    private void getPushState() {
        // Asks the server whether update pushes are on for this user and book. The reply's object
        // must carry an integer "statu" for the switch to follow it.
        BookStoreManager.getPushState(getHttpTaskKey(), mUserId, mBookId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean result = JSON.parseObject(object, BaseBean.class);
                    if (result != null) {
                        if (result.getResult().equals("0000")) {
                            JSONObject jsonObj =
                                    JSON.parseObject(result.getObject());
                            if (jsonObj != null && jsonObj.getInteger("statu") != null) {
                                boolean onOff = false;
                                // Only statu 1 means on; any other number, such as 0 or 2, leaves
                                // onOff false.
                                if (jsonObj.getInteger("statu").intValue() == 1) {
                                    onOff = true;
                                }
                                // The flag is set to onOff because only turning the switch on
                                // produces a change event to skip. When the switch is unchecked,
                                // setChecked(false) fires nothing.
                                autoOperate = onOff;
                                mSw_newUpdateChapter.setChecked(onOff);
                            } else {
                                mSw_newUpdateChapter.setChecked(false);
                            }
                        } else {
                            // A non-success code shows the server message and forces the switch
                            // off.
                            ToastUtils.showToast(mContext, result.getMsg());
                            mSw_newUpdateChapter.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(ReadLastPageActivity.this, e.getMessage());

                    mSw_newUpdateChapter.setChecked(false);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The flag is set only if the switch is currently checked, because only then does
                // setChecked(false) fire a change event that must be skipped.
                autoOperate = mSw_newUpdateChapter.isChecked();
                mSw_newUpdateChapter.setChecked(false);
            }
        });
    }

    /**
     * 添加/移除更新推送
     */
    private void setUpdatePush(final boolean onOff) {
        // Turning reminders on while app notifications are disabled reverts the switch and offers
        // to open notification settings, without calling the server.
        if (!NotificationUtil.isNotificationEnable(this) && onOff) {
            mSw_newUpdateChapter.setChecked(!onOff);
            showOpenPushDialog();
        } else {
            // The server gets "1" to add or "0" to remove the push, together with the book, the
            // user, the push token and the platform name.
            String isPush = onOff ? "1" : "0";
            UpdatePushParams updatePushParams = new UpdatePushParams();
            updatePushParams.setBookid(mBookId);
            updatePushParams.setStatu(isPush);
            updatePushParams.setUserid(mUserId);
            updatePushParams.setSysos("Android");
            updatePushParams.setYmtoken(mUMToken);
            BookStoreManager.updatePush(getHttpTaskKey(), updatePushParams, new BaseHttpRequestCallback<String>() {
                @Override
                protected void onSuccess(String object) {
                    try {
                        BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                        if (baseBean.getResult().equals("0000")) {
                            ToastUtils.showToast(mContext, onOff ? "更新提醒开启" : "更新提醒关闭");
                        } else {
                            ToastUtils.showToast(mContext,baseBean.getMsg());
                            // Rolls back: the flag is set first so the reverted state does not
                            // send the opposite request.
                            autoOperate = true;
                            mSw_newUpdateChapter.setChecked(!onOff);
                        }
                    }catch (Exception e){
                        autoOperate = true;
                        mSw_newUpdateChapter.setChecked(!onOff);
                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    // On a network failure the message is shown and the switch is rolled back the
                    // same way.
                    ToastUtils.showToast(mContext, msg);
                    autoOperate = true;
                    mSw_newUpdateChapter.setChecked(!onOff);
                }
            });
        }
    }

    /**
     * 自动订阅
     */
    private void autoSubBook(final boolean onOff) {
        // The switch state maps to "1" or "0". The second id argument is always passed as null
        // here.
        final String statu = onOff ? "1" : "0";
        BookShelfManager.subOrCancle(getHttpTaskKey(), mUserId, null, mBookId, statu, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        ToastUtils.showToast(mContext, onOff ? "开启自动订阅成功" : "自动订阅已关闭");
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                        // Rolls back with the flag set first, so reverting the switch does not
                        // call autoSubBook again.
                        autoOperate = true;
                        mSw_autoBook.setChecked(!onOff);
                    }
                }catch (Exception e){

                    autoOperate = true;
                    mSw_autoBook.setChecked(!onOff);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                ToastUtils.showToast(mContext, msg);
                autoOperate = true;
                mSw_autoBook.setChecked(!onOff);
            }
        });
    }

    /**
     * Sends a like for one comment, passing the user id as both the first and the fourth argument.
     */
    private void toPrice(BookCommentBean bean) {
        int id = bean.getId();
        BookStoreManager.price(mUserId, id + "", mBookId, mUserId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        // On success the whole comment list is fetched again, so the adapter shows
                        // the server's updated data rather than a local change.
                        requestBookCommentList();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
            }
        });
    }

    /**
     * 书评-热门
     */
    private void requestBookCommentList() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Reads the user id fresh from preferences instead of using mUserId, and sends the fixed
        // arguments "1" and "3". The same call refreshes the list after a like or a new comment.
        BookStoreManager.commentList(getHttpTaskKey(),
                mBookId,
                userId,
                "1",
                "3",
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String object) {
                        try {
                            BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                List<BookCommentBean> list = JSON.parseArray(baseBean.getObject(), BookCommentBean.class);
                                // An empty or missing list leaves the current comments in place
                                // instead of clearing them.
                                if (list != null && list.size() > 0) {
                                    mBookCommentLists.clear();
                                    mBookCommentLists.addAll(list);
                                    mBookCommentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast(mContext, baseBean.getMsg());
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        // On failure the page switches to the base activity's reload view.
                        showReloadView();
                        super.onFailure(errCode, msg);
                    }
                });
    }

    /**
     * 猜你喜欢
     */
    private void requestGuessYouLikeList() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        // Sends the fixed arguments "1001", an empty string and "6" along with the book and user
        // ids.
        BookStoreManager.getGussYouLike(getHttpTaskKey(), mBookId, "1001", "", userId, "6", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String object) {
                try {
                    BaseBean bean = JSON.parseObject(object, BaseBean.class);
                    if (bean.getResult().equals("0000")) {
                        List<BookShelfBean> list = JSON.parseArray(bean.getObject(), BookShelfBean.class);
                        // As with comments, an empty reply keeps the current grid items.
                        if (list != null && list.size() > 0) {
                            mGusesYouLikeList.clear();
                            mGusesYouLikeList.addAll(list);
                            mGuseeYouLikeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mContext, bean.getMsg());
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // On failure the page switches to the reload view.
                showReloadView();
                super.onFailure(errCode, msg);
            }
        });
    }

    /**
     * Left empty because this page starts its requests from initData during initView.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the clicked view id picks the action. Ids not listed
        // here do nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_fans_rank:
                fansRank();
                break;
            case R.id.tv_write_comment:
                writeComment();
                break;
            case R.id.tv_reward:
                rewardBook();
                break;
            case R.id.tv_recommend:
                recommend();
                break;
            case R.id.tv_back_shelf:
                backToShelf();
                break;
            case R.id.tv_discovery_book:
                dumpToDiscoveryBook();
                break;
            default:
                break;
        }
    }

    /**
     * 获取书籍详情
     */
    private void getBookDetail() {
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookShelfManager.bookDetail(getHttpTaskKey(),
                userId,
                mBookId,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String object) {
                        // The content view is shown as soon as any reply arrives, before parsing,
                        // so a bad reply still leaves the page visible.
                        showContentView();//显示内容页
                        String book;
                        try {
                            BaseBean result = JSON.parseObject(object, BaseBean.class);
                            if (result.getResult().equals("0000")) {
                                book = result.getObject();
                                // A success with an empty object skips setBookInfo, leaving the
                                // fan row as the layout sets it.
                                if (!TextUtils.isEmpty(book)) {
                                    mDetailbean = JSON.parseObject(book, BookDetailBean.class);
                                    setBookInfo(mDetailbean);
                                }
                            } else {
                                setBookInfo(null);
                                ToastUtils.showToast(mContext, result.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse error hides the fan row, the same as a server error or a
                            // network failure.
                            setBookInfo(null);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        setBookInfo(null);
                        super.onFailure(errCode, msg);
                    }
                });
    }

    /**
     * 设置书籍详情
     */
    private void setBookInfo(BookDetailBean bean) {
        // The fan row is hidden when there is no detail or no nickname. Otherwise the nickname is
        // followed by its title: level 3 gives the nickname plus 【弟子】, while level 0 or 11 gives
        // the bare nickname.
        if (bean == null || TextUtils.isEmpty(bean.getNickname())) {
            mLl_fansRank.setVisibility(View.GONE);
        } else {
            String name = bean.getNickname();
            int nameLevel = bean.getFanslevel();
            String rank = name + (mFansLevelMap.containsKey(nameLevel) ? mFansLevelMap.get(nameLevel) : "");
            mTv_fansRank.setText(rank);
        }
    }

    private void rewardBook() {
        // Tipping is open to a non-visitor, a nonzero pass id in either field, or a third-party
        // open id. A visitor gets an upgrade prompt instead.
        if (!isVisitor || wtPassId != 0 || mWTPassId != 0 || !TextUtils.isEmpty(mWxQQOpenID)) {
            RewardViewUtil.showRewardDialog(this, mBookId);
        } else {
            ReaderMediaPlay.showUpgradeDialog(this, "您当前为游客无法打赏，请升级云帆通行证或使用第三方登录");
        }
    }

    private void recommend() {
        // Rereads login state from preferences on each tap, so a login made since the page opened
        // counts. The new values also update the fields that rewardBook and the like check read.
        isVisitor = SharePreferenceUtil.getBoolean(mContext, "isvistor", true);
        wtPassId = SharePreferenceUtil.getInt(mContext, "wtPassId", 0);
        mWxQQOpenID = SharePreferenceUtil.getString(mContext, "openid", "");
        if (!isVisitor || wtPassId != 0 || !TextUtils.isEmpty(mWxQQOpenID)) {
            RewardViewUtil.showRecommendDialog(this, mBookId);
        } else {
            ReaderMediaPlay.showUpgradeDialog(this, "您当前为游客无法投推荐票，请升级云帆通行证或使用第三方登录");
        }
    }

    private void fansRank() {
        Intent intent = new Intent(mContext, FansRankActivity.class);
        // Passes the book id as an Integer extra. Integer.valueOf throws NumberFormatException
        // when mBookId is null or not a decimal integer.
        intent.putExtra("bookId", Integer.valueOf(mBookId));
        mContext.startActivity(intent);
    }

    private void writeComment() {
        showWriteCommentDialog();
    }

    /**
     * 写评论
     */
    private void showWriteCommentDialog() {
        // A new dialog is made on each tap, and its listener posts the comment.
        mWriteCommentDialog = new WriteCommentDialog();
        mWriteCommentDialog.show(getSupportFragmentManager(), "dialog");

        mWriteCommentDialog.setWriteCommentListener(new WriteCommentDialog.WriteCommentListener() {
            @Override
            public void writeComplete(String content) {
                //写完评论后刷新评论列表
                if (!TextUtils.isEmpty(content)) {

                    // Posts the comment with "1" and three null arguments. The dialog is dismissed
                    // on both success and failure.
                    BookStoreManager.bookComment(getHttpTaskKey(),
                            mBookId,
                            mUserId,
                            content,
                            "1",
                            null,
                            null,
                            null,
                            new BaseHttpRequestCallback<String>() {
                                @Override
                                protected void onSuccess(String object) {
                                    mWriteCommentDialog.dismiss();
                                    try {
                                        BaseBean baseBean = JSON.parseObject(object, BaseBean.class);
                                        if (baseBean.getResult().equals("0000")) {
                                            ToastUtils.showToast(mContext, "评论成功");
                                            // On success the comment list is fetched again so the
                                            // new comment can appear.
                                            requestBookCommentList();
                                        } else {
                                            ToastUtils.showToast(mContext, baseBean.getMsg());
                                        }
                                    }catch (Exception e){

                                    }
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    mWriteCommentDialog.dismiss();
                                    ToastUtils.showToast(ReadLastPageActivity.this, msg);
                                    super.onFailure(errCode, msg);
                                }
                            });
                }

            }
        });
        // The keyboard is requested 300 ms after the dialog is shown, from the Timer's background
        // thread. The task cancels its own timer, so the timer runs just this once.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mWriteCommentDialog.showSoftInput();
            }
        };
        timer.schedule(task, 300);
    }

    /**
     * 返回书架
     */
    private void backToShelf() {
        // CLEAR_TOP means that if MainActivity is already in the task, every activity above it,
        // this page included, is finished rather than a new copy being stacked on top.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 发现好书
     */
    private void dumpToDiscoveryBook() {
        Intent intent = new Intent(this, MainActivity.class);
        int index = 1;
        // Passes index 1 as an extra, with the same CLEAR_TOP behavior as backToShelf.
        intent.putExtra("index", index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 统计书籍点击
     */
    private void tongJi(String channel) {
        // Reports a click on this book with "0" and the given channel. The empty callback ignores
        // the reply.
        String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        BookShelfManager.clickBookNums(getHttpTaskKey(), userId, mBookId, "0", channel, new BaseHttpRequestCallback<String>() {
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page, and the key event is still passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are reapplied on every resume, after the base resume has run.
        loadLocalData();
    }


}
