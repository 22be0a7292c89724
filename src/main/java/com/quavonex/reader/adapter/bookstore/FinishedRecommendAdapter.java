/*
 * Shows a RecyclerView of finished books, each row with a cover, a type tag and a name, using the
 * item_cartoon_editor_commend layout with its subtitle hidden. onCreateViewHolder inflates a row
 * whose holder finds its four views once, and onBindViewHolder fills them from the BookStoreBean
 * at that position. Tapping a row opens BookDetailActivity with the book id as the string extra
 * "id". The constructor's list is kept by reference, and setList refills that same object before a
 * full redraw.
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

public class FinishedRecommendAdapter extends RecyclerView.Adapter<FinishedRecommendAdapter.FinishedRecommendViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public FinishedRecommendAdapter(Context activity, List<BookStoreBean> list) {
        mContext = activity;
        mList = list;
    }

    @Override
    public FinishedRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_cartoon_editor_commend, null);
        return new FinishedRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FinishedRecommendViewHolder holder, final int position) {
        final BookStoreBean bean = mList.get(position);
        PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder.cover);
        // The sub-type number is made a string with + "" before BookTypeUtils turns it into the
        // tag text.
        holder.typeTag.setText(BookTypeUtils.getType(bean.getBooksontype() + ""));
        holder.name.setText(bean.getName());
        // Rows here have no subtitle, so the slot is hidden on each bind.
        holder.subTitle.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the bean up again when tapped, from the position captured at bind time.
                BookStoreBean bean = mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("id", String.valueOf(bean.getBookid())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills the constructor's list, so it must be mutable and must not be the same
     * object as list, or nothing would be left to copy.
     */
    public void setList(List<BookStoreBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class FinishedRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView subTitle;
        TextView typeTag;

        public FinishedRecommendViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_book_editor_iv);
            name = (TextView) itemView.findViewById(R.id.item_book_author_name);
            subTitle = (TextView) itemView.findViewById(R.id.item_book_sub_title);
            typeTag = (TextView) itemView.findViewById(R.id.tv_item_type_tag);
        }
    }
}
