/*
 * Displays consecutive sign-in milestones as RecyclerView cells, each labelled with its day count
 * and styled by a status code. Status 0 means still to do, 1 means done and waiting to be claimed,
 * and any other value means claimed. Claimed cells swap the free-bean count for a badge image
 * looked up by day count in a fixed map. The adapter sets no click handling.
 */
package com.quavonex.reader.adapter.signin;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.signin.SignDaysGift;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class SignInGiftAdapter extends RecyclerView.Adapter<SignInGiftAdapter.SignGiftHolder> {

    private Context mContext;
    private List<SignDaysGift> mDaysGiftList;
    /**
     * Maps a day count to a drawable id and is filled once in the constructor; only 3, 7, 10, 15
     * and 28 to 31 days have badges.
     */
    private Map<Integer, Integer> mSignDaysIcon;

    public SignInGiftAdapter(Context context, List<SignDaysGift> daysGiftList) {
        mContext = context;
        mDaysGiftList = daysGiftList;
        initDaysIcon();
    }

    private void initDaysIcon() {
        mSignDaysIcon = new HashMap<>();
        mSignDaysIcon.put(3, R.drawable.icon_sign_3day3x);
        mSignDaysIcon.put(7, R.drawable.icon_sign_7day3x);
        mSignDaysIcon.put(10, R.drawable.icon_sign_10day3x);
        mSignDaysIcon.put(15, R.drawable.icon_sign_15day3x);
        mSignDaysIcon.put(28, R.drawable.icon_sign_28day3x);
        mSignDaysIcon.put(29, R.drawable.icon_sign_29day3x);
        mSignDaysIcon.put(30, R.drawable.icon_sign_30day3x);
        mSignDaysIcon.put(31, R.drawable.icon_sign_31day3x);

    }

    @Override
    public SignGiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_gift, null);
        return new SignGiftHolder(view);
    }

    @Override
    public void onBindViewHolder(SignGiftHolder holder, int position) {
        // A null list leaves the holder unbound.
        if (mDaysGiftList == null) {
            return;
        }
        SignDaysGift daysGift = mDaysGiftList.get(position);
        int statu = daysGift.getStatu();// 状态
        int days = daysGift.getDaynum();
        int giftNum = daysGift.getGiftnum();

        // For example, 7 days gives "连签7天"; String.format uses the default locale for the digits.
        holder.tvSignDays.setText(String.format("连签%d天", days));

        // Each branch sets background, visibility and colors in full because holders are reused
        // across statuses.
        if (statu == 0) { // 未完成
            holder.llGiftBackground.setBackgroundResource(R.drawable.icon_task_unfinished3x);
            holder.ivSignDays.setVisibility(View.GONE);
            holder.tvFreeBeans.setVisibility(View.VISIBLE);
            holder.tvGiftState.setText("待完成");
            holder.tvGiftState.setTextColor(Color.parseColor("#c5c5c5"));
            holder.tvSignDays.setTextColor(Color.parseColor("#c5c5c5"));
            holder.tvFreeBeans.setText(giftNum + "免费豆");
            holder.tvFreeBeans.setTextColor(Color.parseColor("#c5c5c5"));
        } else if (statu == 1) { // 已完成未领取
            holder.llGiftBackground.setBackgroundResource(R.drawable.icon_task_finished3x);
            holder.ivSignDays.setVisibility(View.GONE);
            holder.tvFreeBeans.setVisibility(View.VISIBLE);
            holder.tvGiftState.setText("领取");
            holder.tvGiftState.setTextColor(Color.parseColor("#e0af00"));
            holder.tvSignDays.setTextColor(Color.parseColor("#212122"));
            holder.tvFreeBeans.setText(giftNum + "免费豆");
            holder.tvFreeBeans.setTextColor(Color.parseColor("#c5c5c5"));
        } else { // 已领取
            // Any status other than 0 or 1 lands here, including values the server might add
            // later.
            holder.llGiftBackground.setBackgroundResource(R.drawable.icon_gift_got3x);
            holder.ivSignDays.setVisibility(View.VISIBLE);
            // Days without a map entry, such as 5, give null, and the image is cleared so a reused
            // holder does not keep a previous badge.
            Integer icon = mSignDaysIcon.get(days);
            if (icon != null && icon != 0) {
                holder.ivSignDays.setImageResource(icon);
            } else {
                holder.ivSignDays.setImageDrawable(null);
            }
            // INVISIBLE rather than GONE keeps the bean text's space, so the cell layout does not
            // shift between states.
            holder.tvFreeBeans.setVisibility(View.INVISIBLE);
            holder.tvGiftState.setText("已领取");
            holder.tvGiftState.setTextColor(Color.parseColor("#212122"));
            holder.tvSignDays.setTextColor(Color.parseColor("#212122"));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so it must be non-null when the RecyclerView asks
        // for the count.
        return mDaysGiftList.size();
    }


    /**
     * Caches the cell's views from item_sign_gift once per inflated cell, so binding does no
     * lookups.
     */
    public class SignGiftHolder extends RecyclerView.ViewHolder {

        LinearLayout llGiftBackground;
        ImageView ivSignDays;
        TextView tvSignDays;
        TextView tvFreeBeans;
        TextView tvGiftState;

        public SignGiftHolder(View view) {
            super(view);

            llGiftBackground = (LinearLayout) view.findViewById(R.id.ll_gift_background);
            ivSignDays = (ImageView) view.findViewById(R.id.iv_sign_days);
            tvSignDays = (TextView) view.findViewById(R.id.tv_sign_days);
            tvFreeBeans = (TextView) view.findViewById(R.id.tv_free_beans);
            tvGiftState = (TextView) view.findViewById(R.id.tv_gift_state);
        }
    }
}
