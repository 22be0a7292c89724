/*
 * Shows moderation records in a RecyclerView, with an extra footer row after the last record once
 * the list holds 8 or more entries. getItemCount adds that slot, getItemViewType marks it as the
 * footer, and onBindViewHolder makes the same position test to choose between a record row and the
 * footer. How the footer looks follows footerType, which loading, addItem and addItemNoNext set
 * before calling notifyDataSetChanged. Rows read the list given to the constructor, so changes the
 * caller makes to that list appear on the next refresh. A tap on a row is passed to the listener
 * set through setmOnItemClickListener, which must be set before the first tap.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.discoveryBean.ManageRecordBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

public class ManagePostTotalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate both row layouts and to load avatars.
     */
    private Context mContext;
    /**
     * The caller's list, kept by reference; every count and every position test reads its current
     * size.
     */
    private List<ManageRecordBean> mManageRecordList;
    /**
     * Stays null until setmOnItemClickListener is called; record rows call it on tap with no null
     * check.
     */
    private OnManageRecordItemClickListener mOnItemClickListener;

    /**
     * Footer state for no further pages; with 8 or more records the footer shows the no-data
     * layout and the "no more" text.
     */
    public static final int FOOTER_NO_ITEM = 0x000000;
    public static final int FOOTer_LOADING = 0x000001;
    public static final int FOOTER_LOAD_MORE = 0x000002;

    /**
     * Starts in load-more state, so the footer shows no progress spinner until loading() is
     * called.
     */
    private int footerType = FOOTER_LOAD_MORE;

    /**
     * 定义两种不同的view类型
     */
    private int NORMAL_VIEW = 0;
    /**
     * Type 1 marks the footer slot, whose position equals the list size; every other position gets
     * type 0.
     */
    private int LAST_VIEW = 1;

    public ManagePostTotalAdapter(Context context, List<ManageRecordBean> manageRecordList) {
        this.mContext = context;
        this.mManageRecordList = manageRecordList;
    }

    public interface OnManageRecordItemClickListener {
        void onManageRecordItemClick(int position);
    }

    public void setmOnItemClickListener(OnManageRecordItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Inflates the record layout with no parent, so its root layout params from XML are dropped;
     * the footer is inflated against the parent but not attached, which keeps its params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == NORMAL_VIEW) {
            View view = View.inflate(mContext, R.layout.item_manage_recore_total, null);
            viewHolder = new ManagePostTotalViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new ManagePostTotalFooterViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Any position other than the list size is a record; the size position exists only when
     * getItemCount added the footer slot.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position != mManageRecordList.size()) {
            ManagePostTotalViewHolder viewHolder = (ManagePostTotalViewHolder) holder;
            ManageRecordBean manageRecordBean = mManageRecordList.get(position);
            String createdt = manageRecordBean.getCreatedt();
            String manageRecord = manageRecordBean.getTitle();
            // Type codes 1 to 8 each pick a label; any other value sets nothing, so a recycled row
            // keeps the label from its previous bind.
            int recordType = manageRecordBean.getType();

            // 时间
            viewHolder.mTvPostDate.setText(TimeUtils.getCommentTime(createdt));
            viewHolder.mTvManagePostTitle.setText(manageRecord);

            // 操作类型
            switch (recordType) {
                case 1:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_fine);
                    break;

                case 2:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_fine_cancel);
                    break;

                case 3:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_topping);
                    break;

                case 4:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_topping_cancel);
                    break;

                case 5:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_delete);
                    break;

                case 6:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_report);
                    break;

                case 7:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_banned);
                    break;

                case 8:
                    viewHolder.mManagePostType.setText(R.string.text_manage_post_banned_cancel);
                    break;
            }

            // 头像
            PicassoUtils.loadRoundImage(mContext, manageRecordBean.getHeadphoto(), viewHolder.mIvRecordBanned);

            // Passes the position captured at this bind; every footer change calls
            // notifyDataSetChanged, which rebinds rows and refreshes the captured value.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onManageRecordItemClick(position);
                }
            });

        } else {
            ManagePostTotalFooterViewHolder footerViewHolder = (ManagePostTotalFooterViewHolder) holder;
            // Load-more state hides the spinner and the no-data layout; for example, with 12
            // records the text view is shown, but it is set to empty text.
            if (footerType == FOOTER_LOAD_MORE) {
                footerViewHolder.loadingProgress.setVisibility(View.GONE);
                footerViewHolder.noDataLayout.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                // With 8 to 10 records the footer row exists, and this text stays hidden.
                if (mManageRecordList.size() > 10) {
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                footerViewHolder.loadingProgress.setVisibility(View.GONE);
                footerViewHolder.noDataLayout.setVisibility(View.GONE);
                if (mManageRecordList.size() >= 8) {
                    footerViewHolder.noDataLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setText("没有更多了");
                }
            } else {
                footerViewHolder.loadingProgress.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通过判断显示类型，来创建不同的view
     */
    @Override
    public int getItemViewType(int position) {
        // One past the last record is the footer slot; with 9 records, position 9 returns
        // LAST_VIEW.
        if (position == mManageRecordList.size()) {
            return LAST_VIEW;
        }
        return NORMAL_VIEW;
    }

    /**
     * The footer slot is added only at 8 or more records: 7 records give 7 rows, 8 give 9.
     */
    @Override
    public int getItemCount() {
        if (mManageRecordList.size() >= 8) {
            return mManageRecordList.size() + 1;
        } else {
            return mManageRecordList.size();
        }
    }

    /**
     * Returns the current footer state, one of the three FOOTER constants.
     */
    public int getFooterType() {
        return footerType;
    }

    /**
     * 加载数据时底部动态显示
     */
    public void loading() {
        // notifyDataSetChanged rebinds every row, not only the footer, so the spinner appears on
        // the next layout pass.
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * 获取完数据后，更新底部为加载更多或没有更多数据
     *
     * @param list
     */
    public void addItem(List<ManageRecordBean> list) {
        // Only resets the footer to load-more; the rows show whatever the list passed to the
        // constructor now holds.
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Switches the footer to the no-more state and rebinds all rows.
     */
    public void addItemNoNext(List<ManageRecordBean> list) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    /**
     * Holds the spinner, text and no-data views of the shared load-more footer layout.
     */
    class ManagePostTotalFooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loadingProgress;
        public TextView loadMoreText;
        public RelativeLayout noDataLayout;

        public ManagePostTotalFooterViewHolder(View view) {
            super(view);
            loadingProgress = (ProgressBar) view.findViewById(R.id.progress);
            loadMoreText = (TextView) view.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    /**
     * Looks up the date, type label, title and round avatar views of one record row.
     */
    public class ManagePostTotalViewHolder extends RecyclerView.ViewHolder {
        WTRoundImageView mIvRecordBanned;
        TextView mTvPostDate, mManagePostType, mTvManagePostTitle;

        public ManagePostTotalViewHolder(View view) {
            super(view);
            mTvPostDate = (TextView) view.findViewById(R.id.tv_manage_post_date);
            mManagePostType = (TextView) view.findViewById(R.id.tv_manage_recore_type);
            mTvManagePostTitle = (TextView) view.findViewById(R.id.tv_manage_record_title);
            mIvRecordBanned = (WTRoundImageView) view.findViewById(R.id.round_iv_manage_record_banned);
        }
    }
}
