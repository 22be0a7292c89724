package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.my.PayItemsBean;

import java.util.List;

public class MyPayAdapter extends RecyclerView.Adapter<MyPayAdapter.MyCommentHolder> {
    private Context mContext;
    private List<PayItemsBean> mList;
    /**
     * It is compared with each bound position, so any value outside 0 to size minus 1 leaves every
     * row grey.
     */
    private int lastPosition = -1;//选中的位置，-1为未选中
    private boolean flag = true;//true为默认颜色，false为白色

    public MyPayAdapter(Context context, List<PayItemsBean> list, boolean flag) {
        mContext = context;
        mList = list;
        this.flag = flag;
    }

    @Override
    public MyCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_mypay_money, null);
        return new MyCommentHolder(view);
    }


    @Override
    public int getItemCount() {
        return mList.size();

    }

    @Override
    public void onBindViewHolder(final MyCommentHolder holder, final int position) {
        //设置数据
        PayItemsBean bean = mList.get(position);
        // The amount shown is getPrice() divided by 100, turned into text by string concatenation.
        holder.mMoney.setText(bean.getPrice() / 100 + "");
        holder.tv_unit.setText("元");
        holder.mBookCoin.setText(bean.getGoodsname());
        // The bonus line shows only when getStr1 is non-empty; TextUtils.isEmpty also treats null
        // as empty, which hides the line.
        if (!TextUtils.isEmpty(bean.getStr1())) {
            holder.mFreeCoin.setVisibility(View.VISIBLE);
            holder.mFreeCoin.setText("赠" + bean.getStr1() + "免费豆");

        } else {
            holder.mFreeCoin.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so that it captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged, so the rebind already sees
                // the new value and turns the previously chosen row grey.
                lastPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                listener.onItemClick(position);

            }
        });

        // The highlighted and grey branches each set all six backgrounds and colours, so a
        // recycled holder never keeps another row's look.
        if (lastPosition == position) {
            holder.mBg.setBackgroundResource(R.drawable.my_pay_item_yellow_bg);
            holder.rl_book_beans.setBackgroundResource(R.drawable.my_pay_book_bean_yellow_bg);
            holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.bg_money));
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
            holder.mBookCoin.setTextColor(mContext.getResources().getColor(R.color.register_color));
            holder.mFreeCoin.setTextColor(mContext.getResources().getColor(R.color.register_color));
        } else {
            holder.mBg.setBackgroundResource(R.drawable.my_pay_item_grey_bg);
            holder.rl_book_beans.setBackgroundResource(R.drawable.my_pay_book_bean_grey_bg);
            // With flag true the amount uses theme_black; with false it uses white.
            if (flag) {
                holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.theme_black));
            } else {
                holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            holder.mBookCoin.setTextColor(mContext.getResources().getColor(R.color.register_color));
            holder.mFreeCoin.setTextColor(mContext.getResources().getColor(R.color.quavonex_bi));
            if (flag) {
                holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.register_color));
            } else {
                holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
            }

        }


    }

    /**
     * Changes the selection without notifying, so the change shows only after the caller triggers
     * a rebind.
     */
    public void setlastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public class MyCommentHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mBg;

        private TextView mMoney, tv_unit;
        private LinearLayout rl_book_beans;

        private TextView mBookCoin;
        private TextView mFreeCoin;

        public MyCommentHolder(View itemView) {
            super(itemView);
            mBg = (RelativeLayout) itemView.findViewById(R.id.item_pay_bg);
            mMoney = (TextView) itemView.findViewById(R.id.item_money);
            mBookCoin = (TextView) itemView.findViewById(R.id.item_bookcoin);
            mFreeCoin = (TextView) itemView.findViewById(R.id.item_freecoin);
            tv_unit = ((TextView) itemView.findViewById(R.id.tv_unit));
            rl_book_beans = (LinearLayout) itemView.findViewById(R.id.rl_book_beans);
        }
    }

    /**
     * Called on each row tap, after the selection has been updated and the rows rebound.
     */
    private OnClickListener listener;

    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
