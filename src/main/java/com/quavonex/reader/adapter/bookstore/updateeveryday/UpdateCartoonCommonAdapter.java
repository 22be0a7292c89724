/*
 * Shows store books in a RecyclerView, each row with cover image, name, introduction and a type
 * tag, and opens the book detail screen when a row is tapped. The adapter keeps the list object it
 * was given, and setList refills that same object and redraws every row, so the caller's reference
 * sees the new contents too.
 */
package com.quavonex.reader.adapter.bookstore.updateeveryday;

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

public class UpdateCartoonCommonAdapter extends RecyclerView.Adapter<UpdateCartoonCommonAdapter.UpdateCartoonViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public UpdateCartoonCommonAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public UpdateCartoonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the item root gets no layout params from the RecyclerView at
        // inflate time, and RecyclerView supplies default params when it attaches the view.
        View itemView = View.inflate(mContext, R.layout.item_cartoon_common_update_everyday, null);
        return new UpdateCartoonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UpdateCartoonViewHolder holder, final int position) {
        BookStoreBean bean = mList.get(position);


        PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder.ivCover);
        holder.tvIntro.setText(bean.getIntroduction());
        holder.tvName.setText(bean.getName());
        // The numeric type is turned into a string by concatenation before BookTypeUtils maps it
        // to the tag text; for example 3 becomes "3".
        holder.tvType.setText(BookTypeUtils.getType(bean.getSontype() + ""));

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row at the position captured when this listener was set, then sends
                // that book's id as a string extra named "id".
                BookStoreBean bean = mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("id", bean.getId() + ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the held list each time, so it follows changes made through setList.
        return mList.size();
    }


    /**
     * Finds the four views once per holder, so each bind only sets content on them.
     */
    class UpdateCartoonViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvName;
        TextView tvIntro;
        TextView tvType;

        public UpdateCartoonViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.item_cartoon_update_everyday);
            tvName= (TextView) itemView.findViewById(R.id.tv_cartoon_update_everyday);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tvType= (TextView) itemView.findViewById(R.id.tv_item_type_tag_update);
        }
    }


    /**
     * Clears the held list and copies the new items into it, keeping the same list object, then
     * asks RecyclerView to rebind all rows.
     */
    public void setList(List<BookStoreBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
