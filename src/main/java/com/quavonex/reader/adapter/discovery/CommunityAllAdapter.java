/*
 * Shows a list of posts, one row per PostListBean, with a pinned icon, a highlighted-post icon,
 * the author's avatar and nickname, the reply count and the reply time, and opens
 * PostDetailActivity for the tapped post. The constructor keeps the list reference it is given, so
 * the caller changes that list and then calls loading, addItem or addItemNoNext. Each of those
 * sets footerType and calls notifyDataSetChanged to redraw, and getFooterType reads the state
 * back. Because getItemViewType returns NORMAL_VIEW for every position and getItemCount equals the
 * list size, every row is built and bound as a post row.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.PostDetailActivity;
import com.quavonex.reader.bean.discoveryBean.PostListBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

/**
 * 更多话题
 */
public class CommunityAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 默认状态 显示加载更多
     */
    public static final int FOOTER_LOAD_MORE = 2;
    /**
     * 数据全部显示完
     */
    public static final int FOOTER_NO_ITEM = 0;
    /**
     * 正在加载
     */
    public static final int FOOTER_LOADING = 1;

    private Context mContext;

    /**
     * Starts at FOOTER_LOAD_MORE; only loading, addItem and addItemNoNext change it, and
     * getFooterType returns it.
     */
    private int footerType = FOOTER_LOAD_MORE;// 加载更多的状态，

    private List<PostListBean> mPostList;
    /**
     * Compared with getFinenum using ==, so only exactly 1 shows the highlighted-post icon; 0 or 2
     * hides it.
     */
    private int IS_FINE_NUM = 1;// 是否是精帖{1是}
    /**
     * View type values that getItemViewType returns and onCreateViewHolder checks; NORMAL_VIEW is
     * 0.
     */
    private int NORMAL_VIEW = 0;// 普通布局
    private int LAST_VIEW = 1;// 脚布局

    public CommunityAllAdapter(Context context, List<PostListBean> list) {
        mContext = context;
        mPostList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == NORMAL_VIEW) {
            // View.inflate with a null root, so the post row's layout_ attributes get no parent to
            // resolve against.
            View view = View.inflate(mContext, R.layout.item_community_all, null);
            holder = new CommunityAllViewHolder(view);
        } else {
            // 脚布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            holder = new LoadMoreViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A position equal to the list size is treated as the footer slot and skipped; positions
        // from 0 to size minus 1 take the post branch.
        if (position != mPostList.size()) {
            CommunityAllViewHolder holder = (CommunityAllViewHolder) viewHolder;
            final PostListBean post = mPostList.get(position);
            holder.mIvTopping.setVisibility(View.VISIBLE);
            holder.mIvFine.setVisibility(View.VISIBLE);
            holder.mTvPostTitle.setText(post.getTitle());
            // Any positive topnum shows the pinned icon; 0 or a negative value hides it, which
            // also resets a recycled row.
            if (post.getTopnum() > 0) {
                holder.mIvTopping.setVisibility(View.VISIBLE);
            } else {
                holder.mIvTopping.setVisibility(View.GONE);
            }
            if (post.getFinenum() == IS_FINE_NUM) {
                holder.mIvFine.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFine.setVisibility(View.GONE);
            }
            // A null or empty avatar URL falls back to head_defaul, so a reused row does not keep
            // the previous author's picture.
            if (!TextUtils.isEmpty(post.getHeadphoto())) {
                PicassoUtils.loadMyHeader(mContext, post.getHeadphoto(), holder.mIvHeader);
            } else {
                holder.mIvHeader.setImageResource(R.drawable.head_defaul);
            }
            holder.mTvUserName.setText(post.getNickname());
            // The count is joined with the label, so replynum 12 shows as "12回复".
            holder.mTvReplyCount.setText(post.getReplynum() + "回复");
            holder.mTvPostTime.setText(TimeUtils.getCommentTime(post.getReplytime()));
            //帖子点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    // Extra keys are plain strings; renaming one here needs the same change
                    // wherever this intent is read.
                    intent.putExtra("id", post.getId());
                    intent.putExtra("userid", post.getUserid());
                    intent.putExtra("topNum", post.getTopnum());
                    intent.putExtra("fineNum", post.getFinenum());
                    intent.putExtra("replyNum", post.getReplynum());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No extra slot is added for a footer, so the count is exactly the number of posts.
        return mPostList.size();
    }

    public int getFooterType() {
        return footerType;
    }

    /**
     * Sets the loading footer state and redraws all rows.
     */
    public void loading() {//上拉 正在加载
        footerType = FOOTER_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Only resets footerType and redraws; rows come from the list passed to the constructor, so
     * new posts must already be in that list.
     */
    public void addItem(List<PostListBean> localList) {//加载更多 还有下一页
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Marks that no further page exists and redraws; as with addItem, the posts must already be in
     * the constructor's list.
     */
    public void addItemNoNext(List<PostListBean> localList) {//加载更多 已经是最后一页
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    /**
     * 根据position得到当前类型
     */
    @Override
    public int getItemViewType(int position) {

        // Both outcomes of the comparison are NORMAL_VIEW, so onCreateViewHolder only builds post
        // rows.
        return position == mPostList.size() ? NORMAL_VIEW : NORMAL_VIEW;
    }

    /**
     * 脚布局
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView messageText;
        public RelativeLayout noDataLayout;

        public LoadMoreViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            messageText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    /**
     * 更多话题
     */
    public class CommunityAllViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvTopping;// 置顶帖
        ImageView mIvFine;// 精帖
        TextView mTvPostTitle;// 帖子标题
        WTRoundImageView mIvHeader;// 用户头像
        TextView mTvUserName;// 用户昵称
        TextView mTvReplyCount;// 回复数量
        TextView mTvPostTime;// 回复时间

        public CommunityAllViewHolder(View view) {
            super(view);

            mIvTopping = (ImageView) view.findViewById(R.id.iv_topping);
            mIvFine = (ImageView) view.findViewById(R.id.iv_fine);
            mTvPostTitle = (TextView) view.findViewById(R.id.tv_post_title);
            mIvHeader = (WTRoundImageView) view.findViewById(R.id.iv_header);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTvReplyCount = (TextView) view.findViewById(R.id.tv_reply_count);
            mTvPostTime = (TextView) view.findViewById(R.id.tv_post_time);
        }
    }
}
