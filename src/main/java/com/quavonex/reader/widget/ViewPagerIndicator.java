/*
 * Shows a row of page dots for a ViewPager. The constructor adds size ImageViews to the given
 * LinearLayout with the first one marked selected, and onPageSelected marks the dot for the new
 * page and clears all the others. The dots change only when a pager calls onPageSelected on this
 * listener; scroll callbacks do nothing.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavonex.reader.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    /**
     * The dot size and the margins are raw pixels, since LayoutParams take pixel values.
     */
    private int mImgSize = 15;
    private int defaultDot = R.drawable.icon_point_default;
    private int selectDot = R.drawable.icon_point;
    private List<ImageView> mImgLists = new ArrayList<>();
    private int mSize;
    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mDotLayout;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        this.mContext = context;
        this.mViewPager = viewPager;
        this.mDotLayout = dotLayout;
        this.mSize = size;

        for (int i = 0; i < mSize; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            params.rightMargin = 10;
            // These fixed sizes replace the WRAP_CONTENT given to the constructor above.
            params.height = mImgSize;
            params.width = mImgSize;
            if (i == 0) {
                imageView.setBackgroundResource(selectDot);
            } else {
                imageView.setBackgroundResource(defaultDot);
            }
            mDotLayout.addView(imageView, params);
            mImgLists.add(imageView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mSize; i++) {
            // The modulo maps pages beyond the dot count back onto the dots, so page 7 with 5 dots
            // selects dot 2. With size 0 the loop never runs, so no division by zero occurs.
            if (position % mSize == i) {
                mImgLists.get(i).setBackgroundResource(selectDot);
            } else {
                mImgLists.get(i).setBackgroundResource(defaultDot);
            }
        }
    }

}
