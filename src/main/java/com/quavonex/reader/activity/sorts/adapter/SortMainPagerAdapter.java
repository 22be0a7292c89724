package com.quavonex.reader.activity.sorts.adapter;

import android.support.v4.app.FragmentManager;

import com.quavonex.reader.adapter.bookstore.BookStoreMainAdapter;
import com.quavonex.reader.base.BaseFragment;

import java.util.List;

/**
 * Category pages with their tab titles.
 */
public class SortMainPagerAdapter extends BookStoreMainAdapter {

    public SortMainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
