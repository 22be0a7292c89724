/*
 * Draws a slider drawable behind this layout's children and moves it, by scrolling this view's
 * content, to follow a linked TabLayout while a ViewPager pages. SliderOnPageChangeListener
 * connects them: its constructor stores the TabLayout here, and each onPageScrolled call passes
 * the position and offset on to setScrollPosition. onDraw sizes the drawable from the first tab's
 * width and records the tab count in totalNum. setScrollPosition checks that count, so nothing
 * scrolls until a draw has seen tabs.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.sorts.listener.TabLayoutOnPageChangeListener;

import java.lang.ref.SoftReference;

public class SliderLayout2 extends LinearLayout {

    private TabLayout mTabLayout;
    private Drawable mSliderImage;
    private int totalNum = 0;

    public SliderLayout2(Context context) {
        this(context, null);
    }

    public SliderLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A LinearLayout with no background skips onDraw unless this flag is cleared, and the
        // slider would then never be drawn.
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SliderLayout);
        // Index 0 of the SliderLayout styleable; when it is unset, a drawable resource is used
        // instead.
        mSliderImage = ta.getDrawable(0);
        if (mSliderImage == null) {
            mSliderImage = context.getResources().getDrawable(R.drawable.shape_week_bg3);
        }
        ta.recycle();
    }

    private LinearLayout getTabStrip() {
        // Treats the TabLayout's first child as the LinearLayout that holds the tab views; returns
        // null until setupWithTabLayout has run.
        return (mTabLayout == null) ? null : (LinearLayout) mTabLayout.getChildAt(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip != null) {
            totalNum = tabStrip.getChildCount();
            if (totalNum > 0) {
                int tabWidth = tabStrip.getChildAt(0).getMeasuredWidth();

                // Insets come from the first tab's width and this view's height: with height 90
                // and tab width 274, the bounds become (1, 2, 272, 89). The drawable keeps this
                // place on the canvas, and the view's scroll offset moves it on screen.
                int left = getHeight() / 90;
                int top = tabWidth / 137;
                int right = tabWidth - top;
                int bottom = getHeight() - left;
                mSliderImage.setBounds(left, top, right, bottom);
                mSliderImage.draw(canvas);
            }
        }
    }

    // SliderLayout与TabLayout关联
    public void setupWithTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    // 滚动滑块
    private void setScrollPosition(int position, float positionOffset) {
        // Rounds to the nearer page, so position 2 with offset 0.6 gives 3, which must be below
        // the tab count seen at the last draw. totalNum is 0 before any draw, which blocks every
        // scroll.
        int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition >= 0 && roundedPosition < totalNum) {
            // Shifts the computed value by a further 60 pixels: a result of -255 scrolls to -315,
            // which moves the content 315 pixels right.
            scrollTo((int) (float) calculateScrollXForTab(position, positionOffset) - 60, 0);
        }
    }

    private int calculateScrollXForTab(int position, float positionOffset) {
        if (mTabLayout != null) {
            LinearLayout tabStrip = getTabStrip();
            if (tabStrip != null) {
                View selectedChild = tabStrip.getChildAt(position);
                View nextChild = (position + 1 < tabStrip.getChildCount()) ?
                        tabStrip.getChildAt(position + 1) : null;
                int selectedWidth = (selectedChild != null) ? selectedChild.getWidth() : 0;
                int nextWidth = (nextChild != null) ? nextChild.getWidth() : 0;

                int scrollBase = (selectedChild != null) ? selectedChild.getLeft() : 0;
                // Half the combined width of the current and next tab, scaled by the offset: left
                // 200, widths 100 and 120, offset 0.5 gives 55, so the amount is 255.
                int scrollOffset = (int) ((selectedWidth + nextWidth) * positionOffset * 0.5f);
                int scrollAmount = scrollBase + scrollOffset;

                // Negated so that scrolling this view by it moves the content right toward the
                // tab. In scrollable mode the TabLayout's own scroll is added, so the slider
                // follows tabs that have scrolled.
                return -scrollAmount +
                        ((mTabLayout.getTabMode() == TabLayout.MODE_SCROLLABLE) ?
                                mTabLayout.getScrollX() : 0);
            }
        }
        return 0;
    }

    public void setSliderImage(Drawable drawable) {
        mSliderImage = drawable;
        invalidate();
    }

    public static class SliderOnPageChangeListener extends TabLayoutOnPageChangeListener {
        /**
         * Held softly so the listener does not keep the view alive; onPageScrolled skips the
         * update once the reference is cleared.
         */
        private final SoftReference<SliderLayout2> mSliderLayoutRef;

        public SliderOnPageChangeListener(TabLayout tabLayout, SliderLayout2 sliderLayout) {
            super(tabLayout);
            mSliderLayoutRef = new SoftReference<>(sliderLayout);
            sliderLayout.setupWithTabLayout(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            SliderLayout2 sliderLayout = mSliderLayoutRef.get();
            if (sliderLayout != null) {
                sliderLayout.setScrollPosition(position, positionOffset);
            }
        }
    }
}
