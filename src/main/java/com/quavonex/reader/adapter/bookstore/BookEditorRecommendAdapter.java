/*
 * Shows recommended books with cover, author, name, type, word count and introduction, and opens
 * the book detail screen on tap. The type label comes from BookTypeUtils using the bean's sub-type
 * number. The click reads the bean again and sends its book id as the string extra "id". setList
 * refills the list reference given to the constructor and redraws every row.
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

public class BookEditorRecommendAdapter extends RecyclerView.Adapter<BookEditorRecommendAdapter.RecommendHolder> {

    private Context mContext;
    private List<BookStoreBean> mList;

    public BookEditorRecommendAdapter(Context context, List<BookStoreBean> goodBookBeanList) {
        mContext = context;
        mList = goodBookBeanList;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the bestseller-ranking cell layout, which has the six views this holder binds.
        View view=View.inflate(mContext, R.layout.item_bookrank_salegood, null);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendHolder holder, final int position) {
        // With a null or empty list, binding leaves the recycled views untouched.
        if (mList != null && mList.size() > 0) {
            BookStoreBean bean = mList.get(position);
            PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder.icon);
            holder.author.setText(bean.getAuthorname());
            holder.name.setText(bean.getName());
            // The numeric sub-type is concatenated into a string key for BookTypeUtils.getType.
            holder.type.setText(BookTypeUtils.getType(""+bean.getBooksontype()));
            // Scales the word count by ten thousand so it reads in 万字 units.
            holder.wordCount.setText(bean.getBookwords()/10000 + "万字");
            holder.content.setText(bean.getIntroduction());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bind-time position, so the tap opens whatever bean sits at that
                    // index when tapped.
                    BookStoreBean bean=mList.get(position);
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(bean.getBookid())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView author;
        TextView type;
        TextView wordCount;
        TextView content;

        public RecommendHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_bookrank_salegood_icon);
            name = (TextView) view.findViewById(R.id.item_bookrank_salegood_name);
            author = (TextView) view.findViewById(R.id.item_bookrank_salegood_author);
            type = (TextView) view.findViewById(R.id.item_bookrank_salegood_type);
            wordCount = (TextView) view.findViewById(R.id.item_bookrank_salegood_word_count);
            content = (TextView) view.findViewById(R.id.item_bookrank_salegood_content);
        }
    }

    public void setList(List<BookStoreBean> list) {
        // Clears and refills in place, so the caller's original list changes as well, and
        // notifyDataSetChanged rebinds every row.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
