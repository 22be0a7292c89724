/*
 * Fills four fixed slots with cover, title and author from the list. Tapping a filled slot opens
 * BookDetailActivity with that book's id. setList replaces the list contents in place and rebinds
 * every slot, and slots without a book are blanked.
 */
package com.quavonex.reader.adapter.bookRank;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class BoysFinishedHotPushAdapter extends RecyclerView.Adapter<BoysFinishedHotPushAdapter.FinishedHotPushViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public BoysFinishedHotPushAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public FinishedHotPushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FinishedHotPushViewHolder(View.inflate(mContext, R.layout.item_finished_hot_push, null));
    }

    @Override
    public void onBindViewHolder(FinishedHotPushViewHolder holder, int position) {
        // Needed because the row count is fixed at 4. Rows past the end of the list are cleared.
        if(mList != null && mList.size() > position){
            BookStoreBean bookStoreBean = mList.get(position);
            PicassoUtils.loadImage(mContext,bookStoreBean.getBookphoto(),holder.icon);
            holder.name.setText(bookStoreBean.getName());
            holder.author.setText(bookStoreBean.getAuthorname());

            //点击跳转详情页
            final int i = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookStoreBean listBean = mList.get(i);
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(listBean.getBookid())));
                }
            });
        } else {
            // The image, both texts and the click handler are reset, because a recycled holder
            // could otherwise still show, and open, an earlier book.
            holder.icon.setImageDrawable(null);
            holder.name.setText("");
            holder.author.setText("");
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // A list of 2 books leaves slots 2 and 3 blank; a list of 6 shows only the first four.
        return 4;
    }

    //设置列表
    public void setList(List<BookStoreBean> list){
        // Changes the constructor's list object in place, so the caller's reference sees the new
        // contents. Passing in that same object would clear it before addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class FinishedHotPushViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView name;
        private TextView author;

        public FinishedHotPushViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.item_book_store_icon);
            name = (TextView) itemView.findViewById(R.id.item_book_store_name);
            author = (TextView) itemView.findViewById(R.id.tv_book_author);
        }
    }
}
