/*
 * Shows one of two message feeds, chosen by the constructor flag: replies when it is true, system
 * notices when it is false. A footer row follows the messages once there are 8 or more, and it
 * looks as footerType says; loading, addItem and addItemNoNext set footerType and then call
 * notifyDataSetChanged. Each bind first resets the row's dot to the drawable captured when the
 * holder was built, then fills the title, reason or reply text and time according to the item's
 * type code. A tap turns the dot yellow and reports the read state through DiscoveryManager; in
 * the reply feed it also opens the post detail screen.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.PostDetailActivity;
import com.quavonex.reader.bean.discoveryBean.ReplyAndSystemNewsBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.UpdateCommentStatuParams;
import com.quavonex.reader.utils.Constant;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

public class ReplyAndSystemNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ReplyAndSystemNewsBean> mReplyAndSystemNewList;
    /**
     * Decides both how a row's text is built and what a tap does.
     */
    private boolean fromReplyNews;

    public static final int FOOTER_NO_ITEM = 0x000000;
    public static final int FOOTER_LOADING = 0x000001;
    /**
     * Footer states; onBindViewHolder compares footerType against these three values.
     */
    public static final int FOOTER_LOAD_MORE = 0x000002;

    private int footerType = FOOTER_LOAD_MORE;

    /**
     * 定义两种不同的view类型
     */
    private int NORMAL_VIEW = 0;
    /**
     * Type 1 marks the footer slot at position equal to the list size; message rows get type 0.
     */
    private int LAST_VIEW = 1;

    /**
     * Reply type codes; they share numbers with the system codes but are compared only in the
     * reply branch.
     */
    private int REPLY_POST = 1;
    private int REPLY_COMMENT = 2;

    private int SYSTEM_NOTIFY = 1;       // 系统通知
    private int DELETE_POST = 2;         // 帖子被管理员删除
    private int POST_BANNED = 3;         // 帖子被管理员禁言
    private int POST_DISBANNED = 4;      // 帖子被管理员解除禁言

    // 给adapter传递标识是回复我的还是系统消息
    public ReplyAndSystemNewsAdapter(Context context, List<ReplyAndSystemNewsBean> replyAndSystemNewList, boolean fromReplyAndSystemNewList) {
        this.mContext = context;
        this.mReplyAndSystemNewList = replyAndSystemNewList;
        this.fromReplyNews = fromReplyAndSystemNewList;
    }

    /**
     * Message rows are inflated with no parent, so their root XML layout params are dropped; the
     * footer is inflated against the parent but not attached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == NORMAL_VIEW) {
            View view = View.inflate(mContext, R.layout.item_reply_and_system_news, null);
            viewHolder = new ReplyAndSystemNewsViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new ReplyAndSystemNewsFooterViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Positions below the list size are messages; the size position is the footer, which exists
     * only with 8 or more items.
     */
    @Override
    // 修改未读消息状态逻辑
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position != mReplyAndSystemNewList.size()) {
            ReplyAndSystemNewsViewHolder viewHolder = (ReplyAndSystemNewsViewHolder) holder;
            ReplyAndSystemNewsBean bean = mReplyAndSystemNewList.get(position);
            // A recycled holder may still carry the yellow background from an earlier tap, so the
            // captured default is restored first.
            viewHolder.mViewPoint.setBackground(viewHolder.mDefaultPoint);

            int type = bean.getType();
            String content = bean.getContent();
            String comment = bean.getComment();
            bean.getResvertcomment();
            String systemTitle = bean.getTitle();
            String systemContent = bean.getReason();

            // Both reply types fill the row the same way; any other type sets no text, so the row
            // keeps what its previous bind wrote.
            if (fromReplyNews) {
                if (type == REPLY_POST) {
                    viewHolder.mTvNewNewsTitle.setText(content);
                    viewHolder.mTvReasonAndReplyMe.setText("回复我：" + comment);
                    viewHolder.mTvNewsTime.setText(TimeUtils.getCommentTime(bean.getCreatedt()));
                } else if (type == REPLY_COMMENT) {
                    viewHolder.mTvNewNewsTitle.setText(content);
                    viewHolder.mTvReasonAndReplyMe.setText("回复我：" + comment);
                    viewHolder.mTvNewsTime.setText(TimeUtils.getCommentTime(bean.getCreatedt()));
                }
            } else {
                // 复用的条目可能之前被隐藏了理由
                viewHolder.mTvReasonAndReplyMe.setVisibility(View.VISIBLE);
                // Type 4 hides the reason line; a type outside 1 to 4 leaves it visible with the
                // text from the row's previous bind.
                if (type == SYSTEM_NOTIFY) {
                    viewHolder.mTvReasonAndReplyMe.setText("系统通知：" + systemContent);
                } else if (type == DELETE_POST) { // 删帖理由
                    viewHolder.mTvReasonAndReplyMe.setText("删帖理由：" + systemContent);
                } else if (type == POST_BANNED) { // 禁言理由
                    viewHolder.mTvReasonAndReplyMe.setText("禁言理由：" + systemContent);
                } else if (type == POST_DISBANNED) { // 解除禁言    没有理由
                    viewHolder.mTvReasonAndReplyMe.setVisibility(View.GONE);
                }

                // Every system row puts its title in corner brackets before the content, whatever
                // the type.
                viewHolder.mTvNewNewsTitle.setText("【" + systemTitle + "】 " + content);
                viewHolder.mTvNewsTime.setText(TimeUtils.getCommentTime(bean.getCreatedt()));
            }

            // The listener captures this bind's position and holder, and its helper below reads
            // the same position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                // 点击之后未读消息变为已读消息状态
                public void onClick(View v) {
                    if (fromReplyNews) {
                        // The read report is sent before the activity starts, and its callbacks
                        // only pass failures to the base class, so navigation does not depend on
                        // the outcome.
                        markCommentAsRead();
                        // 跳转到帖子详情
                        Intent intent = new Intent(mContext, PostDetailActivity.class);
                        // Only the post id is passed here; this screen sets no "userid" extra.
                        intent.putExtra("id", mReplyAndSystemNewList.get(position).getPostid());
                        mContext.startActivity(intent);
                    } else {
                        updateSystemNewsStatu();
                    }
                    // Turns the dot yellow at once, in either feed, whatever the server answers.
                    viewHolder.mViewPoint.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_shape));
                }

                // 标记回复我的消息为已读状态
                private void markCommentAsRead() {
                    UpdateCommentStatuParams updateCommentStatuParams = new UpdateCommentStatuParams();
                    // Sends the message's own id as a string, together with the read status value
                    // from Constant.
                    updateCommentStatuParams.setId(String.valueOf(mReplyAndSystemNewList.get(position).getId()));
                    updateCommentStatuParams.setLookstatu(Constant.replyMyCommentHasReadedType);
                    DiscoveryManager.updateCommentStatu("", updateCommentStatuParams, new BaseHttpRequestCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                        }
                    });
                }
            });
        } else {
            // Same footer rules as the other paged lists: more than 10 items shows the load-more
            // text set to empty text, and the no-more state shows its layout and text.
            ReplyAndSystemNewsFooterViewHolder viewHolder = (ReplyAndSystemNewsFooterViewHolder) holder;
            if (footerType == FOOTER_LOAD_MORE) {
                viewHolder.loadingProgress.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
                if (mReplyAndSystemNewList.size() > 10) {
                    viewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                viewHolder.loadingProgress.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
                if (mReplyAndSystemNewList.size() >= 8) {
                    viewHolder.noDataLayout.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreText.setText("没有更多了");
                }
            } else {
                // Loading state shows the spinner and hides the text.
                viewHolder.loadingProgress.setVisibility(View.VISIBLE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
            }
        }

    }

    // 将系统消息标记为已读
    private void updateSystemNewsStatu() {
        // Sends the user id stored in shared preferences under "user_id", or an empty string if
        // none is stored, and no message id.
        DiscoveryManager.updateSystemStatu("", SharePreferenceUtil.getString(mContext, "user_id", ""), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 通过判断显示类型，来创建不同的view
     */
    @Override
    public int getItemViewType(int position) {
        // With 8 messages, position 8 is the footer slot and returns LAST_VIEW.
        if (position == mReplyAndSystemNewList.size()) {
            return LAST_VIEW;
        }
        return NORMAL_VIEW;
    }

    // 针对底部的view，当数据满8条时才显示。
    @Override
    public int getItemCount() {
        // For example, 7 messages give 7 rows and 8 give 9, the ninth being the footer.
        if (mReplyAndSystemNewList.size() >= 8) {
            return mReplyAndSystemNewList.size() + 1;
        } else {
            return mReplyAndSystemNewList.size();
        }
    }

    /**
     * Returns the current footer state, one of the three FOOTER constants.
     */
    public int getFooterType() {
        return footerType;
    }

    /**
     * 加载数据时底部动态显示
     */
    public void loading() {
        // Rebinds every row, so the footer shows the spinner on the next layout pass.
        footerType = FOOTER_LOADING;
        notifyDataSetChanged();
    }

    /**
     * 获取完数据后，更新底部为加载更多或没有更多数据
     *
     * @param newList
     */
    public void addItem(List<ReplyAndSystemNewsBean> newList) {
        // Only resets the footer to load-more; the rows show whatever the list passed to the
        // constructor now holds.
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Switches the footer to the no-more state and rebinds all rows.
     */
    public void addItemNoNext(List<ReplyAndSystemNewsBean> list) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    /**
     * Holds the spinner, text and no-data views of the shared load-more footer layout.
     */
    class ReplyAndSystemNewsFooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loadingProgress;
        public TextView loadMoreText;
        public RelativeLayout noDataLayout;

        public ReplyAndSystemNewsFooterViewHolder(View view) {
            super(view);
            loadingProgress = (ProgressBar) view.findViewById(R.id.progress);
            loadMoreText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    public class ReplyAndSystemNewsViewHolder extends RecyclerView.ViewHolder {
        View mViewPoint;
        Drawable mDefaultPoint;
        TextView mTvNewNewsTitle, mTvReasonAndReplyMe, mTvNewsTime;

        public ReplyAndSystemNewsViewHolder(View view) {
            super(view);
            mViewPoint = view.findViewById(R.id.view_point_new_news);
            // Taken before any bind changes the background; every bind uses it to reset the dot.
            mDefaultPoint = mViewPoint.getBackground();
            mTvNewNewsTitle = (TextView) view.findViewById(R.id.tv_new_news_title);
            mTvReasonAndReplyMe = (TextView) view.findViewById(R.id.tv_reason_and_reply_me);
            mTvNewsTime = (TextView) view.findViewById(R.id.tv_news_time);
        }
    }
}
