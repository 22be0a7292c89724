/*
 * Shows invited friends as rows with a masked phone number and a status text, reading directly
 * from the list given to the constructor; a null list gives no rows.
 */
package com.quavonex.reader.adapter.signin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.signin.InviteFriend;

import java.util.ArrayList;
import java.util.List;

/***
 * 邀请好友列表适配器
 */

public class InviteFriendAdapter extends RecyclerView.Adapter<InviteFriendAdapter.InviteFriendHolder> {

    private Context mContext;
    private List<InviteFriend> mFriendList;

    public InviteFriendAdapter(Context mContext, List<InviteFriend> data) {
        this.mFriendList = data;
        this.mContext = mContext;
    }

    @Override
    public InviteFriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend, parent, false);
        return new InviteFriendHolder(view);
    }

    @Override
    public void onBindViewHolder(InviteFriendHolder holder, int position) {
        if (holder != null && mFriendList != null) {
            InviteFriend friend = mFriendList.get(position);
            holder.tvFriendPhone.setText(formatPhoneNumber(friend.getFriendaccount()));
            holder.tvFriendState.setText(friend.getStaturemark());
        }
    }

    /***
     * @param phoneNumber
     * @return 格式化邀请的好友手机号码
     */
    private String formatPhoneNumber(String phoneNumber) {
        // Numbers of seven or more characters keep the first three, replace the next four with
        // ****, and keep the rest; the substring starts at builder.length(), which is exactly 7 at
        // that point. Example: "12345678901" gives "123" + "****" + "8901" = "123****8901", and a
        // 7-character number becomes its first three characters plus ****. Null, empty or shorter
        // input is returned unchanged.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(phoneNumber)&&phoneNumber.length()>=7) {
            builder.append(phoneNumber.substring(0, 3));
            builder.append("****");
            builder.append(phoneNumber.substring(builder.length(), phoneNumber.length()));
            return builder.toString();
        }else {
            return phoneNumber;
        }
    }

    @Override
    public int getItemCount() {
        return mFriendList != null ? mFriendList.size() : 0;
    }

    /**
     * Row views for the masked number and the status text.
     */
    public class InviteFriendHolder extends RecyclerView.ViewHolder {
        TextView tvFriendPhone, tvFriendState;
        View bottomLine;

        public InviteFriendHolder(View itemView) {
            super(itemView);
            tvFriendPhone = (TextView) itemView.findViewById(R.id.tv_phone_number);
            tvFriendState = (TextView) itemView.findViewById(R.id.tv_friend_state);
            bottomLine = itemView.findViewById(R.id.bottom_line);

        }
    }

    /**
     * Replaces the adapter's list field with ten identical entries and returns it; it does not
     * notify the adapter, so the shown rows change only on the next refresh.
     */
    private List<InviteFriend> testFriends() {
        mFriendList = new ArrayList<InviteFriend>();
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        mFriendList.add(new InviteFriend("13000000000", "未登录"));
        return mFriendList;
    }
}
