/*
 * Lists past search keywords, each row with the keyword and a delete icon, and reports a tap on
 * either to the listener given to setItemClick, along with the row's position. The listener is
 * called without a null check, so setItemClick must run before any row can be tapped.
 */
package com.quavonex.reader.adapter.search;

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
 *
 * 搜索历史adapter
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.SearchHistoryHolder>{

    private Context mContext;
    private List<String> mList;
    private OnIteClickLister onIteClick;

    public HistorySearchAdapter(Context context, List<String> list){
        mContext = context;
        mList = list;
    }

    @Override
    public SearchHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_hot_search layout, the same one the hot-keyword list inflates, inflated
        // against the parent without attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search,parent,false);
        SearchHistoryHolder holder = new SearchHistoryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchHistoryHolder holder, final int position) {

        // The position is captured at bind time, so after items are removed the caller must notify
        // the adapter for later taps to report current indexes.
        holder.keywordText.setText(mList.get(position));
        holder.keywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIteClick.onItem(position);
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIteClick.onItemDelete(position);
            }
        });
    }

    public void setItemClick(OnIteClickLister onIteClick){
        this.onIteClick = onIteClick;
    }

    public  interface OnIteClickLister{
        void onItem(int position);

        void onItemDelete(int position);
    }

    @Override
    public int getItemCount() {
        // mList must not be null; it is held by reference, so the caller's changes show after a
        // notify call.
        return mList.size();
    }

    class SearchHistoryHolder extends RecyclerView.ViewHolder {

        TextView keywordText;
        ImageView deleteIcon;

        public SearchHistoryHolder(View itemView) {
            super(itemView);
            keywordText = (TextView)itemView.findViewById(R.id.hot_search_tv);
            deleteIcon = (ImageView)itemView.findViewById(R.id.hot_search_word_delete);
        }
    }
}
