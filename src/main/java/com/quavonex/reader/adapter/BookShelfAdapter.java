/*
 * Shows BookShelfBean items in a RecyclerView with one extra cell after them. Normally each book
 * shows its cover, name and a new-chapter count, and the extra cell is an add tile that switches
 * MainActivity to pager page 1. While isCollect is set, the count is hidden, checked books get
 * four border lines, and the extra cell is blank and ignores taps. Book clicks and long presses
 * go, with the book's list index, to the listener set through setOnItemClick.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.utils.PicassoUtils;

import java.util.List;

public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ShelfHolder> {
    private Context mContext;
    private List<BookShelfBean> mList;
    /**
     * Must be set through setOnItemClick before a book is tapped, because the click handlers call
     * it directly.
     */
    public onItemClickListener mOnItemClickListener;
    private boolean isCollect = false;

    public interface onItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public BookShelfAdapter(Context context, List<BookShelfBean> list){
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClick(onItemClickListener l){
        this.mOnItemClickListener = l;
    }

    @Override
    public ShelfHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bookshelf,parent,false);
        return new ShelfHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShelfHolder holder, final int position) {
        // The holder is kept out of the recycled pool, so it is not reused to show another
        // position.
        holder.setIsRecyclable(false);
        // The index equal to the list size is the extra cell that getItemCount adds.
        if (position != mList.size()){
            BookShelfBean bean = mList.get(position);
            // An empty photo URL falls back to the bundled local cover.
            if (!TextUtils.isEmpty(bean.getBookphoto())) {
                PicassoUtils.loadCacheImage(mContext, bean.getBookphoto(), holder.icon);
            }else {
                holder.icon.setImageResource(R.drawable.cover_localbook);
            }

            holder.name.setText(bean.getName());

            String newNum = bean.getNewnum();

            // While isCollect is set, the border lines show whether the book's isChecked flag is
            // on.
            if (isCollect){
                holder.newChapterFlag.setVisibility(View.GONE);
                if (bean.isChecked){
                    setLineVisiable(holder);
                }else {
                    setLineGone(holder);
                }
            }else {
                if (!TextUtils.isEmpty(newNum)){
                    holder.newChapterFlag.setVisibility(View.VISIBLE);
                    // newNum has to be a decimal integer string, since parseInt throws otherwise.
                    // Counts above 99 are capped: "150" shows "99+" and "7" shows "7".
                    if (Integer.parseInt(newNum)>99) {
                        holder.newChapterFlag.setText("99+");
                    }else {
                        holder.newChapterFlag.setText(newNum);
                    }

                }else {
                    holder.newChapterFlag.setVisibility(View.GONE);
                }
                setLineGone(holder);
            }
            // Click handlers are attached only to book cells here; the extra cell sets its own
            // listener below.
            onItemClick(holder.itemView,position);
        }else {
            holder.newChapterFlag.setVisibility(View.GONE);
            if (!isCollect) {
                holder.icon.setImageResource(R.drawable.add_book);
                holder.name.setText("");
                // The add tile requires mContext to be a MainActivity, because the click casts it
                // before switching to page 1.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity)mContext).setCurrentPager(1);

                    }
                });
            }else {
                holder.name.setText("");

                setLineGone(holder);

                // Resource id 0 clears the image, leaving the extra cell blank.
                holder.icon.setImageResource(0);
                // The empty listener replaces any earlier one, so taps on the blank cell do
                // nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }

        }

    }

    private void onItemClick( View view, final int position){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onItemLongClick(v,position);
                // Returning true consumes the long press, so the plain click does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // Always one more than the number of books; with no books, the only cell is the extra one,
        // at position 0.
        return mList.size()+1;
    }

    /**
     * Only stores the flag. Cells that are already bound keep their look until the adapter is
     * notified.
     */
    public void setIsCollect(boolean isCollect){
        this.isCollect = isCollect;
    }

    public void setLineVisiable(ShelfHolder holder){

        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        holder.leftLine.setVisibility(View.VISIBLE);
        holder.rightLine.setVisibility(View.VISIBLE);
    }

    public void setLineGone(ShelfHolder holder){

        holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
        holder.leftLine.setVisibility(View.GONE);
        holder.rightLine.setVisibility(View.GONE);
    }

    class ShelfHolder extends RecyclerView.ViewHolder{
        View topLine,bottomLine, leftLine, rightLine;
         ImageView icon;
         TextView name,newChapterFlag;

        public ShelfHolder(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.line_top);
            bottomLine = itemView.findViewById(R.id.line_buttom);
            leftLine = itemView.findViewById(R.id.line_left);
            rightLine = itemView.findViewById(R.id.line_right);
            icon = (ImageView) itemView.findViewById(R.id.item_bookshelf_icon);
            name = (TextView) itemView.findViewById(R.id.item_bookshelf_name);
            newChapterFlag = (TextView) itemView.findViewById(R.id.has_new_chapter_flag);
        }
    }
}
