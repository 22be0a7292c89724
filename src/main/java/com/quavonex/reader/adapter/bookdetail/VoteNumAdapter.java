/*
 * Shows selectable vote counts from a string array, styled like the reward picker: the cell at
 * selectedPosition gets theme-yellow text on solid black, and the others get black text in a white
 * stroked box. Each entry is displayed unchanged. A click moves the selection, redraws all cells
 * and then reports the index to the listener.
 */
package com.quavonex.reader.adapter.bookdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;

public class VoteNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] voteNumData;
    private Context nConetxt;
    /**
     * Starts at 0, so the first count shows as selected before any tap.
     */
    private int selectedPosition = 0;

    private OnVoteNumClickListener mOnVoteNumClickListener;

    public VoteNumAdapter(Context nConetxt, String[] voteNumData) {
        this.nConetxt = nConetxt;
        this.voteNumData = voteNumData;
    }

    public void setmOnVoteNumClickListener(OnVoteNumClickListener mOnVoteNumClickListener) {
        this.mOnVoteNumClickListener = mOnVoteNumClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(nConetxt).inflate(R.layout.item_vote_num, parent, false);
        VoteNumHolder holder = new VoteNumHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VoteNumHolder holder1 = (VoteNumHolder) holder;

        if (position == selectedPosition) {
            holder1.voteNumText.setTextColor(nConetxt.getResources().getColor(R.color.theme_yellow));
            holder1.voteNumText.setBackground(nConetxt.getResources().getDrawable(R.drawable.bg_solid_black));
        } else {
            holder1.voteNumText.setTextColor(nConetxt.getResources().getColor(R.color.black_normal));
            holder1.voteNumText.setBackground(nConetxt.getResources().getDrawable(R.drawable.bg_white_stroke_black_0corners));
        }

        // The entry text is shown as is, with no numeric parsing, so any string is accepted.
        holder1.voteNumText.setText(voteNumData[position]);

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The full redraw is what clears the previously highlighted cell and styles the
                // new one.
                notifyDataSetChanged();
                // setmOnVoteNumClickListener must be called before the first tap, because the
                // listener is invoked without a null check.
                mOnVoteNumClickListener.onVoteNumClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return voteNumData.length;
    }

    class VoteNumHolder extends RecyclerView.ViewHolder {

        private LinearLayout voteNumLayout;
        private TextView voteNumText;

        public VoteNumHolder(View itemView) {
            super(itemView);
            voteNumText = (TextView) itemView.findViewById(R.id.tv_item_vote_num);
            voteNumLayout = (LinearLayout) itemView.findViewById(R.id.ll_vote_num);
        }
    }

    public interface OnVoteNumClickListener {
        void onVoteNumClick(int position);
    }
}
