/*
 * Lists every book in the list as a row with cover, title, author, category, word count and
 * introduction. Tapping a row opens BookDetailActivity for that book. The row count follows the
 * list size, and setList replaces the list contents in place before notifying the adapter.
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

public class BookSaleGoodAdapter extends RecyclerView.Adapter<BookSaleGoodAdapter.SaleGoodViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public BookSaleGoodAdapter(Context context, List<BookStoreBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SaleGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleGoodViewHolder(View.inflate(mContext, R.layout.item_bookrank_salegood, null));
    }

    @Override
    public void onBindViewHolder(SaleGoodViewHolder holder, final int position) {
        // No bounds check is needed, because getItemCount returns this list's size.
        BookStoreBean bookStoreBean = mList.get(position);
        PicassoUtils.loadImage(mContext,bookStoreBean.getBookphoto(),holder.icon);
        holder.author.setText(bookStoreBean.getAuthorname());//作者
        holder.name.setText(bookStoreBean.getName());//书名
        // The numeric sub-type is turned into a string with "" + before BookTypeUtils maps it to a
        // label.
        holder.type.setText(BookTypeUtils.getType("" + bookStoreBean.getBooksontype()));//子类型
        // The word count is divided by 10000 to express it in 万. For example, 1250000 words shows
        // 125 ahead of the 万字 suffix.
        holder.wordCount.setText(bookStoreBean.getBookwords()/10000 + "万字");//书的总字数
        holder.content.setText(bookStoreBean.getIntroduction());//书的简介

        //点击跳转详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the book at the bound position when tapped. setList's notifyDataSetChanged
                // rebinds the rows, so the captured position refers to the new contents.
                BookStoreBean listBean = mList.get(position);
                // The book id goes to BookDetailActivity as a string under the "id" extra.
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", String.valueOf(listBean.getBookid())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //更新数据
    public void setList(List<BookStoreBean> list){
        // Changes the constructor's list in place, so the caller's list changes too. Given the
        // same list object it already holds, clear would empty it before addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class SaleGoodViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView name;
        TextView author;
        TextView type;
        TextView wordCount;
        TextView content;

        public SaleGoodViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.item_bookrank_salegood_icon);
            name = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_name);
            author = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_author);
            type = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_type);
            wordCount = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_word_count);
            content = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_content);
        }
    }
}
