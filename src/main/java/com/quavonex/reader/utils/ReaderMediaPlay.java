/*
 * Keeps process-wide listen-book playback state in static fields around one lazily created
 * MediaPlayer, and also hosts the flow that upgrades a guest account. readCurrentChapter checks
 * chapterReadable for the chosen chapter, stores its title, reloads the shared player with the
 * chapter's decrypted URL, and once the player is prepared saves the total time, starts playback
 * and sets isPlaying. Other screens read and write the chapter, progress, position and book fields
 * through the static accessors, and jumpToReadingPage reopens the detail screen from the stored
 * book. The upgrade path runs from either dialog into upgradeWtPass, whose popup asks getPhoneCode
 * for an SMS code and stores the server's code in mReceiverCode. Once the typed code matches, the
 * popup calls upgradePass, which registers the account and then links it. The popup's code button
 * is shared through mTvGetCode between these calls and cleared when the popup closes.
 */
package com.quavonex.reader.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;

import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.listenbook.ListenBookDetailActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.BookDetailBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.LoginManager;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class ReaderMediaPlay {
    /**
     * 当前听书播放的章节
     */
    public static  int currentChapter ;
    /**
     * Single shared player, created on the first getMediaPlayer call and reused for every later
     * chapter through reset in readCurrentChapter.
     */
    private static MediaPlayer mMediaPlayer;
    //当前播放的进度
    public static int mProgress ;
    /**
     * Set and read only through setCurrentPosition and getCurrentPosition; no method in this class
     * uses the value itself.
     */
    private static int currentPosition ;
    //是否正在播放
    private static boolean isPlaying;
    /**
     * jumpToReadingPage builds its intent from this book and does nothing while it is null.
     */
    private static BookDetailBean readingBookInfo;
    /**
     * Code returned by the server in getPhoneCode. The upgrade button compares the typed code with
     * it, so before any successful request it is null and every typed code is rejected.
     */
    private static String mReceiverCode;
    /**
     * Code button of the upgrade popup that is open. upgradeWtPass sets it, getPhoneCode reads it,
     * and the popup's dismiss listener sets it back to null.
     */
    private static TextView mTvGetCode;

    /**
     * 获取当前章节
     * @return
     */

    public static int getCurrentChapter() {
        return currentChapter;
    }

    public static void setCurrentChapter(int currentChapter) {
        ReaderMediaPlay.currentChapter = currentChapter;
    }

    /**
     * 获取一个MediaPlayer对象
     *
     * @return
     */
    public  static MediaPlayer getMediaPlayer(){
        // Created on the first request; every later call returns the same instance until the field
        // is replaced.
        if(null == mMediaPlayer){
            mMediaPlayer = new MediaPlayer();
        }
        return  mMediaPlayer;

    }
    public static int getCurrentProgress(){
        return  mProgress;
    }
    public  static void setCurrentProgress(int progress){
        mProgress = progress;
    }

    public  static int getCurrentPosition(){
        return  currentPosition;
    }

    public  static void setCurrentPosition(int position){
        currentPosition = position;
    }

    public static boolean isIsPlaying() {
        return isPlaying;
    }

    public static void setIsPlaying(boolean isPlaying) {
        ReaderMediaPlay.isPlaying = isPlaying;
    }

    public static BookDetailBean getReadingBookInfo() {
        return readingBookInfo;
    }

    public static void setReadingBookInfo(BookDetailBean readingBookInfo) {
        ReaderMediaPlay.readingBookInfo = readingBookInfo;
    }

    /**
     * 格式化时间
     * @param ms
     * @return
     */
    public static String formatTime(int ms) {
        // Integer division truncates at each step: 3725000 ms gives s = 3725, m = 62, s = 5 and h
        // = 1.
        int s = ms / 1000;
        int m = s / 60;
        s = s % 60;
        int h = m / 60;
        // Hours appear only for one hour or more, so 3725000 ms gives "1:02:05" with minutes and
        // seconds padded and hours not padded.
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m % 60, s);
        }

        // Below an hour both fields are zero-padded, so 125000 ms gives "02:05".
        return String.format("%02d:%02d", m % 60, s);
    }

   /**
    * Plays the chapter at index currentChapter of topicBeanList. The parameter hides the static
    * field, which this method leaves unchanged. When the chapter is not readable the method does
    * nothing, and the player keeps its current state.
    */
   static public void readCurrentChapter(final Context context, final List<TopicBean> topicBeanList, int currentChapter, final String bookId){
       //判断当前章节是否可读
       if(!chapterReadable(context,topicBeanList.get(currentChapter),bookId)){
           //需要购买
       }else {
           if(topicBeanList!=null) {
               // Saved under "listenBookTitle" so that other screens can show which chapter is
               // playing.
               SharePreferenceUtil.saveString(context, "listenBookTitle", topicBeanList.get(currentChapter).getTitle());
           }
           String url = DigisteUtils.decrypt(topicBeanList.get(currentChapter).getContenturl());
           // Reusing a player requires reset first, because setDataSource is accepted only in the
           // idle state that reset returns the player to. Without the reset, a second chapter
           // would throw IllegalStateException.
           if (mMediaPlayer == null) {
               mMediaPlayer = getMediaPlayer();
           } else {
               mMediaPlayer.reset();
           }
           try {
               mMediaPlayer.setDataSource(url);
               // prepareAsync returns at once, so playback starts and isPlaying turns true only
               // later, in onPrepared.
               mMediaPlayer.prepareAsync();
               mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                   @Override
                   public void onPrepared(MediaPlayer mp) {
                       // Unlike formatTime, these parts are not padded: a duration of 185000 ms
                       // gives minute 3 and second 5, which is saved as "3:5".
                       int duration = mMediaPlayer.getDuration();
                       int minute = duration / 1000 / 60;
                       int second = duration / 1000 % 60;
                       SharePreferenceUtil.saveString(context, "listenBookTotalTime", minute + ":" + second);
                       mMediaPlayer.start();
                       setIsPlaying(true);
                   }
               });
           } catch (IOException e) {
               e.printStackTrace();
               ToastUtils.showToast(context, "播放失败");
           }
       }

   }

    /**
     * Returns true at once when the book's stored read status is "1" or "3". Otherwise a chapter
     * is blocked only when all four checks hold: type is not 1, price is not 0, consumeid is
     * empty, and isHasPay is false. For example, type 0, price 20, no consumeid and unpaid gives
     * false, while the same chapter with price 0 gives true.
     */
    public static boolean chapterReadable(Context context, TopicBean topicBean, String bookId){
        boolean isReadAble = true;
        // The key is the book id followed by "read_statu". A missing entry yields "", which falls
        // through to the per-chapter checks.
        String isBuyAllBook = SharePreferenceUtil.getString(context,bookId+"read_statu", "");
        if (isBuyAllBook.equals("1")||isBuyAllBook.equals("3")) {// 购买全本章节也能读
            return isReadAble;
        }
        int type = topicBean.getType();
        int price = topicBean.getPrice();
        String consumeid = topicBean.getConsumeid();
        // 不能读：不免费，不是vip，没有消费id，没有购买，没有购买全本
        if (type != 1 && price != 0 && TextUtils.isEmpty(consumeid)&& !topicBean.isHasPay()) {
            isReadAble = false;
        }
        return isReadAble;
    }
    /**
     * 跳转到对应的听书界面
     * @param context
     */
    static public void jumpToReadingPage(Context context){
        // While no book has been stored, nothing is started.
        BookDetailBean bookDetailBean = getReadingBookInfo();
        if(bookDetailBean !=null) {
            Intent intent = new Intent();
            intent.putExtra("id", bookDetailBean.getBookId()); // 书的id
            intent.putExtra("isFromSD", false);
            intent.putExtra("bookname", bookDetailBean.getName()); // 书名
            // Converts shelf to a String extra, so the detail screen reads it as text.
            intent.putExtra("shelf", bookDetailBean.getShelf() + ""); // 处在上下架状态
            intent.putExtra("photo", bookDetailBean.getBookphoto()); // 书的图片
            intent.putExtra("authorname", bookDetailBean.getAuthorname()); // 作者名
            intent.putExtra("writetype", bookDetailBean.getWritetype()); // 书的类型
            intent.putExtra("anchorname", bookDetailBean.getAnchorname()); // 主播名
            intent.putExtra("subid", bookDetailBean.getSubid());
            intent.setClass(context, ListenBookDetailActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * 绑定提醒
     *
     * @param context
     */
    public static void showBundleDialog(final Activity context) {
        // The dialog cannot be cancelled by back or outside taps. Confirming opens the upgrade
        // popup, and cancelling only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("绑定通知").setMessage("您当前状态是游客无法操作，请先升级为未天通行证账号。").setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upgradeWtPass(context);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    public static void showUpgradeDialog(final Activity context, String hint) {
        // Same dialog and buttons as showBundleDialog, but with a message supplied by the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("绑定通知").setMessage(hint).setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upgradeWtPass(context);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public static void upgradeWtPass(final Activity activity) {
        // The popup is inflated fresh on each call. Its views are captured by the listeners below,
        // so each popup works only with its own fields.
        View contentView = View.inflate(activity, R.layout.dialog_upgrade_pass, null);
        TextView btnUpgrade = (TextView) contentView.findViewById(R.id.tv_upgrade);
        final RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.rl_root_upgrade_pass);
        final RelativeLayout rl_enter_pass = (RelativeLayout) contentView
                .findViewById(R.id.rl_enter_pass);
        final EditText et_input_number = (EditText) contentView.findViewById(R.id.et_input_number);
        final EditText et_input_pass = (EditText) contentView.findViewById(R.id.et_input_pass);
        final EditText et_input_pass_word = (EditText) contentView
                .findViewById(R.id.et_input_pass_word);
        // Kept in the static field so that getPhoneCode can start the countdown on this button.
        mTvGetCode = (TextView) contentView.findViewById(R.id.tv_get_pass);
        ImageView iv_upgrade_close = (ImageView) contentView
                .findViewById(R.id.iv_upgrade_close);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View v) {
                // A result of 0 from NetWorkStateUtils is treated as offline, and no request is
                // sent.
                if (NetWorkStateUtils.isNetworkAvailable(activity) != 0) {
                    String number = et_input_number.getText().toString();
                    if (TextUtils.isEmpty(et_input_number.getText().toString())) {
                        ToastUtils.showToast(activity, "请输入手机号");
                    } else if (Pattern.compile("^1\\d{10}$").matcher(number)
                            .find()) {
                        getPhoneCode(number, activity);
                    } else {
                        ToastUtils.showToast(activity, "请输入正确的手机号");
                    }
                } else {
                    ToastUtils.showToast(activity, "网络异常，请检查网络");
                }

            }

        });

        final PopupWindow popupWindow = PopupWinUtil.createPopupWindow(activity, contentView);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sNumber = et_input_number.getText().toString();
                String sPass = et_input_pass.getText().toString();
                String sPassword = et_input_pass_word.getText().toString();
                // Checks run in order and stop at the first failure: phone, code, password, then
                // the match against mReceiverCode.
                if (TextUtils.isEmpty(sNumber)) {
                    ToastUtils.showToast(activity, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(sPass)) {
                    ToastUtils.showToast(activity, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(sPassword)) {
                    ToastUtils.showToast(activity, "请输入验证码");
                    return;
                }
                // A typed code is accepted only if it equals the code from the latest successful
                // getPhoneCode response.
                if (!sPass.equals(mReceiverCode)) {
                    ToastUtils.showToast(activity, "验证码错误");
                    return;
                }
                // The register request runs asynchronously. The popup closes and the background is
                // restored at once, without waiting for the result.
                upgradePass(sNumber,sPassword,activity);
                rlRoot.setVisibility(View.GONE);
                popupWindow.dismiss();
                darkenBackground(1f,activity);
            }
        });
        // 0.8 dims the activity window while the popup shows; the dismiss listener restores it to
        // 1.
        darkenBackground(0.8f,activity);
        //控制弹窗动画
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        iv_upgrade_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the popup, and the dismiss listener then restores
                // the window alpha.
                rlRoot.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });

        //居中显示弹窗
        PopupWinUtil.showCenter(activity, popupWindow);
        //设置背景透明
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f,activity);
                // Clearing the static reference releases the popup's button. A pending
                // getPhoneCode callback still holds its own copy.
                mTvGetCode = null;
            }
        });
    }

    private static void getPhoneCode(String sNumber, final Activity context) {
        // A local copy keeps the button that was current when the request was sent, even if the
        // popup is dismissed and the field is cleared before the response.
        final TextView tvGetCode = mTvGetCode;
        // The cast requires the caller to be a BaseActivity, which supplies the HTTP task key for
        // the request.
        LoginManager.getMessageCode(((BaseActivity) context).getHttpTaskKey(),
                sNumber, "1", new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(
                            String s) {
                        try {
                            BaseBean bean = JSON.parseObject(s,
                                    BaseBean.class);
                            // "0000" marks success. The returned object becomes the expected code,
                            // a countdown starts on the button and the button turns gray. Any
                            // other result shows the server's message.
                            if (bean.getResult().equals("0000")) {
                                mReceiverCode = bean.getObject();
                                CountDownUtil cd = new CountDownUtil(tvGetCode,
                                        "获取验证码");
                                cd.RunTimer();
                                tvGetCode.setTextColor(context.getResources().getColor(R.color.gray));
                                ToastUtils.showToast(context, "验证码发送成功");
                            }else{
                                ToastUtils.showToast(context, bean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(context, "json_result_error");
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                                       String string) {

                        ToastUtils.showToast(context, string);
                    }
                });
    }
    /**
     * Chains two requests. It first registers with the phone number in both account arguments,
     * then links the new pass id to the stored user_id through LoginManager.upgradeWtPass.
     */
    private  static  void upgradePass(String sNumber,String sPassword,final  Activity activity){
        LoginManager.register(((BaseActivity) activity).getHttpTaskKey(),
                sNumber, sNumber, sPassword, 1 + "",
                "1", new BaseHttpRequestCallback<String>() {
                    @Override
                    protected void onSuccess(
                            String s) {
                        try {
                            BaseBean baseBean =
                                    JSON.parseObject(s, BaseBean.class);
                            if (baseBean.getResult().equals("0000")) {
                                // The new pass id is parsed from the response object. A
                                // non-numeric value makes Integer.valueOf throw, which the outer
                                // catch turns into a toast.
                                SharePreferenceUtil.saveInt
                                        (activity,"wtPassId",Integer.valueOf(baseBean.getObject()));
                                // With no stored user_id the default "" makes Integer.valueOf
                                // throw NumberFormatException. The outer catch then shows it, and
                                // the link request is never sent.
                                String userId = SharePreferenceUtil.getString(activity,"user_id","");
                                LoginManager
                                        .upgradeWtPass(
                                                ((BaseActivity) activity).getHttpTaskKey(),
                                                Integer.valueOf(baseBean.getObject()),
                                                Integer.valueOf(userId),
                                                new BaseHttpRequestCallback<String>() {

                                                    @Override
                                                    protected void onSuccess(
                                                                                      String s) {
                                                        try {
                                                            BaseBean baseBean =
                                                                    JSON.parseObject(s, BaseBean.class);
                                                            if (baseBean.getResult()
                                                                    .equals("0000")) {
                                                                // Success clears the guest state in two places: the
                                                                // in-memory flag and the stored "isvistor"
                                                                // preference.
                                                                ReaderApplication.mIsGuider =
                                                                        false;
                                                                SharePreferenceUtil.saveBoolean(activity,"isvistor",false);
                                                                ToastUtils.showToast(activity, "升级成功。");

                                                            } else {
                                                                ToastUtils.showToast(activity, baseBean
                                                                        .getMsg());
                                                            }
                                                        } catch (Exception e2) {
                                                            ToastUtils.showToast(activity, "json_result_error");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(
                                                                                       int code,
                                                                                       String string) {
                                                        // Network failures go only to the base callback; no
                                                        // toast is shown here.
                                                        super
                                                                .onFailure(code,
                                                                        string);

                                                    }
                                                });

                            } else {
                                ToastUtils.showToast(activity, baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(activity, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int code,
                                                       String string) {
                        super.onFailure(code,
                                string);

                    }
                });
    }
    /**
     * bgcolor is a window alpha from 0 to 1. FLAG_DIM_BEHIND is added on every call, including the
     * call that restores alpha to 1.
     */
    private static void darkenBackground(float bgcolor,Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
