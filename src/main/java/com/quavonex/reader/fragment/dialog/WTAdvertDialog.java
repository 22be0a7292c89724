/*
 * Centred dialog that shows a start-screen advert and routes a tap to a destination. onCreate
 * reads an OpenScreenBean and the image bytes from the arguments; the bean's str4 chooses the jump
 * type. onCreateView decodes the bytes into the image, and 100 ms later rescales the view against
 * a 720-pixel-wide base and reveals it. Tapping the image runs jumpToCollectPage and then
 * dismisses; the close button only dismisses. Jump type "9" first fetches game info through
 * DiscoveryManager, using the host BaseActivity's task key.
 */
package com.quavonex.reader.fragment.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.annotation.Nullable;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.alibaba.fastjson.JSON;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;


import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.discovery.GameDetailActivity;
import com.quavonex.reader.activity.discovery.PostDetailActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.BookShelfBean.OpenScreenBean;
import com.quavonex.reader.bean.discoveryBean.GameInfoBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.http.manager.DiscoveryManager;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;

/**
 * 启动页广告对话框
 */

public class WTAdvertDialog extends DialogFragment implements View.OnClickListener  {

    private ImageView mIvOpenScreen;
    private String mJumpType;
    private OpenScreenBean mOpenScreenBean;
    /**
     * Set from getContext() in onCreate; used for intents and toasts, and cast to BaseActivity for
     * the game lookup.
     */
    private Context mContext;
    /**
     * Encoded image from the "drawable" argument, decoded with BitmapFactory.
     */
    private byte[] imageBytes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        Bundle mBundle = getArguments();
        // Without arguments mOpenScreenBean stays null, yet jumpToCollectPage dereferences it, so
        // callers must supply "screenInfo".
        if (mBundle !=null) {
            mOpenScreenBean = (OpenScreenBean) mBundle.getSerializable("screenInfo");
            imageBytes = mBundle.getByteArray("drawable");
            mJumpType = mOpenScreenBean.getStr4();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // 以 720 像素宽为基准的缩放比例
        float scale = ReaderApplication.mWidthPixels / 720.0F;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.activity_start_dialog, null);
        mIvOpenScreen = (ImageView) view.findViewById(R.id.iv_open_screen);
        // INVISIBLE rather than GONE keeps the view in layout so it can be measured before the
        // delayed resize.
        mIvOpenScreen.setVisibility(View.INVISIBLE);

            if (imageBytes!=null) {
                // decodeByteArray returns null for bytes that are not a valid image, which leaves
                // the view empty.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                mIvOpenScreen.setImageBitmap(bitmap);

            }


        // The delay gives the view time to be measured; if both sizes were still zero, the image
        // would be scaled to 0×0.
        mIvOpenScreen.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mIvOpenScreen.getLayoutParams();
                layoutParams.width = (int) (mIvOpenScreen.getMeasuredWidth() * scale);
                layoutParams.height = (int) (mIvOpenScreen.getMeasuredHeight() * scale);
                mIvOpenScreen.setLayoutParams(layoutParams);
                mIvOpenScreen.setVisibility(View.VISIBLE);
            }
        }, 100);

        mIvOpenScreen.setOnClickListener(this);
        ImageView mIvClose = (ImageView) view.findViewById(R.id.btn_close);
        mIvClose.setOnClickListener(this);
        // Lets a back press dismiss the dialog.
        this.setCancelable(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_screen:
                // Navigation starts before dismiss, while the fragment still holds its context.
                jumpToCollectPage();
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * 跳转到相应详情页
     */

    private void jumpToCollectPage() {
        // bookid is also the target id for game and post jumps.
        int bookid = mOpenScreenBean.getBookid();
        // An empty or null jump type shows a network error toast; a non-empty type with no
        // matching case does nothing.
        if (!TextUtils.isEmpty(mJumpType)) {
            String url = mOpenScreenBean.getStr5();
            switch (mJumpType) {
                // Types "1" and "5" open SubjectActivity and WaiLianActivity with str5 as the url,
                // and both need a non-empty url.
                case "1":
                    if (!TextUtils.isEmpty (url)){
                        mContext.startActivity(new Intent(mContext, SubjectActivity.class).putExtra("url", url));
                    }else {
                        ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    }
                    break;
                case "2":
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    // The book id goes out as a string extra, while the post jump sends it as an
                    // int.
                    intent.putExtra("id", mOpenScreenBean.getBookid() + "");
                    mContext.startActivity(intent);
                    break;
                case "5":
                    if (!TextUtils.isEmpty (url)){
                        mContext.startActivity(new Intent(mContext, WaiLianActivity.class).putExtra("url", url));
                    }else {
                        ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    }
                    break;

                case "10":
                    jumpToAppStore();
                    break;
                case "9": //游戏详情
                    getGameInfo(bookid);
                    break;
                case "8":
                    String user_id = SharePreferenceUtil.getString(mContext, "user_id", "");
                    Intent intent1=new Intent(mContext, PostDetailActivity.class);
                    intent1.putExtra("id",bookid);
                    if (!TextUtils.isEmpty(user_id)) {
                        // parseInt throws NumberFormatException if the stored user id is not
                        // numeric.
                        intent1.putExtra("userid",Integer.parseInt(user_id));
                    }
                    mContext.startActivity(intent1);
                    break;
            }
        }else {
            ToastUtils.showToast(mContext, "网络异常，请检查网络");
        }
    }

    /**
     * 跳转到应用商店
     */
    private void jumpToAppStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, "您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏相关信息
     * @param bookid
     */
    private void getGameInfo(int bookid) {
        // The cast requires the dialog to be hosted by a BaseActivity; any other host throws
        // ClassCastException.
        DiscoveryManager.getGameInfo(((BaseActivity) mContext).getHttpTaskKey(), bookid, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                    if(baseBean.getResult().equals("0000")){
                        String object = baseBean.getObject();
                        if(object!=null) {
                            // The "object" field holds JSON text that is parsed a second time into
                            // the game bean passed as an extra.
                            GameInfoBean gameInfoBean = JSON.parseObject(object, GameInfoBean.class);
                            if(gameInfoBean!=null){
                                Intent intent = new Intent(mContext, GameDetailActivity.class);
                                intent.putExtra("gameData", gameInfoBean);
                                mContext.startActivity(intent);
                            }
                        }
                    }else {
                        ToastUtils.showToast(mContext,baseBean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors and a null result code land here.
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The transport failure message is shown as given.
                ToastUtils.showToast(mContext,msg);
            }
        });
    }

}
