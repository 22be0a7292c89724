/*
 * Fills exactly three cover-and-title slots from the list. Tapping a filled slot opens
 * BookDetailActivity with that book's id. Slots beyond the end of the list are blanked rather than
 * removed, and setList replaces the list contents in place, then rebinds.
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

public class BookLimitTimeFreeAdapter extends RecyclerView.Adapter<BookLimitTimeFreeAdapter.LimitTimeFreeViewHolder> {
    private Context mContext;
    private List<BookStoreBean> mList;

    public BookLimitTimeFreeAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public LimitTimeFreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LimitTimeFreeViewHolder(View.inflate(mContext, R.layout.item_limit_time_free_bookfree, null));
    }

    @Override
    public void onBindViewHolder(LimitTimeFreeViewHolder holder, final int position) {
        // Guards the fixed count of 3. With fewer books the spare slots take the else branch; with
        // more books, only the first three are shown.
        if(mList != null && mList.size() > position){
            BookStoreBean bookStoreBean = mList.get(position);
            PicassoUtils.loadImage(mContext,bookStoreBean.getBookphoto(),holder.icon);
            holder.name.setText(bookStoreBean.getName());

            //点击跳转详情页
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the book up again at tap time using the bound position; after setList,
                    // the rebind installs a fresh handler.
                    BookStoreBean listBean = mList.get(position);
                    // The book id is passed as a string under the "id" extra.
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(listBean.getBookid())));
                }
            });
        } else {
            // A recycled holder may still carry the previous book's image, text and click handler,
            // so all three are reset.
            holder.icon.setImageDrawable(null);
            holder.name.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    //固定显示3项
    @Override
    public int getItemCount() {
        return 3;
    }

    //设置列表
    public void setList(List<BookStoreBean> list){
        // Changes the list object given to the constructor, so the caller's reference sees the new
        // contents. Handing setList that same object would leave it empty after clear.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class LimitTimeFreeViewHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView name;

        public LimitTimeFreeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_limit_book_store_icon);
            name = (TextView) itemView.findViewById(R.id.item_limit_book_store_name);
        }
    }
}
