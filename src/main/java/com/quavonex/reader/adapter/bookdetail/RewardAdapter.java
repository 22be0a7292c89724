/*
 * Shows selectable reward amounts taken from a string array and reports which one is picked. Each
 * bind parses the entry as an int to choose its label and styles the cell as selected
 * (theme-yellow on solid black) or unselected (black text in a white stroked box). A click moves
 * the selection, redraws all cells and then calls the listener with the index.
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

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] voteNumData;
    private Context nConetxt;
    /**
     * Defaults to 0, so the first amount shows as selected until a tap.
     */
    private int selectedPosition;

    private OnRewardClickListener mOnRewardClickListener;

    public void setmOnRewardClickListener(RewardAdapter.OnRewardClickListener mOnRewardClickListener) {
        this.mOnRewardClickListener = mOnRewardClickListener;
    }

    public RewardAdapter(Context nConetxt, String[] voteNumData) {
        this.nConetxt = nConetxt;
        this.voteNumData = voteNumData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(nConetxt).inflate(R.layout.item_vote_num, parent, false);
        RewardHolder holder = new RewardHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RewardHolder holder1 = (RewardHolder) holder;
        // Every entry must be a decimal integer string, because anything else makes
        // Integer.valueOf throw while binding.
        int i = Integer.valueOf(voteNumData[position]).intValue();

        if (position == selectedPosition) {
            holder1.voteNumText.setTextColor(nConetxt.getResources().getColor(R.color.theme_yellow));
            holder1.voteNumText.setBackground(nConetxt.getResources().getDrawable(R.drawable.bg_solid_black));
        } else {
            holder1.voteNumText.setTextColor(nConetxt.getResources().getColor(R.color.black_normal));
            holder1.voteNumText.setBackground(nConetxt.getResources().getDrawable(R.drawable.bg_white_stroke_black_0corners));
        }

        // Amounts of ten thousand or more are shown in 万 units using integer division: "25000"
        // becomes "2万", while "9999" keeps its raw text.
        if (i >= 10000) {
            int j = i / 10000;
            holder1.voteNumText.setText(j + "万");
        } else {
            holder1.voteNumText.setText(voteNumData[position]);
        }

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinding every cell is what removes the highlight from the previously selected
                // cell.
                notifyDataSetChanged();
                // setmOnRewardClickListener must be called before the first tap, because the
                // listener is invoked here without a null check.
                mOnRewardClickListener.onRewardClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return voteNumData.length;
    }

    class RewardHolder extends RecyclerView.ViewHolder {

        private LinearLayout voteNumLayout;
        private TextView voteNumText;

        public RewardHolder(View itemView) {
            super(itemView);
            voteNumText = (TextView) itemView.findViewById(R.id.tv_item_vote_num);
            voteNumLayout = (LinearLayout) itemView.findViewById(R.id.ll_vote_num);
        }
    }

    public interface OnRewardClickListener {
        void onRewardClick(int position);
    }
}
