/*
 * Holds a list of community search results and reports its size to RecyclerView as the item count;
 * the row holder only wraps the view it is given.
 */
package com.quavonex.reader.adapter.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavonex.reader.bean.CommunitySearchResultBean;

import java.util.List;

public class CommunitySearchResultAdapter extends RecyclerView.Adapter
        <CommunitySearchResultAdapter.CommunitySearchResultViewHolder> {

    private Context mContext;
    private List<CommunitySearchResultBean> mCommunitySearchResult;

    /**
     * The list is kept by reference, so the caller's later changes alter the count, but
     * RecyclerView learns of them only through a notify call.
     */
    public CommunitySearchResultAdapter(Context context, List<CommunitySearchResultBean> communitySearchResultBeans) {
        mContext = context;
        mCommunitySearchResult = communitySearchResultBeans;
    }

    @Override
    public CommunitySearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(CommunitySearchResultViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // An empty list gives a count of zero, so no rows are requested.
        return mCommunitySearchResult.size();
    }

    public class CommunitySearchResultViewHolder extends RecyclerView.ViewHolder {
        public CommunitySearchResultViewHolder(View view) {
            super(view);
        }
    }
}
