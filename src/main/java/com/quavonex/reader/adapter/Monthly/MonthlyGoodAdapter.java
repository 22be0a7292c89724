/*
 * Binds MonthlyGoodInfo packages into rows. Each row shows the duration in days, a member price
 * and a per-day price, and each item picks either a plain layout or a discounted one with the
 * original price struck through. One row at a time is highlighted, tracked by lastPosition. A tap
 * stores the tapped row, calls notifyDataSetChanged so every visible row rebinds and picks its
 * background again, then reports the position to the registered OnItemClickListener.
 * setlastPosition lets the caller preselect a row.
 */
package com.quavonex.reader.adapter.Monthly;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.monthly.MonthlyGoodInfo;

import java.text.DecimalFormat;
import java.util.List;

public class MonthlyGoodAdapter extends RecyclerView.Adapter<MonthlyGoodAdapter.MonthlyGoodHolder> {

    private Context mContext;
    private List<MonthlyGoodInfo> mMonthlyGoodList;
    /**
     * Holds the view most recently inflated by onCreateViewHolder; each new holder overwrites it.
     */
    private View viewItem;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted until a tap
     * or setlastPosition sets it.
     */
    private int lastPosition = -1;

    private OnItemClickListener mOnItemClickListener;

    public MonthlyGoodAdapter(Context context, List<MonthlyGoodInfo> monthlyGoodList){
        mContext = context;
        mMonthlyGoodList = monthlyGoodList;
    }

    /**
     * The listener is needed before the first tap, because the click handler in onBindViewHolder
     * invokes it directly.
     */
    public void setmOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public MonthlyGoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's root view gets no layout params from the
        // RecyclerView.
        viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_monthly_goods,null);
        return new MonthlyGoodHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final MonthlyGoodHolder holder, final int position) {
        MonthlyGoodInfo monthlyGoodInfo = mMonthlyGoodList.get(position);
        holder.mTv_discountDays.setText(String.format("%s天",monthlyGoodInfo.getUsearea()));
        // The price is divided by 100 before the cast to float, then divided by the day count
        // parsed from getUsearea. For example, price 3000 with usearea "30" gives 30 / 30 = 1.0,
        // shown as 1.00.
        float everydayMoneyOld = (float) (monthlyGoodInfo.getPrice()/100) / (Integer.valueOf(monthlyGoodInfo.getUsearea()));//计算每天价格
        DecimalFormat df = new DecimalFormat("0.00");
        String everydayMoney1 = df.format(everydayMoneyOld);
        //折扣首位为0时按原价显示
        String strDiscount = String.valueOf(monthlyGoodInfo.getDiscount());
        // The test looks only at the first character of the discount's text. A discount of 0.0
        // gives "0.0" and takes this branch; 80.0 gives "80.0" and takes the discounted branch.
        if(!TextUtils.isEmpty(strDiscount) && strDiscount.substring(0,1).contains("0")){
            holder.mTv_everydayMoney.setText(String.format("每天%s元",everydayMoney1));//显示每天价格
            holder.mTv_memberPrice.setText(String.valueOf(monthlyGoodInfo.getPrice()/100));//显示会员价格
            holder.mTv_firstMonthDiscount.setVisibility(View.INVISIBLE);//不显示首月优惠
            holder.mTv_originalPrice.setVisibility(View.GONE);//不显示原价
        }else {
            // The rounded discount is used as a percentage. A per-day price of 1.0 with discount
            // 80 gives 1.0 * 80 / 100 = 0.8, shown as 0.80.
            float everydayMoneyNew = everydayMoneyOld * (Math.round(monthlyGoodInfo.getDiscount()))/100;//计算每天折扣价格
            String everydayMoney2 = df.format(everydayMoneyNew);//转换成String
            holder.mTv_everydayMoney.setText(String.format("每天%s元",everydayMoney2));//显示每天价格
            // Applies the same percentage to the raw price in one step: 10000 is the 100 unit
            // divisor times the 100 percent divisor. For example, 3000 * 80 / 10000 = 24.
            holder.mTv_memberPrice.setText(String.valueOf(monthlyGoodInfo.getPrice()*(Math.round(monthlyGoodInfo.getDiscount()))/10000));//显示会员价格
            holder.mTv_firstMonthDiscount.setVisibility(View.VISIBLE);//显示首月优惠
            holder.mTv_originalPrice.setText(String.valueOf(monthlyGoodInfo.getPrice()/100));//设置原价
            holder.mTv_originalPrice.setVisibility(View.VISIBLE);//显示原价
            // setFlags replaces all of the paint's flags with strike-through plus anti-alias.
            holder.mTv_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置原价中间划线
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight uses getLayoutPosition read at tap time, while the listener below
                // receives the position captured when the row was bound.
                lastPosition = holder.getLayoutPosition();
                // Rebinding every row is what clears the old highlight and paints the new one in
                // the block that follows.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener(position);
            }
        });

        // Both halves of the row get a background on every bind, so a recycled holder never keeps
        // a stale highlight.
        if(lastPosition == position){
            holder.mLl_memberPriveInfo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_solid_left_corners));
            holder.mLl_everydayPriceInfo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ff5cc_solid_right_corners));
        }else {
            holder.mLl_memberPriveInfo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_solid_left_corners));
            holder.mLl_everydayPriceInfo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f4f4f4_solid_right_corners));
        }
    }

    //记录当前position
    public void setlastPosition(int position){
        // Sets the position without notifying the adapter. Call it before the rows are first
        // bound, or follow it with a notify call, for the highlight to appear.
        this.lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return mMonthlyGoodList.size();
    }

    //自定义接口
    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }

    //自定义Holder
    public class MonthlyGoodHolder extends RecyclerView.ViewHolder{

        TextView mTv_memberPrice;
        TextView mTv_originalPrice;
        TextView mTv_firstMonthDiscount;
        TextView mTv_discountDays;
        TextView mTv_everydayMoney;
        LinearLayout mLl_memberPriveInfo;
        LinearLayout mLl_everydayPriceInfo;

        public MonthlyGoodHolder(View itemView) {
            super(itemView);

            mLl_memberPriveInfo = (LinearLayout) itemView.findViewById(R.id.ll_member_price_info);
            mTv_memberPrice = (TextView) itemView.findViewById(R.id.tv_member_price);
            mTv_originalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            mLl_everydayPriceInfo = (LinearLayout) itemView.findViewById(R.id.ll_everyday_price_info);
            mTv_firstMonthDiscount = (TextView) itemView.findViewById(R.id.tv_first_month_discount);
            mTv_discountDays = (TextView) itemView.findViewById(R.id.tv_discount_days);
            mTv_everydayMoney = (TextView) itemView.findViewById(R.id.tv_everyday_money);
        }
    }
}
