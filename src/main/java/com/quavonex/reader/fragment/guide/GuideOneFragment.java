package com.quavonex.reader.fragment.guide;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quavonex.reader.R;
import com.quavonex.reader.base.BaseFragment;

/**
 * A guide page; a tap moves on to the next page.
 */
public class GuideOneFragment extends BaseFragment {

    @Override
    public void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_guide_view_flow, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.view_flow_mgView);
        imageView.setImageResource(R.drawable.cover_defaul);
        view.setOnClickListener(this);
        addToContentLayout(view, false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.activity_guide_viewpager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
