package com.quavonex.reader.adapter.bookstore;

import android.support.v4.app.FragmentManager;

import com.quavonex.reader.adapter.ViewPagerAdapter;
import com.quavonex.reader.base.BaseFragment;

import java.util.List;

/**
 * Store pages (boys, girls, comics, audio) with their tab titles.
 */
public class BookStoreMainAdapter extends ViewPagerAdapter {
    private List<String> mTitles;

    public BookStoreMainAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
