/*
 * Lists suggested words for the current search input, drawing each through
 * MyTextView.setSpecifiedTextsColor so that occurrences of the search key get a fixed highlight
 * color. A tap on the row background goes to the listener given to setOnItemClick with the row
 * position. The key starts empty and is replaced by setSearchKey.
 */
package com.quavonex.reader.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavonex.reader.R;
import com.quavonex.reader.widget.MyTextView;

import java.util.List;

/**
 *
 * 搜索关键词联想
 */
public class LianXiangSearchAdapter extends RecyclerView.Adapter<LianXiangSearchAdapter.LianXiangSearchHolder> {

    private Context mContext;
    private List<String> mList;
    private OnIteClickLister onIteClick;
    private String key = "";

    public LianXiangSearchAdapter(Context context, List<String> list){
        mContext = context;
        mList = list;
    }

    @Override
    public LianXiangSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_lianxiang_word,parent,false);
        LianXiangSearchHolder holder = new LianXiangSearchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LianXiangSearchHolder holder, final int position) {

        // The key is read at bind time, so rows already shown keep their old highlighting until
        // they are rebound.
        holder.wordText.setSpecifiedTextsColor(mList.get(position), key, Color.parseColor("#f9ce1d"));

        holder.bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check on the listener, so setOnItemClick must run before a row can be
                // tapped.
                onIteClick.onRecommwordItemClick(position);
            }
        });
    }

    /**
     * Stores the key only and triggers no rebind; set it before updating the list, or notify the
     * adapter afterwards, so rows pick it up.
     */
    public void setSearchKey(String key){
        this.key = key;
    }

    public void setOnItemClick(OnIteClickLister onIteClick){
        this.onIteClick = onIteClick;
    }

    public  interface OnIteClickLister{
        void onRecommwordItemClick(int postion);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class LianXiangSearchHolder extends RecyclerView.ViewHolder {

        MyTextView wordText;
        RelativeLayout bgLayout;


        public LianXiangSearchHolder(View itemView) {
            super(itemView);
            bgLayout = (RelativeLayout)itemView.findViewById(R.id.item_search_lianxiang_bg);
            wordText = (MyTextView)itemView.findViewById(R.id.item_search_lianxiang_tv);

        }
    }
}
