/*
 * Feeds a RecyclerView with a ranked list of books, one row per entry numbered from 1, plus a
 * status footer row once the list holds at least 8 entries. getItemViewType marks the position
 * equal to the list size as the footer, and onBindViewHolder branches on that same test. The
 * footer's look is driven by footerType, which the caller sets through loading(), addItem() and
 * addItemNoNext(); each of these redraws the whole list. Tapping a book row opens
 * BookDetailActivity with the book id as a string extra.
 */
package com.quavonex.reader.adapter.bookstore;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.bean.bookStoreBean.BookRankItemBean;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class BookRankCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BookRankItemBean>mList;
    private Context mContext;
    /**
     * View-type codes; LAST_VIEW is returned only for the position one past the last book.
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;

    //初始footerType
    public static final int FOOTER_NO_ITEM = 0;
    /**
     * Only FOOTER_LOAD_MORE and FOOTER_NO_ITEM are compared by name in onBindViewHolder; any other
     * value, FOOTer_LOADING included, falls to the spinner branch.
     */
    public static final int FOOTer_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;


    //第一次进去，显示加载更多
    private int footerType = FOOTER_LOAD_MORE;

    public BookRankCommonAdapter(Context context, List<BookRankItemBean> list) {
        mContext=context;
        mList=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType == NORMAL_VIEW) {
             // Book rows are inflated with no parent, so the root layout params of
             // item_rank_common are not resolved against the RecyclerView; the footer is inflated
             // against parent with attachToRoot false, so its params apply.
             View view=View.inflate(mContext, R.layout.item_rank_common,null);
            viewHolder=new BookRankItemHolder(view);
        } else {
              View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new BookRankFooterHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any position other than the list size is a book row; the footer position only exists
        // when getItemCount has added it.
        if (position != mList.size()) {
            BookRankItemHolder itemHolder= (BookRankItemHolder) holder;
            final BookRankItemBean itemBean=mList.get(position);
            // The rank shown is 1-based: position 0 displays 1.
            itemHolder.rankNumber.setText((position+1)+"");
            itemHolder.typeName.setText(BookTypeUtils.getType(itemBean.getSontype() + ""));

            // Books under 5000 words hide the type and count block (INVISIBLE keeps its space) and
            // show the introduction in the author slot. Otherwise the count is integer-divided by
            // 10000, so 15000 shows 1 and 9999 shows 0, followed by the 万字 unit.
            if (itemBean.getWordsnum() < 5000) {
                itemHolder.typeCountLayout.setVisibility(View.INVISIBLE);
                itemHolder.authorName.setText(itemBean.getIntroduction());
            } else {
                itemHolder.typeCountLayout.setVisibility(View.VISIBLE);
                itemHolder.wordCount.setText(itemBean.getWordsnum() / 10000 + "万字");
                itemHolder.authorName.setText(itemBean.getAuthorname());
            }
            PicassoUtils.loadImage(mContext,itemBean.getBookphoto(),itemHolder.coverImage);
            itemHolder.bookName.setText(itemBean.getBookname());
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list again at click time using the position captured at bind, so
                    // the id comes from whatever entry sits at that index when tapped.
                    BookRankItemBean itemBean1=mList.get(position);
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(itemBean1.getBookid())));
                }
            });
        }else {
            final BookRankFooterHolder footerHolder = (BookRankFooterHolder) holder;
            if (footerType == FOOTER_LOAD_MORE) {
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.noDataLayout.setVisibility(View.GONE);
                footerHolder.footerText.setVisibility(View.GONE);
                // With more than 10 books the footer text is made visible but empty, keeping its
                // space; at 10 or fewer it stays gone.
                if (mList.size() > 10) {
                    footerHolder.footerText.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText("");
                }
            }else if (footerType==FOOTER_NO_ITEM){
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.noDataLayout.setVisibility(View.GONE);
                // The no-more message shows only at 8 or more books, the same bound getItemCount
                // uses to add the footer.
                if (mList.size()>=8){
                    footerHolder.noDataLayout.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText("没有更多了");
                }
            }else {
                // noDataLayout is not touched here and keeps whatever visibility the holder
                // already had.
                footerHolder.loadingBar.setVisibility(View.VISIBLE);
                footerHolder.footerText.setVisibility(View.GONE);
            }
        }

    }



        public int getFooterType(){
            return footerType;
        }
        /**
         * Switches the footer to the spinner state and redraws every row.
         */
        public void loading() {
            footerType = FOOTer_LOADING;
            notifyDataSetChanged();
        }

        /**
         * Resets the footer to the load-more state and redraws; rows are always read from the held
         * list, so new books appear only once they are in that list.
         */
        public void addItem(List<BookRankItemBean>list) {
            footerType = FOOTER_LOAD_MORE;
            notifyDataSetChanged();
        }
        public void addItemNoNext(List<BookRankItemBean>list) {
            footerType = FOOTER_NO_ITEM;
            notifyDataSetChanged();
        }


    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        // The footer row is appended only at 8 or more books: 7 books give 7 rows, 8 give 9.
        return mList.size()>=8?mList.size()+1:mList.size();
    }

    /**
     * Replaces the held list's contents in place; passing that same list would empty it, since
     * clear runs before addAll copies.
     */
    public void setList(List<BookRankItemBean>list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * ItemViewHolder
     */
   class BookRankItemHolder extends  RecyclerView.ViewHolder {
       TextView rankNumber, bookName, authorName, typeName, wordCount;
       ImageView coverImage;
       /**
        * Groups the type and word-count views that are hidden for books under 5000 words.
        */
       LinearLayout typeCountLayout;
        public BookRankItemHolder(View v) {
            super(v);
            rankNumber= (TextView) v.findViewById(R.id.tv_item_rank);
            coverImage= (ImageView) v.findViewById(R.id.iv_rank_image);
            bookName= (TextView) v.findViewById(R.id.tv_book_name_rank);
            authorName= (TextView) v.findViewById(R.id.tv_rank_author);
            typeName= (TextView) v.findViewById(R.id.tv_rank_type);
            wordCount= (TextView) v.findViewById(R.id.tv_rank_word_count);
           typeCountLayout= (LinearLayout) v.findViewById(R.id.ll_type_count);
        }
    }

    /**
     * FooView的Holder
     */
    class BookRankFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingBar;
        public TextView footerText;
        public RelativeLayout noDataLayout;

        public BookRankFooterHolder(View view) {
            super(view);
            loadingBar = (ProgressBar) view.findViewById(R.id.progress);
            footerText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }



}
