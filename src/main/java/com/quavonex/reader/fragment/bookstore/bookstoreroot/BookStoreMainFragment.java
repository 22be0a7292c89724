/*
 * Builds the top book store screen: a scrollable TabLayout linked to a ViewPager that holds four
 * child fragments, plus a search icon and a round image whose clicks go to onClick. initView
 * inflates the layout, wires the listeners, then calls init. init fills the title and fragment
 * lists, hands both to a BookStoreMainAdapter, and calls setupWithViewPager so that tab selection
 * and page swipes follow each other.
 */
package com.quavonex.reader.fragment.bookstore.bookstoreroot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.search.SearchActivity;
import com.quavonex.reader.adapter.bookstore.BookStoreMainAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/***
 *书城主界面
 */

public class BookStoreMainFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mVPBooksStore;
    /**
     * Titles and fragments are appended in the same order, so the title at index i is added
     * alongside the fragment at index i.
     */
    private List<String> mTitleLists = new ArrayList<>();
    private List<BaseFragment> mFragmentLists = new ArrayList<>();

    private CircleImageView mCIvRoundView;//圆形图标


    @SuppressLint("ResourceType")
    @Override
    public void initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.res_tab_book_store, null);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_tab_tag_book_store);
        mVPBooksStore = (ViewPager) view.findViewById(R.id.view_pager_book_store);

        ImageView   ImgSearch = (ImageView) view.findViewById(R.id.iv_book_store_search);
        //圆形图标
        mCIvRoundView = (CircleImageView) view.findViewById(R.id.circle_imageview_store);
        // Because this fragment is a View.OnClickListener, both icons send their clicks to onClick
        // below.
        mCIvRoundView.setOnClickListener(this);

        ImgSearch.setOnClickListener(this);
        addToContentLayout(view,false);
        init();
    }

    /**
     * Appends to the lists instead of resetting them, so a second call would leave eight titles
     * and eight fragments.
     */
    private void init() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTitleLists.add("男生");
        mTitleLists.add("女生");
        mTitleLists.add("漫画");
        mTitleLists.add("听书");


        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleLists.get(3)));

        mFragmentLists.add(new BookStoreOfBoysFragment());//男生
        mFragmentLists.add(new BookStoreOfGirlsFragment());//女生
        mFragmentLists.add(new BookStoreOfCartoonFragment());//漫画
        mFragmentLists.add(new BookStoreOfListenBooksFragment());//听书
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        BookStoreMainAdapter adapter = new BookStoreMainAdapter(getChildFragmentManager(), mFragmentLists, mTitleLists);

        mVPBooksStore.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive once created: from page 0, pages 1
        // to 3 are all within reach, and the same holds from any other page.
        mVPBooksStore.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mVPBooksStore);

    }

    @Override
    protected void loadData() {

    }

    /**
     * super.onClick runs first for every click. Only the search icon has a case here, so a click
     * on the round image gets nothing beyond the base handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.iv_book_store_search://搜索图标
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
