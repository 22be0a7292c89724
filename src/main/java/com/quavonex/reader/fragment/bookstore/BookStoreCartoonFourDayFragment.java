/*
 * Fills a three-column grid with the BookStoreBean list passed to its constructor, and binds it
 * through a BookStoreCartoonUniversalWeekAdapter once BaseFragment calls initView.
 */
package com.quavonex.reader.fragment.bookstore;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.BookStoreCartoonUniversalWeekAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;

import java.util.List;

/**
 * 周四
 */

public class BookStoreCartoonFourDayFragment extends BaseFragment{

    private List<BookStoreBean> mFourDayLists;


    public BookStoreCartoonFourDayFragment(){


    }

    /**
     * Keeps the given list by reference. When Android rebuilds the fragment it uses the
     * no-argument constructor, which leaves the list null.
     */
    @SuppressLint("ValidFragment")
    public BookStoreCartoonFourDayFragment(List<BookStoreBean> mFourDayLists){
        this.mFourDayLists = mFourDayLists;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied during inflation; the
        // view is then passed to addToContentLayout.
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
       RecyclerView  RvUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        addToContentLayout(view,false);
        // Span count 3: ten items fill rows of 3, 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        RvUpdate.setLayoutManager(gridLayoutManager);
        BookStoreCartoonUniversalWeekAdapter  adapter = new BookStoreCartoonUniversalWeekAdapter(mContext,mFourDayLists);
        RvUpdate.setNestedScrollingEnabled(false);
        RvUpdate.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * Empty, because the list comes from the constructor.
     */
    @Override
    protected void loadData() {

    }
}
