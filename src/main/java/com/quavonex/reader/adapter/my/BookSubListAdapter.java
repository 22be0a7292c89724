/*
 * Lists the user's book subscriptions as switches: a switch is on when the bean's status is 1, and
 * each toggle is reported to the OnClickListener with its position and new checked state. Once the
 * list holds 8 or more entries, getItemCount adds a footer row at position size, and footerType
 * decides how that footer looks. The loading, addItem and addItemNoNext methods set footerType and
 * rebind every row. getItemViewType and onBindViewHolder both treat the position equal to the list
 * size as the footer.
 */
package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.my.ConsumeRecordBean;
import com.quavonex.reader.bean.my.SubBookBean;

import java.util.List;

public class BookSubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnClickListener listener;
    /**
     * View types: a subscription row, or the footer at position size.
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    /**
     * Starts in the load-more state, so the first footer bind hides the progress bar.
     */
    private int footerType = FOOTER_LOAD_MORE;
    private Context mContext;
    private List<SubBookBean> mList;
    public static final int FOOTer_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;
    /**
     * Footer states: 0 for no more entries, 1 while loading, and 2 for load-more.
     */
    public static final int FOOTER_NO_ITEM = 0;

    public BookSubListAdapter(Context context, List<SubBookBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL_VIEW) {
            // Inflated with no parent, unlike the footer, which is inflated against the
            // RecyclerView without attaching.
            View view = View.inflate(mContext, R.layout.item_book_sublist, null);
            holder = new MyCommentHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            holder = new BookSubFooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Because the footer only exists at 8 or more entries, shorter lists never reach the else
        // branch.
        if (position != mList.size()) {
            MyCommentHolder comHolder = (MyCommentHolder) holder;
            final SubBookBean bean = mList.get(position);
            comHolder.mBookName.setText(bean.getName());
            // 先移除复用视图上的旧监听，避免 setChecked 回调到其他位置
            comHolder.mBookName.setOnCheckedChangeListener(null);
            // Any status other than 1 shows the switch as off.
            if (bean.getStatu()==1){
                comHolder.mBookName.setChecked(true);
            }else {
                comHolder.mBookName.setChecked(false);
            }
            comHolder.mBookName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reports the position captured at bind time. The listener must be set before
                    // a switch is toggled, as it is called without a null check.
                    listener.onItemClick(position,isChecked);

                }
            });
        } else {
            BookSubFooterHolder footerHolder = (BookSubFooterHolder) holder;
            // In this state the tip is only touched past 10 entries, where it is shown with empty
            // text; at 10 or fewer, the tip keeps whatever visibility the reused footer had.
            if (footerType == FOOTER_LOAD_MORE) {
                //隐藏进度条
                footerHolder.progressBar.setVisibility(View.GONE);
                //显示文字
                if (mList.size() > 10) {
                    footerHolder.tipView.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                //进度条不显示
                footerHolder.progressBar.setVisibility(View.GONE);
                //为防止显示没数据布局
                footerHolder.noDataLayout.setVisibility(View.GONE);
                //显示文字
                if (mList.size() >= 8) {
                    // Reached with 8 or more entries, which is the only case where a footer row
                    // exists, so the no-more message shows whenever this state is bound.
                    footerHolder.noDataLayout.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setText("没有更多了");
                }
            } else {
                //进度条显示
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                // The loading state shows only the progress bar; the no-data layout keeps its
                // previous visibility.
                footerHolder.tipView.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    public void addItem(List<ConsumeRecordBean> list) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    public void addItemNoNext(List<ConsumeRecordBean> list) {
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
        /**
         * The switch itself carries the book name as its text.
         */
        private Switch mBookName;
        public MyCommentHolder(View itemView) {
            super(itemView);

            mBookName = (Switch) itemView.findViewById(R.id.item_sub_book_name);
        }
    }

    class BookSubFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tipView;
        public RelativeLayout noDataLayout;

        public BookSubFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            tipView = (TextView) itemView.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) itemView.findViewById(R.id.nodata_bg);
        }
    }

    /**
     * Must be called before any switch is toggled, because onBindViewHolder's callback uses this
     * listener directly.
     */
    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position,boolean isCheck);
    }
}
