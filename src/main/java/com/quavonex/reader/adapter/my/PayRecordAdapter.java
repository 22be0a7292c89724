/*
 * Binds PayRecordBean entries to a RecyclerView and adds one footer row once the list holds at
 * least 8 entries. getItemCount adds that row, and getItemViewType marks position mList.size() as
 * LAST_VIEW. onCreateViewHolder and onBindViewHolder use that split to pick the layout and cast
 * the holder. The footer's look follows footerType, which loading, addItem and addItemNoNext set
 * before notifyDataSetChanged rebinds every row. The list is kept by reference, so a caller
 * changes its contents and then calls one of those three methods.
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
import com.quavonex.reader.bean.my.PayRecordBean;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PayRecordBean> mList;
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    private int footerType = FOOTER_LOAD_MORE;
    public static final int FOOTER_NO_ITEM = 0;    // 没有item了
    public static final int FOOTer_LOADING = 1;     // 正在加载
    public static final int FOOTER_LOAD_MORE = 2;   // 加载更多
    private OnClickListener listener;

    public PayRecordAdapter(Context context, List<PayRecordBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == NORMAL_VIEW) {
            View inflate = View.inflate(mContext, R.layout.item_my_pay_record, null);
            viewHolder = new MyCommentHolder( inflate );
        } else {
            // attachToRoot is false because RecyclerView adds the view to the parent itself;
            // passing parent still lets the layout's root size attributes apply.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new LoadMoreHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the footer sits at position mList.size(), matching getItemViewType, so every other
        // position is a record and the cast below holds.
        if (position != mList.size()) {
            MyCommentHolder viewHolder = (MyCommentHolder) holder;
            PayRecordBean payRecordBean = mList.get( position );
            String feetype = payRecordBean.getFeetype();
            // A non-empty goods name wins over feetype. feetype is only compared, with equals,
            // when the goods name is empty, so in that case it must be non-null.
            if(!TextUtils.isEmpty( payRecordBean.getGoodsname() )){
                viewHolder.mCordNum.setText( "充值成功" );
                viewHolder.mMoney.setText( payRecordBean.getGoodsname() );
                viewHolder.mPayType.setText( " " );
            }else if(feetype.equals( "CNY" )){
                viewHolder.mCordNum.setText( "充值成功" );
                viewHolder.mMoney.setText( "+" + payRecordBean.getTxnat() + "免费豆");
                viewHolder.mPayType.setText( " " );
            }else if(feetype.equals( "FREE" )){
                viewHolder.mCordNum.setText( "活动赠送" );
                viewHolder.mMoney.setText( "+" + payRecordBean.getTxnat() + "免费豆" );
                // str1 is parsed as a long for the expiry time, so a FREE record whose str1 is not
                // a number throws NumberFormatException here.
                viewHolder.mPayType.setText( "到期时间：" + TimeUtils.getFormatNYRH( Long.parseLong(payRecordBean.getStr1()) ) );
            }else if(feetype.equals( "WTB" )){
                viewHolder.mCordNum.setText( "兑换成功" );
                viewHolder.mMoney.setText( "+" + payRecordBean.getTxnat() + "书豆" );
                viewHolder.mPayType.setText( "未天币兑换" );
            }else {
                viewHolder.mCordNum.setText( "" );
                viewHolder.mMoney.setText( "" );
                viewHolder.mPayType.setText( "" );
            }
            // The time is set for every record. Any feetype other than CNY, FREE or WTB clears the
            // other three views.
            viewHolder.mTime.setText( TimeUtils.getFormatNYRH( payRecordBean.getCreatedt() ) );
        } else {
            LoadMoreHolder viewHolder = (LoadMoreHolder) holder;
            // Load-more state hides the progress bar and no-data layout and empties the text.
            // Above 10 records the text view is made visible, still empty. With 8 to 10 records
            // the text view keeps whatever visibility an earlier bind left.
            if (footerType == FOOTER_LOAD_MORE) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
                viewHolder.footerText.setText("");
                if (mList.size() > 10) {
                    viewHolder.footerText.setVisibility(View.VISIBLE);
                    viewHolder.footerText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
                // Footer rows exist only when the list has at least 8 entries, so under
                // getItemCount's rule this test passes for a bound footer and the end-of-list
                // message shows.
                if (mList.size() >= 8) {
                    viewHolder.noDataLayout.setVisibility(View.VISIBLE);
                    viewHolder.footerText.setVisibility(View.VISIBLE);
                    viewHolder.footerText.setText("没有更多了");
                }
            } else {
                // Loading state sets only the progress bar and the text, so the no-data layout
                // keeps the visibility from the previous bind.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.footerText.setVisibility(View.GONE);
            }
        }
    }

    //得到FooterType
    public int getFooterType() {
        return footerType;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    //用来显示列表底部的滑动条状态
    public void loading() {
        // Call this before a page request starts; rebinding the footer then shows the progress
        // bar.
        this.footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    public void addItem(List<PayRecordBean> beanlist) {
        // The new records must already be in the list passed to the constructor, since
        // getItemCount and onBindViewHolder read only mList.
        this.footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    public void addItemNoNext(List<PayRecordBean> beanlist) {
        // Works like addItem but marks the end of the data, so the footer shows the end-of-list
        // message once 8 or more records exist.
        this.footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        // Example: 7 records give 7 rows and no footer. 8 records give 9 rows, with position 8 as
        // the footer.
        return (mList.size() >= 8) ? (mList.size() + 1) : mList.size();
    }

    public class MyCommentHolder extends RecyclerView.ViewHolder {
        private TextView mCordNum, mMoney, mTime,mPayType;
        public MyCommentHolder(View itemView) {
            super(itemView);
            mCordNum = (TextView) itemView.findViewById( R.id.item_my_payrecord_num );
            mMoney = (TextView) itemView.findViewById( R.id.item_pay_record_money );
            mTime = (TextView) itemView.findViewById( R.id.item_my_payrecord_time );
            mPayType = (TextView) itemView.findViewById( R.id.item_my_payrecord_type );
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;
        public RelativeLayout noDataLayout;

        public LoadMoreHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            footerText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    public void setOnClickLinear(OnClickListener listener){
        this.listener = listener;
    }

}
