/*
 * Renders a list of titles with one highlighted row. The row whose index equals clickPosition gets
 * theme-yellow text on a register_color background, and every other row gets register_color text
 * on white. A tap records the new index and hands the view, position and title TextView to the
 * listener. The adapter does not rebind on a tap, so the highlight only moves when the caller
 * refreshes the list or restyles the TextView it receives.
 */
package com.quavonex.reader.adapter.bookRank;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;

public class LeftRvAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private String[] title;
    /**
     * Index of the highlighted row. It starts at 0, so the first title is highlighted before any
     * tap, and callers may also set it directly.
     */
    public int clickPosition;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LeftRvAdapter(Context context, String[] title) {
        mContext = context;
        this.title = title;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_leader_board, null);
        LeftHolder holder = new LeftHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LeftHolder holder1 = (LeftHolder) holder;
        holder1.titleView.setText(title[position]);
        if (clickPosition == position) {
            holder1.titleView.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
            holder1.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.register_color));
        } else {
            holder1.titleView.setTextColor(mContext.getResources().getColor(R.color.register_color));
            holder1.titleView.setBackgroundColor(Color.WHITE);
        }

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored and clickPosition stays where it was.
                if (mOnItemClickListener != null) {
                    clickPosition = position;
                    mOnItemClickListener.onItemClick(v, position, holder1.titleView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null title array yields an empty list instead of failing.
        return title == null ? 0 : title.length;
    }

    public interface OnRecyclerViewItemClickListener {

        /**
         * Receives the tapped row's title view so the caller can restyle it without waiting for a
         * rebind.
         */
        void onItemClick(View v, int position, TextView textView);

    }

    class LeftHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public LeftHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_leader_board);
        }
    }
}
