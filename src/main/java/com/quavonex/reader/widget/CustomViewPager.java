/*
 * A focusable ViewPager whose paging can be locked by one flag. While locked, scrollTo and both
 * setCurrentItem overrides do nothing. Left and right D-pad presses go to a pluggable key listener
 * instead of the pager, and setMyCurrentItem calls the base setCurrentItem directly. Key-up events
 * always reach the listener and then the base pager.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class CustomViewPager extends ViewPager {
    private boolean isProhibitLeftAndRightKey = false;
    /**
     * Starts as a listener whose methods do nothing, and the setter ignores null, so this field is
     * never null.
     */
    private simpleMyViewPaperKeyListener mSimpleKeyListener = new simpleMyViewPaperKeyListener();

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // While locked, no key-down event reaches the base pager and the method returns false.
        // Only D-pad left and right are forwarded to the listener.
        if (!isProhibitLeftAndRightKey) {
            result = super.onKeyDown(keyCode, event);
        } else {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                    && mSimpleKeyListener != null)
                mSimpleKeyListener.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Forwarded for every key, whether or not the pager is locked.
        if (mSimpleKeyListener != null)
            mSimpleKeyListener.onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    public void setIsProhibitLeftAndRightKey(boolean isProhibitLeftAndRightKey) {
        this.isProhibitLeftAndRightKey = isProhibitLeftAndRightKey;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Blocking scrollTo while locked stops any content scrolling that goes through this
        // method.
        if (!isProhibitLeftAndRightKey) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!isProhibitLeftAndRightKey) {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (!isProhibitLeftAndRightKey) {
            super.setCurrentItem(item);
        }
    }

    /**
     * Calls the base method directly, so it skips the lock check in this class's setCurrentItem
     * overrides.
     */
    public void setMyCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setSimpleKeyListener(simpleMyViewPaperKeyListener keyListener) {
        // A null argument keeps the current listener.
        if (keyListener != null) {
            mSimpleKeyListener = keyListener;
        }
    }

    public interface myViewPaperKeyListener {
        void onKeyDown(int keyCode, KeyEvent event);

        void onKeyUp(int keyCode, KeyEvent event);

    }

    /**
     * Do-nothing implementation used as the default listener; subclasses can override only the
     * callbacks they need.
     */
    public static class simpleMyViewPaperKeyListener implements myViewPaperKeyListener {

        @Override
        public void onKeyDown(int keyCode, KeyEvent event) {

        }

        @Override
        public void onKeyUp(int keyCode, KeyEvent event) {

        }
    }
}
