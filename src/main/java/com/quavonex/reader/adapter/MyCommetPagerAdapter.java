/*
 * Feeds a list of fragments with titles to a ViewPager and can swap in a fresh fragment for a page
 * when that page's update flag is set. instantiateItem first lets FragmentPagerAdapter return the
 * cached or new fragment for the position. For a flagged page, it then removes that fragment, adds
 * the list's current entry under the same tag in one transaction, and clears the flag so the swap
 * happens once. getTabView0 and getTabView1 build custom tab views from the first two titles and
 * need a non-null Context.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseFragment;

import java.util.List;

public class MyCommetPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentList;
    private List<String> mTitles;
    private FragmentManager mFragmentManager;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Every constructor overwrites this with its isUpdate argument, and a null value turns the
     * page-replacement logic off.
     */
    private boolean[] mFragmentUpdateFlags = {false, false, false, false, false, false,
            false};

    public MyCommetPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> list) {
        // All constructors chain to the five-argument one, and missing arguments become null.
        this(fm, fragmentList, list, null, null);
    }

    public MyCommetPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> list, boolean[] isUpdate) {
        this(fm, fragmentList, list, isUpdate, null);
    }

    public MyCommetPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> list, Context context) {
        this(fm, fragmentList, list, null, context);
    }

    public MyCommetPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> list, boolean[] isUpdate, Context context) {
        super(fm);
        this.fragmentList = fragmentList;
        mTitles = list;
        mFragmentManager = fm;
        mFragmentUpdateFlags = isUpdate;
        mContext = context;
    }


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap modulo their count; with two titles, position 3 shows the title at index 1.
        // An empty title list throws ArithmeticException here.
        return mTitles.get(position % mTitles.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Without flags, pages behave exactly as in FragmentPagerAdapter.
        if (mFragmentUpdateFlags == null) {
            return super.instantiateItem(container, position);
        }
        Fragment item = (Fragment) super.instantiateItem(container, position);
        // The tag is read before removal so the new fragment is registered under the tag
        // FragmentPagerAdapter looks up for this page next time.
        String tag = item.getTag();
        // Replace the cached fragment under the same tag when an update was requested for this page
        if (mFragmentUpdateFlags[position % mFragmentUpdateFlags.length]) {
            // Indexes wrap modulo the array lengths. For example, with three flags, page 4 checks
            // flag 1, and the replacement is taken from fragmentList the same way.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(item);
            item = fragmentList.get(position % fragmentList.size());
            transaction.add(container.getId(),
                    item, tag);
            transaction.attach(item);
            // commit schedules the transaction rather than running it at once, so the returned
            // fragment is added shortly after this method returns.
            transaction.commit();
            // The array is the caller's own, so the caller can set this entry to true again to
            // request another swap for the page.
            mFragmentUpdateFlags[position % mFragmentUpdateFlags.length] = false;
        }
        return item;
    }
    /**
     * Inflates the left tab layout with the first title. It needs a Context from the constructor
     * and at least one title.
     */
    public View getTabView0() {
        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_community_tab_left2, null);
        final TextView tabLeft = (TextView) view.findViewById(R.id.tab_text_left);
        tabLeft.setText(mTitles.get(0));
        return view;
    }

    /**
     * Inflates the right tab layout with the second title, so at least two titles must be present.
     */
    public View getTabView1() {

        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_community_tab_right2,null);
        final TextView tabRight = (TextView) view.findViewById(R.id.tab_text_right);
        tabRight.setText(mTitles.get(1));
        return view;
    }

}
