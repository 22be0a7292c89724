/*
 * Feeds a fixed list of fragments to a view pager and builds three custom tab views for a tab bar.
 * The left and right tabs take their labels from the first two entries of the title list, and the
 * middle tab gets a fixed label. Each tab method inflates a new view on every call, so callers
 * should create each tab once.
 */
package com.quavonex.reader.adapter.week;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.R;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;
    private Context mContext;
    private LayoutInflater mInflater;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context mContext) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Each pager position maps straight to the same index in the fragment list, so the
        // position must be below getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabLeftView0() {
        // The inflater is fetched again on each call, so the field holds only the most recent one.
        // Inflating with a null parent means the tab container supplies the layout parameters when
        // the view is attached.
        mInflater = LayoutInflater.from(mContext);
        View mLeftView0 = mInflater.inflate(R.layout.item_tab_left, null);
        TextView mTxtTitle=(TextView) mLeftView0.findViewById(R.id.tab_text_left);
        // The title list needs at least one entry here.
        mTxtTitle.setText(titles.get(0));
        return mLeftView0;
    }

    public View getTabMiddleView() {
        mInflater = LayoutInflater.from(mContext);
        View mTabMiddleLeftView = mInflater.inflate(R.layout.item_tab_middle, null);
        TextView mTxtMiddleTitle=(TextView) mTabMiddleLeftView.findViewById(R.id.tab_text_middle);
        mTxtMiddleTitle.setText("\u65e5");
        // The inner TextView is returned, not the inflated root view.
        return mTxtMiddleTitle;
    }


    public View getTabRightView() {
        mInflater = LayoutInflater.from(mContext);
        View mRightView0 = mInflater.inflate(R.layout.item_tab_right, null);
        TextView mTxtRightTitle=(TextView) mRightView0.findViewById(R.id.tab_text_right);
        // The title list needs at least two entries, otherwise get(1) throws
        // IndexOutOfBoundsException.
        mTxtRightTitle.setText(titles.get(1));
        return mRightView0;
    }


}
