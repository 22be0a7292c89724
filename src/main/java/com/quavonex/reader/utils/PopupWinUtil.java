/*
 * Creates PopupWindows around a given layout and shows them over an activity's decor view, either
 * at the bottom center or in the middle. Each create call stores its window in one static field,
 * replacing the previous one, and getPopupWindow returns that last window even though it is an
 * instance method. The show methods act only on the window passed to them.
 */
package com.quavonex.reader.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWinUtil {

	private static PopupWindow popupWindow;

	public static PopupWindow createPopupWindow(Activity activity, View viewLayout) {
        // The window sizes itself to its content in both directions and is not shown yet; one of
        // the show methods must be called next.
        popupWindow = new PopupWindow(viewLayout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		return popupWindow;
	}

	public static PopupWindow createPopupWindow2(Activity activity, View viewLayout) {
        // FILL_PARENT makes the window full width, while its height still follows the content.
        popupWindow = new PopupWindow(viewLayout, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		return popupWindow;
	}

	// 显示在底部
	public static void show(Activity activity, PopupWindow popupWindow2) {
        // Offsets 0,0 place the window flush against the bottom edge, centered horizontally.
        popupWindow2.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 显示在中间
	public static void showCenter(Activity activity, PopupWindow popupWindow2) {
        // These three calls style popupWindow2, the window that is shown.
        popupWindow2.setBackgroundDrawable(PopupWinUtil.getDrawable(activity));
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

	/**
	 * Same as showCenter, then clipping is turned off so the window may extend past the screen
	 * edges.
	 */
	public static void showCenter2(Activity activity, PopupWindow popupWindow2) {
        popupWindow2.setBackgroundDrawable(PopupWinUtil.getDrawable(activity));
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        popupWindow2.setClippingEnabled(false);
    }

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	private static Drawable getDrawable(Activity activity) {
        // An oval filled with the transparent color gives the window an invisible but non-null
        // background.
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bgdrawable.getPaint().setColor(
                activity.getResources().getColor(android.R.color.transparent));
        return bgdrawable;
    }
}
