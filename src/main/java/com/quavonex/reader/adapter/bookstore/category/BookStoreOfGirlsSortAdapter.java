/*
 * Lists the girls' categories in a RecyclerView, each row with an icon, a name and a line of up to
 * four child category names, and once there are at least eight entries it adds one footer row that
 * shows load-more status. getItemCount and getItemViewType decide the footer together: it sits at
 * position mList.size(), which exists only when the count was raised by one. The footer's look
 * follows footerType, which loading, addItem and addItemNoNext set before redrawing every row.
 * Tapping an entry passes its typename and value to the CategoryDetailListener given to the
 * constructor.
 */
package com.quavonex.reader.adapter.bookstore.category;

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
import com.quavonex.reader.bean.bookStoreBean.BookClassifyHomeBean;
import com.quavonex.reader.bean.bookStoreBean.BookClassifySonTitleBean;
import com.quavonex.reader.listener.CategoryDetailListener;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城女分类
 */
public class BookStoreOfGirlsSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //脚布局类型判断
    public static final int FOOTER_NO_ITEM = 0;       //没有更多
    public static final int FOOTer_LOADING = 1;       //加载中
    public static final int FOOTER_LOAD_MORE = 2;     //加载更多
    /**
     * View types, kept apart from the footer states above; both sets use 0 and 1 but are never
     * compared with each other.
     */
    private int NORMAL_VIEW = 0;    //中间普通type
    private int LAST_VIEW = 1;    //底部type
    /**
     * Stays in load-more state until one of the loadMore methods below changes it.
     */
    private int footerType = FOOTER_LOAD_MORE;
    private Context mContext;
    private List<BookClassifyHomeBean> mList;
    /**
     * May be null, in which case taps do nothing.
     */
    private final CategoryDetailListener mCategoryListener;

    public BookStoreOfGirlsSortAdapter(Context activity, List<BookClassifyHomeBean> list, CategoryDetailListener listener) {
        mContext = activity;
        mList = list;
        mCategoryListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //创建Item的时候，判断如果是正常的Item，那么创建ViewHolder的代码；如果是底部刷新控件的Item，那么直接return刷新的ViewHolder的代码。
        if (viewType == NORMAL_VIEW) {
            View view = View.inflate(mContext, R.layout.item_girls_sorts, null);
            holder = new GirlsSortViewHolder(view);
        } else {
            // The footer is inflated against parent with attachToRoot false so its XML layout
            // parameters are kept, while the normal row above is inflated with no parent.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            holder = new GirlsFooterViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定的时候，同样的，我们需要判断一下，if position == datas.size()，那么就在底部显示刷新的Item，否则就在上面
        if (position != mList.size()) {
            // The cast holds because getItemViewType gives NORMAL_VIEW for every position other
            // than mList.size().
            GirlsSortViewHolder sortViewHolder = (GirlsSortViewHolder) holder;
            final BookClassifyHomeBean bean = mList.get(position);
            PicassoUtils.loadImage(mContext, bean.getStr1(), sortViewHolder.icon);
            sortViewHolder.name.setText(bean.getRemark());
            List<BookClassifySonTitleBean> sonTitle;
            // Child categories are looked up from this entry's value, and getTags joins the first
            // four into the line under the name.
            sonTitle = BookTypeUtils.getChildList(bean.getValue());
            sortViewHolder.tags.setText(getTags(sonTitle));
            sortViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCategoryListener != null) {
                        if (bean != null) {
                            // bean is taken from mList at bind time, so onCategoryError runs only
                            // when that entry is null.
                            mCategoryListener.onCategoryDetail(bean.getTypename(), bean.getValue());
                        } else {
                            mCategoryListener.onCategoryError();
                        }
                    }
                }
            });
        } else {
            GirlsFooterViewHolder itemViewHolder = (GirlsFooterViewHolder) holder;
            // Load-more state hides the spinner and shows a blank hint only past ten entries, so
            // with 8 to 10 entries the hint keeps whatever visibility the recycled footer had.
            if (footerType == FOOTER_LOAD_MORE) {
                itemViewHolder.progressBar.setVisibility(View.GONE);
                if (mList.size() > 10) {
                    itemViewHolder.hintText.setVisibility(View.VISIBLE);
                    itemViewHolder.hintText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                itemViewHolder.progressBar.setVisibility(View.GONE);
                itemViewHolder.noDataLayout.setVisibility(View.GONE);
                // A footer exists only when mList holds at least eight entries, so each time it is
                // bound in this state the no-data layout and the "no more" text are shown.
                if (mList.size() >= 8) {
                    itemViewHolder.noDataLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.hintText.setVisibility(View.VISIBLE);
                    itemViewHolder.hintText.setText("没有更多了");
                }
            } else {
                // Loading state shows the spinner and hides the hint text.
                itemViewHolder.progressBar.setVisibility(View.VISIBLE);
                itemViewHolder.hintText.setVisibility(View.GONE);
            }
        }
    }

    public int getFooterType() {
        return footerType;
    }

    /*
    *************************************  loadMore 三种方法   ************************************************
    */
    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Switches the footer back to load-more and redraws every row; the rows still come from mList,
     * which setList fills.
     */
    public void addItem(List<BookClassifySonTitleBean> list) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * Switches the footer to the no-more state and redraws every row.
     */
    public void addItemNoNext(List<BookClassifySonTitleBean> list) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //添加一个普通类型的Item，如果是最后一个Item的位置（getItemCount() - 1）,那么我们把它设置成FOOTER类型的Item。
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    /**
     * Joins the getShow text of at most the first four entries, each followed by two spaces:
     * entries A to E give "A  B  C  D  " with trailing spaces, and an empty list gives an empty
     * string; list must not be null.
     */
    public String getTags(List<BookClassifySonTitleBean> list) {
        List<BookClassifySonTitleBean> subList = new ArrayList<>();
        if (list.size() > 4) {
            // subList is a view over list, not a copy, and is only read here.
            subList = list.subList(0, 4);
        } else {
            subList = list;
        }
        String tempStr = "";
        for (BookClassifySonTitleBean bean : subList) {
            tempStr += bean.getShow() + "  ";
        }
        return tempStr;
    }

    /**
     * For example, 7 entries give 7 rows and no footer, while 8 give 9 rows with the footer at
     * position 8.
     */
    @Override
    public int getItemCount() {
        //这里加1，是要加上底部的Item。
        return mList.size() >= 8 ? mList.size() + 1 : mList.size();
    }

    /**
     * Clears and refills the constructor's list, so it must be mutable and must not be the same
     * object as list; the footer reappears only if the new size is eight or more.
     */
    public void setList(List<BookClassifyHomeBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class GirlsSortViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView tags;

        public GirlsSortViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_girls_sorts);
            name = (TextView) itemView.findViewById(R.id.tv_girls_sorts);
            tags = (TextView) itemView.findViewById(R.id.tv_girls_sorts_sub);
        }
    }

    /**
     * Holds the footer's spinner, hint text and no-data layout, whose visibility onBindViewHolder
     * sets from footerType.
     */
    class GirlsFooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView hintText;
        public RelativeLayout noDataLayout;

        public GirlsFooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintText = (TextView) itemView.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout) itemView.findViewById(R.id.nodata_bg);
        }
    }


}
