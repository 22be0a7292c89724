/*
 * Slides a menu view vertically by the screen height from UIUtil.getScreenHeight. doUpAnimator
 * raises it from below the screen to its laid-out spot, and doDownAnimator lowers it off screen
 * and then hides it. createInAnimation builds an unstarted translate animation that the caller
 * must run.
 */
package com.quavonex.reader.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 播放、隐藏菜单栏动画工具类
 */

public class AnimationUtils {
    /**
     * 播放菜单View上滑的动画
     *
     * @param view 菜单View
     */
    public static void doUpAnimator(Activity activity, final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", UIUtil.getScreenHeight(activity), 0)
        );
        animatorSet.setDuration(300).start();
        // clearAnimation only drops a View Animation, such as one from createInAnimation; it does
        // not stop the ObjectAnimator that was just started.
        view.clearAnimation();
    }

    /**
     * 播放菜单View下滑的动画
     *
     * @param view 菜单view
     */
    public static void doDownAnimator(final Activity activity, final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, UIUtil.getScreenHeight(activity))
        );
        // The 300 ms duration matches the postDelayed delay below, so the view becomes GONE just
        // as it finishes sliding off.
        animatorSet.setDuration(300).start();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 300);
        view.clearAnimation();
    }

    /**
     * 从fromYDelta滑入到原位的动画
     */
    public static Animation createInAnimation(Context context, int fromYDelta) {
        Animation animation = new TranslateAnimation(0, 0, fromYDelta, 0);
        animation.setDuration(300);
        return animation;
    }
}
