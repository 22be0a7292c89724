/*
 * Displays fan-reward entries, each with a book cover, book name, formatted fan score and
 * fan-level badge, followed by one footer row that shows a load-more state. getItemCount adds that
 * footer row, and getItemViewType and onBindViewHolder both treat any position at or past the list
 * size as the footer. Three lookup maps filled by the constructor turn a level into a text name
 * and background below 8, or into an image at 8 and above. setLoadMoreState changes the footer
 * text and rebinds every row, and tapping an entry opens BookDetailActivity for its book.
 */
package com.quavonex.reader.adapter.reward;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.bean.reward.FansRewardInfo;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class MyFansScoreAdapter extends RecyclerView.Adapter<MyFansScoreAdapter.MyFansScoreHolder> {
    /**
     * Footer states passed to setLoadMoreState and switched on in loadMoreState; a value outside
     * these four matches no case, so the footer views keep what they last showed.
     */
    public static final int STATE_LOADING = 0;//正在加载
    public static final int STATE_WAIT_LOAD = 1;//加载更多
    public static final int STATE_NO_MORE = 2;//无数据了
    public static final int STATE_LOAD_ERROR = 3;//加载出错了

    private Context mContext;
    private List<FansRewardInfo> mFansScoreList;
    /**
     * View types from getItemViewType; LOAD_MORE_ITEM picks the item_load_more layout, anything
     * else the entry layout.
     */
    private final int NORMAL_ITEM = 0;
    private final int LOAD_MORE_ITEM = 1;
    /**
     * Starts in the waiting state, so the footer shows its load-more text until setLoadMoreState
     * is first called.
     */
    private int loadState = STATE_WAIT_LOAD;
    private HashMap<Integer,Integer> mFansLevelMap;
    private HashMap<Object,String> mLevelName;
    private HashMap<Object,Integer> mLevelBackground;

    /**
     * The list is kept by reference, so the caller's later changes appear after a notify call; it
     * must not be null, as getItemCount and getItemViewType call size() on it without a check.
     */
    public MyFansScoreAdapter(Context context, List<FansRewardInfo> fansScoreList) {
        this.mContext = context;
        this.mFansScoreList = fansScoreList;
        initFansLevel();
        initLevelName();
        initLevelBackground();
    }
    //粉丝等级图片
    private void initFansLevel(){
        // Only levels 8, 9 and 10 have images; any other level of 8 or more skips setImageResource
        // in onBindViewHolder.
        mFansLevelMap = new HashMap<>();
        mFansLevelMap.put(9,R.drawable.icon_my_fans_level_bjmz3x);
        mFansLevelMap.put(10,R.drawable.icon_my_fans_level_zzmz3x);
        mFansLevelMap.put(8,R.drawable.icon_my_fans_level_mz3x);
    }
    //粉丝等级背景色
    private void initLevelBackground(){
        // Keys 1 to 7 match the text-badge branch taken for levels below 8; a level below 1 finds
        // no entry and the background setter is skipped.
        mLevelBackground = new HashMap<>();
        mLevelBackground.put(7,R.drawable.bg_solid_red_corners_4);
        mLevelBackground.put(6,R.drawable.bg_solid_purple_corners_360);
        mLevelBackground.put(5,R.drawable.bg_solid_dark_blue_corners_360);
        mLevelBackground.put(4,R.drawable.bg_solid_blue_corners_360);
        mLevelBackground.put(3,R.drawable.bg_solid_light_blue_corners_360);
        mLevelBackground.put(2,R.drawable.bg_solid_light2_blue_corners_360);
        mLevelBackground.put(1,R.drawable.bg_solid_green_corners_360);
    }
    //粉丝等级名称
    private void initLevelName(){
        mLevelName = new HashMap<>();
        mLevelName.put(1,"见习");
        mLevelName.put(2,"学徒");
        mLevelName.put(3,"弟子");
        mLevelName.put(4,"执事");
        mLevelName.put(5,"堂主");
        mLevelName.put(6,"长老");
        mLevelName.put(7,"掌门");
    }
    @Override
    public int getItemViewType(int position) {
        // An empty list makes position 0 the footer; with three entries the count is four and
        // position 3 is the footer.
        if (mFansScoreList.size()<=0||position>=mFansScoreList.size()){
            return LOAD_MORE_ITEM;
        }
        return NORMAL_ITEM;
    }

    @Override
    public MyFansScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType==LOAD_MORE_ITEM){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more,null);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_fans_score,null);
        }
        return new MyFansScoreHolder(view);
    }

    @Override
    public void onBindViewHolder(MyFansScoreHolder holder, int position) {
        // Same footer rule as getItemViewType, so a footer position is bound from the current
        // loadState rather than from an entry.
        if (mFansScoreList == null || mFansScoreList.size() <= position) {
            loadMoreState(loadState,holder);
        }else {
            final FansRewardInfo fansInfo = mFansScoreList.get(position);
            if (fansInfo != null) {
                PicassoUtils.loadImage(mContext, fansInfo.getBookphoto(), holder.ivBookCover);
                holder.tvBookName.setText(fansInfo.getBookname());
                holder.tvFansScore.setText(StringUtils.formatFansScore(String.valueOf(fansInfo.getFs())));
                int level = fansInfo.getFanslevel();
                // Levels below 8 show the text badge and hide the image, others the reverse: level
                // 5 gets the fifth name on the dark-blue background, level 9 gets its image. Both
                // visibilities are set on every bind because a recycled holder may have shown the
                // other kind.
                if (level<8){
                    holder.tvLevel.setVisibility(View.VISIBLE);
                    holder.ivFansLevel.setVisibility(View.GONE);
                    if (mLevelBackground.get(level)!=null){
                        holder.tvLevel.setBackgroundResource(mLevelBackground.get(level));
                    }
                    if (mLevelName.get(level)!=null){
                        holder.tvLevel.setText(mLevelName.get(level));
                    }
                }else {
                    holder.tvLevel.setVisibility(View.GONE);
                    holder.ivFansLevel.setVisibility(View.VISIBLE);
                    if (mFansLevelMap.get(level)!=null){
                        holder.ivFansLevel.setImageResource(mFansLevelMap.get(level));
                    }
                }

                // The listener is replaced on each bind and captures this entry, so a tap opens
                // BookDetailActivity with the book id sent as a string under the extra key "id".
                holder.llRootMyFansScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("id", String.valueOf(fansInfo.getBookid()));
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * The state parameter hides the field of the same name; a null holder is ignored.
     */
    private void loadMoreState(int loadState,MyFansScoreHolder holder) {
        if (holder != null) {
            switch (loadState) {
                case STATE_LOADING://正在加载
                    holder.pgLoading.setVisibility(View.VISIBLE);
                    holder.tvLoadMore.setText("正在加载...");
                    break;
                case STATE_WAIT_LOAD://等待加载
                    holder.pgLoading.setVisibility(View.GONE);
                    holder.tvLoadMore.setText("加载更多");
                    break;
                case STATE_NO_MORE://加载完了
                    holder.pgLoading.setVisibility(View.GONE);
                    holder.tvLoadMore.setText("");
                    break;
                case STATE_LOAD_ERROR://加载出错了
                    holder.pgLoading.setVisibility(View.GONE);
                    holder.tvLoadMore.setText("哦豁，加载出错了");
                    break;
            }
        }
    }
    @Override
    public int getItemCount() {
        // One row more than the list for the footer, even when the list is empty.
        return mFansScoreList.size() + 1;
    }
    /**
     * Expects one of the STATE_ constants; notifyDataSetChanged rebinds every row, not just the
     * footer.
     */
    public void setLoadMoreState(int state){
        loadState = state;
        notifyDataSetChanged();
    }
    /**
     * Used for both layouts, so onBindViewHolder reads the entry fields only for entry rows and
     * the footer fields only through loadMoreState.
     */
    public class MyFansScoreHolder extends RecyclerView.ViewHolder {
        ImageView ivBookCover;
        TextView tvBookName;
        TextView tvFansScore;
        ImageView ivFansLevel;
        TextView tvLevel;//粉丝爵位文字
        LinearLayout llRootMyFansScore;
        ProgressBar pgLoading;
        TextView tvLoadMore;
        public MyFansScoreHolder(View itemView) {
            super(itemView);
            ivBookCover = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            tvBookName = (TextView) itemView.findViewById(R.id.tv_book_name);
            tvFansScore = (TextView) itemView.findViewById(R.id.tv_fans_score);
            ivFansLevel = (ImageView) itemView.findViewById(R.id.iv_fans_level);
            pgLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
            tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
            llRootMyFansScore= (LinearLayout) itemView.findViewById(R.id.ll_root_my_fans_score);
        }
    }

}
