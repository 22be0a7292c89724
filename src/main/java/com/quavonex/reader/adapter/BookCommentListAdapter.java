/*
 * Shows a paged list of book comments in a RecyclerView, with a footer cell that reports the
 * paging state. The footer exists only when the list holds at least 8 comments. At that size
 * getItemCount adds one cell, and both getItemViewType and onBindViewHolder treat the index equal
 * to the list size as that footer. The caller moves the footer between the loading, more-to-load
 * and no-more states through loading, addItem and addItemNoNext, each of which rebinds every cell.
 * Comment rows forward like and item clicks to a BookCommentAdapter.OnClickListener set through
 * setOnClickLinear.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.BookShelfBean.BookCommentBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

public class BookCommentListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BookCommentBean> mLists;
    private BookCommentAdapter.OnClickListener listener;
    private String mBookId;
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;

    public BookCommentListAdapter(Context context, List<BookCommentBean> lists, String id){
        this.mContext = context;
        this.mLists = lists;
        this.mBookId = id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == NORMAL_VIEW ){
            View view = View.inflate(mContext,R.layout.item_bookdetail_comment,null);
            holder = new CommentHolder(view);
        }else {
            // The footer is inflated against the parent without attaching, so its root layout
            // params are kept, unlike the comment row above.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more,parent,false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position == mLists.size()){
            FooterHolder footer = (FooterHolder) holder;
            // The literals here are the footer constants: 2 is FOOTER_LOAD_MORE and 0 is
            // FOOTER_NO_ITEM. FOOTer_LOADING, the only other value the setters assign, falls to
            // the spinner branch.
            if (footerType == 2 ){ //加载更多
                footer.progressBar.setVisibility(View.GONE);
                footer.noDataLayout.setVisibility(View.GONE);
                footer.hintText.setVisibility(View.GONE);
                // Above 10 comments the hint is shown with empty text; for 8 to 10 comments the
                // whole footer stays hidden. For example, 12 comments give a visible blank hint,
                // and 9 give an empty footer.
                if (mLists.size() > 10){
                    footer.hintText.setVisibility(View.VISIBLE);
                    footer.hintText.setText("");
                }
            }else if (footerType == 0){ //没有更多
                footer.progressBar.setVisibility(View.GONE);
                footer.noDataLayout.setVisibility(View.GONE);
                // This repeats getItemCount's threshold, so whenever a footer exists in this
                // state, the no-data layout and the "no more" hint are shown.
                if(mLists.size() >= 8 ){
                    footer.noDataLayout.setVisibility(View.VISIBLE);
                    footer.hintText.setVisibility(View.VISIBLE);
                    footer.hintText.setText("没有更多了");
                }
            }else { // 正在加载

                // Only the spinner and hint are set here, so the no-data layout keeps whatever
                // visibility this holder's previous bind gave it.
                footer.progressBar.setVisibility(View.VISIBLE);
                footer.hintText.setVisibility(View.GONE);
            }
            return;
        }

        BookCommentBean bean = mLists.get(position);
        CommentHolder view = (CommentHolder) holder;
        PicassoUtils.loadRoundImage(mContext, bean.getHeadphoto(), view.icon);
        view.name.setText(bean.getNickname());
        view.time.setText(TimeUtils.getCommentTime(bean.getLastdt()));
        view.content.setText(bean.getComment());
        view.priceCount.setText(bean.getFabulousnum()+"");
        view.commCount.setText(bean.getReply()+"");

        // The badge appears only for a str1 of exactly "CNY" and is hidden otherwise, so a reused
        // row drops an earlier badge.
        if(!TextUtils.isEmpty(bean.getStr1())&&bean.getStr1().equals("CNY")){
            view.richerIcon.setImageResource(R.drawable.icon_richer_certification);
            view.richerIcon.setVisibility(View.VISIBLE);
        }else {
            view.richerIcon.setVisibility(View.GONE);
        }
        // An empty comment id shows the unliked icon. The row background is wired to onPriceClick
        // for this row's position on every bind, so a recycled row never keeps an old position;
        // the server answers a repeated like itself.
        if (TextUtils.isEmpty(bean.getCommentid())){
            view.priceImg.setBackgroundResource(R.drawable.like_icon);
        }else {
            view.priceImg.setBackgroundResource(R.drawable.like_pre);
        }
        view.bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly with the bind-time index, so setOnClickLinear
                // has to run before any row can be tapped.
                listener.onPriceClick(position);
            }
        });
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    listener.onItemClick(position);
            }
        });
    }

    public static final int FOOTER_NO_ITEM = 0;//没东西了
    public static final int FOOTER_LOAD_MORE = 2;//上拉加载更多
    public static final int FOOTer_LOADING = 1;//正在加载
    /**
     * Starts as FOOTER_LOAD_MORE, so a footer bound before any setter call takes the load-more
     * look.
     */
    private int footerType = FOOTER_LOAD_MORE;

    public int getFooterType() {
        return footerType;
    }

    /**
     * 正在加载
     */
    public void loading(){
        // notifyDataSetChanged rebinds every cell, not only the footer, which picks up the new
        // state.
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void addItem(List<BookCommentBean> list) {
        // This only sets the footer state and refreshes. The rows are read from the list kept from
        // the constructor, so new comments have to be in that list already for this refresh to
        // show them.
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    public void addItemNoNext(List<BookCommentBean> list){
        // Same refresh as addItem, but the footer switches to the nothing-more-to-load state.
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int mType;
       if (position == mLists.size()){
            mType = LAST_VIEW;
        }
        else  mType = NORMAL_VIEW;
        return mType;
    }

    @Override
    public int getItemCount() {
        // For example, 5 comments give 5 cells and no footer; 8 comments give 9 cells, with the
        // footer at position 8.
        return mLists.size() >= 8 ? mLists.size() +1:mLists.size();
    }


    /**
     * Takes BookCommentAdapter's listener type rather than the interface declared below, so one
     * implementation can serve both adapters.
     */
    public void setOnClickLinear(BookCommentAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);

        void onPriceClick(int position);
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

    class FooterHolder extends RecyclerView.ViewHolder{
        public RelativeLayout noDataLayout;
        public ProgressBar progressBar;
        public TextView hintText;

        public FooterHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            hintText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }
}
