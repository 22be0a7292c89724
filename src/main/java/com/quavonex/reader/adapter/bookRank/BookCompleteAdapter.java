/*
 * Shows a single row whose BookStoreItem widget lists the books of sontype 9 from the list given
 * to setList. setList sorts the books into a sontype 9 bucket and a sontype 10 bucket, then
 * notifies the adapter. Only the sontype 9 bucket is handed to the widget when the row binds.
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
 * 完本热销
 */
public class BookCompleteAdapter extends RecyclerView.Adapter<BookCompleteAdapter.CompleteViewHolder> {
    private Context mContext;
    private List<BookStoreBean> mList;
    private List<BookStoreBean> mCompleteNewLists = new ArrayList<>();
    private List<BookStoreBean> mCompleteJingLists = new ArrayList<>();

    public BookCompleteAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Both buckets are cleared first, so each call fully replaces the previous split. Books of any
     * other sontype are dropped, and an empty list leaves both buckets empty.
     */
    private void initData(List<BookStoreBean> list){
        mCompleteNewLists.clear();
        mCompleteJingLists.clear();
        for (BookStoreBean bookStoreBean : list){
            if(bookStoreBean.getSontype() == 9){
                mCompleteNewLists.add(bookStoreBean);
            }else if (bookStoreBean.getSontype() == 10){
                mCompleteJingLists.add(bookStoreBean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BookCompleteAdapter.CompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompleteViewHolder(View.inflate(mContext, R.layout.item_bookstore_recycleview, null));
    }

    @Override
    public void onBindViewHolder(BookCompleteAdapter.CompleteViewHolder holder, int position) {
        // The same bucket object is passed on every bind, so the widget always gets whatever the
        // latest setList put into it.
        holder.storeItem.setLists(mCompleteNewLists);
    }

    //设置list
    public void setList(List<BookStoreBean> list){
        initData(list);
    }

    @Override
    public int getItemCount() {
        // Always one row; the books are laid out inside BookStoreItem rather than as separate
        // adapter rows.
        return 1;
    }

    class CompleteViewHolder extends RecyclerView.ViewHolder{
        BookStoreItem storeItem;
        public CompleteViewHolder(View itemView) {
            super(itemView);
            storeItem = (BookStoreItem) itemView.findViewById(R.id.item_bookstore_recycleview);
        }
    }
}
