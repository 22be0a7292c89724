package com.quavonex.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.quavonex.reader.utils.UIUtil;

/**
 * 屏幕中间显示的提示
 */
public class WTDefineToast {

    /**
     * @param seconds 显示秒数，超过2秒按长时显示
     */
    public static void showCenterMessage(Context context, String message, int seconds) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(UIUtil.dip2px(16), UIUtil.dip2px(10), UIUtil.dip2px(16), UIUtil.dip2px(10));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(UIUtil.dip2px(5));
        text.setBackground(bg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
