package com.quavonex.reader.adapter.read;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder for EasyLVAdapter: the row view and its child views found by id, cached.
 */
public class EasyLVHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;

    public EasyLVHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
