/*
 * Renders the BookStoreBean list given to the constructor in a three-column grid. initView builds
 * the view, attaches a GridLayoutManager and BookStoreCartoonUniversalWeekAdapter, and disables
 * nested scrolling.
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
 * 周三
 */

public class BookStoreCartoonThreeDayFragment extends BaseFragment{

    private List<BookStoreBean> mThreeDayLists;
    public BookStoreCartoonThreeDayFragment(){


    }

    /**
     * The list is kept by reference. Re-creation by the system goes through the no-argument
     * constructor and leaves this field null.
     */
    @SuppressLint("ValidFragment")
    public BookStoreCartoonThreeDayFragment(List<BookStoreBean> mThreeDayLists){
        this.mThreeDayLists = mThreeDayLists;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
       RecyclerView  RvUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        addToContentLayout(view,false);
        // Span count 3: four items give a full row and a row with a single cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        RvUpdate.setLayoutManager(gridLayoutManager);
        BookStoreCartoonUniversalWeekAdapter  adapter = new BookStoreCartoonUniversalWeekAdapter(mContext,mThreeDayLists);
        // Nested scrolling is off, so an enclosing scroller handles the drag.
        RvUpdate.setNestedScrollingEnabled(false);
        RvUpdate.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * No loading happens here; the constructor supplies the only data.
     */
    @Override
    protected void loadData() {

    }
}
