/*
 * Shows system messages in a RecyclerView as one row each, with a time, an optional title and the
 * content, and no footer row. Each holder wires its own tap handler in its constructor and passes
 * taps to the listener set with setOnClickLinear.
 */
package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.my.MyMessageBean;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.SystemMessageHolder> {

    private Context mContext;
    private List<MyMessageBean> mList;
    private OnClickListener listener;

    public SystemMessageAdapter(Context context, List<MyMessageBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SystemMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_system_message, null);
        SystemMessageHolder viewHolder = new SystemMessageHolder( inflate );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SystemMessageHolder holder, int position) {
        MyMessageBean myMessageBean = mList.get( position );
        holder.mTime.setText( TimeUtils.getFormatNYRH(myMessageBean.getCreatedt()) );
        // An empty or null title hides the title view instead of leaving a blank line.
        if(TextUtils.isEmpty(myMessageBean.getTitle())){
            holder.mTitle.setVisibility( View.GONE );
        }else {
            // a recycled holder may have its title hidden
            holder.mTitle.setVisibility( View.VISIBLE );
            holder.mTitle.setText( myMessageBean.getTitle() );
        }
        holder.mDetail.setText( myMessageBean.getContent() );
    }

    @Override
    public int getItemCount() {
        // There is no footer, so the count equals the list size.
        return mList.size();
    }

    public class SystemMessageHolder extends RecyclerView.ViewHolder {
        private TextView mTime,mTitle,mDetail;
        public SystemMessageHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById( R.id.item_system_content_time );
            mTitle = (TextView) itemView.findViewById( R.id.item_system_title );
            mDetail = (TextView) itemView.findViewById( R.id.item_system_detail );
            // The handler is set once per holder, so the position is read at tap time with
            // getAdapterPosition rather than captured at bind time, and it stays current after
            // items move.
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to an adapter item at that moment,
                    // for example during a removal. Such taps are dropped, as are taps made before
                    // setOnClickLinear.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick( position );
                    }
                }
            } );
        }
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    //设置点击事件的函数
    public void setOnClickLinear(OnClickListener listener){
        this.listener = listener;
    }

}
