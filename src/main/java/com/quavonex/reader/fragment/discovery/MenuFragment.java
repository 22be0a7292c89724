/*
 * Builds a side menu of post-management actions inside a SlidingMenu, listing four fixed labels in
 * a RecyclerView through ManageCatalogAdapter. initView finds the views, fills the labels,
 * attaches the adapter and registers this fragment both for item clicks and for the close icon.
 * Tapping an item opens ManagePostTotalActivity with the item's position as the manageType extra.
 * The close icon toggles the sliding menu passed to the constructor.
 */
package com.quavonex.reader.fragment.discovery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.ManagePostTotalActivity;
import com.quavonex.reader.adapter.discovery.ManageCatalogAdapter;
import com.quavonex.reader.base.BaseFragment;
import com.quavonex.reader.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：管理记录Fragment
 */
@SuppressLint("ValidFragment")
public class MenuFragment extends BaseFragment implements ManageCatalogAdapter.OnManageItemClickListener {

    private RecyclerView mRvMenu;
    private TextView mtv_manage_record2;
    private ManageCatalogAdapter mMyCollectionAdapter;
    private LinearLayoutManager manager;
    /**
     * Label order must match the POST_* constants, because onItemClick treats the tapped position
     * as the action code.
     */
    private List<String> mManageTitleList;
    private Intent mTotalIntent;
    private SlidingMenu slidingMenu;
    /**
     * Values 0 to 3 equal the list positions of the labels and are passed unchanged as the
     * manageType extra.
     */
    private static final int POST_TOPPING = 0; // 置顶
    private static final int POST_DELETE = 1; // 删帖
    private static final int POST_NO_SPEAKING = 2; // 禁言
    private static final int POST_FINE = 3; // 加精

    /**
     * Used when the fragment is recreated from saved state; the activity then puts a new menu
     * fragment with its sliding menu in place of this one.
     */
    public MenuFragment(){
    }

    /**
     * Keeps the menu so the close icon can toggle it; with the no-argument constructor this field
     * stays null.
     */
    public MenuFragment(SlidingMenu sld){
        this.slidingMenu = sld;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_menu,null);
        mRvMenu = (RecyclerView) view.findViewById(R.id.rv_menu);
        ImageView iv_manage_cloase = (ImageView) view.findViewById(R.id.iv_manage_close);
        mtv_manage_record2 = (TextView) view.findViewById(R.id.tv_manage_record2);
        // Must run after mtv_manage_record2 is found, since it sets that text, and before the
        // adapter is built, since it creates the list the adapter receives.
        initData();

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMenu.setLayoutManager(manager);
        mMyCollectionAdapter = new ManageCatalogAdapter(mContext,mManageTitleList);
        mRvMenu.setAdapter(mMyCollectionAdapter);
        mRvMenu.addItemDecoration(new SpaceItemDecoration(0, 126));
        mRvMenu.setNestedScrollingEnabled(false);
        // Row taps come back to onItemClick through this listener.
        mMyCollectionAdapter.setManageItemClickListener(this);
        mTitleBackRl.setVisibility(View.GONE);
        addToContentLayout(view,false);

        // The fragment itself handles the close tap in onClick.
        iv_manage_cloase.setOnClickListener(this);
    }

    private void initData() {
        mtv_manage_record2.setText("管理记录");
        mManageTitleList = new ArrayList<>();
        mManageTitleList.add("置顶");
        mManageTitleList.add("删帖");
        mManageTitleList.add("禁言");
        mManageTitleList.add("加精");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the close icon id is handled here, and other ids fall
        // through.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_manage_close:
                // toggle flips the sliding menu between open and closed, so a tap while the menu
                // is shown hides it.
                slidingMenu.toggle();
                break;
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Each case builds a fresh intent. For example, tapping the third row (position 2) sends
        // manageType 2 (POST_NO_SPEAKING); positions outside 0 to 3 start nothing.
        switch (pos){
            case POST_TOPPING:
                mTotalIntent = new Intent(getActivity(), ManagePostTotalActivity.class);
                mTotalIntent.putExtra("manageType", POST_TOPPING);
                startActivity(mTotalIntent);
                break;
            case POST_DELETE:
                mTotalIntent = new Intent(getActivity(), ManagePostTotalActivity.class);
                mTotalIntent.putExtra("manageType", POST_DELETE);
                startActivity(mTotalIntent);
                break;
            case POST_NO_SPEAKING:
                mTotalIntent = new Intent(getActivity(), ManagePostTotalActivity.class);
                mTotalIntent.putExtra("manageType", POST_NO_SPEAKING);
                startActivity(mTotalIntent);
                break;
            case POST_FINE:
                mTotalIntent = new Intent(getActivity(), ManagePostTotalActivity.class);
                mTotalIntent.putExtra("manageType", POST_FINE);
                startActivity(mTotalIntent);
                break;
        }
    }
}
