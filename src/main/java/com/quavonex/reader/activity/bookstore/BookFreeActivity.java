/*
 * Shows the free-books screen with two three-column grids, filled from a list passed in the intent
 * under "list". initView binds the views, attaches click listeners to four channel buttons, builds
 * both grids in initData and then sorts the list in showData. showData also sets the two section
 * titles and hides the button for the channel the data belongs to. onResume sets the remaining
 * section heading. Nothing is fetched here, and loadData does nothing.
 */
package com.quavonex.reader.activity.bookstore;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.BookStoreItemAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;

import java.util.ArrayList;
import java.util.List;

public class BookFreeActivity extends BaseActivity {

    private RecyclerView mJingPinFreeRv;
    private RecyclerView mWanBenFreeRv;

    private BookStoreItemAdapter mJingpinAdapter;
    private BookStoreItemAdapter mWanBeanAdapter;

    /**
     * Both lists are shared with the adapters created in initData and filled in place, so they
     * must not be reassigned.
     */
    private List<BookStoreBean> mJingPinFreeLists = new ArrayList<>();
    private List<BookStoreBean> mCompleteFreeLists = new ArrayList<>();
    private List<BookStoreBean> mLists;
    private TextView mFreeFirstTitle;
    private TextView mFreeSecondTitle;
    private ImageView mIvFreeBoys;
    private ImageView mIvFreeGirls;
    private ImageView mIvFreeCartoon;
    private ImageView mIvFreeListneBook;
    /**
     * Assigned only when a bean with sontype 3003 is seen.
     */
    private int fathertype;
    private TextView m_otherFree;

    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            // Read before inflation; showData iterates this list directly.
            mLists = (List<BookStoreBean>) getIntent().getSerializableExtra("list");
        }
        View view = inflater.inflate(R.layout.activity_bookstore_bookfree, null);
        mJingPinFreeRv = (RecyclerView) view.findViewById(R.id.activity_bookstore_bookfree_jingpin);
        mWanBenFreeRv = (RecyclerView) view.findViewById(R.id.activity_bookstore_bookfree_wanben);

        mFreeFirstTitle = (TextView) view.findViewById(R.id.tv_free_first);
        mFreeSecondTitle = (TextView) view.findViewById(R.id.tv_free_second);
        m_otherFree = (TextView) view.findViewById(R.id.otherFree);


        mIvFreeBoys = (ImageView) view.findViewById(R.id.iv_Btn_free_boys);
        mIvFreeGirls = (ImageView) view.findViewById(R.id.iv_Btn_free_girls);
        mIvFreeCartoon = (ImageView) view.findViewById(R.id.iv_Btn_free_cartoon);
        mIvFreeListneBook = (ImageView) view.findViewById(R.id.iv_Btn_free_listen_book);

        addToContentLayout(view, true);
        mTitleCenterTv.setText("免费");
        mTitleBackRl.setVisibility(View.VISIBLE);
        mIvFreeBoys.setOnClickListener(this);
        mIvFreeGirls.setOnClickListener(this);
        mIvFreeCartoon.setOnClickListener(this);
        mIvFreeListneBook.setOnClickListener(this);
        // initData must run first so that showData has adapters to notify.
        initData();
        showData(mLists);

    }


    private void initData() {
        //免费精品
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mJingPinFreeRv.setLayoutManager(layoutManager);
        mJingpinAdapter = new BookStoreItemAdapter(mContext, mJingPinFreeLists);
        mJingPinFreeRv.setNestedScrollingEnabled(false);
        mJingPinFreeRv.setAdapter(mJingpinAdapter);
        //完结免费
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
        mWanBenFreeRv.setLayoutManager(linearLayoutManager);
        mWanBeanAdapter = new BookStoreItemAdapter(mContext, mCompleteFreeLists);
        mWanBenFreeRv.setNestedScrollingEnabled(false);
        mWanBenFreeRv.setAdapter(mWanBeanAdapter);

    }


    private void loadLocalData() {

        m_otherFree.setText("其他免费");
    }

    /**
     * 显示数据是
     *
     * @param lists
     */
    private void showData(List<BookStoreBean> lists) {

        // Each bean goes by sontype: 1004 and 3003 into the first grid, 1007 and 3004 into the
        // second, and anything else is skipped. Titles and hidden buttons are set for each
        // matching bean, so the last matching bean decides the titles. For example, a 1004 bean
        // with fathertype 1000 followed by one with fathertype 2000 leaves the women's titles
        // shown and both the boys and girls buttons hidden.
        for (BookStoreBean bean : lists) {
            int TYPE_JINGPIN_FREE = 1004;
            if (bean.getSontype() == TYPE_JINGPIN_FREE) {
                mJingPinFreeLists.add(bean);
                //1000限免精选
                int fathertype = bean.getFathertype();
                int TYPE_MAN_INTERFREE = 1000;
                if (fathertype == TYPE_MAN_INTERFREE) {
                    mFreeFirstTitle.setText("男生限免");
                    mFreeSecondTitle.setText("男生特价");
                    mIvFreeBoys.setVisibility(View.GONE);

                } else {
                    //2000女生限免
                    int TYPE_GIRL_INTERFREE = 2000;
                    if (fathertype == TYPE_GIRL_INTERFREE) {
                        mFreeFirstTitle.setText("女生限免");
                        mFreeSecondTitle.setText("女生特价");
                        mIvFreeGirls.setVisibility(View.GONE);
                    }
                }

            } else {
                // 1007推荐完结
                int TYPE_COMPLETE_RECOMMEND = 1007;
                if (bean.getSontype() == TYPE_COMPLETE_RECOMMEND) {
                    mCompleteFreeLists.add(bean);

                } else {
                    //精品免费
                    int TYPE_JINGPIN_FREEE = 3003;
                    // A 3003 bean sets the titles to "精品免费" and "完结免费" and hides the cartoon
                    // button.
                    if (bean.getSontype() == TYPE_JINGPIN_FREEE) {
                        fathertype = bean.getFathertype();
                        mFreeFirstTitle.setText("精品免费");
                        mFreeSecondTitle.setText("完结免费");
                        mIvFreeCartoon.setVisibility(View.GONE);
                        mJingPinFreeLists.add(bean);
                    } else {
                        int TYPE_COMPLETEFREE = 3004;
                        if (bean.getSontype() == TYPE_COMPLETEFREE) {
                            mCompleteFreeLists.add(bean);
                        }
                    }
                }
            }


        }
        mJingpinAdapter.notifyDataSetChanged();
        mWanBeanAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocalData();
    }

    @Override
    public void onClick(View view) {
        // All clicks, including those on the four channel buttons, are passed on to the base class
        // handler.
        super.onClick(view);
    }
}
