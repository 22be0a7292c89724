/*
 * Binds a BookStoreBean list, supplied through the constructor, to a three-column grid via
 * BookStoreCartoonUniversalWeekAdapter. initView looks up the RecyclerView and stores it in a
 * field, and initData later reads that field to attach the layout manager and the adapter.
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

/***
 *漫画 周一
 */

public class BookStoreCartoonOneDayFragment extends BaseFragment {

    /**
     * Set in initView and read in initData, so it is null until initView has run.
     */
    private RecyclerView    mRvOneUpdate;

    private List<BookStoreBean> mOneDayLists;

    public BookStoreCartoonOneDayFragment(){


    }

    /**
     * Holds the caller's list as is. If the system re-creates the fragment through the no-argument
     * constructor, this list stays null.
     */
    @SuppressLint("ValidFragment")
    public BookStoreCartoonOneDayFragment(List<BookStoreBean> mOneDayLists){

        this.mOneDayLists = mOneDayLists;

    }


    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
         mRvOneUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        addToContentLayout(view,false);
        // Must come after the lookup above, because initData dereferences mRvOneUpdate.
        initData();

    }


    private void initData() {
        // Three columns, for example eight items give rows of 3, 3 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        mRvOneUpdate.setLayoutManager(gridLayoutManager);
        BookStoreCartoonUniversalWeekAdapter  adapter = new BookStoreCartoonUniversalWeekAdapter(mContext,mOneDayLists);
        mRvOneUpdate.setAdapter(adapter);
        mRvOneUpdate.setNestedScrollingEnabled(false);

    }



    /**
     * Has no body; the grid is filled entirely from the constructor's list.
     */
    @Override
    protected void loadData() {

    }
}
