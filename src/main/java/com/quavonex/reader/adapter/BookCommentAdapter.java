/*
 * Shows a book's comments in a RecyclerView, followed by one extra cell that opens the full
 * comment list for the same book. getItemViewType compares the position with the list size and
 * stores the result in the shared mType field, which onBindViewHolder reads to decide how to fill
 * the holder that onCreateViewHolder built for that type. Comment rows are filled from
 * BookCommentBean data and pass clicks to the listener set through setOnClickLinear. The trailing
 * cell starts BookCommListActivity with the book id.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookCommListActivity;
import com.quavonex.reader.bean.BookShelfBean.BookCommentBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

public class BookCommentAdapter extends RecyclerView.Adapter {


    private OnClickListener listener;
    private Context mContext;
    private List<BookCommentBean> mLists;
    private String mBookId;
    /**
     * Last type computed by getItemViewType. onBindViewHolder reads it right after its own
     * getItemViewType call, so it matches the position being bound.
     */
    private int mType;
    /**
     * Type 0 marks a comment row and type 1 the trailing cell. onCreateViewHolder treats any value
     * other than 0 as the trailing cell.
     */
    private int NORMARL_TYPE = 0;
    private int LAST_TYPE = 1;
    private int commentNum;
    private String bookName;
    private String bookIcon;

    public interface OnClickListener {
        void onItemClick(int position);

        void onPriceClick(int position);

    }

    private boolean hasPrice = false;

    /**
     * The list is kept by reference, so rows show the caller's later changes to it once the
     * adapter is notified. The id is used only for the trailing cell's intent.
     */
    public BookCommentAdapter(Context context,List<BookCommentBean> lists,String id){
        this.mContext = context;
        this.mLists = lists;
        this.mBookId = id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == NORMARL_TYPE ){
            // Inflating with a null root drops the layout's own root params, so the layout manager
            // applies its defaults.
            View view = View.inflate(mContext,R.layout.item_bookdetail_comment,null);
            holder = new CommentHolder(view);
        }else {
            View view = View.inflate(mContext,R.layout.include_book_comment_write_comment,null);
            holder = new ViewAllHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This call also sets mType, which the else-if below reads: LAST_TYPE when position equals
        // the list size, NORMARL_TYPE otherwise.
        if (getItemViewType(position) == LAST_TYPE){
            final ViewAllHolder view = (ViewAllHolder) holder;
            view.viewAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The constructor's book id goes along as the "bookid" extra, so the full list
                    // opens for the same book.
                    mContext.startActivity(new Intent(mContext, BookCommListActivity.class)
                    .putExtra("bookid",mBookId));
                }
            });
        }else if (mType == NORMARL_TYPE){
            BookCommentBean bean = mLists.get(position);
            CommentHolder view = (CommentHolder) holder;
            PicassoUtils.loadRoundImage(mContext, bean.getHeadphoto(), view.icon);
            view.name.setText(bean.getNickname());
            view.time.setText(TimeUtils.getCommentTime(bean.getLastdt()));
            view.content.setText(bean.getComment());
            // Counts are joined to an empty string so that setText receives text; an int would be
            // read as a string resource id.
            view.priceCount.setText(bean.getFabulousnum()+"");
            view.commCount.setText(bean.getReply()+"");

            // The badge shows only when str1 is exactly "CNY". The else branch hides it, so a
            // holder reused from a badged row does not keep the badge.
            if(!TextUtils.isEmpty(bean.getStr1())&&bean.getStr1().equals("CNY")){
                view.richerIcon.setImageResource(R.drawable.icon_richer_certification);
                view.richerIcon.setVisibility(View.VISIBLE);
            }else {
                view.richerIcon.setVisibility(View.GONE);
            }
            // An empty comment id shows the unliked icon. The background reports onPriceClick
            // for this row's position on every bind, so a recycled row never keeps an old
            // position; the server answers a repeated like itself.
            if (TextUtils.isEmpty(bean.getCommentid())){
                view.priceImg.setBackgroundResource(R.drawable.like_icon);
            }else {
                view.priceImg.setBackgroundResource(R.drawable.like_pre);
            }
            view.bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks are skipped while no listener has been set, and they receive
                    // the list index captured at bind time.
                    if (listener != null){
                        listener.onPriceClick(position);
                    }
                }
            });

            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(position);
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // One cell is always added for the trailing cell. For example, 3 comments give 4 cells,
        // with the trailing cell at position 3; an empty list gives only the trailing cell, at
        // position 0.
        return mLists.size() +1 ;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mLists.size()){
            mType = LAST_TYPE;
        }
        else  mType = NORMARL_TYPE;
        return mType;
    }

    public void setBookInfo(String name,String icon){
        bookName = name;
        bookIcon = icon;
    }

    public void setBookCommentNum(int num){
        commentNum = num;
    }

    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    class CommentHolder extends  RecyclerView.ViewHolder{

        WTRoundImageView icon;
        TextView name,time,priceCount,commCount, content;
        ImageView priceImg, commImg,richerIcon;
        RelativeLayout bgLayout;


        public CommentHolder(View itemView) {
            super(itemView);
            icon = (WTRoundImageView) itemView.findViewById(R.id.item_bookcomment_icon);
            name = (TextView) itemView.findViewById(R.id.item_bookcomment_name);
            time = (TextView) itemView.findViewById(R.id.item_bookcomment_time);
            bgLayout = (RelativeLayout) itemView.findViewById(R.id.item_bookcomment_bg);
            priceImg = (ImageView) itemView.findViewById(R.id.item_bookcomment_price_img);
            priceCount = (TextView) itemView.findViewById(R.id.item_bookcomment_price_count);
            commImg = (ImageView) itemView.findViewById(R.id.item_bookcomment_comm_img);
            commCount = (TextView) itemView.findViewById(R.id.item_bookcomment_comm_count);
            content = (TextView) itemView.findViewById(R.id.item_bookcomment_content);
            richerIcon = (ImageView) itemView.findViewById(R.id.iv_richer_certification);
        }
    }


    class ViewAllHolder extends  RecyclerView.ViewHolder{

        TextView viewAllText;
        public ViewAllHolder(View itemView) {
            super(itemView);
            viewAllText = (TextView) itemView.findViewById(R.id.include_write_comment);
            // The label is set once, when the holder is created, because binding only attaches the
            // click listener.
            viewAllText.setText("查看全部书评");
        }
    }



}
