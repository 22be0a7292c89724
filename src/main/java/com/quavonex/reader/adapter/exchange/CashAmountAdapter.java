/*
 * Shows cash amounts to pick from and tracks one selected position in lastPosition. A tap stores
 * the holder's layout position, rebinds every row so only the matching row gets the highlight
 * colours, then reports the bound position to the listener set through setmOnItemClickListener.
 * clearSelectState resets the selection to -1 so that no row matches, and rebinds. setlastPosition
 * changes the selection without a refresh, so a caller must notify afterwards for it to show.
 */
package com.quavonex.reader.adapter.exchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.exchange.CashAmountInfo;

import java.util.List;

public class CashAmountAdapter extends RecyclerView.Adapter<CashAmountAdapter.CashAmountViewHolder> {
    private Context mContext;
    private List<CashAmountInfo> mCashAmountList;
    private View viewItem;
    /**
     * -1 means nothing is selected, because no position is negative.
     */
    private int lastPosition=-1;
    public CashAmountAdapter(Context mContext,List<CashAmountInfo> cashAmountList ) {
        this.mContext = mContext;
        this.mCashAmountList=cashAmountList;

    }

    /**
     * 设置Item点击监听器
     * @param OnItemClickListener
     */
    public void setmOnItemClickListener(OnExchangeItemClickListener OnItemClickListener){
        this.mOnItemClickListener=OnItemClickListener;
    }

    @Override
    public CashAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each inflation, so it only refers to the most recently created row view.
        viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_cash_exchange, null);
        CashAmountViewHolder cashAmountViewHolder = new CashAmountViewHolder(viewItem);
        return cashAmountViewHolder;
    }

    @Override
    public void onBindViewHolder(final CashAmountViewHolder holder, final int position) {
        CashAmountInfo cashAmountInfo = mCashAmountList.get(position);
        holder.mTv_cashPay.setText(String.valueOf(cashAmountInfo.getMoneynum()/100));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is keyed to the layout position at tap time, while the listener
                // receives the position captured when this row was bound.
                lastPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                // Called without a null check, so the listener must be set before any row can be
                // tapped.
                mOnItemClickListener.onExchangeItemClickListener(position);
            }
        });
        // Every bind sets both branches' colours explicitly, so a reused holder never keeps the
        // highlight of a row it showed before.
        if(lastPosition == position){
            holder.mLl_cashAmountBg.setBackground(mContext.getResources().getDrawable(R.color.color_d92500));
            holder.mTv_cashPay.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTv_rmbSymbol.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.mLl_cashAmountBg.setBackground(mContext.getResources().getDrawable(R.color.color_fbe9e5));
            holder.mTv_cashPay.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mTv_rmbSymbol.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
    /**
     * 清除选中状态，所有Item显示为未选中
     */
    public void clearSelectState(){
        // Nothing is selected until the next tap or setlastPosition call.
        lastPosition=-1;
       this.notifyDataSetChanged();
    }
    /**
     * 设置选中的Item位置
     * @param lastPosition
     */
    public void setlastPosition(int lastPosition) {
        // Unlike clearSelectState this does not notify, so rows keep their old colours until the
        // next rebind.
        this.lastPosition = lastPosition;
    }

    @Override
    public int getItemCount() {
        return mCashAmountList.size();
    }

    public class CashAmountViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_cashPay;
        LinearLayout mLl_cashAmountBg;
        TextView mTv_rmbSymbol;

        public CashAmountViewHolder(View itemView) {
            super(itemView);
            mTv_cashPay = (TextView) itemView.findViewById(R.id.tv_cash_pay);
            mLl_cashAmountBg = (LinearLayout) itemView.findViewById(R.id.ll_cash_amount_bg);
            mTv_rmbSymbol = (TextView) itemView.findViewById(R.id.tv_rmb_symbol);
        }
    }
    /**
     * 定义一个Item的点击回调
     *
     */
    public interface OnExchangeItemClickListener{
        /**
         * Receives the adapter position of the tapped amount.
         */
        void onExchangeItemClickListener(int position);
    }

    /**
     * 创建一个全局的点击回调接口
     */
    private OnExchangeItemClickListener mOnItemClickListener;

}
