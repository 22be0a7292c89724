/*
 * Lists a post's top comments, with a footer row after them that shows a load-more, loading or
 * no-more state held in footerType. A comment row shows the author's avatar, name and badges, a
 * quoted reply cut to about two and a half lines with an expand button, and a like button that
 * sends a request through DiscoveryManager and raises the shown count on success. The footer
 * exists only when there are 18 or more comments: getItemCount then adds one slot, and
 * getItemViewType marks the position equal to the list size as that slot. loading, addItem and
 * addItemNoNext each set footerType and redraw all rows.
 */
package com.quavonex.reader.adapter.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.DiscoveryPersonCenterActivity;
import com.quavonex.reader.activity.discovery.ReplyFloorerActivity;
import com.quavonex.reader.bean.discoveryBean.PostCommentListBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.param.discovery.PostApproveParams;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import java.util.List;

public class ApproveTopAdapter extends RecyclerView.Adapter {
    /**
     * VIP_LEVEL_USER and COMMON_USER are both 0, but they test different fields: viplevel is
     * compared with the first and postlevel with the second.
     */
    private static final int VIP_LEVEL_USER = 0;
    private static final int MODERATOR_USER = 1;
    private static final int ADMIN_USER = 2;
    private static final int COMMON_USER = 0;
    /**
     * Written to each row holder's replyType during binding: 1 when the comment quotes another
     * reply, 0 otherwise.
     */
    private final int REPLY_TYPE_USER = 0;
    private final int REPLY_TYPE_RESVERTUSER = 1;
    /**
     * Fixed request values sent with each like: type "1", posttype "2" and statu "1".
     */
    private static final String APPROVE_TYPE = "1";
    private static final String APPRPVE_TOP_STATUS = "1";
    private static final String APPROVE_REPLY_POST = "2";
    /**
     * Values of footerType, which starts as FOOTER_LOAD_MORE.
     */
    public static final int FOOTER_NO_ITEM = 0;
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_LOAD_MORE = 2;
    /**
     * Key for the like requests, built from this adapter's hash code, so each adapter instance
     * passes its own key to DiscoveryManager.
     */
    final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    Context mContext;
    /**
     * One flag for the whole adapter, not one per row; the like callback reads it to choose which
     * icon to set.
     */
    boolean isApproved = false;
    private int footerType = FOOTER_LOAD_MORE;
    /**
     * Compared with each comment's userid; a match shows the landlord icon.
     */
    private int mUserId;
    private OnItemViewClickListener mOnItemClickListener;

    /**
     * Kept by reference, so the caller's list drives both the rows and the footer threshold.
     */
    private List<PostCommentListBean> mApproveTopList;

    /**
     * 帖子详情置顶评论列表数据适配器
     *
     * @param context
     * @param approveTopList
     * @param userId
     */
    public ApproveTopAdapter(Context context, List<PostCommentListBean> approveTopList,
                             int userId) {
        mContext = context;
        mApproveTopList = approveTopList;
        mUserId = userId;
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //显示dialog点击事件的接口
    public interface OnItemViewClickListener {
        /**
         * Called with the bound position when a row's more icon is tapped.
         */
        void onShowDialog(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Only NORMAL_VIEW (0) builds a comment row; any other type, which getItemViewType returns
        // as LAST_VIEW for the footer slot, gets the footer layout.
        if (viewType == NORMAL_VIEW) {
            // No parent is passed here, unlike the footer below, so the row root gets no layout
            // params from the RecyclerView at inflate time.
            View itemView = View.inflate(mContext, R.layout.item_approve_top, null);
            viewHolder = new ApproveTopViewHolder(itemView);
        } else {
            // 否则加载上拉加载更多的布局
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more,
                    parent, false);
            // The footer is inflated against the parent without attaching, so its layout params
            // fit the RecyclerView.
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The position equal to the list size is the footer slot; it exists only when getItemCount
        // added it for 18 or more comments.
        if (position != mApproveTopList.size()) {
            final PostCommentListBean bean = mApproveTopList.get(position);
            final ApproveTopViewHolder holder = (ApproveTopViewHolder) viewHolder;

            // An empty or null photo URL falls back to the default head drawable, so a recycled
            // row never keeps another user's avatar.
            if (!TextUtils.isEmpty(bean.getHeadphoto())) {
                PicassoUtils.loadMyHeader(mContext, bean.getHeadphoto(), holder.mIvPostDetail);
            } else {
                holder.mIvPostDetail.setImageResource(R.drawable.head_defaul);
            }

            holder.mTvApproveName.setText(bean.getNickname());
            // Resets the name to the colors captured in the holder constructor, because a recycled
            // holder may still carry the VIP color set further down.
            holder.mTvApproveName.setTextColor(holder.mDefaultNameColors);
            if (mUserId == bean.getUserid()) {
                holder.mIvLandlord.setVisibility(View.VISIBLE);
            } else {
                holder.mIvLandlord.setVisibility(View.GONE);
            }
            final int postlevel = bean.getPostlevel();
            final int viplevel = bean.getViplevel();


            // A non-zero fabulousid marks a comment already liked and shows the filled icon; 0
            // shows the default icon.
            if (bean.getFabulousid() != 0) {
                holder.mIvPostApprove.setImageResource(R.drawable.icon_approved);
            } else {
                holder.mIvPostApprove.setImageResource(R.drawable.icon_approve_default);
            }

            // postlevel picks the moderator or admin icon; any non-zero viplevel shows the yellow
            // name.
            if (postlevel == COMMON_USER) {
                //普通用户，不显示版主，管理图标
                holder.mIvModerator.setVisibility(View.GONE);
                holder.mIvAdmin.setVisibility(View.GONE);
            } else if (postlevel == MODERATOR_USER) {
                //版主
                holder.mIvModerator.setVisibility(View.VISIBLE);
                holder.mIvAdmin.setVisibility(View.GONE);
            } else if (postlevel == ADMIN_USER) {
                //管理员
                holder.mIvModerator.setVisibility(View.GONE);
                holder.mIvAdmin.setVisibility(View.VISIBLE);
            } else {
                holder.mIvModerator.setVisibility(View.GONE);
                holder.mIvAdmin.setVisibility(View.GONE);
            }
            // For example viplevel 2 paints the name #e0af00, while viplevel 0 keeps the default
            // color restored above.
            if (viplevel != VIP_LEVEL_USER) {
                //文圈VIP 用户
                holder.mTvApproveName.setTextColor(Color.parseColor("#e0af00"));
            }
            //跳到回复details页
            holder.mIvPostReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this comment's text, id, author, floor number and any quoted text, so
                    // the reply screen can answer this floor.
                    Intent mIntentReplyDetail = new Intent(mContext, ReplyFloorerActivity.class);
                    mIntentReplyDetail.putExtra("nickName", bean.getNickname());
                    mIntentReplyDetail.putExtra("postComment", bean.getComment());
                    mIntentReplyDetail.putExtra("postId", bean.getPostid());
                    mIntentReplyDetail.putExtra("resvertid", bean.getId());
                    mIntentReplyDetail.putExtra("resvertuserid", bean.getUserid());
                    mIntentReplyDetail.putExtra("resvertcomment", bean.getResvertcomment());
                    mIntentReplyDetail.putExtra("resvertindexnum", bean.getIndexnum());
                    mContext.startActivity(mIntentReplyDetail);
                }
            });

            //有被回复的评论时显示被回复的内容
            if (!TextUtils.isEmpty(bean.getResvertcomment())) {
                holder.replyType = REPLY_TYPE_RESVERTUSER;
                holder.mRlReplyComment.setVisibility(View.VISIBLE);
                holder.mTvReplySomebody.setText("回复" + bean.getResvertindexnum() + "楼：@");
                holder.mTvReplyName.setText(bean.getResvertusername());
            } else {
                //点击回复，直接回复该楼主（没有评论，没有被回复的人）,这时需隐藏，
                holder.replyType = REPLY_TYPE_USER;
                holder.mRlReplyComment.setVisibility(View.GONE);
            }


            //跳到帖子作者详情页
            holder.mIvPostDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳到人物中心
                    Intent intent = new Intent(mContext, DiscoveryPersonCenterActivity.class);
                    // Opens the comment author's page, passing the author's name, sex, VIP level
                    // and user id.
                    intent.putExtra("nickName", bean.getNickname());
                    intent.putExtra("readSex", bean.getReadsex());
                    intent.putExtra("isVIP", bean.getViplevel());
                    intent.putExtra("userId", bean.getUserid());
                    intent.putExtra("mDetailFlag", true);
                    mContext.startActivity(intent);
                }
            });
            holder.mTvReplyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳到人物中心
                    Intent intent = new Intent(mContext, DiscoveryPersonCenterActivity.class);
                    // Opens the quoted user's page with that user's name and id, and sets
                    // isReplyName to true.
                    intent.putExtra("nickName", bean.getResvertusername());
                    intent.putExtra("readSex", bean.getReadsex());
                    intent.putExtra("userId", bean.getResvertuserid());
                    intent.putExtra("photoUrl", bean.getHeadphoto());
                    intent.putExtra("mDetailFlag", true);
                    intent.putExtra("isReplyName", true);
                    mContext.startActivity(intent);
                }
            });

            //点击显示dialog接口回调
            holder.mIvPostMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, tapping the more icon does nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowDialog(position);
                    }
                }
            });

            //点击全文展开
            holder.mTvExpandAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the line cap and shows the full quoted text, replacing any shortened
                    // text set by the Runnable below.
                    holder.mTvReplyCommentContent.setMaxLines(Integer.MAX_VALUE);
                    holder.mTvReplyCommentContent.setText(bean.getResvertcomment());
                    holder.mTvExpandAll.setVisibility(View.INVISIBLE);
                }
            });


            /**
             *  设置显示多少行
             */
            holder.mTvReplyCommentContent.setMaxLines(3);
            // Every bind starts from three lines with an end ellipsis, because a recycled holder
            // may have been expanded before.
            holder.mTvReplyCommentContent.setEllipsize(TextUtils.TruncateAt.END);
            holder.mTvReplyCommentContent.setText(bean.getResvertcomment());


            // The Runnable runs after the view has been laid out, when getLayout and
            // getMeasuredWidth hold real values; with no layout yet it does nothing.
            final String resvertComment = bean.getResvertcomment();
            holder.mTvReplyCommentContent.post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 获取 TextView 的layout(布局)
                     * 通过 layout可以获取到对应的 每一行(获取各种行数的像素点)
                     * 通过 Paint 可以获取到字符串在那个字体下需要花费的像素
                     */

                    if (holder.mTvReplyCommentContent.getLayout() != null) {
                        float wordLength = measureText(holder.mTvReplyCommentContent, resvertComment);
                        float eachLength = holder.mTvReplyCommentContent.getMeasuredWidth();
                        // The ratio of text width to view width estimates the line count: text 780
                        // px wide in a 300 px view gives 2.6 and hides the button, while 800 px
                        // gives about 2.67 and shows it.
                        if (wordLength / eachLength <= 2.6) {
                            holder.mTvExpandAll.setVisibility(View.INVISIBLE);
                        } else {
                            holder.mTvExpandAll.setVisibility(View.VISIBLE);
                        }
                        // Replaces the text with a version cut to about two and a half lines, or
                        // leaves it as it is when the ratio is 2.6 or less.
                        String newString = getSubString(holder.mTvReplyCommentContent, resvertComment, 2.6f);
                        holder.mTvReplyCommentContent.setText(newString);
                    }
                }
            });

            // Runs once on the next layout pass: more than two lines shows the expand button,
            // otherwise it is GONE, and then the listener removes itself.
            ViewTreeObserver vto2 = holder.mTvReplyCommentContent.getViewTreeObserver();
            //通过观察者的方法来布局显示完成的位置
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                //API版本不同，调用的方法名不同的问题，所以这里需要使用注解
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    /**
                     *  超过两行时显示全文展开
                     */
                    if (holder.mTvReplyCommentContent.getLineCount() > 2) {
                        holder.mTvExpandAll.setVisibility(View.VISIBLE);
                    } else {
                        holder.mTvExpandAll.setVisibility(View.GONE);
                    }
                    // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older versions
                    // only offer removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.mTvReplyCommentContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.mTvReplyCommentContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });


            holder.mTvPostingTime.setText(TimeUtils.getCommentTime(bean.getCreatedt()));
            holder.mTvPostReplyContent.setText(bean.getComment());
            holder.mTvApproveCount.setText(String.valueOf(bean.getFabulousnum()));

            // For example indexnum 3 shows "3楼".
            holder.mTvFloorNum.setText(bean.getIndexnum() + "楼");


            /**
             *  点赞接口
             */
            holder.mIvPostApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap builds a new request: the user id comes from shared preferences key
                    // "user_id", or an empty string when it is absent, and postid is this
                    // comment's id.
                    PostApproveParams params = new PostApproveParams();
                    //用户ID
                    params.setUserid(SharePreferenceUtil.getString(mContext, "user_id", ""));
                    params.setType(APPROVE_TYPE);
                    params.setPosttype(APPROVE_REPLY_POST);
                    params.setPostid(String.valueOf(bean.getId()));
                    params.setStatu(APPRPVE_TOP_STATUS);

                    DiscoveryManager.postApproveTop(HTTP_TASK_KEY, params,
                            new BaseHttpRequestCallback<String>() {
                                @Override
                                protected void onSuccess(String result) {
                                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                                    // Only result "0000" counts as success; any other result, and
                                    // any failure, changes nothing on screen.
                                    if (baseBean.getResult().equals("0000")) {
                                        ToastUtils.showToast(mContext, mContext.getResources()
                                                .getString(R.string.text_approve_success));

                                        // Stores the new count in the bean and shows it only if
                                        // this holder still binds the same row.
                                        bean.setFabulousnum(bean.getFabulousnum() + 1);
                                        if (holder.getAdapterPosition() == position) {
                                            holder.mTvApproveCount.setText(String.valueOf(bean.getFabulousnum()));
                                        }
                                        // The icon chosen here depends on the adapter-wide
                                        // isApproved flag, not on this row's fabulousid.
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
                                public void onFailure(int code, String errorMsg) {
                                    // Failure handling is left to the base callback.
                                    super.onFailure(code, errorMsg);
                                }
                            });
                }
            });

        } else {
            //处理 底部
            FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
            // Load-more hides the spinner, the no-data background and the text, then above 20
            // comments shows the text view with empty text.
            if (footerType == FOOTER_LOAD_MORE) {// 上拉加载更多
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.rlNoData.setVisibility(View.GONE);
                footerHolder.tvFooterText.setVisibility(View.GONE);
                if (mApproveTopList.size() > 20) {
                    footerHolder.tvFooterText.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {// 没有更多数据
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.rlNoData.setVisibility(View.GONE);
                // The message and background need 18 or more comments, the same threshold at which
                // getItemCount adds the footer, so this holds whenever the footer is bound.
                if (mApproveTopList.size() >= 18) {
                    footerHolder.rlNoData.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterText.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterText.setText("没有更多了");
                }
            } else {// 正在加载
                // While loading, the spinner shows and the text is hidden; rlNoData keeps whatever
                // visibility it had before.
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.tvFooterText.setVisibility(View.GONE);

            }
        }
    }

    // 将获取数据类型取出
    public int getFooterType() {
        // Returns the current footer state: FOOTER_NO_ITEM, FOOTER_LOADING or FOOTER_LOAD_MORE.
        return footerType;
    }

    /**
     * 底部切换为上拉加载更多
     *
     * @param list
     */
    public void addItem(List<PostCommentListBean> list) {
        // Switches the footer back to load-more and redraws every row.
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    /**
     * 没有更多
     *
     * @param list
     */
    public void addItemNoNext(List<PostCommentListBean> list) {
        // Switches the footer to the no-more state and redraws every row.
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }

    /**
     * View type ids: 1 for the footer slot, 0 for comment rows.
     */
    private int LAST_VIEW = 1;
    private int NORMAL_VIEW = 0;

    @Override
    public int getItemViewType(int position) {
        // For example, with 18 comments position 18 is the footer and positions 0 to 17 are rows.
        return position == mApproveTopList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    // 显示正在加载的progressbar
    public void loading() {
        // Every row is rebound, not only the footer.
        footerType = FOOTER_LOADING;
        notifyDataSetChanged();
    }

    /**
     * 获取显示到2.5行的文本：如：我是一个middle的文本...内容很长，只显示到第二行..
     *
     * @param textView
     * @param content
     * @param num
     * @return
     */
    private String getSubString(TextView textView, String content, float num) {

        // Widths are pixels measured with the view's paint; the width of one "你" glyph is the unit
        // that turns a pixel width into a character count.
        float wordLength = measureText(textView, content);
        float eachLength = textView.getMeasuredWidth();

        float word = textView.getPaint().measureText("你");

        // Text at or below num lines' worth of width is returned unchanged.
        if (wordLength / eachLength > num) {
            //获取布局
            Layout layout = textView.getLayout();
            //获取前两行共的文字的个数
            int newNum = layout.getLineStart(2);
            // getLineStart(2) is the index of the first character on the third line, so this
            // substring is the third line's text; it needs a layout with at least three lines.
            String mSubString = content.substring(newNum, layout.getLineEnd(2));
            float mSubWord = measureText(textView, mSubString);
            // When the third line fills more than half the width, keep half a line's worth past
            // its start: width 300 px and glyph 20 px give la = 7, so newNum + 7 characters
            // remain.
            if (mSubWord > eachLength * 0.5) {
                int la = (int) (eachLength * 0.5 / word);

                content = content.substring(0, la + newNum) + "...";

            } else {
                // Otherwise keep two and a half lines' worth counted from the start: width 300 px
                // and glyph 20 px give two = 37 characters.
                int two = (int) (eachLength * 2.5 / word);

                content = content.substring(0, two) + "...";
            }

        }
        return content;
    }

    //测量字体的长度
    private float measureText(TextView textView, String content) {
        // Returns 0 for null or empty text or a null view, so callers get a ratio of 0 rather than
        // an error.
        return !TextUtils.isEmpty(content) && textView != null ? textView.getPaint().measureText(content) : 0f;
    }

    @Override
    public int getItemCount() {
        // With 18 or more comments one extra slot holds the footer, so 18 gives 19 and 17 gives
        // 17.
        return mApproveTopList.size() >= 18 ? mApproveTopList.size() + 1 : mApproveTopList.size();
    }

    public class ApproveTopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind to REPLY_TYPE_RESVERTUSER or REPLY_TYPE_USER, depending on whether the
         * comment quotes a reply.
         */
        public int replyType = REPLY_TYPE_USER;

        WTRoundImageView mIvPostDetail;
        TextView mTvApproveName;
        ColorStateList mDefaultNameColors;
        ImageView mIvLandlord;
        TextView mTvFloorNum;
        TextView mTvPostingTime;
        TextView mTvPostReplyContent;
        ImageView mIvPostApprove;
        TextView mTvApproveCount;
        ImageView mIvPostReply;
        ImageView mIvPostMore;
        ImageView mIvModerator;
        ImageView mIvAdmin;

        RelativeLayout mRlReplyComment;
        TextView mTvReplySomebody;
        TextView mTvReplyCommentContent;
        TextView mTvExpandAll;

        //被回复人的姓名
        TextView mTvReplyName;

        public ApproveTopViewHolder(View itemView) {
            super(itemView);

            mIvPostDetail = (WTRoundImageView) itemView.findViewById(R.id.iv_post_detail);
            mTvApproveName = (TextView) itemView.findViewById(R.id.tv_approve_name);
            // The default name colors are taken before any bind changes them, so each bind can
            // restore them after a VIP row used the holder.
            mDefaultNameColors = mTvApproveName.getTextColors();
            mIvLandlord = (ImageView) itemView.findViewById(R.id.iv_landlord);
            mTvFloorNum = (TextView) itemView.findViewById(R.id.iv_floor_num);
            mTvPostingTime = (TextView) itemView.findViewById(R.id.tv_posting_time);
            mTvPostReplyContent = (TextView) itemView.findViewById(R.id.tv_post_content);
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

    /**
     * Holds the footer's spinner, text and no-data background, which onBindViewHolder shows or
     * hides by footerType.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tvFooterText;
        public RelativeLayout rlNoData;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            tvFooterText = (TextView) v.findViewById(R.id.textview);
            rlNoData = (RelativeLayout) v.findViewById(R.id.nodata_bg);
        }
    }
}
