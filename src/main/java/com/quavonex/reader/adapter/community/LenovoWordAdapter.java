/*
 * Holds a list of suggested search words and reports its size as the item count. A click listener
 * can be stored through the setter, and its interface reports a clicked word by position.
 */
package com.quavonex.reader.adapter.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LenovoWordAdapter extends RecyclerView.Adapter<LenovoWordAdapter.LenovoWordViewHolder> {

    private Context mContext;
    private List<String> mSearchLenovoList;
    private OnSearchLenovoItemClickListener mSearchLenovoItemClickListener;

    /**
     * The word list is kept by reference, so changes made by the caller alter the count.
     */
    public LenovoWordAdapter(Context context, List<String> mSearchResult) {
        mContext = context;
        mSearchLenovoList = mSearchResult;
    }

    @Override
    public LenovoWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(LenovoWordViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mSearchLenovoList.size();
    }

    /**
     * Replaces any listener set before; passing null clears it.
     */
    public void setmSearchLenovoItemClickListener(OnSearchLenovoItemClickListener searchLenovoItemClickListener) {
        this.mSearchLenovoItemClickListener = searchLenovoItemClickListener;
    }

    public interface OnSearchLenovoItemClickListener {
        /**
         * Receives the adapter position of the clicked word.
         */
        void onSearchLenovoItemClick(int position);
    }

    public class LenovoWordViewHolder extends RecyclerView.ViewHolder {
        public LenovoWordViewHolder(View view) {
            super(view);
        }
    }
}
