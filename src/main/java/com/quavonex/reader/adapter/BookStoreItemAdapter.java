/*
 * Shows store books as rows with a cover, a name and a tag, and opens the book detail screen when
 * a row is tapped. The list passed in is held by reference, so every bind, count and click reads
 * its current contents. Each holder saves the tag's original background state when its row view is
 * inflated. Binds that switch a row back from the solid-colour tag rebuild a fresh drawable from
 * that saved state.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class BookStoreItemAdapter extends RecyclerView.Adapter<BookStoreItemAdapter.BookStoreItemHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public BookStoreItemAdapter(Context context, List<BookStoreBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BookStoreItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the XML root are not applied and the
        // RecyclerView supplies default layout parameters.
        View view = View.inflate(mContext, R.layout.item_bookrank_bookfree, null);
        return new BookStoreItemHolder(view);
    }

    @Override
    public void onBindViewHolder(BookStoreItemHolder holder, final int position) {
        final BookStoreBean bookStoreBean = mList.get(position);

        PicassoUtils.loadImage(mContext, bookStoreBean.getBookphoto(), holder.bookIcon);
        // Entries whose sontype equals 1007 get the "折扣" text on a solid colour. Any other value,
        // zero included, gets "免费" with the layout's own background rebuilt, so a recycled row
        // never keeps the other variant's look.
        if (bookStoreBean.getSontype() == 1007) {
            holder.freeTag.setText("折扣");
            holder.freeTag.setBackgroundColor(Color.parseColor("#399e90"));
        } else {
            holder.freeTag.setText("免费");
            // newDrawable() gives each bind its own drawable from the shared constant state. If
            // the layout's tag had no background at inflation, the tag is left with none.
            holder.freeTag.setBackgroundDrawable(holder.freeTagBg == null ? null : holder.freeTagBg.newDrawable());
        }
        holder.bookName.setText(bookStoreBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up again at click time using the position captured at bind
                // time. Its book id is sent to the detail screen as a string extra named "id".
                BookStoreBean bookStoreBean = mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("id", String.valueOf(bookStoreBean.getBookid())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BookStoreItemHolder extends RecyclerView.ViewHolder {

        ImageView bookIcon;
        TextView bookName;
        TextView freeTag;
        /**
         * Constant state of the tag's background as inflated, kept so later binds can restore it
         * after a solid colour replaced it.
         */
        Drawable.ConstantState freeTagBg;
        public BookStoreItemHolder(View itemView) {
            super(itemView);
            bookIcon = (ImageView) itemView.findViewById(R.id.item_book_store_icon);
            bookName = (TextView) itemView.findViewById(R.id.item_book_store_name);
            freeTag = (TextView) itemView.findViewById(R.id.tv_free_tag);
            Drawable bg = freeTag.getBackground();
            freeTagBg = bg == null ? null : bg.getConstantState();
        }
    }
}
