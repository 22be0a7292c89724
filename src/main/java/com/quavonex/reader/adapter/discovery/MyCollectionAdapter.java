/*
 * Shows each collected post as a row with its title and relative creation time, and a tap opens
 * the post detail screen with the post's id and user id. Rows come straight from the list passed
 * to the constructor, so the row count is that list's current size.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.PostDetailActivity;
import com.quavonex.reader.bean.discoveryBean.MyPostListBean;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

/**
 * description：我的收藏页面数据设置
 */
public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyCollectionViewHolder> {
    private Context mContext;
    private List<MyPostListBean> mMyPostList;

    public MyCollectionAdapter(Context context, List<MyPostListBean> myPostList) {
        this.mContext = context;
        this.mMyPostList = myPostList;
    }

    @Override
    public MyCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as MyReplyPostAdapter, with no parent, so the root layout
        // params from XML are dropped.
        View view = View.inflate(mContext, R.layout.item_my_reply_post, null);
        MyCollectionViewHolder viewHolder = new MyCollectionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCollectionViewHolder holder, int position) {
        // Final so the click listener can capture it; a tap opens the post that was bound to that
        // row.
        final MyPostListBean myPostListBean = mMyPostList.get(position);
        String postTitle = myPostListBean.getTitle();

        holder.mTvContent.setText(postTitle);
        // The creation time is shown in the form produced by TimeUtils.getCommentTime.
        holder.mTvTime.setText(TimeUtils.getCommentTime(myPostListBean.getCreatedt()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到帖子详情页面
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // Sends the post's own id, whereas the reply list sends getPostid under the same
                // key.
                intent.putExtra("id", myPostListBean.getId());
                intent.putExtra("userid", myPostListBean.getUserid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMyPostList.size();
    }

    public class MyCollectionViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTime, mTvContent;
        View mViewYellow;

        /**
         * Finds the yellow marker, title and time views in the shared row layout.
         */
        public MyCollectionViewHolder(View view) {
            super(view);
            mViewYellow = view.findViewById(R.id.view_yellow);
            mTvContent = (TextView) view.findViewById(R.id.tv_text_title);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
