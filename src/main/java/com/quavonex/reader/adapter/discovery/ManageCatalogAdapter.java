/*
 * Shows a list of catalog titles and reports the tapped row's position to the
 * OnManageItemClickListener set through setManageItemClickListener. The click handler calls that
 * listener without a null check, so it must be set before the first tap or the tap throws a
 * NullPointerException.
 */
package com.quavonex.reader.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;

import java.util.List;

public class ManageCatalogAdapter extends RecyclerView.Adapter<ManageCatalogAdapter.ManageCatalogViewHolder> {

    private List<String> mManageTitleList;
    private Context mContext;
    private OnManageItemClickListener manageItemClickListener;

    public void setManageItemClickListener(OnManageItemClickListener manageItemClickListener) {
        this.manageItemClickListener = manageItemClickListener;
    }

    public ManageCatalogAdapter(Context context, List<String> list) {
        mContext = context;
        mManageTitleList = list;
    }

    @Override
    public ManageCatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root, so the row's layout_ attributes get no parent to resolve
        // against.
        View view = View.inflate(mContext, R.layout.item_manage_catalog, null);
        ManageCatalogViewHolder holder = new ManageCatalogViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ManageCatalogViewHolder holder, final int position) {
        String title = mManageTitleList.get(position); //标题
        holder.mTvManageTitle.setText(title);
        // The listener is replaced on each bind and captures this bind's position.
        holder.mRlCataTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the index the row had when bound; the caller looks the title up in its
                // own list.
                manageItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per title string.
        return mManageTitleList.size();
    }

    public interface OnManageItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Caches the title text and the clickable container from item_manage_catalog.
     */
    public class ManageCatalogViewHolder extends RecyclerView.ViewHolder {
        TextView mTvManageTitle; //目录标题
        LinearLayout mRlCataTitle;

        public ManageCatalogViewHolder(View itemView) {
            super(itemView);
            mTvManageTitle = (TextView) itemView.findViewById(R.id.tv_manage_catalog);
            mRlCataTitle = (LinearLayout) itemView.findViewById(R.id.rl_catalog_title);
        }
    }

}
