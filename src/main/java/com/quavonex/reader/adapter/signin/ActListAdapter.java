/*
 * Lists sign-in reward tasks, drawing item 0 as an invite-friends banner and every other item as a
 * task row whose button reflects the task's status. Status codes pick the button's look and
 * action. An unfinished task opens the page named in the task through reflection or falls back to
 * a title-based action, a claimable task claims its reward, and done or not-open tasks show a
 * disabled label. Claims go through SignInManager with the host BaseActivity's task key. Claim
 * results, store launches and invite links are reported through the UpdateSignPageListener, which
 * stays null until setOnUpdatePageListener is called.
 */
package com.quavonex.reader.adapter.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.signin.AwardInfo;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.ToastUtils;

import java.util.List;

public class ActListAdapter extends RecyclerView.Adapter<ActListAdapter.SignInGiftHolder> {

    /**
     * VIEW_TYPE_ONE is the banner layout used for position 0, and VIEW_TYPE_TWO is the task row
     * layout.
     */
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;

    private Activity mContext;
    private List<AwardInfo> mAwardTaskData;
    /**
     * Status values from AwardInfo.getStatus; a value outside 0 to 3 leaves the views as a
     * previous bind set them.
     */
    private final int TASK_STATE_UNFINISH = 0;//未完成
    private final int TASK_STATE_CAN_TAKE = 1;//可领取
    private final int TASK_STATE_HAS_TOKEN = 2;//已完成
    private final int TASK_STATE_WAIT = 3;//暂未开放
    /**
     * May stay null; every call through it is guarded.
     */
    private UpdateSignPageListener mUpdatePageListener;

    public ActListAdapter(Activity context, List<AwardInfo> data) {
        this.mContext = context;
        this.mAwardTaskData = data;
    }

    @Override
    public SignInGiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_ONE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_signin_invite_friends, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_signin_gift_layout, null);
        }
        // Both layouts are inflated without a parent, which drops their root layout params, so the
        // width is set here to MATCH_PARENT (-1) and the height to WRAP_CONTENT (-2).
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new SignInGiftHolder(view);
    }

    @Override
    public void onBindViewHolder(SignInGiftHolder holder, int position) {
        // Position 0 is always bound as the banner, matching getItemViewType; the banner reads
        // only the status, link and title id from its AwardInfo.
        if (position != 0) {
            if (holder != null && mAwardTaskData != null) {
                holder.tvTaskName.setText(mAwardTaskData.get(position).getTitle());
                holder.tvFreeBean.setText(mAwardTaskData.get(position).getContent());
                PicassoUtils.loadImage(mContext, mAwardTaskData.get(position).getBgmg(), holder.ivTaskIcon);
                setButtonState(mAwardTaskData.get(position), holder);
            }
        } else {

            if (holder != null && mAwardTaskData != null) {
                setInviteFriemdsUpdateState(mAwardTaskData.get(position), holder);
            }
        }
    }

    /**
     * Only the unfinished and claimable states change the banner image and click action; other
     * states leave whatever a previous bind set.
     */
    private void setInviteFriemdsUpdateState(final AwardInfo awardInfo, SignInGiftHolder holder) {
        final int state = awardInfo.getStatus();
        switch (state) {
            case TASK_STATE_UNFINISH:
                holder.ivInviteFriends.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_invite_friends));
                holder.ivInviteFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUpdatePageListener != null) {
                            mUpdatePageListener.showInviteFriendsDialog(awardInfo.getLink());
                        }
                    }
                });
                break;
            case TASK_STATE_CAN_TAKE:
                holder.ivInviteFriends.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_inivite_friends_success));
                holder.ivInviteFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTaskPrise(awardInfo.getTitleId());
                    }
                });
                break;
            case TASK_STATE_HAS_TOKEN:
                break;
            case TASK_STATE_WAIT:
                break;
            default:
                break;
        }
    }

    private void setButtonState(final AwardInfo awardInfo, SignInGiftHolder holder) {
        final int state = awardInfo.getStatus();
        switch (state) {
            case TASK_STATE_UNFINISH:
                // setOnClickListener below also makes the button clickable again, which undoes
                // setClickable(false) left on a recycled holder by a finished or not-open bind.
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_yellow));
                holder.btnShowGift.setText("做任务");
                holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                // The class is resolved once at bind time; null means the page name is empty or
                // names no loadable class, and the click then falls back to matching the title.
                final Class<?> targetClass = getTargetClass(awardInfo.getPageName());
                holder.btnShowGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (targetClass != null) {
                            intent.setClass(mContext, targetClass);
                            // Targets whose page name contains MainActivity add
                            // FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is reused and the
                            // activities above it are closed.
                            if (awardInfo.getPageName().contains("MainActivity")) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            // The task's page sub-index goes out as the index extra for every
                            // target class.
                            intent.putExtra("index", awardInfo.getPageSunIndex());
                            mContext.startActivity(intent);
                        } else {
                            // The title checks run in order, so a title containing several phrases
                            // takes the first match; the invite branch also needs a non-empty
                            // link.
                            if (awardInfo.getTitle().contains("给好评")) {
                                jumpToAppStore(awardInfo.getTitleId());
                            } else if (awardInfo.getTitle().contains("邀请好友") && !TextUtils.isEmpty(awardInfo.getLink())) {
                                //自定义界面
                                if (mUpdatePageListener != null) {
                                    mUpdatePageListener.showInviteFriendsDialog(awardInfo.getLink());
                                }

                            } else if (awardInfo.getTitle().contains("通行证")) {
                                ReaderMediaPlay.upgradeWtPass(mContext);
                            } else {
                                ToastUtils.showToast(mContext, "亲，该任务需手动完成");
                            }
                        }
                    }
                });
                break;
            case TASK_STATE_CAN_TAKE:
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_green));
                holder.btnShowGift.setTextColor(Color.WHITE);
                holder.btnShowGift.setText("领奖励");
                holder.btnShowGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTaskPrise(awardInfo.getTitleId());
                    }
                });
                break;
            case TASK_STATE_HAS_TOKEN:
                // Finished and not-open tasks disable the button before restyling it; no new
                // listener is set in these states.
                holder.btnShowGift.setClickable(false);
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_gray));
                holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.text_color_8c8c8c));
                holder.btnShowGift.setText("已完成");
                break;
            case TASK_STATE_WAIT:
                holder.btnShowGift.setClickable(false);
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_gray));
                holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.text_color_8c8c8c));
                holder.btnShowGift.setText("暂未开放");
                break;
            default:
                break;
        }
    }

    /***
     * 领取任务奖励
     * @param taskId
     */
    private void getTaskPrise(final int taskId) {
        // mContext must be a BaseActivity, because its HTTP task key is sent with the request; the
        // task id is sent as a string.
        SignInManager.getBean(((BaseActivity) mContext).getHttpTaskKey(), mContext, String.valueOf(taskId), new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                try {
                    // An empty body or a null parsed bean ends without a toast; only result 0000
                    // counts as success and asks the page to refresh.
                    if (!TextUtils.isEmpty(response)) {

                        BaseBean bean = JSONObject.parseObject(response, BaseBean.class);
                        if (bean != null) {
                            if ("0000".equals(bean.getResult())) {
                                ToastUtils.showToast(mContext, "领取成功");
                                if (mUpdatePageListener != null) {
                                    mUpdatePageListener.updateSignPage();
                                }
                            } else {
                                ToastUtils.showToast(mContext, bean.getMsg());
                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse failure still asks the page to refresh, so it can reload the task
                    // states.
                    e.printStackTrace();
                    if (mUpdatePageListener != null) {
                        mUpdatePageListener.updateSignPage();
                    }
                }
            }

            @Override
            public void onFailure(int what, String exception) {
                // The failure text from the HTTP layer is shown as it is.
                ToastUtils.showToast(mContext, exception);
            }
        });
    }

    /**
     * 跳转到应用市场给好评
     *
     * @param taskId
     */
    private void jumpToAppStore(int taskId) {
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            // doTask runs only after the store has opened, because a throw above skips it.
            if (mUpdatePageListener != null) {
                mUpdatePageListener.doTask(taskId);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, "您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the default view type from super is returned; the count is then zero,
        // so that type is never used.
        if (mAwardTaskData != null && mAwardTaskData.size() > 0) {
            return position == 0 ? VIEW_TYPE_ONE : VIEW_TYPE_TWO;
        }
        return super.getItemViewType(position);
    }

    /***
     *
     * @param className  页面的类名
     * @return
     */
    private Class getTargetClass(String className) {
        // Returns null for an empty name or a name that Class.forName cannot load; the missing
        // class is only logged.
        try {
            if (!TextUtils.isEmpty(className)) {
                return Class.forName(className);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The banner is element 0 of the same list, so the count includes it.
        return mAwardTaskData.size();
    }

    /**
     * One holder type serves both layouts; ivInviteFriends is used only for the banner, and the
     * other views only for task rows.
     */
    public class SignInGiftHolder extends RecyclerView.ViewHolder {
        ImageView ivTaskIcon;
        TextView tvTaskName, tvFreeBean, btnShowGift;
        ImageView ivInviteFriends;

        public SignInGiftHolder(View itemView) {
            super(itemView);
            ivTaskIcon = (ImageView) itemView.findViewById(R.id.iv_task_icon);
            tvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            tvFreeBean = (TextView) itemView.findViewById(R.id.tv_get_free_bean);
            btnShowGift = (TextView) itemView.findViewById(R.id.btn_show_gift);
            ivInviteFriends = (ImageView) itemView.findViewById(R.id.iv_invite_friends);
        }
    }

    /**
     * Callbacks into the sign-in page: updateSignPage after a claim attempt, doTask once the store
     * has opened for a rating task, and showInviteFriendsDialog with the task's link.
     */
    public interface UpdateSignPageListener {
        void updateSignPage();

        /**
         * 完成任务的监听
         */
        void doTask(int taskId);

        /***
         * 显示邀请好友对话框
         */
        void showInviteFriendsDialog(String shareUrl);

    }

    public void setOnUpdatePageListener(UpdateSignPageListener listener) {
        this.mUpdatePageListener = listener;
    }

}
