/*
 * Lays out the BookStoreBean list it receives in its constructor as a three-column grid. It hands
 * that list to BookStoreCartoonUniversalWeekAdapter inside initView and loads nothing afterwards.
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
 * 周六
 */

public class BookStoreCartoonSixDayFragment extends BaseFragment{

    private List<BookStoreBean> mSixDayLists;


    public BookStoreCartoonSixDayFragment(){


    }

    /**
     * Saves the list reference unchanged. Later changes the caller makes to that list reach the
     * adapter only after a notify call.
     */
    @SuppressLint("ValidFragment")
    public BookStoreCartoonSixDayFragment(List<BookStoreBean> mSixDayLists){
        this.mSixDayLists = mSixDayLists;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root layout_ attributes are not applied here.
        View view = inflater.inflate(R.layout.item_cartoon_update_recycleview, null);
       RecyclerView  RvUpdate = (RecyclerView) view.findViewById(R.id.rv_universal_recycleview);
        addToContentLayout(view,false);
        // Three columns: six items exactly fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        RvUpdate.setLayoutManager(gridLayoutManager);
        BookStoreCartoonUniversalWeekAdapter  adapter = new BookStoreCartoonUniversalWeekAdapter(mContext,mSixDayLists);
        RvUpdate.setNestedScrollingEnabled(false);
        RvUpdate.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * Does nothing, because all data came in with the constructor.
     */
    @Override
    protected void loadData() {

    }
}
