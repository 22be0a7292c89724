/*
 * Shows search history strings, one row each with the text and a delete icon, and forwards taps as
 * the bound row index to the OnIteClickLister set through setItemClick. Both click handlers call
 * that listener without a null check, so setItemClick must run before the first tap or the tap
 * throws a NullPointerException.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;

import java.util.List;

/**
 * 搜索历史
 */
public class CommunitySearchHistoryAdapter extends RecyclerView.Adapter<CommunitySearchHistoryAdapter.SearchHistoryViewHolder> {
    private CommunitySearchHistoryAdapter.OnIteClickLister onIteClick;
    private Context mContext;
    private List<String> mList;

    public CommunitySearchHistoryAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public CommunitySearchHistoryAdapter.SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community_search_history, parent, false);
        CommunitySearchHistoryAdapter.SearchHistoryViewHolder holder = new CommunitySearchHistoryAdapter.SearchHistoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommunitySearchHistoryAdapter.SearchHistoryViewHolder holder, final int position) {
        // Both listeners below are replaced on every bind and capture this bind's position.
        holder.searchText.setText(mList.get(position));
        holder.searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text reports the index the row had when it was bound.
                onIteClick.onItem(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the delete icon reports the same index; the listener is expected to
                // remove the entry and refresh the list itself.
                onIteClick.onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per history string, with no header or footer.
        return mList.size();
    }


    /**
     * Looks up the text and delete icon ids in item_community_search_history.
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView searchText;
        ImageView deleteButton;

        public SearchHistoryViewHolder(View view) {
            super(view);
            searchText = (TextView) view.findViewById(R.id.hot_search_tv);
            deleteButton = (ImageView) view.findViewById(R.id.hot_search_word_delete);
        }
    }

    /**
     * recycleviews item点击 接口
     */
    public void setItemClick(CommunitySearchHistoryAdapter.OnIteClickLister onIteClick) {
        this.onIteClick = onIteClick;
    }

    /**
     * onItem fires for a tap on the text and onItemDelete for the delete icon, both with the row
     * index.
     */
    public interface OnIteClickLister {
        void onItem(int i);

        void onItemDelete(int i);
    }
}
