/*
 * Shows a balance history in a RecyclerView, with one footer row after the entries that shows the
 * load-more state. getItemCount reports the list size plus one, and getItemViewType gives
 * positions inside the list the entry layout and the last position the footer layout.
 * onBindViewHolder fills an entry with its source, formatted time and a signed amount, or hands
 * the footer to loadMoreState. The footer text follows the loadState field, which callers change
 * through setLoadMoreState; that call rebinds every row. One holder class looks up the views of
 * both layouts.
 */
package com.quavonex.reader.adapter.exchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.exchange.BalanceDetailInfo;
import com.quavonex.reader.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @description: 余额明细list-Adapter
 * @className: BalanceDetailAdapter
 */

public class BalanceDetailAdapter extends RecyclerView.Adapter<BalanceDetailAdapter.BalanceDetailViewHolder> {
    private Context mContext;
    /**
     * Kept by reference from the constructor, so changes the caller makes to this list appear
     * after a notify call.
     */
    private List<BalanceDetailInfo> mBananceDetailList;
    /**
     * View types: an entry row, or the single footer row that sits at position size.
     */
    private final int NORMAL_ITEM = 0;
    private final int LOAD_MORE_ITEM = 1;
    /**
     * 加载更多的状态
     */
    private int loadState = STATE_WAIT_LOAD;
    /**
     * 正在加载
     */
    public static final int STATE_LOADING = 0;
    /**
     * 等待加载
     */
    public static final int STATE_WAIT_LOAD = 1;

    /**
     * 没有更多了
     */
    public static final int STATE_NO_MORE = 2;
    /**
     * 加载失败
     */
    public static final int STATE_LOAD_ERROR = 3;

    public BalanceDetailAdapter(Context mContext, List<BalanceDetailInfo> mBalanceList) {
        this.mContext = mContext;
        this.mBananceDetailList = mBalanceList;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, positions 0 to 2 get NORMAL_ITEM and position 3 gets LOAD_MORE_ITEM.
        // With an empty list, position 0 is the footer.
        return ((mBananceDetailList.size()>0 && position < mBananceDetailList.size()) ? NORMAL_ITEM : LOAD_MORE_ITEM);
    }

    @Override
    public BalanceDetailAdapter.BalanceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1.加载布局
        View rootView = (viewType == LOAD_MORE_ITEM ? LayoutInflater.from(mContext).inflate(R.layout.item_load_more, null) : LayoutInflater.from(mContext).inflate(R.layout.item_balance_detail, null));
        //2.实例化内部控件
        BalanceDetailViewHolder balanceDetailViewHolder = new BalanceDetailViewHolder(rootView);
        return balanceDetailViewHolder;
    }

    @Override
    public void onBindViewHolder(final BalanceDetailViewHolder holder, final int position) {
        // Only the footer position, which equals size, falls to the else branch. A null entry
        // leaves the reused holder's views as they were.
        if (mBananceDetailList != null && mBananceDetailList.size() > position) {
            BalanceDetailInfo balanceDetailInfo = mBananceDetailList.get(position);
            if (balanceDetailInfo != null) {
                holder.mTv_balanceSource.setText(balanceDetailInfo.getMoneyactivename());
                holder.mTv_balanceTime.setText(TimeUtils.getFormat(balanceDetailInfo.getCreatedt()));
                //获取人民币数值
                float  cashAmount = balanceDetailInfo.getMoneynum() / 100f;
                //格式化数据，保留两位小数
                String cashAmount_String = new DecimalFormat("0.00").format(cashAmount);
                //判断是加号还是减号
                if(cashAmount<0){
                    // DecimalFormat already writes the minus sign for negatives, so only the other
                    // values need a plus. For example, moneynum -1250 gives -12.5 and shows
                    // -12.50, and 300 gives +3.00; zero shows +0.00.
                    holder.mTv_money.setText(""+cashAmount_String);
                }else{
                    holder.mTv_money.setText("+"+cashAmount_String);
                }
            }
        } else {
            // The footer is drawn from the adapter-wide loadState, not from anything stored per
            // position.
            loadMoreState(loadState,holder);
        }
    }

    /**
     * 当滚动到最底部时
     * 用于设置加载更多的状态
     *
     * @param state 加载更多的状态
     */
    private void loadMoreState(int state, BalanceDetailViewHolder holder) {
        // A state outside the four constants hits default and leaves the footer's views unchanged.
        if (holder != null) {
            switch (state) {
                case STATE_LOADING:
                    //正在加载
                    holder.pgLoading.setVisibility(View.VISIBLE);
                    holder.tvLoadMore.setText("正在加载…");
                    break;
                case STATE_WAIT_LOAD:
                    holder.pgLoading.setVisibility(View.GONE);
                    //等待加载
                    holder.tvLoadMore.setText("加载更多…");
                    break;
                case STATE_NO_MORE:
                    holder.pgLoading.setVisibility(View.GONE);
                    //没有更多了
                    holder.tvLoadMore.setText("");
                    break;
                case STATE_LOAD_ERROR:
                    holder.pgLoading.setVisibility(View.GONE);
                    //加载错误
                    holder.tvLoadMore.setText("哦豁，加载出错了");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // There is always exactly one more row than entries, so the footer exists even when the
        // list is empty.
        return mBananceDetailList.size() + 1;
    }

    /**
     * 用于设置加载更多的状态
     */
    public void setLoadMoreState(int loadState) {
        // A full notifyDataSetChanged is what makes the footer rebind and show the new state;
        // storing the value alone changes nothing on screen.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Serves both layouts, so a holder for one row type also holds lookups for the other layout's
     * view ids.
     */
    public class BalanceDetailViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_rootBalanceDetail;
        TextView mTv_balanceSource;
        TextView mTv_balanceTime;
        TextView mTv_money;
        ProgressBar pgLoading;
        TextView tvLoadMore;

        public BalanceDetailViewHolder(View itemView) {
            super(itemView);
            mLl_rootBalanceDetail = (LinearLayout) itemView.findViewById(R.id.ll_root_balance_detail);
            mTv_balanceSource = (TextView) itemView.findViewById(R.id.tv_balance_source);
            mTv_balanceTime = (TextView) itemView.findViewById(R.id.tv_balance_time);
            mTv_money = (TextView) itemView.findViewById(R.id.tv_money);
            pgLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
        }
    }
}
