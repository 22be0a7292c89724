/*
 * Shows four fixed rank rows, each a BookStoreItem with a title and the books of one sontype.
 * setList splits the incoming list into four buckets for sontypes 3 to 6, then notifies the
 * adapter. On bind, each row position picks its bucket and title, and only the last row hides its
 * divider line.
 */
package com.quavonex.reader.adapter.bookRank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.widget.BookStoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城榜单recycler适配器
 */

public class BookRankAdapter extends RecyclerView.Adapter<BookRankAdapter.RankViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;
    // type = {3 - 男生人气、 4 - 女生人气、 5 - 男生畅销、 6 - 女生畅销}
    private List<BookStoreBean> mMenHot = new ArrayList<>();
    private List<BookStoreBean> mWomenHot = new ArrayList<>();
    private List<BookStoreBean> mMenGoodSale = new ArrayList<>();
    private List<BookStoreBean> mWomenGoodSale = new ArrayList<>();

    public BookRankAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    //数据初始化
    private void initData(List<BookStoreBean> list){

        // Clearing all four buckets first makes each setList a full replacement; books whose
        // sontype is outside 3–6 are ignored.
        mMenHot.clear();
        mWomenHot.clear();
        mMenGoodSale.clear();
        mWomenGoodSale.clear();

        for (BookStoreBean bookStoreBean : list){
            if(bookStoreBean.getSontype() == 3){//男生人气
                mMenHot.add(bookStoreBean);
            }else if (bookStoreBean.getSontype() == 4){//女生人气
                mWomenHot.add(bookStoreBean);
            }else if (bookStoreBean.getSontype() == 5){//男生畅销
                mMenGoodSale.add(bookStoreBean);
            }else if (bookStoreBean.getSontype() == 6){//女生畅销
                mWomenGoodSale.add(bookStoreBean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(View.inflate(mContext, R.layout.item_bookstore_recycleview, null));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        // Reset to visible on every bind because holders are reused. Without this, a holder that
        // last showed row 3 would keep its divider hidden in another row.
        holder.storeItem.setLineVisiable(true);
        // Positions map to sontypes 0→3, 1→4, 2→5 and 3→6. A position outside 0–3 would keep
        // whatever was bound before, which the fixed count of 4 rules out.
        if(position == 0){ //男生人气榜
            holder.storeItem.setTitle("男生人气榜");
            holder.storeItem.setLists(mMenHot);
        }else if(position == 1){ //女生人气榜
            holder.storeItem.setTitle("女生人气榜");
            holder.storeItem.setLists(mWomenHot);
        }else if(position == 2){ //男生畅销榜
            holder.storeItem.setTitle("男生畅销榜");
            holder.storeItem.setLists(mMenGoodSale);
        }else if(position == 3){ //女生畅销榜
            holder.storeItem.setTitle("女生畅销榜");
            holder.storeItem.setLists(mWomenGoodSale);
            //隐藏分割线
            holder.storeItem.setLineVisiable(false);
        }
    }

    //设置列表
    public void setList(List<BookStoreBean> list){
        initData(list);
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of position branches in onBindViewHolder.
        return 4;
    }

    class RankViewHolder extends RecyclerView.ViewHolder{

        BookStoreItem storeItem;
        public RankViewHolder(View itemView) {
            super(itemView);
            storeItem = (BookStoreItem) itemView.findViewById(R.id.item_bookstore_recycleview);
        }
    }
}
