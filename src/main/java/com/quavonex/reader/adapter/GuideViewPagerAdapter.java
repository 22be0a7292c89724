/*
 * Pages through a fixed set of guide images, inflating one image page per position and removing it
 * when the pager discards it. The page count is the length of mImgIds, which currently has three
 * entries.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavonex.reader.R;

public class GuideViewPagerAdapter extends PagerAdapter {
    /**
     * Drawable ids shown in page order; adding or removing an entry changes getCount.
     */
    private int[] mImgIds = {
            R.drawable.cover_defaul,
            R.drawable.cover_defaul,
            R.drawable.cover_defaul};
    private Context mContext;

    public GuideViewPagerAdapter( Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mImgIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its root view, which instantiateItem returns, so a view matches
        // only the object it was created as.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_guide_view_flow, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.view_flow_mgView);
        if (position != 3)
            imageView.setImageResource(mImgIds[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
