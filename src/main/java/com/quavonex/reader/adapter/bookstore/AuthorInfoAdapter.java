/*
 * Lists author entries (cover, name, introduction) and, once the list has four or more entries,
 * appends one footer row that reflects the paging state. getItemViewType and onBindViewHolder both
 * treat position == mList.size() as the footer, so both depend on getItemCount adding exactly one
 * extra row. loading, addItem and addItemNoNext only switch footerType and redraw. The rows shown
 * are whatever the list reference held since construction contains at the time of the redraw.
 */
package com.quavonex.reader.adapter.bookstore;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.bean.BookShelfBean.AuthorInfoBean;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class AuthorInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 标记两种不同的布局
     */
    private int NORMAL_VIEW = 0;
    /**
     * View type of the footer row. The footer-state constants below are a separate set, even
     * though FOOTER_NO_ITEM also equals 0.
     */
    private int LAST_VIEW = 1;

    private Context mContext;
    private List<AuthorInfoBean> mList;

    // 上拉加载更多
    public static final int FOOTER_NO_ITEM = 0;  //没有数据
    public static final int FOOTer_LOADING = 1;  //正在加载更多
    public static final int FOOTER_LOAD_MORE = 2; //上拉加载更多
    /**
     * Starts in the load-more state, so a list of four or more entries first shows the quiet
     * footer.
     */
    private int footerType = FOOTER_LOAD_MORE;

    public AuthorInfoAdapter(Context context, List<AuthorInfoBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL_VIEW) {
            // Data rows are inflated with no parent, while the footer is inflated against parent
            // with attachToRoot false, so only the footer keeps its XML layout params.
            View view = View.inflate(mContext, R.layout.item_author_info, null);
            holder = new AuthorHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            holder = new LoadMoreHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every position other than mList.size() is a data row, and the footer exists only at that
        // index.
        if (position != mList.size()) {
            //item的holder
            final AuthorHolder holder1 = (AuthorHolder) holder;
            AuthorInfoBean bean = mList.get(position);
            PicassoUtils.loadImage(mContext, bean.getBookphoto(), holder1.icon);
            holder1.name.setText(bean.getName());
            holder1.detail.setText(bean.getIntroduction());

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthorInfoBean bean = mList.get(position);
                    // Author entries open the book detail screen using the bean's id as the "id"
                    // extra.
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", String.valueOf(bean.getId())));
                }
            });

        } else {
            //最后一条的holder
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            if (footerType == FOOTER_LOAD_MORE) {//上拉加载更多
                loadMoreHolder.progress.setVisibility(View.GONE);
                loadMoreHolder.noDataLayout.setVisibility(View.GONE);
                loadMoreHolder.text.setVisibility(View.GONE);
                // In the load-more state the text line shows, empty, only when more than ten
                // entries are listed. For example, 11 entries show a blank text line, and 8
                // entries show nothing.
                if (mList.size() > 10) {
                    loadMoreHolder.text.setVisibility(View.VISIBLE);
                    loadMoreHolder.text.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                //没有加载更多 隐藏
                loadMoreHolder.progress.setVisibility(View.GONE);
                loadMoreHolder.noDataLayout.setVisibility(View.GONE);
                // getItemCount adds the footer only at four or more entries, so this check holds
                // whenever the footer is bound.
                if (mList.size() >= 4) {
                    loadMoreHolder.noDataLayout.setVisibility(View.VISIBLE);
                    loadMoreHolder.text.setVisibility(View.VISIBLE);
                    loadMoreHolder.text.setText("没有更多了");
                }
            } else {
                //正在加载中
                loadMoreHolder.progress.setVisibility(View.VISIBLE);
                // The loading state leaves noDataLayout as this holder last had it.
                loadMoreHolder.text.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    public void loading() {
        // Switches the footer to its spinner and redraws all rows.
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    public void addItem(List<AuthorInfoBean> list) {
        // Returns the footer to the load-more state and redraws, so rows added to the held list
        // appear.
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    public void addItemNoNext(List<AuthorInfoBean> list) {
        // Marks the end of the data so the footer shows "没有更多了", then redraws.
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    // 最后一条使用加载更多的布局
    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        // Example: 3 entries give 3 rows and no footer, while 4 entries give 5 rows, the last
        // being the footer.
        return mList.size() >= 4 ? mList.size() + 1 : mList.size();
    }

    //加载更多的holder
    class LoadMoreHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress;
        public TextView text;
        public RelativeLayout noDataLayout;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
            text = (TextView) itemView.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) itemView.findViewById(R.id.nodata_bg);
        }
    }

    //   item的holder
    class AuthorHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView detail;

        public AuthorHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_author_icon);
            name = (TextView) view.findViewById(R.id.item_author_name);
            detail = (TextView) view.findViewById(R.id.item_author_book_detail);
        }
    }
}
