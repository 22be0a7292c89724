/*
 * Lists hot search keywords in the item_hot_search layout and reports a tap on a keyword's text to
 * the listener set through setOnItemClick, passing the row position captured at bind time. That
 * listener is used without a null check, so it must be set before rows can be tapped.
 */
package com.quavonex.reader.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;

import java.util.List;

/**
 *
 * 热门搜索关键词
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchHolder> {

    private Context mContext;
    private List<String> mList;
    private OnIteClickLister onIteClick;

    public HotSearchAdapter(Context context, List<String> list){
        mContext = context;
        mList = list;
    }

    @Override
    public HotSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search,parent,false);
        HotSearchHolder holder = new HotSearchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotSearchHolder holder, final int position) {

        holder.keywordText.setText(mList.get(position));
        // Each bind replaces the listener, so a recycled row reports its new position.
        holder.keywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIteClick.onItemClick(position);
            }
        });
    }

    public void setOnItemClick(OnIteClickLister onIteClick){
        this.onIteClick = onIteClick;
    }

    public  interface OnIteClickLister{
        void onItemClick(int postion);
    }

    @Override
    public int getItemCount() {
        // Counts mList directly, so the list must not be null and the caller must notify after
        // changing it.
        return mList.size();
    }

    class HotSearchHolder extends RecyclerView.ViewHolder {

        TextView keywordText;


        public HotSearchHolder(View itemView) {
            super(itemView);
            keywordText = (TextView)itemView.findViewById(R.id.hot_search_tv);
        }
    }
}
