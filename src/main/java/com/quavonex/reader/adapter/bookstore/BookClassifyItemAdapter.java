/*
 * Shows top-level book categories, each with an icon, a name and up to four sub-category tags, and
 * opens the sub-category screen on tap. Each bind asks BookTypeUtils for the children of the
 * bean's value, formats them with getTags, and captures that child list for the click. The click
 * passes the category value, the display name and the child list as intent extras.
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
import com.quavonex.reader.activity.bookstore.BookClassfySonActivity;
import com.quavonex.reader.bean.bookStoreBean.BookClassifyHomeBean;
import com.quavonex.reader.bean.bookStoreBean.BookClassifySonTitleBean;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookClassifyItemAdapter extends RecyclerView.Adapter<BookClassifyItemAdapter.ClassifyItemHolder> {

    private Context mContext;
    private List<BookClassifyHomeBean> mList;

    public BookClassifyItemAdapter(Context context, List<BookClassifyHomeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ClassifyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_booclassify_home, null);
        return new ClassifyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassifyItemHolder holder, final int position) {
        final BookClassifyHomeBean bean = mList.get(position);
        PicassoUtils.loadImage(mContext, bean.getStr1(), holder.icon);
        holder.name.setText(bean.getRemark());
        // Looked up on every bind, so the tag text and the list sent on click always come from the
        // same lookup.
        final List<BookClassifySonTitleBean> lists = BookTypeUtils.getChildList(bean.getValue());
        holder.tags.setText(getTags(lists));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookClassfySonActivity.class);
                intent.putExtra("typename", bean.getValue());
                intent.putExtra("name", bean.getRemark());
                // The runtime list must implement Serializable, or this cast throws when the row
                // is tapped.
                intent.putExtra("list", (Serializable) lists);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Joins the show text of at most the first four children, each followed by two spaces. Six
     * children A to F give "A  B  C  D  ", and an empty list gives "".
     */
    public String getTags(List<BookClassifySonTitleBean> lists) {
        String tags = "";
        List<BookClassifySonTitleBean> mList1;
        mList1 = new ArrayList<>();
        if (lists.size() > 4) {
            // subList is a view backed by lists rather than a copy, which is enough here because
            // it is only read.
            mList1 = lists.subList(0, 4);
        } else {
            mList1 = lists;
        }
        for (BookClassifySonTitleBean bookClassifySonTitleBean : mList1) {
            tags += bookClassifySonTitleBean.getShow() + "  ";
        }
        return tags;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ClassifyItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView tags;

        public ClassifyItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_book_store_icon);
            name = (TextView) itemView.findViewById(R.id.item_book_store_name);
            tags = (TextView) itemView.findViewById(R.id.item_book_store_tags);
        }
    }
}
