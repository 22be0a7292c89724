/*
 * Lists every item in the list as a row with cover, category tag, title and introduction. Tapping
 * a row opens BookDetailActivity for that item. The row count tracks the list size, and setList
 * replaces the list contents in place and notifies the adapter so every row rebinds.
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
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class CartoonEditRecommendAdapter extends RecyclerView.Adapter<CartoonEditRecommendAdapter.CartoonEditRecommendViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public CartoonEditRecommendAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public CartoonEditRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartoonEditRecommendViewHolder(View.inflate(mContext, R.layout.item_cartoon_editor_commend, null));
    }

    @Override
    public void onBindViewHolder(CartoonEditRecommendViewHolder holder, final int position) {
        // The position is always inside the list, because getItemCount returns its size.
        BookStoreBean cartoonEditRecommend = mList.get(position);
        PicassoUtils.loadImage(mContext,cartoonEditRecommend.getBookphoto(),holder.icon);
        // The numeric sub-type becomes a string key with "" + before BookTypeUtils turns it into
        // the tag text.
        holder.type.setText(BookTypeUtils.getType("" + cartoonEditRecommend.getBooksontype()));
        holder.name.setText(cartoonEditRecommend.getName());
        // The book's introduction fills the subtitle view.
        holder.subtitle.setText(cartoonEditRecommend.getIntroduction());

        //点击跳转详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the position captured at bind time; a setList followed by its
                // rebind refreshes this handler.
                BookStoreBean listBean = mList.get(position);
                // The id is sent as a string under "id", matching the other adapters that open
                // BookDetailActivity.
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(listBean.getBookid())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //更新数据
    public void setList(List<BookStoreBean> list){
        // Changes the list object passed to the constructor, so the caller's list changes too.
        // Passing in the same object would leave it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class CartoonEditRecommendViewHolder extends RecyclerView.ViewHolder{

        //封面
        ImageView icon;
        //书名
        TextView name;
        //副标题
        TextView subtitle;
        //类型
        TextView type;

        public CartoonEditRecommendViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.item_book_editor_iv);
            // The title is written into the view with id item_book_author_name.
            name = (TextView) itemView.findViewById(R.id.item_book_author_name);
            subtitle = (TextView) itemView.findViewById(R.id.item_book_sub_title);
            type = (TextView) itemView.findViewById(R.id.tv_item_type_tag);
        }
    }
}
