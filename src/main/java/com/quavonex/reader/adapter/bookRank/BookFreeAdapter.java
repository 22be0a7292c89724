/*
 * Shows a single row whose BookStoreItem widget lists the books of sontype 7 from the list given
 * to setList. setList splits the books into a sontype 7 bucket and a sontype 8 bucket and notifies
 * the adapter. Only the sontype 7 bucket reaches the widget on bind.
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
 * 免费热榜
 */
public class BookFreeAdapter extends RecyclerView.Adapter<BookFreeAdapter.FreeViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;
    private List<BookStoreBean> mJingPinFreeList = new ArrayList<>();
    private List<BookStoreBean> mCompleteFreeList = new ArrayList<>();

    public BookFreeAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Clearing both buckets first makes each call a full replacement; books with a sontype other
     * than 7 or 8 are skipped.
     */
    private void initData(List<BookStoreBean> list){
        mJingPinFreeList.clear();
        mCompleteFreeList.clear();
        for (BookStoreBean bookStoreBean : list){
            if(bookStoreBean.getSontype() == 7){
                mJingPinFreeList.add(bookStoreBean);
            }else if (bookStoreBean.getSontype() == 8){
                mCompleteFreeList.add(bookStoreBean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BookFreeAdapter.FreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeViewHolder(View.inflate(mContext, R.layout.item_bookstore_recycleview, null));
    }

    @Override
    public void onBindViewHolder(BookFreeAdapter.FreeViewHolder holder, int position) {
        // The bucket object never changes, so each rebind shows the contents left by the latest
        // setList.
        holder.storeItem.setLists(mJingPinFreeList);
    }

    //设置list
    public void setList(List<BookStoreBean> list){
        initData(list);
    }

    @Override
    public int getItemCount() {
        // One row only; the individual books are laid out by the BookStoreItem widget.
        return 1;
    }

    class FreeViewHolder extends RecyclerView.ViewHolder{
        BookStoreItem storeItem;
        public FreeViewHolder(View itemView) {
            super(itemView);
            storeItem = (BookStoreItem) itemView.findViewById(R.id.item_bookstore_recycleview);
        }
    }
}
