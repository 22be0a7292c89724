/*
 * Feeds a RecyclerView with the books of one sub-category, each row showing cover, name, author,
 * introduction, type and length, followed by a status footer row. The footer is always present, so
 * an empty list still yields one row. getItemViewType and onBindViewHolder both treat the position
 * equal to the list size as the footer. footerType, set through loading(), addItem() and
 * addItemNoNext(), decides what that footer shows. Tapping a book row opens BookDetailActivity
 * with the book's id as a string extra.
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
import com.quavonex.reader.bean.bookStoreBean.BookClassifySonItemBean;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class BookSonClassifyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BookClassifySonItemBean>mList;
    private Context mContext;
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;

    //初始footerType
    public static final int FOOTER_NO_ITEM = 0;
    /**
     * Only FOOTER_LOAD_MORE and FOOTER_NO_ITEM are compared by name; any other value,
     * FOOTer_LOADING included, shows the spinner.
     */
    public static final int FOOTer_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;


    //第一次进去，显示加载更多
    private int footerType = FOOTER_LOAD_MORE;
    /**
     * The list is held by reference, so setList changes the caller's own list.
     */
    public BookSonClassifyListAdapter(Context context, List<BookClassifySonItemBean> list) {
        mContext=context;
        mList=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType == NORMAL_VIEW) {
            // Book rows reuse the item_bookrank_salegood layout and are inflated with no parent,
            // unlike the footer, which is inflated against parent so its layout params apply.
            View view=View.inflate(mContext, R.layout.item_bookrank_salegood,null);
            viewHolder=new BookSonClassifyItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new BookSonClassifyFooterHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With an empty list, position 0 equals the size, so only the footer branch runs.
        if (position!=mList.size()){
            BookSonClassifyItemHolder itemHolder= (BookSonClassifyItemHolder) holder;
            final BookClassifySonItemBean itemBean=mList.get(position);
            PicassoUtils.loadImage(mContext,itemBean.getBookphoto(),itemHolder.coverImage);
            itemHolder.authorName.setText(itemBean.getAuthorname());
            itemHolder.bookName.setText(itemBean.getName());
            itemHolder.contentText.setText(itemBean.getIntroduction());
            itemHolder.typeName.setText(BookTypeUtils.getType(itemBean.getSontype()+""));
            // Counts below 10000 show the raw number with the 话 unit, so 8000 gives 8000话; larger
            // counts are integer-divided, so 25000 gives 2万字.
            if(itemBean.getWordsnumber()/10000==0){
                itemHolder.wordCount.setText(itemBean.getWordsnumber()+"话");
            }else{
                itemHolder.wordCount.setText(itemBean.getWordsnumber()/10000+"万字");
            }


            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the entry up again when tapped, using the position captured at bind
                    // time.
                    BookClassifySonItemBean itemBean1=mList.get(position);
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id",String.valueOf(itemBean1.getId())));
                }
            });
        }else {
            final BookSonClassifyFooterHolder footerHolder = (BookSonClassifyFooterHolder) holder;
            if (footerType == FOOTER_LOAD_MORE) {
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.noDataLayout.setVisibility(View.GONE);
                footerHolder.footerText.setVisibility(View.GONE);
                // Above 10 books the footer text is shown but empty; otherwise it stays gone.
                if (mList.size() > 10) {
                    footerHolder.footerText.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText("");
                }
            }else if (footerType==FOOTER_NO_ITEM){
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.noDataLayout.setVisibility(View.GONE);
                // The no-more message needs at least 4 books; with fewer, the spinner and no-data
                // layout are hidden and footerText keeps its current state.
                if (mList.size()>=4){
                    footerHolder.noDataLayout.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText("没有更多了");
                }
            }else {
                // noDataLayout is not changed here and keeps whatever visibility the holder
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
     * Puts the footer into the spinner state and redraws every row.
     */
    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Resets the footer to the load-more state and redraws; rows are always read from the held
     * list.
     */
    public void addItem(List<BookClassifySonItemBean>list) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }
    /**
     * Marks the end of the data. The last page is already in the list the caller shares with this
     * adapter.
     */
    public void addItemNoNext(List<BookClassifySonItemBean>list) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the footer: 0 books give 1 row, 20 give 21.
        return mList.size() + 1;
    }

    /**
     * Replaces the held list's contents in place; passing that same list would leave it empty,
     * since clear runs first.
     */
    public void setList(List<BookClassifySonItemBean>list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class BookSonClassifyItemHolder extends  RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView bookName,authorName,contentText,wordCount,typeName;
        LinearLayout authorTypeLayout;
        public BookSonClassifyItemHolder(View v) {
            super(v);
            coverImage= (ImageView) v.findViewById(R.id.item_bookrank_salegood_icon);
            bookName= (TextView) v.findViewById(R.id.item_bookrank_salegood_name);
            authorName= (TextView) v.findViewById(R.id.item_bookrank_salegood_author);
            contentText= (TextView) v.findViewById(R.id.item_bookrank_salegood_content);
            wordCount= (TextView) v.findViewById(R.id.item_bookrank_salegood_word_count);
            typeName= (TextView) v.findViewById(R.id.item_bookrank_salegood_type);
            authorTypeLayout= (LinearLayout) v.findViewById(R.id.ll_author_type_count);
        }
    }
    /**
     * Footer views whose visibility onBindViewHolder sets according to footerType and the list
     * size.
     */
    class BookSonClassifyFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingBar;
        public TextView footerText;
        public RelativeLayout noDataLayout;

        public BookSonClassifyFooterHolder(View view) {
            super(view);
            loadingBar = (ProgressBar) view.findViewById(R.id.progress);
            footerText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }
}
