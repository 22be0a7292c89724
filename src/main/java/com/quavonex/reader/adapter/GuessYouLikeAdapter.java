/*
 * Shows recommended books as cells with a cover and name, and opens the book detail screen for the
 * tapped book with its id as a string extra named "id". The list is held by reference and read on
 * each bind, count and click.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class GuessYouLikeAdapter extends RecyclerView.Adapter<GuessYouLikeAdapter.GuessYouLikeHolder> {

    private Context mContext;
    private List<BookShelfBean> mList;

    public GuessYouLikeAdapter(Context context, List<BookShelfBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public GuessYouLikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's own width and height
        // attributes apply and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guess_you_like, parent, false);
        return new GuessYouLikeHolder(view);
    }

    @Override
    public void onBindViewHolder(GuessYouLikeHolder holder, final int position) {
        BookShelfBean likeBook = mList.get(position);
        PicassoUtils.loadCacheImage(mContext, likeBook.getBookphoto(), holder.likeIcon);
        holder.likeBookName.setText(likeBook.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up again at click time by the position captured when bound,
                // and its id is converted to a string before being sent.
                BookShelfBean bookShelfBean = mList.get(position);
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("id", String.valueOf(bookShelfBean.getBookid())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GuessYouLikeHolder extends RecyclerView.ViewHolder {
        ImageView likeIcon;
        TextView likeBookName;

        public GuessYouLikeHolder(View itemView) {
            super(itemView);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_guess_you_like);
            likeBookName = (TextView) itemView.findViewById(R.id.tv_like_book_name);
        }
    }
}
