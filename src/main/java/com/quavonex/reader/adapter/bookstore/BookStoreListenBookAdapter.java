/*
 * Feeds a RecyclerView with audiobook entries, each row showing cover, name, author, type name and
 * introduction. Tapping a row opens BookDetailActivity with the entry's id as a string extra. The
 * list passed in is held by reference, so the rows reflect later changes to it once the adapter is
 * notified.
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

public class BookStoreListenBookAdapter extends RecyclerView.Adapter<BookStoreListenBookAdapter.BookStoreListenHolder> {
    private List<BookStoreBean>mList;
    private Context mContext;
    public BookStoreListenBookAdapter(Context context, List<BookStoreBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public BookStoreListenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params of item_listen_book are not resolved
        // against the RecyclerView.
        View view=View.inflate(mContext, R.layout.item_listen_book,null);
        return new BookStoreListenHolder(view);
    }

    @Override
    public void onBindViewHolder(BookStoreListenHolder holder, final int position) {
        BookStoreBean bean=mList.get(position);
        // The cover URL comes from the remark field, not from bookphoto as in the other adapters
        // here.
        PicassoUtils.loadImage(mContext,bean.getRemark(),holder.coverImage);
        holder.bookName.setText(bean.getName());
        holder.authorName.setText(bean.getAuthorname());
        // The sub-type number is made a string before BookTypeUtils maps it to a display name.
        holder.typeName.setText(BookTypeUtils.getType(bean.getSontype() + ""));
        holder.contentText.setText(bean.getIntroduction());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at click time by the bound position.
                BookStoreBean itemBean1=mList.get(position);
                // Unlike the rank and cartoon adapters, the id sent comes from getId(), not
                // getBookid().
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(itemBean1.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView asks for a count.
        return mList.size();
    }

    class BookStoreListenHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView bookName,authorName,typeName,contentText;
        public BookStoreListenHolder(View v) {
            super(v);
            coverImage= (ImageView) v.findViewById(R.id.iv_listen_book);
            bookName= (TextView) v.findViewById(R.id.tv_listen_book_name);
            authorName= (TextView) v.findViewById(R.id.tv_author);
            typeName= (TextView) v.findViewById(R.id.tv_book_type);
            contentText= (TextView) v.findViewById(R.id.tv_sub_listen_book);
        }
    }
}
