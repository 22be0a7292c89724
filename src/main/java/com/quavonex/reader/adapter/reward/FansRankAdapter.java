/*
 * Shows a fans ranking in a RecyclerView with one extra footer row that reports load-more
 * progress. getItemViewType picks a layout per position: first place, second and third, the rest,
 * or the footer. onCreateViewHolder inflates that layout, and onBindViewHolder fills in rank,
 * name, formatted score, level badge and avatar. The footer text follows loadState, which the
 * caller changes through setLoadMoreState. Tapping the footer calls the registered
 * LoadMoreClickListener.
 */
package com.quavonex.reader.adapter.reward;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.reward.FansInfo;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.StringUtils;
import com.quavonex.reader.widget.WTCircleSideImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansRankAdapter extends RecyclerView.Adapter<FansRankAdapter.FansRankHolder> {

    /**
     * View type ids returned by getItemViewType and read back in onCreateViewHolder.
     */
    private final int TYPE_TOP1 = 0;
    private final int TYPE_TOP23 = 1;
    private final int TYPE_NORMAL = 2;
    private final int TYPE_FOOTER = 3;

    /**
     * Footer states the caller passes to setLoadMoreState.
     */
    public static final int STATE_LOADING = 0;// 正在加载
    public static final int STATE_WAIT_LOAD = 1;// 等待加载
    public static final int STATE_NO_MORE = 2;// 没有更多了
    public static final int STATE_LOAD_ERROR = 3;// 加载出错

    private int loadState = STATE_WAIT_LOAD;

    private Context mContext;
    private List<FansInfo> mFansRankList;
    private Map<Integer, Integer> mFansLevelMap;
    private LoadMoreClickListener mLoadMoreClickListener;

    public interface LoadMoreClickListener {
        void loadMoreClick();
    }


    public FansRankAdapter(Context context, List<FansInfo> fansRankList) {
        this.mContext = context;
        this.mFansRankList = fansRankList;
        initFansLevel();
    }

    /**
     * Maps fan levels 1 to 10 to badge drawables; onBindViewHolder leaves the badge unset for any
     * level without an entry.
     */
    private void initFansLevel() {
        mFansLevelMap = new HashMap<>();
        mFansLevelMap.put(1, R.drawable.icon_fans_level_jx3x);
        mFansLevelMap.put(9, R.drawable.icon_fans_level_bjmz3x);
        mFansLevelMap.put(10, R.drawable.icon_fans_level_zzmz3x);
        mFansLevelMap.put(3, R.drawable.icon_fans_level_dz3x);
        mFansLevelMap.put(8, R.drawable.icon_fans_level_mz3x);
        mFansLevelMap.put(5, R.drawable.icon_fans_level_tz3x);
        mFansLevelMap.put(2, R.drawable.icon_fans_level_xt3x);
        mFansLevelMap.put(6, R.drawable.icon_fans_level_zl3x);
        mFansLevelMap.put(7, R.drawable.icon_fans_level_zm3x);
        mFansLevelMap.put(4, R.drawable.icon_fans_level_zs3x);
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_TOP1, which positions 1 and 2 keep when the list has fewer than 3
        // entries: with 2 fans, position 1 uses the first-place layout.
        int viewType = 0;
        if (mFansRankList != null && mFansRankList.size() > 0) {
            if (position < mFansRankList.size()) {
                if (position == 0) {
                    viewType = TYPE_TOP1;
                } else if (position <= 2) {
                    viewType = mFansRankList.size() >= 3 ? TYPE_TOP23 : viewType;
                } else {
                    viewType = TYPE_NORMAL;
                }
            } else {
                // Positions at or past the list size are the footer; getItemCount adds exactly one
                // such row.
                viewType = TYPE_FOOTER;
            }
        } else {
            viewType = TYPE_FOOTER;
        }
        return viewType;
    }

    @Override
    public FansRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_TOP1) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_fans_rank_top1, null);
        } else if (viewType == TYPE_TOP23) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_fans_rank_top23, null);
        } else if (viewType == TYPE_NORMAL) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_fans_rank_normal, null);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, null);
        }
        return new FansRankHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FansRankHolder holder, int position) {
        if (mFansRankList != null) {
            if (position < mFansRankList.size()) {
                FansInfo fansInfo = mFansRankList.get(position);
                // Second and third place get a rank image, later places show the ranking number as
                // text, and first place sets neither.
                if (position == 1) {//第二名
                    holder.ivRewardRank.setImageResource(R.drawable.icon_reward_top23x);
                } else if (position == 2) {//第三名
                    holder.ivRewardRank.setImageResource(R.drawable.icon_reward_top33x);
                } else if (position > 2) {
                    holder.tvRewardRank.setText(fansInfo.getRanking() + "");
                }

                holder.tvFansName.setText(fansInfo.getNickname());
                // The numeric score is turned into a string before StringUtils.formatFansScore
                // formats it.
                holder.tvFansScore.setText(StringUtils.formatFansScore(fansInfo.getFs() + ""));

                // The lookup boxes fanslevel; a level missing from the map gives null, and the
                // badge is then left as it was.
                if (mFansLevelMap.get(fansInfo.getFanslevel()) != null) {
                    holder.ivFansLevel.setImageResource(mFansLevelMap.get(fansInfo.getFanslevel()));
                }
                // The avatar loads only for a non-empty URL.
                if (!TextUtils.isEmpty(fansInfo.getHeadphoto())) {
                    PicassoUtils.loadImage(mContext, fansInfo.getHeadphoto(), holder.ivFansHead);
                }
            } else if (position == mFansRankList.size()) {
                // The footer sits exactly at the list size, since getItemCount is size + 1.
                loadMoreState(loadState, holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the load-more footer, so an empty list still shows the footer.
        return mFansRankList.size() + 1;
    }

    public class FansRankHolder extends RecyclerView.ViewHolder {
        TextView tvRewardRank;
        TextView tvFansName;
        ImageView ivFansLevel;
        TextView tvFansScore;
        WTCircleSideImageView ivFansHead;
        ImageView ivRewardRank;
        TextView tvLoadMore;
        ProgressBar pgLoading;

        /**
         * Every id is looked up whatever the layout; findViewById returns null for ids a layout
         * lacks, so each bind uses only the fields its type's layout provides.
         */
        public FansRankHolder(View itemView) {
            super(itemView);
            tvRewardRank = (TextView) itemView.findViewById(R.id.tv_fans_rank);
            tvFansName = (TextView) itemView.findViewById(R.id.tv_fans_name);
            ivFansLevel = (ImageView) itemView.findViewById(R.id.iv_fans_level);
            tvFansScore = (TextView) itemView.findViewById(R.id.tv_fans_score);
            ivFansHead = (WTCircleSideImageView) itemView.findViewById(R.id.iv_fans_head);
            ivRewardRank = (ImageView) itemView.findViewById(R.id.iv_fans_rank);

            pgLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
        }

    }

    /**
     * Stores the state and rebinds all rows, which redraws the footer through loadMoreState.
     */
    public void setLoadMoreState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    private void loadMoreState(int loadState, FansRankHolder holder) {
        if (holder != null) {
            // Each state sets the progress bar's visibility and the footer text; a value outside
            // the four constants leaves both unchanged.
            switch (loadState) {
                case STATE_LOADING:
                    holder.pgLoading.setVisibility(View.VISIBLE);
                    holder.tvLoadMore.setText("正在加载...");
                    break;
                case STATE_WAIT_LOAD:
                    holder.pgLoading.setVisibility(View.GONE);
                    holder.tvLoadMore.setText("松手加载更多");
                    break;
                case STATE_NO_MORE:
                    holder.pgLoading.setVisibility(View.GONE);
                    holder.tvLoadMore.setText("");
                    break;
                case STATE_LOAD_ERROR:
                    holder.pgLoading.setVisibility(View.GONE);
                    holder.tvLoadMore.setText("哦豁，加载出错了");
                    break;
            }

            // A new click listener is attached on every bind and calls out only when a
            // LoadMoreClickListener is registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreClickListener != null) {
                        mLoadMoreClickListener.loadMoreClick();
                    }
                }
            });
        }
    }

    /**
     * Passing null makes footer taps do nothing.
     */
    public void setLoadMoreClickListener(LoadMoreClickListener loadMoreClickListener) {
        mLoadMoreClickListener = loadMoreClickListener;
    }
}
