/*
 * Shows comics in a RecyclerView, each row a cover image and a name from the item_comic_list
 * layout. onCreateViewHolder inflates a row whose holder looks up the two views once, and
 * onBindViewHolder fills them from the ComicBean at that position. Tapping a row opens
 * BookDetailActivity with the comic's getId value as the string extra "id". The constructor's list
 * is held by reference with no setter, so the caller must notify the adapter after changing it.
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
import com.quavonex.reader.bean.bookStoreBean.ComicBean;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class ComicListAdapter extends RecyclerView.Adapter<ComicListAdapter.ComicViewHolder> {

    private Context mContext;
    private List<ComicBean> mList;

    public ComicListAdapter(Context activity, List<ComicBean> list) {
        mContext = activity;
        mList = list;
    }

    @Override
    public ComicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_comic_list, null);
        return new ComicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComicViewHolder holder, final int position) {
        ComicBean bean = mList.get(position);
        PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder.icon);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes getId, where the book adapters pass getBookid, and reads the bean again
                // at tap time from the bound position.
                ComicBean bean = mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("id", String.valueOf(bean.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ComicViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ComicViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_book_store_icon);
            name = (TextView) itemView.findViewById(R.id.item_book_store_name);
        }
    }
}
