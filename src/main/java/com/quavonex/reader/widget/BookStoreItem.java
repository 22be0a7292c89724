/*
 * A titled book-store section laid out as a three-column grid with a divider line and a message
 * line below it. The constructor inflates the layout, reads the title from XML and attaches an
 * adapter that holds a reference to the one list in mLists. Callers then fill the grid through
 * setLists and toggle the message and divider through their setters.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.BookStoreItemAdapter;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreItem extends RelativeLayout {
    private RecyclerView mRecycleRv;
    private BookStoreItemAdapter mAdapter;
    /**
     * Shared with the adapter from initView onward, so it must only be changed in place and never
     * reassigned.
     */
    private List<BookStoreBean> mLists = new ArrayList<>();
    private TextView mTitle;
    private View mView;
    private TextView mMessageTv;

    public BookStoreItem(Context context) {
        this(context, null);
    }

    public BookStoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaching to this during inflation makes the layout's views children of this
        // RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bookstore_include_title_and_gridview, this, true);
        mTitle = view.findViewById(R.id.item_bookstore_title);
        mRecycleRv = view.findViewById(R.id.item_bookstore_lists);
        mView = view.findViewById(R.id.item_bookstore_btn_line);
        mMessageTv = view.findViewById(R.id.item_bookstore_message);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BookStore_Item);
        // Index 0 is the first attribute in the BookStore_Item styleable; it is null when the
        // attribute is absent.
        String text = typedArray.getString(0);
        mTitle.setText(text);
        // Recycling the TypedArray returns it to the framework, so it must not be read after this
        // line.
        typedArray.recycle();

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecycleRv.setLayoutManager(manager);
        mAdapter = new BookStoreItemAdapter(context, mLists);
        // With nested scrolling off, the grid does not take part in nested scrolling with a
        // scrolling parent.
        mRecycleRv.setNestedScrollingEnabled(false);
        mRecycleRv.setAdapter(mAdapter);
    }

    public void setLists(List<BookStoreBean> lists) {
        // Clearing and refilling the shared list instead of replacing it keeps the adapter's
        // reference valid; a null argument throws at addAll after the old items are already
        // cleared.
        mLists.clear();
        mLists.addAll(lists);
        mAdapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessageShow(boolean isShow) {
        if (isShow) {
            mMessageTv.setVisibility(VISIBLE);
        } else {
            mMessageTv.setVisibility(GONE);
        }
    }

    public void setLineVisiable(boolean visiable) {
        if (visiable) {
            mView.setVisibility(VISIBLE);
        } else {
            mView.setVisibility(GONE);
        }
    }
}
