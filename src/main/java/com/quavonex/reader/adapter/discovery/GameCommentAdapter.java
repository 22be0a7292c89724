/*
 * Binds comment rows for a post: the commenter's avatar and nickname, a quoted block when the
 * comment answers another floor, the comment text, its time, its like count and a floor label. The
 * reply icon opens ReplyFloorerActivity with the comment's ids and text, and the more icon
 * forwards the position to an optional OnItemViewClickListener. The like icon sends a request
 * through DiscoveryManager.postApproveTop tagged with HTTP_TASK_KEY, and on result "0000" it
 * raises the item's count in place and refreshes the row if the row still shows that item. mUserId
 * from the constructor is compared with each commenter's id and is also sent as the liker's id.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.ReplyFloorerActivity;
import com.quavonex.reader.bean.discoveryBean.PostCommentListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.PostApproveParams;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.List;

/**
 * 游戏评论内容
 */

public class GameCommentAdapter extends RecyclerView.Adapter<GameCommentAdapter.ApproveTopViewHolder> {
    /**
     * Built from this adapter's hashCode, giving a per-instance tag for the like requests it
     * sends.
     */
    final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    Context mContext;
    /**
     * Used both to compare against each comment's userid and as the userid in like requests.
     */
    int mUserId;
    private List<PostCommentListBean> mApproveTopList;
    /**
     * Optional; the more icon checks it for null before calling.
     */
    private OnItemViewClickListener mOnItemClickListener;
    /**
     * Values of getPostlevel compared during binding; any other value leaves the badge visibility
     * as it was.
     */
    private static final int COMMON_USER = 0; //普通用户
    private static final int MODERATOR_USER = 1;// 版主
    private static final int ADMIN_USER = 2; //管理员
    /**
     * A viplevel of 0 keeps the normal name colour; any other value turns the name yellow.
     */
    private static final int VIP_LEVEL_USER = 0; //会员等级
    /**
     * Sent in the like request: APPROVE_TYPE as type, APPRPVE_TOP_STATUS as statu and
     * APPROVE_REPLY_POST as posttype.
     */
    private static final String APPROVE_TYPE = "1"; //点赞
    private static final String APPRPVE_TOP_STATUS = "1"; //主贴
    private static final String APPROVE_REPLY_POST = "2"; //回复帖控制
    /**
     * A single flag shared by every row of this adapter rather than stored per item.
     */
    boolean isApproved = false;

    public GameCommentAdapter(Context context, List<PostCommentListBean> list, int userid) {
        mContext = context;
        mApproveTopList = list;
        mUserId = userid;
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ApproveTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout_ attributes apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_comment, parent, false);
        ApproveTopViewHolder holder = new ApproveTopViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ApproveTopViewHolder holder, final int position) {
        // Final so the click listeners below use this row's item when they run later.
        final PostCommentListBean item = mApproveTopList.get(position);
        // A null or empty avatar URL falls back to head_defaul so a reused row drops the previous
        // image.
        if (!TextUtils.isEmpty(item.getHeadphoto())) {
            PicassoUtils.loadMyHeader(mContext, item.getHeadphoto(), holder.mIvPostDetail);
        } else {
            holder.mIvPostDetail.setImageResource(R.drawable.head_defaul); //用户头像
        }
        holder.mTvApproveName.setText(item.getNickname());//用户昵称
        // Both branches hide the icon: INVISIBLE keeps its space when the commenter is mUserId,
        // while GONE removes it.
        if (mUserId == item.getUserid()) { //判断是否是楼主
            holder.mIvLandlord.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvLandlord.setVisibility(View.GONE);
        }
        int postlevel = item.getPostlevel(); //用户等级
        int viplevel = item.getViplevel(); //会员等级
        // All three levels 0 to 2 hide both badges; the yellow name applies when viplevel is not 0,
        // and otherwise the name's original colour is restored.
        if (postlevel == COMMON_USER) {  //是否是版主
            holder.mIvModerator.setVisibility(View.GONE);
            holder.mIvAdmin.setVisibility(View.GONE);
        } else if (postlevel == MODERATOR_USER) {
            holder.mIvModerator.setVisibility(View.GONE);
            holder.mIvAdmin.setVisibility(View.GONE);
        } else if (postlevel == ADMIN_USER) {
            holder.mIvModerator.setVisibility(View.GONE);
            holder.mIvAdmin.setVisibility(View.GONE);
        }
        if (viplevel != VIP_LEVEL_USER) {
            holder.mTvApproveName.setTextColor(Color.parseColor("#e0af00")); //vip用户 显示黄色
        } else {
            // Holders are reused, so without this reset a row bound after a VIP row would keep the
            // yellow name.
            holder.mTvApproveName.setTextColor(holder.mNameTextColors);
        }
        //回复某楼
        holder.mIvPostReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postComment and resvertcomment both carry the same comment text.
                Intent intent = new Intent(mContext, ReplyFloorerActivity.class);
                intent.putExtra("nickName", item.getNickname()); //昵称
                intent.putExtra("postComment", item.getComment()); //评论内容
                intent.putExtra("postId", item.getPostid());
                intent.putExtra("resvertid", item.getId());
                intent.putExtra("resvertuserid", item.getUserid());
                intent.putExtra("resvertcomment", item.getComment());
                intent.putExtra("resvertindexnum", item.getIndexnum());
                mContext.startActivity(intent);
            }
        });
        // A null or empty quoted comment hides the block; otherwise resvertindexnum 3 shows
        // "回复3楼：@" before the quoted user's name.
        if (!TextUtils.isEmpty(item.getResvertcomment())) {
            holder.mRlReplyComment.setVisibility(View.VISIBLE);
            holder.mTvReplySomebody.setText("回复" + item.getResvertindexnum() + "楼：@");
            holder.mTvReplyName.setText(item.getResvertusername());
        } else {
            holder.mRlReplyComment.setVisibility(View.GONE);
        }
        // Only shows a toast; no screen is opened.
        holder.mTvReplyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(mContext, "进入个人中心");
            }
        });
        holder.mIvPostMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Passes the position captured at bind time.
                    mOnItemClickListener.onShowDialog(position);
                }
            }
        });
        holder.mTvExpandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.mTvReplyCommentContent.setText(item.getResvertcomment()); //引用内容
        holder.mTvPostingTime.setText(TimeUtils.getCommentTime(item.getCreatedt())); //发帖时间
        //显示帖子内容
        if (!TextUtils.isEmpty(item.getComment())) {
            // replaceAll takes a regex; each carriage return, alone or before a newline, becomes
            // one newline, so "a\r\nb" shows as "a\nb".
            holder.mTvPostContent.setText(item.getComment().replaceAll("\r\n?", "\n"));
        } else {
            holder.mTvPostContent.setText("");
        }
        holder.mTvApproveCount.setText(String.valueOf(item.getFabulousnum())); //点赞次数
        // The label text is set but the view stays INVISIBLE, holding its space; indexnum 4 would
        // read "4楼".
        holder.mTvFloorNum.setVisibility(View.INVISIBLE);
        holder.mTvFloorNum.setText(item.getIndexnum() + "楼"); //评论楼数
        //点赞
        holder.mIvPostApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries mUserId as userid and the comment's own id as postid, along
                // with the three fixed codes.
                PostApproveParams params = new PostApproveParams();
                params.setUserid(String.valueOf(mUserId));
                params.setType(APPROVE_TYPE);
                params.setPosttype(APPROVE_REPLY_POST);
                params.setPostid(String.valueOf(item.getId()));
                params.setStatu(APPRPVE_TOP_STATUS);
                DiscoveryManager.postApproveTop(HTTP_TASK_KEY, params, new BaseHttpRequestCallback<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        // Only a "0000" result counts as success; any other result leaves the
                        // count and icon untouched.
                        BaseBean response = JSON.parseObject(s, BaseBean.class);
                        if (response.getResult().equals("0000")) {
                            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.text_approve_success));
                            // Adds one to the item's count and shows it only if this holder
                            // still binds the same row; for example, 5 shows 6 now and after
                            // scrolling.
                            item.setFabulousnum(item.getFabulousnum() + 1);
                            if (holder.getAdapterPosition() == position) {
                                holder.mTvApproveCount.setText(String.valueOf(item.getFabulousnum()));
                            }
                            if (isApproved) {
                                holder.mIvPostApprove.setImageResource(R.drawable.icon_approve_default);
                                isApproved = true;
                            } else {
                                holder.mIvPostApprove.setImageResource(R.drawable.icon_approved);
                                isApproved = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int index, String s) {
                        super.onFailure(index, s);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per comment, with no header or footer.
        return mApproveTopList.size();
    }

    /**
     * Called with the row position when the more icon is tapped.
     */
    public interface OnItemViewClickListener {
        void onShowDialog(int position);

    }

    public class ApproveTopViewHolder extends RecyclerView.ViewHolder {

        WTRoundImageView mIvPostDetail; //评论用户头像
        TextView mTvApproveName; //评论用户昵称
        ImageView mIvLandlord; // 标识楼主
        TextView mTvFloorNum; //第几楼
        TextView mTvPostingTime; //发布时间
        TextView mTvPostContent; //发布内容
        ImageView mIvPostApprove; //点赞
        TextView mTvApproveCount; //点赞次数
        ImageView mIvPostReply; //评论
        ImageView mIvPostMore; //更多
        ImageView mIvModerator; //版主 管理员
        ImageView mIvAdmin;
        RelativeLayout mRlReplyComment; //回复评论
        TextView mTvReplySomebody;
        TextView mTvReplyCommentContent; //回复内容
        TextView mTvExpandAll; //展开全部
        TextView mTvReplyName;
        ColorStateList mNameTextColors;

        public ApproveTopViewHolder(View itemView) {
            super(itemView);
            mIvPostDetail = (WTRoundImageView) itemView.findViewById(R.id.iv_post_detail);
            mTvApproveName = (TextView) itemView.findViewById(R.id.tv_approve_name);
            // Saved before any bind changes the name colour, so onBindViewHolder can restore the
            // layout's colours for non-VIP rows.
            mNameTextColors = mTvApproveName.getTextColors();
            mIvLandlord = (ImageView) itemView.findViewById(R.id.iv_landlord);
            mTvFloorNum = (TextView) itemView.findViewById(R.id.iv_floor_num);
            mTvPostingTime = (TextView) itemView.findViewById(R.id.tv_posting_time);
            mTvPostContent = (TextView) itemView.findViewById(R.id.tv_post_content);
            mIvPostApprove = (ImageView) itemView.findViewById(R.id.iv_post_approve);
            mTvApproveCount = (TextView) itemView.findViewById(R.id.tv_approve_count);
            mIvPostReply = (ImageView) itemView.findViewById(R.id.iv_post_reply);
            mIvPostMore = (ImageView) itemView.findViewById(R.id.iv_post_more);
            mIvModerator = (ImageView) itemView.findViewById(R.id.iv_moderator);
            mIvAdmin = (ImageView) itemView.findViewById(R.id.iv_admin);
            mRlReplyComment = (RelativeLayout) itemView.findViewById(R.id.rl_reply_comment);
            mTvReplySomebody = (TextView) itemView.findViewById(R.id.tv_reply_somebody);
            mTvReplyCommentContent = (TextView) itemView.findViewById(R.id.tv_reply_comment_content);
            mTvExpandAll = (TextView) itemView.findViewById(R.id.tv_expand_all);
            mTvReplyName = (TextView) itemView.findViewById(R.id.tv_reply_name);
        }

    }
}
