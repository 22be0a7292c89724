package com.quavonex.reader.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.my.SystemMessageActivity;
import com.quavonex.reader.bean.my.MyMessageBean;
import com.quavonex.reader.utils.DensityUtil;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MyMessageBean> mList;
    private boolean showSystemItem = false;//是否是显示系统消息的，默认不显示
    /**
     * The message shown in the header row; it is set only when showSystemItem becomes true and
     * read only while it is true.
     */
    private MyMessageBean mLastBean;
    private int NORMAL_TYPE = 1;//正常的type
    private int FIRST_TYPE = 0;//第一条系统消息的type

    public MyMessageAdapter(Context context, List<MyMessageBean> list) {
        mContext = context;
        mList = list;
        showSystemMessage(list);
    }

    //判断是否显示系统消息
    public void showSystemMessage(List<MyMessageBean> list) {

        // With a null or empty list neither field changes, so showSystemItem keeps its earlier
        // value, which is false right after construction.
        if (mList != null && mList.size() > 0) {
            //判断最后一条消息是否是系统消息
            MyMessageBean mytMessageBean = mList.get(mList.size() - 1);
            // Only the last entry is checked; a type 1 message anywhere else in the list is shown
            // as an ordinary row.
            if (mytMessageBean.getType() == 1) {//是系统消息
                showSystemItem = true;
                mLastBean = mytMessageBean;
            } else {
                showSystemItem = false;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header type applies only to position 0 in header mode; every other position, and
        // every position outside header mode, uses the ordinary layout.
        if (position == 0 && showSystemItem) {
            return FIRST_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == FIRST_TYPE) {
            View view = View.inflate(mContext, R.layout.item_mymessage_system, null);
            return new FirstMessageHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.item_mymessage, null);
            return new MyMessageHolder(view);
        }

    }

    @Override
    public int getItemCount() {

        // The count stays mList.size() in header mode as well. The header takes one slot, and the
        // last entry is not repeated as an ordinary row. For example, 5 entries with the last of
        // type 1 give the header at position 0 and entries 0 to 3 at positions 1 to 4.
        return mList.size();


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (showSystemItem) {//如果显示系统消息
            if (position == 0) {//第一个data
                FirstMessageHolder mHolder = (FirstMessageHolder) holder;
                mHolder.mContent.setText(mLastBean.getContent());
                mHolder.mTime.setText(TimeUtils.getFormatTime(mLastBean.getCreatedt()));
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system message screen with no extras.
                        mContext.startActivity(new Intent(mContext, SystemMessageActivity.class));
                    }
                });
            } else {//显示正常消息
                MyMessageHolder mytHolder = (MyMessageHolder) holder;
                // Shifted by one because the header takes position 0, so position 1 reads entry 0.
                MyMessageBean myMessageBean = mList.get(position - 1);
                mytHolder.mBookName.setText(myMessageBean.getTitle());
                mytHolder.mContent.setText(myMessageBean.getContent());

                mytHolder.mTime.setText(TimeUtils.getFormatTime(myMessageBean.getCreatedt()));
                PicassoUtils.loadImage(mContext, myMessageBean.getAccessory(), mytHolder.mBookIcon);
                // getStr1 yields an int here, and 0 means the message has no linked book.
                final int bookId = myMessageBean.getStr1();

                // Both branches change this same LayoutParams object and set it back, so a
                // recycled holder never keeps the other icon shape.
                ViewGroup.LayoutParams layoutParams = mytHolder.mBookIcon.getLayoutParams();
                if (bookId != 0) {
                    // Rows with a book use a 60 by 80 dp icon, converted to pixels by
                    // DensityUtil.dip2px; rows without one get 60 by 60.
                    layoutParams.width = DensityUtil.dip2px(mContext, 60);
                    layoutParams.height = DensityUtil.dip2px(mContext, 80);
                    mytHolder.mBookIcon.setLayoutParams(layoutParams);
                    mytHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Passes the book id to BookDetailActivity as a String extra under the
                            // key id.
                            mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", String.valueOf(bookId + "")));
                        }
                    });
                } else {

                    layoutParams.width = DensityUtil.dip2px(mContext, 60);
                    layoutParams.height = DensityUtil.dip2px(mContext, 60);
                    mytHolder.mBookIcon.setLayoutParams(layoutParams);
                    // Holders are recycled, so clearing the listener stops a row with no book from
                    // keeping the previous row's tap action.
                    mytHolder.itemView.setOnClickListener(null);
                }
            }
        } else {//显示正常消息
            MyMessageHolder mytHolder = (MyMessageHolder) holder;
            MyMessageBean myMessageBean = mList.get(position);
            mytHolder.mBookName.setText(myMessageBean.getTitle());
            mytHolder.mContent.setText(myMessageBean.getContent());

            // Outside header mode, times are formatted with getFormatNYRH instead of
            // getFormatTime.
            mytHolder.mTime.setText(TimeUtils.getFormatNYRH(myMessageBean.getCreatedt()));
            PicassoUtils.loadImage(mContext, myMessageBean.getAccessory(), mytHolder.mBookIcon);
            final int bookId = myMessageBean.getStr1();

            ViewGroup.LayoutParams layoutParams = mytHolder.mBookIcon.getLayoutParams();
            if (bookId != 0) {
                layoutParams.width = DensityUtil.dip2px(mContext, 60);
                layoutParams.height = DensityUtil.dip2px(mContext, 80);
                mytHolder.mBookIcon.setLayoutParams(layoutParams);
                mytHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mContext.startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", String.valueOf(bookId + "")));
                    }
                });
            } else {

                layoutParams.width = DensityUtil.dip2px(mContext, 60);
                layoutParams.height = DensityUtil.dip2px(mContext, 60);
                mytHolder.mBookIcon.setLayoutParams(layoutParams);
                mytHolder.itemView.setOnClickListener(null);
            }
        }

    }

    private OnClickListener listener;

    public void setOnClickLinear(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for ordinary rows inflated from item_mymessage.
     */
    public class MyMessageHolder extends RecyclerView.ViewHolder {
        private ImageView mBookIcon;
        private TextView mBookName;
        private TextView mContent;
        private TextView mTime;

        public MyMessageHolder(View itemView) {
            super(itemView);
            mBookIcon = (ImageView) itemView.findViewById(R.id.item_mymessage_icon);
            mBookName = (TextView) itemView.findViewById(R.id.item_mymessage_bookname);
            mTime = (TextView) itemView.findViewById(R.id.item_mymessage_time);
            mContent = (TextView) itemView.findViewById(R.id.item_mymessage_content);
        }
    }

    public class FirstMessageHolder extends RecyclerView.ViewHolder {
        private ImageView mBookIcon;
        private TextView mContent;
        private TextView mTime;

        public FirstMessageHolder(View itemView) {
            super(itemView);
            mBookIcon = (ImageView) itemView.findViewById(R.id.item_mymessage_icon);
            mTime = (TextView) itemView.findViewById(R.id.item_mymessage_time);
            mContent = (TextView) itemView.findViewById(R.id.item_mymessage_content);
        }
    }

}
