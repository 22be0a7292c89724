/*
 * Renders a list of reward tasks as RecyclerView rows. Each row shows a task name, a reward amount
 * converted from hundredths into a two-decimal yuan string, and one button. The button's text,
 * style and click action come from the task status and, for finished tasks, from the reward
 * status. Tapping an unfinished task dispatches on its id to a screen, the app store, the invite
 * dialog hook or a toast, while tapping a claimable task sends a reward request through
 * SignInManager. The host page hears of results only through the optional UpdateSignPageListener,
 * which every call site null-checks, so the adapter runs with no listener set.
 */
package com.quavonex.reader.adapter.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSONObject;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.signin.MoneyActivityInfo;
import com.quavonex.reader.http.manager.SignInManager;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class MoneyActivitiesAdapter extends RecyclerView.Adapter<MoneyActivitiesAdapter.SignInGiftHolder> {

    /**
     * Must be a BaseActivity when a reward is claimed, because getTaskPrise casts it to get the
     * HTTP task key; any other Activity there throws ClassCastException.
     */
    private Activity mContext;
    /**
     * The caller's list itself is held, not a copy; getItemCount reads it directly, so it must be
     * non-null by the time the RecyclerView asks for the count.
     */
    private List<MoneyActivityInfo> mAwardTaskData;
    /**
     * Compared against getTaskstatu() in setButtonState; any value other than 0, 1 or 2 falls to
     * the default "not open" button.
     */
    private final int TASK_STATE_UNFINISH = 0;
    private final int TASK_STATE_DOING = 1;
    private final int TASK_STATE_FINISHED = 2;

    private UpdateSignPageListener mUpdatePageListener;

    /**
     * Compared against getRewardstatu() only for finished tasks; only the value 2 makes the button
     * claimable.
     */
    private final int REWARE_STATE_UNFINISH = 1;// 任务未完成
    private final int REWARE_STATE_CAN_TAKE = 2;// 任务已完成，且未领取奖励
    private final int REWARE_STATE_HAS_TOKEN = 3;// 完成领取奖励

    public MoneyActivitiesAdapter(Activity context, List<MoneyActivityInfo> awardTaskData) {
        mContext = context;
        mAwardTaskData = awardTaskData;
    }

    @Override
    public SignInGiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_signin_gift_new_layout, parent, false);
        return new SignInGiftHolder(view);
    }

    @Override
    public void onBindViewHolder(SignInGiftHolder holder, int position) {

        // A null list or null entry skips binding, leaving whatever the recycled holder showed
        // before.
        if (holder == null || mAwardTaskData == null || mAwardTaskData.get(position) == null) {
            return;
        }
        final MoneyActivityInfo info = mAwardTaskData.get(position);
        holder.tvTaskName.setText(info.getName());

        // For example, id 1 with rewardnum 150 gives "+1.50元/人".
        String formatStr = formatRewardStr(info.getId(), info.getRewardnum());
        SpannableString spannableString = new SpannableString(formatStr);

        // Shrinks everything from the first 元 to the end to 75% size, so in "+1.50元/人" the unit
        // "元/人" is smaller than the number; "无上限" has no 元 and keeps full size.
        if (formatStr.contains("元")) {
            int index = formatStr.indexOf("元");
            spannableString.setSpan(new RelativeSizeSpan(0.75f), index, formatStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设定指定位置位于文字的相对大小
        }

        holder.tvFreeBean.setText(spannableString);

        setButtonState(info, holder);

        // Only the last row hides its divider; the else branch is needed because holders are
        // reused and a row that was once last would otherwise keep it hidden.
        if (position == mAwardTaskData.size() - 1) {
            holder.viewBottmomLine.setVisibility(View.GONE);
        } else {
            holder.viewBottmomLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据不同的任务ID，按照不同格式显示值
     *
     * @param mRewardNum
     * @param id
     * @return
     */
    private String formatRewardStr(int id, int mRewardNum) {
        // Dividing by 100.0f keeps the fraction, so 150 becomes 1.5 and later prints as 1.50; the
        // device locale decides the decimal separator.
        float rewardNum = mRewardNum / 100.0f;

        String formatStr = "+";
        // Zero or negative amounts show "无上限" instead of a number, whatever the task id.
        if (rewardNum > 0) {
            if (id == 1) {
                return formatStr + String.format(Locale.getDefault(), "%.2f", rewardNum) + "元/人";
            }
            return formatStr + String.format(Locale.getDefault(), "%.2f", rewardNum) + "元";
        } else {
            return "无上限";
        }
    }

    /**
     * Each branch sets background, text, color and click behaviour again because holders are
     * recycled between tasks with different states.
     */
    private void setButtonState(final MoneyActivityInfo info, SignInGiftHolder holder) {
        int taskState = info.getTaskstatu();
        switch (taskState) {
            case TASK_STATE_UNFINISH:   // 都按去完成的流程
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_yellow));
                holder.btnShowGift.setText("做任务");
                holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                holder.btnShowGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Ids 1 and 2 reach the invite dialog only with a non-empty str1;
                        // otherwise they fall through to the manual-completion toast.
                        if (info.getId() == 4) {
                            intent.setClass(mContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // CLEAR_TOP returns to an existing MainActivity in the task instead of
                            // stacking a new one; the index extra is 1 here and 0 for task 5.
                            intent.putExtra("index", 1);
                            mContext.startActivity(intent);
                        } else if (info.getId() == 6) {
                            jumpToAppStore(info.getId());
                        } else if ((info.getId() == 1 || info.getId() == 2) && !TextUtils.isEmpty(info.getStr1())) {
                            if (mUpdatePageListener != null) {
                                mUpdatePageListener.showInviteFriendsDialog(info.getStr1());
                            }
                        } else if (info.getId() == 3) {
                            ReaderMediaPlay.upgradeWtPass(mContext);
                        } else if (info.getId() == 4) {
                            intent.setClass(mContext, MyPayActivity.class);
                            mContext.startActivity(intent);
                        } else if (info.getId() == 5) {
                            intent.setClass(mContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("index", 0);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext, "亲，该任务需手动完成");
                        }
                    }
                });
                break;
            case TASK_STATE_DOING:
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_yellow));
                holder.btnShowGift.setText("进行中");
                // Clears any click action left from an earlier binding so an in-progress row does
                // nothing when tapped.
                holder.btnShowGift.setOnClickListener(null);
                holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                break;
            case TASK_STATE_FINISHED:
                int rewardStatu = info.getRewardstatu();
                if (rewardStatu == REWARE_STATE_CAN_TAKE) { // 已完成未领取
                    holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_green));
                    holder.btnShowGift.setTextColor(Color.WHITE);
                    holder.btnShowGift.setText("待领取");
                    holder.btnShowGift.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTaskPrise(info.getId());
                        }
                    });
                } else { // 已领取
                    // A finished task with any reward status other than 2 is shown as already
                    // claimed.
                    holder.btnShowGift.setClickable(false);
                    holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_gray));
                    holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.text_color_8c8c8c));
                    holder.btnShowGift.setText("已领取");
                }
                break;
            default:
                holder.btnShowGift.setClickable(false);
                holder.btnShowGift.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_gray));
                holder.btnShowGift.setTextColor(mContext.getResources().getColor(R.color.text_color_8c8c8c));
                holder.btnShowGift.setText("暂未开放");
                break;
        }
    }

    /**
     * 领取奖励
     *
     * @param taskId
     */
    private void getTaskPrise(int taskId) {
        // Sends the task id as a string, with the key that BaseActivity supplies for its HTTP
        // tasks.
        SignInManager.getTaskReward(((BaseActivity) mContext).getHttpTaskKey(), mContext, String.valueOf(taskId), new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // An empty response body is ignored, with no toast and no page refresh.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        // "0000" marks success, which toasts and asks the host page to refresh;
                        // any other result shows the server's message instead.
                        if ("0000".equals(bean.getResult())) {
                            ToastUtils.showToast(mContext, "领取成功");
                            if (mUpdatePageListener != null) {
                                mUpdatePageListener.updateSignPage();
                            }
                        } else {
                            ToastUtils.showToast(mContext, bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A body that fastjson cannot parse still triggers a page refresh.
                    e.printStackTrace();
                    if (mUpdatePageListener != null) {
                        mUpdatePageListener.updateSignPage();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Request failures only toast the message and do not refresh the page.
                ToastUtils.showToast(mContext, msg);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAwardTaskData.size();
    }

    private void jumpToAppStore(int taskId) {
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            // doTask is reported only after startActivity returns, so a device with no store app
            // never reports the task.
            if (mUpdatePageListener != null) {
                mUpdatePageListener.doTask(taskId);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, "您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    public class SignInGiftHolder extends RecyclerView.ViewHolder {
        TextView tvTaskName;
        TextView tvFreeBean;
        TextView btnShowGift;
        View viewBottmomLine;

        public SignInGiftHolder(View view) {
            super(view);
            tvTaskName = (TextView) view.findViewById(R.id.tv_task_name);
            tvFreeBean = (TextView) view.findViewById(R.id.tv_get_free_bean);
            btnShowGift = (TextView) view.findViewById(R.id.btn_show_gift);
            viewBottmomLine = view.findViewById(R.id.bottom_line);
        }
    }

    /**
     * 设置任务刷新监听
     *
     * @param updatePageListener
     */
    public void setOnUpdatePageListener(UpdateSignPageListener updatePageListener) {
        // Replaces any earlier listener; null turns off invite dialogs, store-task reports and
        // refreshes after claiming.
        mUpdatePageListener = updatePageListener;
    }

    public interface UpdateSignPageListener {
        /**
         * Called after a successful claim, and also when the claim response cannot be parsed.
         */
        void updateSignPage();

        /**
         * Receives the id of a task whose app store page was just opened.
         */
        void doTask(int taskId);

        /**
         * Receives the task's str1 for tasks 1 and 2, only when it is non-empty.
         */
        void showInviteFriendsDialog(String inviteStr);
    }
}
