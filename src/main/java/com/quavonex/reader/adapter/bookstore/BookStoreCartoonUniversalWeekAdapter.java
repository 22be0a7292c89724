/*
 * Feeds a RecyclerView with cartoon books, each cell showing a cover loaded through PicassoUtils,
 * the book's type name and its title. Tapping a cell opens BookDetailActivity with the book id as
 * a string extra. setList swaps the whole content and redraws.
 */
package com.quavonex.reader.adapter.bookstore;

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
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class BookStoreCartoonUniversalWeekAdapter extends RecyclerView.Adapter<BookStoreCartoonUniversalWeekAdapter.BookStoreCartoonHolder> {
    private List<BookStoreBean>mList;
    private Context mContext;
    public BookStoreCartoonUniversalWeekAdapter(Context context, List<BookStoreBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public BookStoreCartoonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout params are not resolved
        // against the RecyclerView.
        View view=View.inflate(mContext, R.layout.item_book_store_cartoon_update,null);
        return new BookStoreCartoonHolder(view);
    }

    @Override
    public void onBindViewHolder(BookStoreCartoonHolder holder, final int position) {
        BookStoreBean bean=mList.get(position);
        PicassoUtils.loadImage(mContext,bean.getBookphoto(),holder.coverImage);
        // The sub-type number is turned into a string before BookTypeUtils maps it to a display
        // name.
        holder.typeName.setText(BookTypeUtils.getType(bean.getBooksontype() + ""));
        holder.bookName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched again at click time by the bound position, so a tap reports the entry at
                // that index at that moment.
                BookStoreBean beanapt=mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", String.valueOf(beanapt.getBookid())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mList!=null?mList.size():0;
    }

    /**
     * Empties the held list and copies the new entries in; passing that same list would leave it
     * empty.
     */
    public void setList(List<BookStoreBean>list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class BookStoreCartoonHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView bookName,typeName;
        public BookStoreCartoonHolder(View v) {
            super(v);
            coverImage= (ImageView) v.findViewById(R.id.item_book_store_cartoon_icon);
            bookName= (TextView) v.findViewById(R.id.item_book_store_cartoon_name);
            typeName= (TextView) v.findViewById(R.id.tv_item_type);
        }
    }
}
