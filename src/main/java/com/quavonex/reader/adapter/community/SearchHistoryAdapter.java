/*
 * Holds a search history of strings, taken as the caller's LinkedList, and reports its size as the
 * item count. It stores one listener whose interface has two callbacks, one for choosing an entry
 * and one for deleting it, each given the item position.
 */
package com.quavonex.reader.adapter.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private Context mContext;
    private List<String> mSearchHistoryList;
    private OnRecyclerViewItemClickListener onItemClickListener;

    /**
     * The constructor requires a LinkedList while the field is typed as List, and the list is kept
     * by reference, so the caller's edits change the count.
     */
    public SearchHistoryAdapter(Context context, LinkedList<String> searchHistoryList) {
        mContext = context;
        mSearchHistoryList = searchHistoryList;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mSearchHistoryList.size();
    }

    /**
     * Replaces any listener set before; passing null clears it.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        //点击某一条历史 回调方法
        void onHistoryItemClick(int position);

        //点击删除按钮 回调方法
        void onHistoryItemDelete(int position);
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public SearchHistoryViewHolder(View view) {
            super(view);
        }
    }
}
