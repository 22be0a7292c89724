/*
 * Shows a strip of sub-category titles with one highlighted, starting at the entry whose value
 * matches the constructor's value argument. A tap moves lastPosition to the tapped row and redraws
 * every row, so only that row keeps the slider background, bold text and register_color. It then
 * reports the index to the listener set through setOnItemClick.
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

public class BookFatherClassifyTitleAdapter extends RecyclerView.Adapter<BookFatherClassifyTitleAdapter.FatherTitleHolder> {

    private Context mContext;
    private List<BookClassifySonTitleBean> mList;
    private OnSubItemClickListener listener;
    private int lastPosition = 0;

    /**
     * value must be non-null. The loop scans the whole list, so when values repeat the last match
     * wins, and with no match the highlight stays on index 0.
     */
    public BookFatherClassifyTitleAdapter(Context context, List<BookClassifySonTitleBean> titleBeanList, String value) {
        mContext = context;
        mList = titleBeanList;
        for (int i = 0; i < titleBeanList.size(); i++) {
            if (value.equals(titleBeanList.get(i).getValue())) {
                lastPosition = i;
            }
        }
    }

    @Override
    public FatherTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_book_father_classify, null);
        return new BookFatherClassifyTitleAdapter.FatherTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(final FatherTitleHolder holder, final int position) {
        BookClassifySonTitleBean bookClassifySonTitleBean = mList.get(position);
        holder.titleView.setText(bookClassifySonTitleBean.getShow());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap changes neither the highlight nor anything else.
                if (listener != null) {
                    // The highlight uses the holder's current layout position, while the listener
                    // gets the bind-time position. These agree unless rows move without a rebind.
                    lastPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    listener.onItemclick(position);
                }
            }
        });

        if (lastPosition == position) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.register_color));
            holder.titleView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sorts_slider));
            // Fake bold is set on the TextView's Paint and stays there, so the else branch must
            // clear it when a recycled holder shows an unselected row.
            holder.titleView.getPaint().setFakeBoldText(true);
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.user_info_text_color));
            // Removing the background keeps a recycled holder from still showing the slider
            // drawable.
            holder.titleView.setBackground(null);
            holder.titleView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class FatherTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public FatherTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_booksfather_classify_tv);
        }
    }

    public void setOnItemClick(OnSubItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubItemClickListener {

        void onItemclick(int position);

    }
}
