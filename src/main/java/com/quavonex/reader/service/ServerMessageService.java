package com.quavonex.reader.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.bean.reward.NettyClient;
import com.quavonex.reader.bean.reward.ServerMessageListener;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹幕服务：与服务器保持长连接，收到的消息以悬浮窗弹幕从右向左飘过屏幕
 */
public class ServerMessageService extends Service implements ServerMessageListener {

    public enum MsgType {
        PING, PONG, MESSAGE
    }

    private static final long BARRAGE_DURATION = 8000;

    private NettyClient mNettyClient;
    private WindowManager mWindowManager;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mNettyClient = new NettyClient(this);
        mNettyClient.connect();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mNettyClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void sendHeartBeat() {
        String deviceId = SharePreferenceUtil.getString(this, "device_id", ReaderApplication.mDeviceId);
        Map map = new HashMap();
        map.put("type", MsgType.PING);
        map.put("clientId", deviceId);
        map.put("data", "心跳连接");
        mNettyClient.sendMsgToServer(JSON.toJSONString(map));
    }

    @Override
    public void getServerMessage(String message) {
        JSONObject json = JSON.parseObject(message);
        if (MsgType.MESSAGE.name().equals(json.getString("type"))) {
            final String data = json.getString("data");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBarrage(data);
                }
            });
        }
    }

    // 悬浮窗弹幕，飘出屏幕后移除
    private void showBarrage(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(UIUtil.dip2px(12), UIUtil.dip2px(4), UIUtil.dip2px(12), UIUtil.dip2px(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(UIUtil.dip2px(15));
        textView.setBackground(bg);

        final FrameLayout layer = new FrameLayout(this);
        layer.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.y = UIUtil.dip2px(80);
        mWindowManager.addView(layer, params);

        float textWidth = textView.getPaint().measureText(text) + UIUtil.dip2px(24);
        textView.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        textView.animate().translationX(-textWidth)
                .setDuration(BARRAGE_DURATION)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.removeView(layer);
                    }
                });
    }
}
