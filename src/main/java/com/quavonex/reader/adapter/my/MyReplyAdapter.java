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

import java.util.List;

public class MyReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MyCommentBean> mList;
    /**
     * View type codes; LAST_VIEW marks the footer at index mList.size().
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    //尾部的三种状态不显示任何东西，显示正在加载的view， 显示加载更多的view
    public final static int FOOTER_NO_ITEM = 0;
    public final static int FOOTer_LOADING = 1;
    public final static int FOOTER_LOAD_MORE = 2;

    /**
     * Starts in the load-more state, so the footer first appears in that form.
     */
    private int footerType = FOOTER_LOAD_MORE;


    public MyReplyAdapter(Context context, List<MyCommentBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {

        // With 12 entries, position 12 is the footer and positions 0 to 11 are replies.
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_VIEW) {
            View rootView = View.inflate(mContext, R.layout.item_my_comment_reply, null);
            return new MyCommentHolder(rootView);

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            return new FooterHolder(view);
        }

    }

    @Override
    public int getItemCount() {

        // Below 8 entries no footer is counted, so position mList.size() is never bound; at 8
        // entries the count becomes 9.
        return mList.size() >= 8 ? mList.size() + 1 : mList.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position != mList.size()) {
            MyCommentHolder commentHolder = (MyCommentHolder) holder;
            MyCommentBean mybookCommetBean = mList.get(position);
            PicassoUtils.loadImage(mContext, mybookCommetBean.getBookphoto(), commentHolder.mIcon);
            // Both text lines are built by string concatenation, so a null field shows as the text
            // null.
            String repliesto = "回复 " + mybookCommetBean.getResnickName() + ": " + mybookCommetBean.getComment();
            commentHolder.mRepltyto.setText(repliesto);
            String saysomething = mybookCommetBean.getResnickName() + ": " + mybookCommetBean.getRescomment();
            commentHolder.mDetail.setText(saysomething);
            // The time shown comes from getLastdt, formatted by TimeUtils.getFormatHour.
            commentHolder.mTime.setText(TimeUtils.getFormatHour(mybookCommetBean.getLastdt()));
            commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final value captured at bind time; a rebind refreshes it.
                    listener.onItemClick(position);
                }
            });
        } else {//加载
            FooterHolder footer = (FooterHolder) holder;
            // Footer holders are reused between binds, so each state sets the visibility of the
            // views it relies on.
            if (footerType == FOOTER_LOAD_MORE) {
                footer.progressBar.setVisibility(View.GONE);
                footer.noDataLayout.setVisibility(View.GONE);
                footer.messageText.setVisibility(View.GONE);
                // The message text is shown only above 10 items. With 8 to 10 items it stays
                // hidden.
                if (mList.size() > 10) {
                    footer.messageText.setVisibility(View.VISIBLE);
                    footer.messageText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                footer.progressBar.setVisibility(View.GONE);
                footer.noDataLayout.setVisibility(View.GONE);
                if (mList.size() >= 8) {
                    footer.noDataLayout.setVisibility(View.VISIBLE);
                    footer.messageText.setVisibility(View.VISIBLE);
                    footer.messageText.setText("没有更多了");
                }
            } else {
                // FOOTer_LOADING ends up here and shows the progress bar with the message hidden.
                footer.progressBar.setVisibility(View.VISIBLE);
                footer.messageText.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    /**
     * Sets the spinner state and rebinds every row, the footer included.
     */
    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Returns the footer to load-more and rebinds; the rows come from the list object held since
     * construction.
     */
    public void addItem(List<MyCommentBean> newDatas) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Sets the end state, so the next footer bind shows noDataLayout and the end message.
     */
    public void addItemNoNext(List<MyCommentBean> newDatas) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();

    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView messageText;
        public RelativeLayout noDataLayout;

        public FooterHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            messageText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    /**
     * Holder for rows inflated from item_my_comment_reply.
     */
    public class MyCommentHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mRepltyto;
        private TextView mDetail;
        private TextView mTime;

        public MyCommentHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.item_mybookcomment_replty_icon);
            mRepltyto = (TextView) itemView.findViewById(R.id.item_mybookcomment_repltyto);
            mDetail = (TextView) itemView.findViewById(R.id.item_mybookcomment_detail);
            mTime = (TextView) itemView.findViewById(R.id.item_mybookcomment_time);
        }
    }

    /**
     * Set through setOnClickLinear and called on each reply row tap.
     */
    private OnClickListener listener;

    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
