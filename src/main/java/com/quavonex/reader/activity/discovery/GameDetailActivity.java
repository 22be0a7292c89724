/*
 * Shows a game's detail page built from the GameInfoBean passed in the intent extra "gameData":
 * header text, a shortened introduction with a link to expand it, a collapsible list of new
 * features, a horizontal banner of images and muted looping videos, and a comment list fetched
 * from the server. initView binds the views first, then initData fills them, builds the banner and
 * starts the comment request. onResume sets the section labels, restarts videos that onPause
 * stopped, and fetches the comments again. The list of every MediaPlayer is shared by the prepare
 * callback, the lifecycle methods and onDestroy, which releases them. Scrolling past the banner
 * shows the game name in the title bar and a back-to-top button, and the floating buttons share,
 * queue a download or open the comment editor.
 */
package com.quavonex.reader.activity.discovery;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.adapter.discovery.GameCommentAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.discoveryBean.GameInfoBean;
import com.quavonex.reader.bean.discoveryBean.PostCommentListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyScrollView;
import com.quavonex.reader.widget.TextureVideoViewOutlineProvider;
import com.quavonex.reader.widget.WTRoundImageView;
import com.quavonex.reader.widget.WTSurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详细信息
 */

public class GameDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    private MyScrollView mScrollView;
    private LinearLayout mBannerImageList;
    private TextView mTv_topGameName;
    private TextView mTv_operator;
    private TextView mTv_commArea;
    private TextView mTv_newFun;
    private TextView mTv_topVersionNum;
    private TextView mTv_downloadNum;
    private TextView mTv_gameIntroduction;
    private TextView mTv_moreIntroduction;
    private TextView mTv_editorRecommend;
    private TextView mTv_versionNum;
    private LinearLayout mLl_newFunction;
    private RecyclerView mRv_commentList;
    private TextView mTv_commentCounts;
    private TextView mTv_writeComment;
    private TextView mTv_floatGameName;
    private TextView mTv_floatVersionNum;
    private TextView mTv_editComm;
    private ImageView mIv_floatShare;
    private ImageView mIv_floatDownload;
    private ImageView mIv_floatToTop;
    private WTRoundImageView mRiv_gameIcon;

    private String mUserId;
    private View mRootView;
    private GameInfoBean mGameInfo;
    /**
     * Every MediaPlayer created for a banner video, added in initGameVideo. onPause scans it for
     * players that are playing, the delayed preview pause checks membership in it, and onDestroy
     * releases its players and clears it.
     */
    private List<MediaPlayer> mMediaPlayers = new ArrayList<>();
    /**
     * Players that were playing when onPause ran. onResume restarts only these and then empties
     * the list, so a player that was not playing at pause time stays paused.
     */
    private List<MediaPlayer> mPausedPlayers = new ArrayList<>();
    /**
     * Backing list handed to the adapter. requestCommentList clears and refills this same
     * instance, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<PostCommentListBean> mCommentList;
    private GameCommentAdapter mCommentListAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated without a parent. Views are looked up on this root before it is added to the
        // content layout, and initData runs last because it writes into those views.
        mRootView = inflater.inflate(R.layout.activity_game_detail, null);
        initViews();
        addToContentLayout(mRootView, true);
        initData();
    }

    /**
     * Reads the game from the "gameData" extra. When it is missing, all text and icon setup is
     * skipped, initBannerData adds nothing and requestCommentList returns early, although the
     * adapter is still created.
     */
    private void initData() {
        if (getIntent() != null) {
            mGameInfo = (GameInfoBean) getIntent().getSerializableExtra("gameData");
        }
        if (mGameInfo != null) {
            mTv_topGameName.setText(mGameInfo.getGamename());
            mTv_operator.setText("运营者：" + mGameInfo.getOpearter());
            // The same version string is written into three views: the header, the version section
            // and the floating bar.
            mTv_topVersionNum.setText("版本号：" + mGameInfo.getGameversion());
            mTv_downloadNum.setText("下载量：" + mGameInfo.getDownnum());
            showGameIntroduction(mGameInfo.getIntroduction());
            mTv_editorRecommend.setText(mGameInfo.getStr1());
            mTv_versionNum.setText("版本号：" + mGameInfo.getGameversion());
            mTv_commentCounts.setText(mGameInfo.getCommentnum() + "个评论");
            mTv_floatGameName.setText(mGameInfo.getGamename());
            mTv_floatVersionNum.setText("版本号：" + mGameInfo.getGameversion());
            PicassoUtils.loadImage(GameDetailActivity.this, mGameInfo.getLogourl(), mRiv_gameIcon);
            showNewFunctionView(mGameInfo.getNewfunction());
        }
        initBannerData();
        getCommentList();
    }

    /**
     * Binds every view from mRootView and registers the activity as click listener for the more
     * link, the write-comment label and the three floating buttons. onClick tells them apart by
     * view id.
     */
    private void initViews() {
        mScrollView = (MyScrollView) mRootView.findViewById(R.id.root_scroll);
        mScrollView.setOnScrollListener(this);//设置滚动监听
        mBannerImageList = (LinearLayout) mRootView.findViewById(R.id.ll_image_list);
        mTv_topGameName = (TextView) mRootView.findViewById(R.id.tv_top_game_name);
        mTv_operator = (TextView) mRootView.findViewById(R.id.tv_operator);
        mTv_commArea = (TextView) mRootView.findViewById(R.id.tv_comm_area);
        mTv_newFun = (TextView) mRootView.findViewById(R.id.tv_new_fun);
        mTv_topVersionNum = (TextView) mRootView.findViewById(R.id.tv_top_version_number);
        mTv_downloadNum = (TextView) mRootView.findViewById(R.id.tv_download_counts);
        mTv_gameIntroduction = (TextView) mRootView.findViewById(R.id.tv_game_introduction);
        mTv_moreIntroduction = (TextView) mRootView.findViewById(R.id.tv_more_introduce);
        mTv_moreIntroduction.setOnClickListener(this);
        mTv_editorRecommend = (TextView) mRootView.findViewById(R.id.tv_editor_recommend);
        mTv_versionNum = (TextView) mRootView.findViewById(R.id.tv_version_number);
        mLl_newFunction = (LinearLayout) mRootView.findViewById(R.id.ll_new_function);
        mTv_commentCounts = (TextView) mRootView.findViewById(R.id.tv_comment_count);
        mTv_writeComment = (TextView) mRootView.findViewById(R.id.tv_write_comment);
        mTv_writeComment.setOnClickListener(this);
        mTv_floatGameName = (TextView) mRootView.findViewById(R.id.tv_float_game_name);
        mTv_floatVersionNum = (TextView) mRootView.findViewById(R.id.tv_float_version_number);
        mTv_editComm = (TextView) mRootView.findViewById(R.id.tv_edit_comm);
        mIv_floatShare = (ImageView) mRootView.findViewById(R.id.iv_float_share);
        mIv_floatShare.setOnClickListener(this);
        mIv_floatDownload = (ImageView) mRootView.findViewById(R.id.iv_float_download);
        mIv_floatDownload.setOnClickListener(this);
        mIv_floatToTop = (ImageView) mRootView.findViewById(R.id.iv_float_to_top);
        mIv_floatToTop.setOnClickListener(this);
        mRiv_gameIcon = (WTRoundImageView) mRootView.findViewById(R.id.iv_game_icon);
        mRv_commentList = (RecyclerView) mRootView.findViewById(R.id.rv_comment_list);
        // Vertical scrolling is turned off in the layout manager, so the comment list does not
        // scroll by itself inside the outer MyScrollView. That outer view handles all scrolling
        // and feeds onScroll.
        LinearLayoutManager manager = new LinearLayoutManager(GameDetailActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_commentList.setLayoutManager(manager);
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Fixed section labels, set on every onResume rather than once in initData.
        mTv_editComm.setText("编辑推荐");
        mTv_newFun.setText("新功能");
        mTv_commArea.setText("评论区");
        mTv_writeComment.setText("撰写评论");
    }

    /**
     * 游戏简介显示
     *
     * @param introduction
     */
    private void showGameIntroduction(final String introduction) {
        // The view is limited to three lines with an end ellipsis right away, so the first frame
        // is already short while the exact cut is computed.
        mTv_gameIntroduction.setMaxLines(3);
        mTv_gameIntroduction.setEllipsize(TextUtils.TruncateAt.END);
        mTv_gameIntroduction.setText(introduction);
        // Posted so it runs after the TextView has been laid out, because getLayout and the
        // measured width are only usable then. If the layout is still null here, nothing changes.
        mTv_gameIntroduction.post(new Runnable() {
            @Override
            public void run() {
                if (mTv_gameIntroduction.getLayout() != null) {
                    // Full text width divided by view width estimates how many lines the text
                    // needs. Example: 1200 px of text in a 300 px view gives 4.0, which is above
                    // 3, so the more link is shown. 600 px gives 2.0 and the link stays invisible.
                    float scale = measureText(mTv_gameIntroduction, introduction) / mTv_gameIntroduction.getMeasuredWidth();
                    mTv_moreIntroduction.setVisibility(scale > 3 ? View.VISIBLE : View.INVISIBLE);
                    // The ellipsis from setEllipsize is replaced by an explicit cut ending in
                    // "..." from getSubString. Texts that fit come back unchanged.
                    String result = getSubString(mTv_gameIntroduction, introduction, 3);
                    mTv_gameIntroduction.setText(result);
                }
            }
        });
    }

    /**
     * 显示新功能信息
     *
     * @param introduction
     */
    private void showNewFunctionView(String introduction) {
        // Rows are split on CRLF. A row is kept only if it is non-empty and longer than three
        // characters, and its first two characters are dropped before display.
        String[] functions = introduction.split("\r\n");
        final List<View> showList = new ArrayList<>();
        final List<View> allViews = new ArrayList<>();
        // The index i is the position in the split array, not the count of kept rows, so the i < 3
        // and i == 3 tests refer to array positions.
        for (int i = 0; i < functions.length; i++) {
            if (!TextUtils.isEmpty(functions[i]) && functions[i].length() > 3) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_item_angle_text, null);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content.setText(functions[i].substring(2));
                // Example with five valid rows: rows 0 to 2 go into showList, and at row 3 a
                // yellow "展开全部" entry is added instead of the row. allViews gets all five rows,
                // but only showList is attached at first.
                if (i < 3) {
                    showList.add(view);
                } else if (i == 3) {
                    View failView = LayoutInflater.from(this).inflate(R.layout.layout_item_angle_text, null);
                    TextView tv_failContent = (TextView) failView.findViewById(R.id.tv_content);
                    tv_failContent.setTextColor(getResources().getColor(R.color.color_yellow));
                    tv_failContent.setText("展开全部");
                    failView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // removeAllViews first detaches rows 0 to 2, which are also in
                            // allViews, so every kept row can then be added without already having
                            // a parent. The expand entry itself is dropped.
                            mLl_newFunction.removeAllViews();
                            for (View allView : allViews) {
                                mLl_newFunction.addView(allView);
                            }
                        }
                    });
                    showList.add(failView);
                }
                allViews.add(view);
            }
        }
        for (View functionView : showList) {
            mLl_newFunction.addView(functionView);
        }
    }

    /**
     * 初始化轮播图视频数据
     */
    private void initBannerData() {
        // Screen size in pixels. Each banner item is given the full screen width, so the strip
        // holds one item per screen width.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        if (mGameInfo != null) {
            // Media URLs are separated by semicolons. Any URL ending in "mp4" becomes a video item
            // and every other URL becomes an image item.
            String[] urlArray = mGameInfo.getGameimgs().split(";");
            for (String url : urlArray) {
                View imageOrVideo;
                if (url.endsWith("mp4")) {//存在视频
                    imageOrVideo = LayoutInflater.from(this).inflate(R.layout.layout_game_video, null);
                    imageOrVideo.setLayoutParams(new LinearLayout.LayoutParams(point.x, ViewGroup.LayoutParams.MATCH_PARENT));
                    initGameVideo(imageOrVideo, url);
                    mBannerImageList.addView(imageOrVideo);
                } else {
                    imageOrVideo = LayoutInflater.from(this).inflate(R.layout.layout_game_image, null);
                    imageOrVideo.setLayoutParams(new LinearLayout.LayoutParams(point.x, ViewGroup.LayoutParams.MATCH_PARENT));
                    WTRoundImageView iv_gameImg = (WTRoundImageView) imageOrVideo.findViewById(R.id.iv_game_image);
                    // Uses the same 2 and 1 arguments that setViewWeight gets on the video view,
                    // so image and video items are configured alike.
                    iv_gameImg.setImageWeight(2,1);
                    PicassoUtils.loadImage(this, url, iv_gameImg);
                    mBannerImageList.addView(imageOrVideo);
                }
            }
        }
    }

    /**
     * Builds one banner video. The new looping MediaPlayer is registered in mMediaPlayers before
     * preparing, so onPause and onDestroy reach it even if preparation has not finished.
     */
    private void initGameVideo(View parent, final String url) {
        WTSurfaceView videoView = (WTSurfaceView) parent.findViewById(R.id.sfv_game_video);
        // Outline clipping needs API 21. On older versions the video surface gets no outline.
        if (Build.VERSION.SDK_INT >= 21) {
            videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(15));
            videoView.setClipToOutline(true);
        }
        videoView.setViewWeight(2, 1);
        final SurfaceHolder holder = videoView.getHolder();
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayers.add(player);
        player.setLooping(true);
        final ImageView playButton = (ImageView) parent.findViewById(R.id.iv_play_video);
        try {
            player.setDataSource(url);
            // prepareAsync returns at once. The first start happens later in onPrepared, once the
            // player is ready.
            player.prepareAsync();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the play button is shown again, and the player is stopped and
                    // reset, which leaves it idle with no data source.
                    playButton.setVisibility(View.VISIBLE);
                    player.stop();
                    player.reset();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The surface is attached only once the player is prepared. The player starts
                    // muted, and the delayed pause below skips it if it is no longer in
                    // mMediaPlayers, which is the case after onDestroy has released it and cleared
                    // the list.
                    player.setDisplay(holder);
                    player.setVolume(0, 0);
                    player.start();
                    //第一次不播放
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaPlayers.contains(player)) {
                                player.pause();
                            }
                        }
                    }, 800);

                }
            });
        } catch (IOException e) {
            // If the data source cannot be set, the play button is removed and the player stays
            // registered without being prepared.
            e.printStackTrace();
            playButton.setVisibility(View.GONE);
        }
        // Tapping play unmutes and starts the player only if it is not already playing, and hides
        // the button either way.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!player.isPlaying()) {
                    player.setVolume(1, 1);
                    player.start();
                }
                playButton.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    protected void loadData() {

    }
    /**
     * 获取评论列表
     *
     * */
    private void getCommentList() {
        // Creates a fresh list and adapter on each call, and is reached from both initData and
        // onResume. The user id is read from the "user_id" preference and parsed to an int for
        // both the adapter and the request.
        mCommentList = new ArrayList<>();
        mUserId = SharePreferenceUtil.getString(this, "user_id", "");
        mCommentListAdapter = new GameCommentAdapter(this, mCommentList,Integer.parseInt(mUserId));
        mRv_commentList.setAdapter(mCommentListAdapter);
        requestCommentList();
    }

    /**
     * 请求评论列表数据
     *
     * */
    private void requestCommentList() {
        if (mGameInfo == null) {
            return;
        }
        // Requests comments for this user and game with the fixed arguments 1 and 10. The list is
        // replaced only when the result code ends with "0000"; on any other code or on failure it
        // is left as it was.
        DiscoveryManager.getGameCommentList(getHttpTaskKey(), Integer.parseInt(mUserId), mGameInfo.getId(),
                1, 10, new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                        if (baseBean.getResult().endsWith("0000")) {
                            List<PostCommentListBean> commentListBeans = new ArrayList<PostCommentListBean>();
                            // The payload in getObject is itself a JSON array string. Each element
                            // is turned back into text and parsed into a PostCommentListBean.
                            JSONArray array = JSONArray.parseArray(baseBean.getObject());
                            for (int i = 0; i < array.size(); i++) {
                                PostCommentListBean commentListBean = JSONObject.parseObject
                                        (array.getJSONObject(i).toString(), PostCommentListBean.class);
                                commentListBeans.add(commentListBean);
                            }
                            // Uses clear and addAll on the list the adapter holds, rather than
                            // assigning a new list, so the adapter's reference stays valid.
                            mCommentList.clear();
                            mCommentList.addAll(commentListBeans);
                            if (mCommentListAdapter != null) {
                                mCommentListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String desResId) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the listeners registered in initViews, plus the top bar back
        // button, which finishes the activity.
        switch (v.getId()) {
            case R.id.tv_more_introduce://显示游戏更多简介
                showMoreIntroduction();
                break;
            case R.id.tv_write_comment://写评论
                // The comment editor receives the game's name and id as the extras "gameName" and
                // "gameId".
                Intent intent = new Intent(mContext, GameCommentActivity.class);
                intent.putExtra("gameName", mGameInfo.getGamename());
                intent.putExtra("gameId", mGameInfo.getId());
                startActivity(intent);
                break;
            case R.id.iv_float_share://浮动分享按钮
                shareInfo(mGameInfo);
                break;
            case R.id.iv_float_download://浮动下载按钮
                // A toast is shown first, then the download is queued right away.
                ToastUtils.showToast(mContext, "连载中");
                downloadGame(mGameInfo.getDownurl(), mGameInfo.getGamename());
                break;
            case R.id.iv_float_to_top://浮动到顶部
                // Scrolling back to the top calls onScroll, which hides this button again once the
                // offset falls to the threshold or below.
                mScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.base_topbar_left_mgView://返回
                finish();
                break;
            default://其余不处理
                break;
        }
    }

    /**
     * 显示游戏更多简介
     * */
    private void showMoreIntroduction() {
        // Lifts the three-line limit and restores the full introduction, undoing the cut from
        // getSubString, then hides the link because there is nothing more to show.
        mTv_gameIntroduction.setMaxLines(Integer.MAX_VALUE);
        mTv_gameIntroduction.setText(mGameInfo.getIntroduction());
        mTv_moreIntroduction.setVisibility(View.INVISIBLE);
    }

    /**
     * 下载游戏
     *
     * @param url
     * @param gameName
     */
    private void downloadGame(String url, String gameName) {
        // Queues the file with the system download manager. It goes into the public external
        // Download folder, using the game name as the file name.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, gameName);
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * 分享信息
     */
    private void shareInfo(GameInfoBean gameInfoBean) {
        if (gameInfoBean != null) {
            // The share payload is the name, introduction, download URL and logo URL, with the
            // launcher icon. The picker offers QQ, Qzone, WeChat and WeChat Moments, and the
            // outcome is reported through umShareListener.
            ShareUtils.share(this, gameInfoBean.getGamename(), gameInfoBean.getIntroduction(),
                    mGameInfo.getDownurl(), gameInfoBean.getLogourl(), R.mipmap.ic_launcher);
            ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();
        } else {
            ToastUtils.showToast(mContext, "数据解析异常");
        }
    }

    /**
     * 滚动监听
     *
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        // The threshold is the banner height plus the header name height. Example: a 600 px banner
        // and a 60 px name give 660. At scrollY 700 the name moves into the title bar and the
        // to-top button appears; at 500 both are cleared.
        if (scrollY > (mBannerImageList.getMeasuredHeight() + mTv_topGameName.getMeasuredHeight())) {
            mTitleCenterTv.setText(mGameInfo.getGamename());
            mIv_floatToTop.setVisibility(View.VISIBLE);
        } else {
            mIv_floatToTop.setVisibility(View.GONE);
            mTitleCenterTv.setText("");
        }
    }

    /**
     * Cuts the text to fit in line lines by converting pixel widths into counts of full-width
     * characters. It reads the third layout line (index 2) directly, so it depends on the layout
     * already built under the three-line limit.
     */
    public String getSubString(TextView textView, String text, int line) {
        String result = text;
        float textWidth = measureText(textView, text);
        float tvWidth = textView.getMeasuredWidth();
        // Width of one full-width character, used to turn pixel widths into character counts.
        // Narrower characters make these counts smaller than the space really holds.
        float wordWidth = textView.getPaint().measureText("你");
        float scale = textWidth / tvWidth;
        if (scale > line) {
            Layout layout = textView.getLayout();
            int lineStart = layout.getLineStart(2);
            float lastLineWidth = measureText(textView, text.substring(lineStart, layout.getLineEnd(2)));
            // Example with tvWidth 300 and wordWidth 20: if the third line is wider than 240 px,
            // the text is cut 12 characters into that line. Otherwise it is cut at character 42
            // from the start, 2.8 lines of full-width characters. Either way "..." is appended.
            if (lastLineWidth > tvWidth * 0.8) {
                int i = (int) (tvWidth * 0.8 / wordWidth);
                result = text.substring(0, lineStart + i) + "...";
            } else {
                int i = (int) (tvWidth * (2 + 0.8) / wordWidth);
                result = text.substring(0, i) + "...";
            }
        }
        return result;
    }

    /**
     * Returns 0 for empty or null content or a null view, which keeps the callers' scale at 0.
     */
    public float measureText(TextView text, String content) {
        float width = 0;
        if (!TextUtils.isEmpty(content) && text != null) {
            width = text.getPaint().measureText(content);
        }
        return width;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
        // Restarts only the players recorded by onPause, then empties the list so the next pause
        // records afresh.
        for (MediaPlayer player : mPausedPlayers) {
            player.start();
        }
        mPausedPlayers.clear();
        // Comments are fetched again on each resume, so returning from another activity shows the
        // current list.
        getCommentList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only players that are playing are paused and recorded. Players still preparing or
        // already paused are left as they are.
        for (MediaPlayer player : mMediaPlayers) {
            if (player.isPlaying()) {
                player.pause();
                mPausedPlayers.add(player);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each player is stopped, reset and released before the activity is torn down.
        for (MediaPlayer player : mMediaPlayers) {
            player.stop();
            player.reset();
            player.release();
        }
        // Clearing the list makes any pending delayed pause from initGameVideo skip its player.
        mMediaPlayers.clear();
        super.onDestroy();
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each share outcome only shows a toast; onStart does nothing.
            ToastUtils.showToast(GameDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(GameDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(GameDetailActivity.this, "分享取消");
        }
    };
}
