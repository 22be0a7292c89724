/*
 * Lists users matching a community search as suggestion rows, with each nickname drawn by
 * MyTextView.setSpecifiedTextsColor so the current search key stands out in the quavonex_bi
 * colour, next to the user's avatar. Tapping a row opens DiscoveryPersonCenterActivity with that
 * user's nickname, reading sex, VIP level, id and avatar. The key starts empty and is changed only
 * by setSearchKey, which does not redraw, so the caller must refresh the list after setting it for
 * new highlighting to appear.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.DiscoveryPersonCenterActivity;
import com.quavonex.reader.bean.discoveryBean.SearchUserBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.widget.MyTextView;

import java.util.List;

/**
 * 联想词
 */
public class LenovoWordOfCommunitySearchAdapter extends RecyclerView.Adapter<LenovoWordOfCommunitySearchAdapter.LenovoWordViewHolder> {
    private LenovoWordOfCommunitySearchAdapter.OnIteClickLister onIteClick;
    /**
     * An empty default, so rows bound before setSearchKey get no highlight from a real key.
     */
    private String key = "";
    private Context mContext;
    private List<SearchUserBean> mList;

    public LenovoWordOfCommunitySearchAdapter(Context mContext, List<SearchUserBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public LenovoWordOfCommunitySearchAdapter.LenovoWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lenovo_word_of_community_search, parent, false);
        LenovoWordOfCommunitySearchAdapter.LenovoWordViewHolder holder = new LenovoWordOfCommunitySearchAdapter.LenovoWordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final LenovoWordOfCommunitySearchAdapter.LenovoWordViewHolder holder, final int position) {
        // The nickname and key go to the custom text view, which colours the matching text with
        // the quavonex_bi resource.
        holder.wordText.setSpecifiedTextsColor(mList.get(position).getNickname(), key, mContext.getResources().getColor(R.color.quavonex_bi));
        String headphoto = mList.get(position).getHeadphoto();
        // The avatar URL goes to PicassoUtils as stored, with no empty check or default image
        // here.
        PicassoUtils.loadMyHeader(mContext, headphoto, holder.headerImage);

        //联想词点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each extra reads mList.get(position) when the tap happens, so if the list
                // changed since binding it uses whatever entry is now at that index.
                Intent intent = new Intent(mContext, DiscoveryPersonCenterActivity.class);
                intent.putExtra("nickName", mList.get(position).getNickname());//昵称
                intent.putExtra("readSex", mList.get(position).getReadsex()); //阅读性别
                intent.putExtra("isVIP", mList.get(position).getViplevel()); //是否是VIP
                intent.putExtra("userId", mList.get(position).getId()); //用户id
                intent.putExtra("photoUrl", mList.get(position).getHeadphoto()); //头像
                // Always true for screens opened from this list.
                intent.putExtra("mDetailFlag", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per matched user.
        return mList.size();
    }

    // 用户名
    class LenovoWordViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        MyTextView wordText;
        ImageView headerImage; //用户头像

        public LenovoWordViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_search_lianxiang_bg);
            wordText = (MyTextView) view.findViewById(R.id.item_search_lianxiang_tv);
            headerImage = (ImageView) view.findViewById(R.id.iv_community_search);
        }
    }


    /**
     * recycleviews item点击 接口
     */
    public void setOnItemClick(LenovoWordOfCommunitySearchAdapter.OnIteClickLister onIteClick) {
        // Stores the listener; the row tap above starts the person screen directly.
        this.onIteClick = onIteClick;
    }

    /**
     * Only stores the key; rows already on screen keep their old highlight until rebound.
     */
    public void setSearchKey(String key) {
        this.key = key;
    }

    public interface OnIteClickLister {
        /**
         * Receives the index of a clicked suggestion.
         */
        void onRecommwordItemClick(int i);
    }
}
