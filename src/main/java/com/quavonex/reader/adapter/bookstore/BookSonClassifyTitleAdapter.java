/*
 * Shows selectable sub-category titles and keeps one highlighted entry in lastPosition, starting
 * with the first. A tap moves the highlight, redraws every row and then reports the tapped
 * position to the registered OnSub2ItemClickListener. setPosition moves the highlight from outside
 * without firing the callback.
 */
package com.quavonex.reader.adapter.bookstore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.bookStoreBean.BookClassifySonTitleBean;

import java.util.List;

public class BookSonClassifyTitleAdapter extends RecyclerView.Adapter<BookSonClassifyTitleAdapter.BookSonClassifyTitleHolder> {
    private List<BookClassifySonTitleBean>mList;
    private Context mContext;
    /**
     * Index of the highlighted title; 0 highlights the first title when the list first shows.
     */
    private int lastPosition=0;
    private OnSub2ItemClickListener listener;
    public BookSonClassifyTitleAdapter(Context context, List<BookClassifySonTitleBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public BookSonClassifyTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(mContext, R.layout.item_bookson_classify,null);
        return new BookSonClassifyTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookSonClassifyTitleHolder holder, final int position) {
            BookClassifySonTitleBean titleBean=mList.get(position);
            holder.titleText.setText(titleBean.getShow());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps neither move the highlight nor report anything.
                if(listener!=null){
                    // The highlight uses the holder's current layout position, while the callback
                    // gets the position captured at bind.
                    lastPosition=holder.getLayoutPosition();
                    notifyDataSetChanged();
                    listener.onItemclick(position);
                }
            }
        });
        // Both branches set colour and background because holders are reused, so an unselected row
        // must clear a highlight left from an earlier bind.
        if (lastPosition==position){
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.register_color));
            holder.titleText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sorts_slider));
        }else{
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.user_info_text_color));
            holder.titleText.setBackground(null);
        }
    }
    public void setPosition(int position){
        lastPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BookSonClassifyTitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        public BookSonClassifyTitleHolder(View v) {
            super(v);
            titleText= (TextView) v.findViewById(R.id.item_bookson_classify_tv);
        }
    }
    /**
     * Registers the single receiver of title taps; a later call replaces the earlier one.
     */
    public void setOnItemClick(OnSub2ItemClickListener listener){
        this.listener=listener;
    }
    public interface OnSub2ItemClickListener{
        void onItemclick(int position);
    }
}
