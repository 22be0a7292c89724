/*
 * Colors the status bar. On Lollipop and later it sets the window's status bar color. On KitKat it
 * places a colored View with the status bar's height in the content layout. Passing INVALID_VAL
 * picks the theme's colorPrimaryDark. The returned View is the KitKat strip, or null on other
 * versions.
 */
package com.quavonex.reader.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quavonex.reader.R;

public class StatusBarCompat {

    /**
     * Marker for "no color given". Because -1 is also the int for opaque white, a request for
     * white is replaced by the default color.
     */
    private static final int INVALID_VAL = -1;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static View compat(Activity activity, int statusColor) {
        View view = null;
        int defaultColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusColor == INVALID_VAL) {
                statusColor = defaultColor;
            }
            Window window = activity.getWindow();
            window.setStatusBarColor(statusColor);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

            ViewGroup contentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            if (statusColor == INVALID_VAL) {
                statusColor = defaultColor;
            }
            //如果存在则更新颜色
            view = contentView.getChildAt(0);
            // Reuses the first child only when its measured height equals the status bar height,
            // so repeated calls recolor the strip instead of adding another. A view not yet
            // measured has height 0 and is not matched, unless the height lookup also returned 0.
            if (view != null

                    && view.getMeasuredHeight() == StatusBarCompat.getStatusBarHeight(activity)) {
                //设置背景颜色
                view.setBackgroundColor(statusColor);
            } else {
                //不存在则新建一个View 并设置statusBar的高度，然后加到内容布局中
                view = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(activity));
                view.setBackgroundColor(statusColor);
                contentView.addView(view, lp);
            }

        }
        return view;
    }

    public static void compat(Activity activity) {
        compat(activity, INVALID_VAL);
    }

    /**
     * 获取状态栏高度。
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, in which case the height stays 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
