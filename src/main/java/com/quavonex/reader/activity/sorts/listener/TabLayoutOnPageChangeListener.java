package com.quavonex.reader.activity.sorts.listener;

import android.support.design.widget.TabLayout;

/**
 * Keeps the linked TabLayout's indicator and selected tab in step with the pager.
 */
public class TabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

    public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
        super(tabLayout);
    }
}
