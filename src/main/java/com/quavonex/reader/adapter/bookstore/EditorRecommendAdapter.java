/*
 * Shows at most ten editor-recommended books in a RecyclerView, each row with cover, author, name,
 * type tag, word count and introduction from the item_bookrank_salegood2 layout. getItemCount sets
 * the number of rows, and onBindViewHolder fills a row only when its position lies inside the
 * list, leaving the views untouched otherwise. Tapping a row opens BookDetailActivity with the
 * book id as the string extra "id". setList refills the constructor's list in place and redraws
 * every row.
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

public class EditorRecommendAdapter extends RecyclerView.Adapter<EditorRecommendAdapter.EditorRecommendViewHolder> {

    private Context mContext;
    private List<BookStoreBean> mEditorRecommendList;

    public EditorRecommendAdapter(Context activity, List<BookStoreBean> list) {
        mContext = activity;
        mEditorRecommendList = list;
    }

    @Override
    public EditorRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_bookrank_salegood2, null);
        return new EditorRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditorRecommendViewHolder holder, final int position) {
        // Guards against a position past the end of the list.
        if (mEditorRecommendList != null && mEditorRecommendList.size() > position) {
            final BookStoreBean bean = mEditorRecommendList.get(position);
            PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder.icon);
            holder.author.setText(bean.getAuthorname());
            holder.name.setText(bean.getName());
            holder.typeTag.setText(BookTypeUtils.getType(bean.getBooksontype() + ""));
            // Shows the count in units of ten thousand (万) characters; if getBookwords returns an
            // integer type the division truncates, so 253000 shows "25万字" and any count under
            // 10000 shows "0万字".
            holder.wordCount.setText(bean.getBookwords() / 10000 + "万字");
            holder.content.setText(bean.getIntroduction());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean again at tap time from the position captured when the row was
                    // bound.
                    BookStoreBean bean = mEditorRecommendList.get(position);
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                            .putExtra("id", String.valueOf(bean.getBookid())));
                }
            });
        }
    }

    /**
     * A null list gives zero rows; 15 books give 10 rows and 4 books give 4.
     */
    @Override
    public int getItemCount() {
        // Capped at ten, so books past the tenth are never shown.
        return mEditorRecommendList == null ? 0 : Math.min(10, mEditorRecommendList.size());
    }

    /**
     * Clears and refills the held list, so that list must be mutable and must not be the same
     * object as list; the ten-row limit still applies afterwards.
     */
    public void setList(List<BookStoreBean> list) {
        mEditorRecommendList.clear();
        mEditorRecommendList.addAll(list);
        notifyDataSetChanged();
    }

    class EditorRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView author;
        TextView typeTag;
        TextView wordCount;
        TextView content;

        public EditorRecommendViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_bookrank_salegood_icon2);
            name = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_name2);
            author = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_author2);
            typeTag = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_type2);
            wordCount = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_word_count2);
            content = (TextView) itemView.findViewById(R.id.item_bookrank_salegood_content2);
        }
    }
}
