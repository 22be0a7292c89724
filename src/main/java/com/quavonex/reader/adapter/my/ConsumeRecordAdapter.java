/*
 * Shows the user's spending records, each with a title chosen by consume type, an amount with a
 * minus sign, and a formatted time. Once the list holds 8 or more entries, getItemCount adds a
 * footer row at position size, and footerType decides how that footer looks. The loading, addItem
 * and addItemNoNext methods set footerType and then rebind every row, so the list the caller
 * shares with the adapter must already hold the new entries. getItemViewType and onBindViewHolder
 * both treat the position equal to the list size as the footer.
 */
package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.my.ConsumeRecordBean;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

public class ConsumeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnClickListener listener;
    /**
     * View types: a record row, or the footer at position size.
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    /**
     * Starts in the load-more state until loading, addItem or addItemNoNext changes it.
     */
    private int footerType = FOOTER_LOAD_MORE;
    private Context mContext;
    private List<ConsumeRecordBean> mList;

    public static final int FOOTer_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;
    /**
     * Footer states: 0 for no more entries, 1 while loading, and 2 for load-more.
     */
    public static final int FOOTER_NO_ITEM = 0;

    public ConsumeRecordAdapter(Context context, List<ConsumeRecordBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL_VIEW) {
            View view = View.inflate(mContext, R.layout.item_my_conseme_record, null);
            holder = new MyCommentHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            holder = new ConsumeRecordFooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below size are records; the one position equal to size is the footer, which
        // exists only at 8 or more entries.
        if (position != mList.size()) {
            MyCommentHolder comHolder = (MyCommentHolder) holder;
            ConsumeRecordBean bean = mList.get(position);
            // Types 1 and 6 show the book name, and 2, 4 and 5 show fixed labels. Any other type
            // shows an empty title.
            if (bean.getConsumetype() == 1){
                comHolder.mBookName.setText(bean.getBookname());
            }else if(bean.getConsumetype() == 2){
                //更名
                comHolder.mBookName.setText("更名");
            }else if(bean.getConsumetype() == 4){
                //月票
                comHolder.mBookName.setText("月票");
            }else if(bean.getConsumetype() == 5){
                //活动消费
                comHolder.mBookName.setText("活动消费");
            }else if(bean.getConsumetype() == 6){
                comHolder.mBookName.setText(bean.getBookname());
            }else {
                comHolder.mBookName.setText("");
            }

            String moneyType="";
            // Money type 1 selects the first unit label, and every other value, including 0,
            // selects the second.
            if (bean.getMoneytype()==1){
                moneyType="书豆";
            }else {
                moneyType="免费豆";
            }
            // A non-empty str2 replaces both the number and the unit. Otherwise, consumenum 30
            // with money type 1 shows "-30" followed by the first label.
            if (!TextUtils.isEmpty(bean.getStr2())){
                comHolder.mMoney.setText("-"+bean.getStr2());
            }else {
                comHolder.mMoney.setText("-"+bean.getConsumenum()+moneyType);
            }

            // Time formatting is left to TimeUtils.getFormatNYRH, applied to the creation
            // timestamp.
            comHolder.mTime.setText(TimeUtils.getFormatNYRH(bean.getCreatedt()));
        } else {
            ConsumeRecordFooterHolder footerHolder = (ConsumeRecordFooterHolder) holder;
            // This branch first hides all three footer views so that a reused footer starts clean.
            // With 9 entries the tip stays hidden; with 11 it is shown with empty text.
            if (footerType == FOOTER_LOAD_MORE) {
                //隐藏进度条
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noDataLayout.setVisibility(View.GONE);
                footerHolder.tipView.setVisibility(View.GONE);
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
                    // The footer row exists only at 8 or more entries, so this check always holds
                    // when a footer is bound, and the no-more message shows.
                    footerHolder.noDataLayout.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setVisibility(View.VISIBLE);
                    footerHolder.tipView.setText("没有更多了");
                }
            } else {
                //进度条显示
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                // The loading state shows only the progress bar and leaves the no-data layout as
                // the last bind set it.
                footerHolder.tipView.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    /**
     * Call before starting a request so the footer shows the progress bar.
     */
    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Call when a page arrives and more may follow; only the footer state changes here.
     */
    public void addItem(List<ConsumeRecordBean> list) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Call after the last page, so the footer shows the no-more message once the list holds 8 or
     * more entries.
     */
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
        // For example, 7 records give 7 rows and no footer, while 8 records give 9 rows with the
        // footer at position 8.
        return mList.size() >= 8 ? mList.size() + 1 : mList.size();
    }

    public class MyCommentHolder extends RecyclerView.ViewHolder {
        private TextView mBookName;
        private TextView mMoney;
        private TextView mTime;

        public MyCommentHolder(View itemView) {
            super(itemView);

            mBookName = (TextView) itemView.findViewById(R.id.item_mycoseme_record_bookname);
            mMoney = (TextView) itemView.findViewById(R.id.item_consume_record_money);
            mTime = (TextView) itemView.findViewById(R.id.item_my_conseme_record_time);
        }
    }

    class ConsumeRecordFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tipView;
        public RelativeLayout noDataLayout;

        public ConsumeRecordFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            tipView = (TextView) itemView.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) itemView.findViewById(R.id.nodata_bg);
        }
    }

    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
