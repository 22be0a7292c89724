/*
 * Presents the BookStoreBean list passed to its constructor as a three-column grid. The list is
 * bound in initView through BookStoreCartoonUniversalWeekAdapter, and nothing more is loaded
 * afterwards.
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
 * 周二
 */

public class BookStoreCartoonTwoDayFragment extends BaseFragment{

    private List<BookStoreBean> mTwoDayLists;


    public BookStoreCartoonTwoDayFragment(){


    }

    /**
     * Takes the caller's list reference as is. A fragment re-created through the no-argument
     * constructor keeps this field null.
     */
    @SuppressLint("ValidFragment")
    public BookStoreCartoonTwoDayFragment(List<BookStoreBean> mTwoDayLists){
        this.mTwoDayLists=mTwoDayLists;
    }
    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
       RecyclerView  RvUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        addToContentLayout(view,false);
        // Three columns: nine items fill three complete rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        RvUpdate.setLayoutManager(gridLayoutManager);
        BookStoreCartoonUniversalWeekAdapter  adapter = new BookStoreCartoonUniversalWeekAdapter(mContext,mTwoDayLists);
        // An outer scrolling parent takes the scroll instead of this list.
        RvUpdate.setNestedScrollingEnabled(false);
        RvUpdate.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * Empty, because the grid depends only on the constructor's list.
     */
    @Override
    protected void loadData() {

    }
}
