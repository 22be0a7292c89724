/*
 * Shows the user's book comments in a RecyclerView, each row with a cover image, the comment text
 * and a formatted time, plus a footer row after the data. The footer exists only when the list
 * holds at least 8 entries. Its look follows footerType, which callers switch through loading(),
 * addItem() and addItemNoNext(), and each of these rebinds every row. Row taps are passed by
 * position to the listener set with setOnMyClickLinear. The adapter keeps the list object it was
 * given, so changes a caller makes to that object appear after one of those rebinds.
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

import java.util.List;

public class MyBookCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MyCommentBean> mList;
    /**
     * NORMAL_VIEW and LAST_VIEW are the two view type codes; LAST_VIEW marks the footer row, which
     * sits at index mList.size().
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;

    /**
     * 尾部的三种状态不显示任何东西，显示正在加载的view， 显示加载更多的view
     **/
    public static final int FOOTER_NO_ITEM = 0;
    public static final int FOOTer_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;
    /**
     * Starts as FOOTER_LOAD_MORE, so the first bind of a list with 8 or more entries shows the
     * load-more form until a caller changes it.
     */
    private int footerType = FOOTER_LOAD_MORE;

    public MyBookCommentAdapter(Context context, List<MyCommentBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the data: with 10 items, position 10 is the footer and
        // positions 0 to 9 are comments.
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_VIEW) {
            View rootView = View.inflate(mContext, R.layout.item_mybookcomment, null);
            return new MyCommentHolder(rootView);

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public int getItemCount() {

        // With 7 items the count is 7 and no footer is laid out; with 8 items it is 9, which adds
        // the footer at position 8.
        return mList.size() >= 8 ? mList.size() + 1 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are told apart by position in the same way as getItemViewType, so the holder cast
        // below matches the type created for that position.
        if (position != mList.size()) {
            MyCommentHolder commentHolder = (MyCommentHolder) holder;
            MyCommentBean mybookCommetBean = mList.get(position);
            PicassoUtils.loadImage(mContext, mybookCommetBean.getBookphoto(), commentHolder.mIcon);
            commentHolder.mDetail.setText(mybookCommetBean.getComment());
            commentHolder.mTime.setText(TimeUtils.getFormatHour(mybookCommetBean.getLastdt()));

            commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; each notifyDataSetChanged
                    // rebinds the row and refreshes that value.
                    listener.onItemClick(position);
                }
            });
        } else {
            FooterHolder footer = (FooterHolder) holder;
            // A footer holder is reused between binds and keeps whatever the last bind left, so
            // each state sets the visibility of the views it relies on.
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
                // FOOTer_LOADING ends up here, showing the progress bar with the message hidden.
                footer.progressBar.setVisibility(View.VISIBLE);
                footer.messageText.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    /**
     * Sets the footer to the spinner form and rebinds every row, the footer included.
     */
    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Only the footer state changes here; the rows shown still come from the list object given to
     * the constructor.
     */
    public void addItem(List<MyCommentBean> newDatas) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Marks the end of the data and rebinds, so the footer shows noDataLayout and the end message.
     */
    public void addItemNoNext(List<MyCommentBean> newDatas) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    /**
     * Holds the three footer views looked up in item_recycleview_load_more.
     */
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

    public class MyCommentHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mDetail;
        private TextView mTime;

        public MyCommentHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.item_mybookcomment_icon);
            mDetail = (TextView) itemView.findViewById(R.id.item_mybookcomment_detail);
            mTime = (TextView) itemView.findViewById(R.id.item_mybookcomment_time);
        }
    }

    /**
     * Set through setOnMyClickLinear and called on every comment row tap.
     */
    private OnClickListener listener;

    public void setOnMyClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

}
