/*
 * Shows a list of BookStoreBean items in a three-column grid. The list is handed in through the
 * constructor and kept in a field, then bound to a BookStoreCartoonUniversalWeekAdapter when
 * BaseFragment calls initView.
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
 * 周五
 */

public class BookStoreCartoonFiveDayFragment extends BaseFragment{

    private List<BookStoreBean> mFiveDayLists;



    public BookStoreCartoonFiveDayFragment(){


    }

    /**
     * Stores the caller's list reference without copying it. When Android re-creates a fragment it
     * uses the no-argument constructor, and in that case this field stays null.
     */
    @SuppressLint("ValidFragment")
    public BookStoreCartoonFiveDayFragment(List<BookStoreBean> mFiveDayLists){
        this.mFiveDayLists = mFiveDayLists;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
       RecyclerView  RvUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        addToContentLayout(view,false);
        // Three columns, so seven items lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        RvUpdate.setLayoutManager(gridLayoutManager);
        BookStoreCartoonUniversalWeekAdapter  adapter = new BookStoreCartoonUniversalWeekAdapter(mContext,mFiveDayLists);
        // Leaves scroll handling to an enclosing scrolling parent instead of this list.
        RvUpdate.setNestedScrollingEnabled(false);
        RvUpdate.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * Nothing is fetched here; the data arrives only through the constructor.
     */
    @Override
    protected void loadData() {

    }
}
