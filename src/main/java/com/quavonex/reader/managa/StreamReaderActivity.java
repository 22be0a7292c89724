package com.quavonex.reader.managa;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.download.DownloadComicProgress;
import com.quavonex.reader.bean.download.DownloadComicQueue;
import com.quavonex.reader.bean.download.DownloadMessage;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.service.DownloadComicService;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.ServiceUtil;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 * 漫画阅读：当前章节的图片竖向滚动
 */
public class StreamReaderActivity extends BaseActivity {

    private String bookId, userId;
    private RecyclerView mRvPages;
    private LinearLayoutManager mLayoutManager;
    private TextView mTvPay, mTvPrev, mTvNext;
    private final List<TopicBean> mChapterList = new ArrayList<>();
    private final List<String> mPages = new ArrayList<>();
    private final PageAdapter mAdapter = new PageAdapter();
    /**
     * 当前章节，从0开始
     */
    private int currentChapter = -1;

    @Override
    protected void initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_stream_reader, null);
        mRvPages = (RecyclerView) rootView.findViewById(R.id.rv_stream_reader_pages);
        mTvPay = (TextView) rootView.findViewById(R.id.tv_stream_reader_pay);
        mTvPrev = (TextView) rootView.findViewById(R.id.tv_stream_reader_prev);
        mTvNext = (TextView) rootView.findViewById(R.id.tv_stream_reader_next);
        mTvPrev.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRvPages.setLayoutManager(mLayoutManager);
        mRvPages.setAdapter(mAdapter);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("下载");
        addToContentLayout(rootView, true);
        bookId = getIntent().getStringExtra("id");
        userId = SharePreferenceUtil.getString(this, "user_id", "");
        mTitleCenterTv.setText(getIntent().getStringExtra("bookname"));
        EventBus.getDefault().register(this);
        if (!ServiceUtil.isServiceRunning(this, DownloadComicService.class.getName())) {
            startService(new Intent(this, DownloadComicService.class));
        }
        loadData();
    }

    @Override
    protected void loadData() {
        showLoadingView();
        mChapterList.clear();
        requestChapters("1");
    }

    // 分批请求目录，直到返回空列表
    private void requestChapters(String lastId) {
        BookShelfManager.chapterList(getHttpTaskKey(), userId, bookId, lastId, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        List<TopicBean> topicList = JSON.parseArray(Md5Utils.unCompress(baseBean.getObject()), TopicBean.class);
                        if (topicList.size() > 0) {
                            mChapterList.addAll(topicList);
                            requestChapters(topicList.get(topicList.size() - 1).getId() + "");
                        } else if (mChapterList.isEmpty()) {
                            showEmptyView();
                        } else {
                            int[] progress = SettingManager.getInstance().getComicReadProgress(userId + bookId);
                            showChapter(Math.min(progress[0], mChapterList.size() - 1), progress[1]);
                        }
                    } else {
                        ToastUtils.showToast(StreamReaderActivity.this, baseBean.getMsg());
                        showReloadView();
                    }
                } catch (Exception e) {
                    showReloadView();
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                showReloadView();
            }
        });
    }

    private void showChapter(int chapter, int page) {
        currentChapter = chapter;
        TopicBean topicBean = mChapterList.get(chapter);
        mTitleCenterTv.setText(topicBean.getTitle());
        mTvPrev.setEnabled(chapter > 0);
        mTvNext.setEnabled(chapter < mChapterList.size() - 1);
        mPages.clear();
        if (chapterReadable(topicBean)) {
            mTvPay.setVisibility(View.GONE);
            mPages.addAll(getPages(topicBean));
        } else {
            mTvPay.setVisibility(View.VISIBLE);
            mTvPay.setText(String.format("本章为付费章节（%d书豆），订阅后阅读", topicBean.getPrice()));
        }
        mAdapter.notifyDataSetChanged();
        mLayoutManager.scrollToPositionWithOffset(page < mPages.size() ? page : 0, 0);
        SettingManager.getInstance().saveComicReadProgress(userId + bookId, chapter, page);
        showContentView();
    }

    private boolean chapterReadable(TopicBean topicBean) {
        return topicBean.getType() == 1 || topicBean.getPrice() == 0 || !TextUtils.isEmpty(topicBean.getConsumeid());
    }

    // 图片地址：已缓存的用本地文件，否则为 ftpurl + 文件名
    private List<String> getPages(TopicBean topicBean) {
        List<String> pages = new ArrayList<>();
        String[] split = DigisteUtils.decrypt(topicBean.getContenturl()).split(";");
        for (String name : split) {
            if (!TextUtils.isEmpty(name)) {
                File file = FileUtils.getComicChapterFile(bookId, topicBean.getId() + "", (pages.size() + 1) + "");
                pages.add(file.length() > 10 ? file.getAbsolutePath() : topicBean.getFtpurl() + name);
            }
        }
        return pages;
    }

    // 从当前章节起缓存可读章节
    private void downloadChapters() {
        List<TopicBean> list = new ArrayList<>();
        for (int i = Math.max(currentChapter, 0); i < mChapterList.size(); i++) {
            if (chapterReadable(mChapterList.get(i))) {
                list.add(mChapterList.get(i));
            }
        }
        DownloadComicService.post(new DownloadComicQueue(bookId, list, 0, list.size() - 1, 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        if (msg.bookId.equals(bookId)) {
            ToastUtils.showToast(this, msg.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadProgress(DownloadComicProgress progress) {
        if (progress.bookId.equals(bookId)) {
            mRightTv.setText(progress.progress);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_stream_reader_prev:
                if (currentChapter > 0) {
                    showChapter(currentChapter - 1, 0);
                }
                break;
            case R.id.tv_stream_reader_next:
                if (currentChapter >= 0 && currentChapter < mChapterList.size() - 1) {
                    showChapter(currentChapter + 1, 0);
                }
                break;
            case R.id.base_topbar_right_tv:
                downloadChapters();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentChapter >= 0) {
            SettingManager.getInstance().saveComicReadProgress(userId + bookId, currentChapter,
                    Math.max(mLayoutManager.findFirstVisibleItemPosition(), 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stream_reader_page, parent, false));
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            Glide.with(mContext).load(mPages.get(position)).placeholder(R.drawable.cover_defaul).dontAnimate().into(holder.mIvPage);
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            ImageView mIvPage;

            PageHolder(View itemView) {
                super(itemView);
                mIvPage = (ImageView) itemView.findViewById(R.id.iv_stream_reader_page);
            }
        }
    }
}
