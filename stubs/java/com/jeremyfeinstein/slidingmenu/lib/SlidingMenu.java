// Stand-in for the SlidingMenu library's SlidingMenu: a content view over a side menu that
// toggle() reveals by moving the content aside. It does not follow drags, so the touch mode,
// shadow and fade settings have nothing to act on.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View menu;
    private View content;
    private int mode = LEFT;
    private int behindWidth = LayoutParams.MATCH_PARENT;
    private boolean showing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(menu, 0);
        layoutMenu();
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutMenu();
    }

    public void setBehindWidthRes(int res) {
        behindWidth = getResources().getDimensionPixelSize(res);
        layoutMenu();
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int res) {
    }

    public void setShadowDrawable(Drawable d) {
    }

    public void setmOffsetFadeDegree(float degree) {
    }

    public void toggle() {
        showing = !showing;
        layoutMenu();
    }

    private void layoutMenu() {
        if (menu != null) {
            menu.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT,
                    mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
            menu.setVisibility(showing ? VISIBLE : GONE);
        }
        if (content != null) {
            int offset = showing ? (behindWidth > 0 ? behindWidth : getWidth()) : 0;
            content.setTranslationX(mode == RIGHT ? -offset : offset);
        }
    }
}
