/*
 * Shows the user's submitted feedback, each row with its content and formatted creation time. Once
 * the list holds 8 or more entries, getItemCount adds a footer row at position size, and
 * footerType decides how that footer looks. The loading, addItem and addItemNoNext methods set
 * footerType and then rebind every row, so the caller must put new entries into the shared list
 * beforehand. getItemViewType and onBindViewHolder both treat the position equal to the list size
 * as the footer.
 */
package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.my.GiveAdviceBean;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

public class MyAdaviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnClickListener listener;
    /**
     * View types: a feedback row, or the footer at position size.
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    /**
     * Starts in the load-more state until loading, addItem or addItemNoNext changes it.
     */
    private int footerType = FOOTER_LOAD_MORE;
    private Context mContext;
    private List<GiveAdviceBean> mList;
    public static final int FOOTer_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;
    /**
     * Footer states: 0 for no more entries, 1 while loading, and 2 for load-more.
     */
    public static final int FOOTER_NO_ITEM = 0;

    public MyAdaviceAdapter(Context context, List<GiveAdviceBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL_VIEW) {
            View view = View.inflate(mContext, R.layout.item_give_advice, null);
            holder = new MyCommentHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            holder = new MyAdviceFooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below size are feedback rows; the position equal to size is the footer,
        // present only at 8 or more entries.
        if (position != mList.size()) {
            MyCommentHolder comHolder = (MyCommentHolder) holder;
            GiveAdviceBean bean = mList.get(position);
            comHolder.mContent.setText(bean.getContent());
            // The creation timestamp is formatted by TimeUtils.getFormatNYRH.
            comHolder.mTime.setText(TimeUtils.getFormatNYRH(bean.getCreatedt()));
        } else {
            MyAdviceFooterHolder footerHolder = (MyAdviceFooterHolder) holder;
            // All three footer views are hidden first, so a reused footer does not carry over the
            // no-more message or the spinner.
            if (footerType == FOOTER_LOAD_MORE) {
                //隐藏进度条
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noDataLayout.setVisibility(View.GONE);
                footerHolder.tipView.setVisibility(View.GONE);
                //显示文字
                if (mList.size() > 10) {
                    // The tip is only made visible past 10 entries. Otherwise it stays hidden.
                    footerHolder.tipView.setVisibility(View.VISIBLE);
                    // The text is set to empty, so even when visible the tip shows nothing.
                    footerHolder.tipView.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                //进度条不显示
                footerHolder.progressBar.setVisibility(View.GONE);
                //为防止显示没数据布局
                footerHolder.noDataLayout.setVisibility(View.GONE);
                //显示文字
                if (mList.size() >= 8) {
                    // Since a footer row exists only at 8 or more entries, this condition holds
                    // whenever the footer is bound, so the no-more message always shows in this
                    // state.
                    footerHolder.noDataLayout.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setText("没有更多了");
                }
            } else {
                //进度条显示
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                // Loading shows only the spinner; the no-data layout keeps the visibility from the
                // previous bind.
                footerHolder.tipView.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    /**
     * Call before a request starts, so the footer switches to the spinner.
     */
    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    public void addItem(List<GiveAdviceBean> list) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Call after the last page, so the footer shows the no-more message.
     */
    public void addItemNoNext(List<GiveAdviceBean> list) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == mList.size() ? LAST_VIEW : NORMAL_VIEW);
    }


    @Override
    public int getItemCount() {
        // For example, 7 entries give 7 rows and no footer, while 8 entries give 9 rows with the
        // footer at position 8.
        return mList.size() >= 8 ? mList.size() + 1 : mList.size();
    }

    public class MyCommentHolder extends RecyclerView.ViewHolder {
        private TextView mContent;
        private TextView mTime;

        public MyCommentHolder(View itemView) {
            super(itemView);

            mContent = (TextView) itemView.findViewById(R.id.item_give_advice_content);
            mTime = (TextView) itemView.findViewById(R.id.item_give_advice_time);
        }
    }

    class MyAdviceFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tipView;
        public RelativeLayout noDataLayout;

        public MyAdviceFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            tipView = (TextView) itemView.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) itemView.findViewById(R.id.nodata_bg);
        }
    }

    /**
     * Stores the callback for row clicks; the adapter keeps only the most recent listener.
     */
    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
