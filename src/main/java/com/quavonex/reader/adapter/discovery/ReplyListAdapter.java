/*
 * Adapter over a list of post comments and a user id that reports zero items, so a RecyclerView
 * using it asks for no holders and shows no rows.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavonex.reader.bean.discoveryBean.PostCommentListBean;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ReplyListViewHolder> {
    private Context mContext;
    private List<PostCommentListBean> mPostDetailList;
    private int mUserId;

    /**
     * Stores the context, the list and the user id as given.
     */
    public ReplyListAdapter(Context context, List<PostCommentListBean> userPostList, int userId) {
        this.mContext = context;
        this.mPostDetailList = userPostList;
        this.mUserId = userId;
    }

    @Override
    public ReplyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ReplyListViewHolder holder, int position) {
    }

    /**
     * The count is fixed at zero, whatever the list holds.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Wraps the row view and adds no fields of its own.
     */
    public class ReplyListViewHolder extends RecyclerView.ViewHolder {
        public ReplyListViewHolder(View view) {
            super(view);
        }
    }
}
