/*
 * Fills a fixed block of four rows with finished-book picks, each showing cover, author, title,
 * type name, word count in units of 10000 and introduction. Rows beyond the available data are
 * blanked rather than removed, and only the first four entries are ever shown. Tapping a filled
 * row opens BookDetailActivity with the book id as a string extra. setList swaps the held list's
 * contents and redraws.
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

/**
 * Always shows exactly 4 rows. Rows past the end of the data are shown empty.
 */
public class BookWanBenJingXuanAdapter extends RecyclerView.Adapter<BookWanBenJingXuanAdapter.BookWanBenHolder> {
    private List<BookStoreBean>mList;
    private Context mContext;
    public BookWanBenJingXuanAdapter(Context context, List<BookStoreBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public BookWanBenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so item_bookrank_salegood's root layout params are not resolved
        // against the RecyclerView.
        View view=View.inflate(mContext, R.layout.item_bookrank_salegood,null);
        return new BookWanBenHolder(view);
    }

    @Override
    public void onBindViewHolder(BookWanBenHolder holder, final int position) {
        // a fixed count of rows is shown; rows without data are cleared
        if (mList!=null && mList.size()>position){
            BookStoreBean bean=mList.get(position);
            PicassoUtils.loadImage(mContext,bean.getBookphoto(),holder.coverImage);
            holder.authorName.setText(bean.getAuthorname());
            holder.bookName.setText(bean.getName());
            holder.typeName.setText(BookTypeUtils.getType(bean.getBooksontype() + ""));
            // Integer division by 10000: 123456 words shows 12万字, and anything under 10000 shows
            // 0万字.
            holder.wordCount.setText(bean.getBookwords()/10000+"万字");
            holder.contentText.setText(bean.getIntroduction());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at click time, using the position captured at bind.
                    BookStoreBean itemBean1=mList.get(position);
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(itemBean1.getBookid())));
                }
            });
        }else {
            // The listener is removed so that a recycled row which once held a book does not open
            // that book after its data is gone.
            holder.itemView.setOnClickListener(null);
            // The image and each text view below are cleared for the same reason: a reused holder
            // would otherwise keep the previous book's content.
            holder.coverImage.setImageDrawable(null);
            holder.authorName.setText("");
            holder.bookName.setText("");
            holder.typeName.setText("");
            holder.wordCount.setText("");
            holder.contentText.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 4 whatever the list size. onBindViewHolder clears positions
        // that have no data.
        return 4;
    }
    /**
     * Replaces the held list's contents in place; with more than four entries only the first four
     * appear, and passing that same list would leave it empty.
     */
    public void setList(List<BookStoreBean>list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class BookWanBenHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView bookName,authorName,typeName,wordCount,contentText;
        public BookWanBenHolder(View v) {
            super(v);
            coverImage= (ImageView) v.findViewById(R.id.item_bookrank_salegood_icon);
            bookName= (TextView) v.findViewById(R.id.item_bookrank_salegood_name);
            authorName= (TextView) v.findViewById(R.id.item_bookrank_salegood_author);
            typeName= (TextView) v.findViewById(R.id.item_bookrank_salegood_type);
            wordCount= (TextView) v.findViewById(R.id.item_bookrank_salegood_word_count);
            contentText= (TextView) v.findViewById(R.id.item_bookrank_salegood_content);
        }
    }
}
