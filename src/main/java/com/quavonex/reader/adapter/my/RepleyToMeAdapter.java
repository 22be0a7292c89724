/*
 * Binds MyCommentBean entries into a RecyclerView. Each row loads headphoto as a round image and
 * bookphoto as a plain image, and shows the nickname, time and comment, plus a second text built
 * from resnickName and rescomment. Once the list holds at least 8 entries, one footer row is
 * added. getItemCount, getItemViewType and onCreateViewHolder share the rule that position
 * mList.size() is the footer. loading, addItem and addItemNoNext switch footerType and rebind all
 * rows through notifyDataSetChanged, while records are always read from the list given to the
 * constructor. Row taps go to the listener set with setOnClickLinear.
 */
package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.my.MyCommentBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

public class RepleyToMeAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MyCommentBean> mList;
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    private int footerType = FOOTER_LOAD_MORE;
    public static final int FOOTER_NO_ITEM = 0;    // 没有item了
    public static final int FOOTer_LOADING = 1;     // 正在加载
    public static final int FOOTER_LOAD_MORE = 2;   // 加载更多
    private OnClickListener listener;

    public RepleyToMeAdapter(Context context, List<MyCommentBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only NORMAL_VIEW is tested, so any other view type gets the footer layout.
        if (viewType == NORMAL_VIEW) {
            View inflate = View.inflate(mContext, R.layout.item_reply_comment_tome, null);
            viewHolder = new MyCommentHolder( inflate );
        } else {
            // attachToRoot is false because RecyclerView attaches the view itself; parent is
            // passed so the root's size attributes apply.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new LoadMoreHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position != mList.size()) {
            MyCommentHolder viewHolder = (MyCommentHolder) holder;
            MyCommentBean mycommentBean = mList.get( position );
            PicassoUtils.loadRoundImage( mContext,mycommentBean.getHeadphoto(), viewHolder.mIcon );
            PicassoUtils.loadImage( mContext,mycommentBean.getBookphoto(), viewHolder.mBookIcon );
            viewHolder.mName.setText( mycommentBean.getNickname() );
            viewHolder.mTime.setText( TimeUtils.getFormatHour(mycommentBean.getLastdt()) );
            viewHolder.mRepltytoContent.setText( mycommentBean.getComment() );
            // Joins the two fields with a colon and a space. For example, resnickName "A" and
            // rescomment "hi" give "A: hi". A null part is appended as the text "null".
            String startContent = mycommentBean.getResnickName() + ": " + mycommentBean.getRescomment();
            viewHolder.mStartContent.setText( startContent);
            // The handler captures the position from this bind, and each rebind replaces it with a
            // new one. listener is called without a null check, so setOnClickLinear must be called
            // before any row can be tapped.
            viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick( position );
                }
            } );
        } else {
            LoadMoreHolder viewHolder = (LoadMoreHolder) holder;
            // Load-more state hides all three footer views. Above 10 records the text view is
            // shown again, but it stays empty.
            if (footerType == FOOTER_LOAD_MORE) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
                viewHolder.footerText.setVisibility(View.GONE);
                if (mList.size() > 10) {
                    viewHolder.footerText.setVisibility(View.VISIBLE);
                    viewHolder.footerText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
                // Footer rows exist only when the list holds 8 or more entries, so under
                // getItemCount's rule this test passes for a bound footer and the end-of-list
                // message shows.
                if (mList.size() >= 8) {
                    viewHolder.noDataLayout.setVisibility(View.VISIBLE);
                    viewHolder.footerText.setVisibility(View.VISIBLE);
                    viewHolder.footerText.setText("没有更多了");
                }
            } else {
                // Loading state shows only the progress bar and hides the other two views.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.footerText.setVisibility(View.GONE);
                viewHolder.noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    //得到FooterType
    public int getFooterType() {
        return footerType;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    //用来显示列表底部的滑动条状态
    public void loading() {
        this.footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * The new records must already be in the constructor's list, because getItemCount and
     * onBindViewHolder read only mList.
     */
    public void addItem(List<MyCommentBean> beanlist) {
        this.footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Same as addItem, but the footer switches to the end-of-list message.
     */
    public void addItemNoNext(List<MyCommentBean> beanlist) {
        this.footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        // Example: 7 entries give 7 rows and no footer. 8 entries give 9 rows, with position 8 as
        // the footer.
        return (mList.size() >= 8) ? (mList.size() + 1) : mList.size();
    }

    public class MyCommentHolder extends RecyclerView.ViewHolder {
        private WTRoundImageView mIcon;
        private ImageView mBookIcon;
        private TextView mName,mTime,mRepltytoContent,mStartContent;
        public MyCommentHolder(View itemView) {
            super(itemView);
            mIcon = (WTRoundImageView) itemView.findViewById( R.id.item_replytome_user_icon );
            mBookIcon = (ImageView) itemView.findViewById( R.id.item_replytome_book_icon );
            mName = (TextView) itemView.findViewById( R.id.item_replytome_name );
            mTime = (TextView) itemView.findViewById( R.id.item_replytome_time );
            mRepltytoContent = (TextView) itemView.findViewById( R.id.item_replytome_content );
            mStartContent = (TextView) itemView.findViewById( R.id.item_replytome_start_content );
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;
        public RelativeLayout noDataLayout;

        public LoadMoreHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            footerText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    public void setOnClickLinear(OnClickListener listener){
        this.listener = listener;
    }

}
