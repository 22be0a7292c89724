/*
 * Adapter over a list of MyPostListBean that reports zero items, so a RecyclerView using it shows
 * no rows and never asks for a holder or a bind.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavonex.reader.bean.discoveryBean.MyPostListBean;

import java.util.List;

public class MyPostListAdapter extends RecyclerView.Adapter<MyPostListAdapter.MyPostViewHolder> {
    private Context mContext;
    private List<MyPostListBean> mMyPostListBeanList;

    public MyPostListAdapter(Context context, List<MyPostListBean> myPostListBeanList) {
        this.mContext = context;
        this.mMyPostListBeanList = myPostListBeanList;
    }

    @Override
    public MyPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyPostViewHolder holder, int position) {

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
    public class MyPostViewHolder extends RecyclerView.ViewHolder {
        public MyPostViewHolder(View view) {
            super(view);
        }
    }
}
