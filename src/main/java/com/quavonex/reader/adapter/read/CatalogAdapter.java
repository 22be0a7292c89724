/*
 * Binds rows of a chapter list. Each row shows the chapter title, a lock icon when
 * chapterReaderable returns false, a text color that marks the current chapter and chapters with a
 * long enough chapter file, and a group header where str1 changes. isZhengxu decides how a row
 * position maps to a chapter number. setCurrentChapter sets it and redraws the list. bookType,
 * isEpub and mIsComic come from setters and are read on every bind.
 */
package com.quavonex.reader.adapter.read;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.util.List;

/**
 * 目录适配器
 */
public class CatalogAdapter extends EasyLVAdapter<TopicBean> {
    /**
     * Chapter numbers here start at 1, while row positions start at 0.
     */
    private int currentChapter = 1;
    private boolean isEpub = false;
    private boolean isFromSd = false;
    private boolean isZhengxu = true;
    /**
     * Only "1", "3" and "5" change the result of chapterReaderable.
     */
    private String bookType = "0";
    private boolean mIsComic = false;
    private String bookId;

    public CatalogAdapter(Context context, List<TopicBean> mList, String bookId, int currentChapter,
            boolean isFromSd) {
        super(context, mList, R.layout.item_book_catalog);
        this.currentChapter = currentChapter;
        this.bookId = bookId;
        this.isFromSd = isFromSd;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, TopicBean item) {
        TextView header = (TextView) holder.getView(R.id.item_header_tv);
        TextView tocItemTV = (TextView) holder.getView(R.id.tvTocItem);
        ImageView tocItemLock = (ImageView) holder.getView(R.id.tvTocLock);
        // 章节名称
        tocItemTV.setText(item.getTitle());
        // 章节锁图标
        boolean canRead = chapterReaderable(item);
        if (!canRead) {
            tocItemLock.setVisibility(View.VISIBLE);
        } else {
            tocItemLock.setVisibility(View.GONE);
        }
        // 字体颜色
        if (isYellow(position)) {
            tocItemTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_yellow));
        } else {
            if (!mIsComic && (isEpub || isWhite(position))) {
                tocItemTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                if (isFromSd) {
                    tocItemTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tocItemTV.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey));
                }
            }
        }
        // 显示章节headTitle
        String str1 = this.mList.get(position).getStr1();
        if (!TextUtils.isEmpty(str1)) {
            if (position == 0) {
                header.setVisibility(View.VISIBLE);
                header.setText(str1);
            } else {
                String preStr1 = this.mList.get(position - 1).getStr1();
                if (TextUtils.isEmpty(preStr1) || str1.equals(preStr1)) {
                    header.setVisibility(View.GONE);
                } else {
                    header.setVisibility(View.VISIBLE);
                    header.setText(str1);
                }
            }
        } else {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * With 20 rows and currentChapter 3, row 2 is highlighted when isZhengxu is true, and row 17
     * when it is false.
     */
    private boolean isYellow(int pos) {
        boolean isYellow = false;
        if (isZhengxu) {
            isYellow = currentChapter == pos + 1;
        } else {
            isYellow = pos == mList.size() - currentChapter;
        }

        return isYellow;
    }

    /**
     * Uses the same row-to-chapter mapping as isYellow. With 20 rows and isZhengxu false, row 17
     * checks chapter 3.
     */
    private boolean isWhite(int position) {
        if (isZhengxu) {
            return FileUtils.getChapterFile(bookId, position + 1).length() > 10;
        } else {
            return FileUtils.getChapterFile(bookId, mList.size() - position).length() > 10;
        }
    }

    /**
     * Sets both values before notifyDataSetChanged so that rows are redrawn with the new mapping.
     */
    public void setCurrentChapter(int currentChapter, boolean isZhengxu) {
        this.isZhengxu = isZhengxu;
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw the list. The new mapping appears at the next bind.
     */
    public void setZhengxOrDaoxn(boolean isZhengxu) {
        this.isZhengxu = isZhengxu;
    }

    public void setEpub(boolean isEpub) {
        this.isEpub = isEpub;
    }

    public boolean chapterReaderable(TopicBean topicBean) {
        // The due time defaults to 0 when it is not stored, so yue is then false.
        boolean yue = System.currentTimeMillis() < SharePreferenceUtil.getLong(mContext,
                "month_vip_due_time", 0);
        boolean isCartoon = bookType.equals("5");
        // && binds tighter than ||, so type "5" needs yue, while types "1" and "3" are always
        // readable.
        if (yue && isCartoon || bookType.equals("1") || bookType.equals("3")) {
            return true;
        }
        int booktype = topicBean.getType();// 资费类型, 1表示免费
        int price = topicBean.getPrice(); // 章节价格
        String cid = topicBean.getConsumeid();
        // Any one of a free type, a zero price, a non-empty consume id or a paid flag unlocks the
        // chapter.
        if (booktype == 1 || price == 0 || !TextUtils.isEmpty(cid) || topicBean.isHasPay()) {
            return true;
        }
        return false;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setIsComic(boolean mIsComic) {
        this.mIsComic = mIsComic;
    }

}
