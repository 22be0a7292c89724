/*
 * Lists reply records: each row shows the reply's comment text and relative creation time, and a
 * tap opens the detail screen of the post that was replied to. Rows come from the list passed to
 * the constructor, so the row count follows that list's size.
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

public class MyReplyPostAdapter extends RecyclerView.Adapter<MyReplyPostAdapter.MyReplyPostViewHolder> {
    private Context mContext;
    private List<MyPostListBean> mMyPostList;

    public MyReplyPostAdapter(Context context, List<MyPostListBean> myPostListBeanList) {
        this.mContext = context;
        this.mMyPostList = myPostListBeanList;
    }

    @Override
    public MyReplyPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as MyCollectionAdapter, inflated with no parent.
        View view = View.inflate(mContext, R.layout.item_my_reply_post, null);
        MyReplyPostViewHolder viewHolder = new MyReplyPostViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyReplyPostViewHolder holder, int position) {
        // Final so the click listener reads the same bean that this bind displayed.
        final MyPostListBean myPostListBean = mMyPostList.get(position);
        // Displays the comment text, not the post title, in the title view.
        String postTitle = myPostListBean.getComment();

        holder.mTvContent.setText(postTitle);
        holder.mTvTime.setText(TimeUtils.getCommentTime(myPostListBean.getCreatedt()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到帖子详情页面
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // Sends getPostid, the post that was replied to, under the "id" key, not the
                // record's own id.
                intent.putExtra("id", myPostListBean.getPostid());
                intent.putExtra("userid", myPostListBean.getUserid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per record, with no footer slot.
        return mMyPostList.size();
    }

    public class MyReplyPostViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTime, mTvContent;
        View mViewYellow;

        /**
         * Finds the yellow marker, text and time views in the shared row layout.
         */
        public MyReplyPostViewHolder(View view) {
            super(view);
            mViewYellow = view.findViewById(R.id.view_yellow);
            mTvContent = (TextView) view.findViewById(R.id.tv_text_title);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
