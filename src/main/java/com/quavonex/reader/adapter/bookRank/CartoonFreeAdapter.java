/*
 * Shows books as cover-and-title cells and opens the book detail screen when a cell is tapped.
 * Each bind loads the cover through PicassoUtils, sets the name and hides the subtitle view. The
 * click handler reads the bean again when the cell is tapped and sends its book id as the string
 * extra "id". The adapter keeps the list reference it was given, and setList refills that same
 * list before redrawing every row.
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

public class CartoonFreeAdapter extends RecyclerView.Adapter<CartoonFreeAdapter.CartoonHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public CartoonFreeAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public CartoonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params declared on the XML root are not applied
        // by this call.
        View view=View.inflate(mContext, R.layout.item_cartoon_editor_commend, null);
        return new CartoonHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartoonHolder holder, final int position) {
        BookStoreBean bean = mList.get(position);
        PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder.icon);
        holder.title.setText(bean.getName());
        // The cell layout has a subtitle slot that this list never shows.
        holder.subtitle.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the tap opens whatever bean the list
                // holds at that index when tapped.
                BookStoreBean bean = mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", String.valueOf((bean.getBookid()))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<BookStoreBean> list) {
        // Clears and refills in place instead of swapping the reference, so the list passed to the
        // constructor changes too. notifyDataSetChanged then rebinds every row.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class CartoonHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView subtitle;

        public CartoonHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_book_editor_iv);
            title = (TextView) view.findViewById(R.id.item_book_author_name);
            subtitle = (TextView) view.findViewById(R.id.item_book_sub_title);
        }
    }
}
