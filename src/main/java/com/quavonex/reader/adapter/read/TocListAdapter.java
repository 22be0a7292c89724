/*
 * Binds each chapter row of a table of contents to a title, a lock icon from chapterReaderable, a
 * title colour and a group header where a group starts. isZhengxu sets whether positions map to
 * chapters ascending or reversed, and isYellow and isWhite share that mapping. Book type, epub and
 * comic flags are set before binding. setCurrentChapter moves the highlight and refreshes the
 * list.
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

import java.io.File;
import java.util.List;

public class TocListAdapter extends EasyLVAdapter<TopicBean> {
    private int currentChapter = 1;
    private boolean isEpub = false;
    private boolean isFromSd = false;
    private boolean isZhengxu = true;
    /**
     * Checked against "1", "3" and "5" in chapterReaderable; the default "0" matches none, so each
     * chapter's own fields decide its lock.
     */
    private String bookType = "0";
    private boolean mIsComic = false;

    private String bookId;

    public TocListAdapter(final Context context, List<TopicBean> datas, String bookId, int currentChapter, boolean isFromSD) {
        super(context, datas, R.layout.item_book_read_toc_list);
        this.currentChapter = currentChapter;

        this.bookId = bookId;
        this.isFromSd = isFromSD;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, TopicBean b) {
        TextView itemHeader = (TextView) holder.getView(R.id.item_header_tv);
        TextView chapterTitle = (TextView) holder.getView(R.id.tvTocItem);
        ImageView tvTocLock = (ImageView) holder.getView(R.id.tvTocLock);

        chapterTitle.setText(b.getTitle());

        if (chapterReaderable(b)) {
            tvTocLock.setVisibility(View.GONE);
        } else {
            tvTocLock.setVisibility(View.VISIBLE);
        }

        // Order of colours: yellow for the current chapter; white for a non-comic that is epub or
        // has its chapter file on disk; else grey, or white for books from the SD card.
        if (isYellow(position)) {
            chapterTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_yellow));
        } else {
            if (!mIsComic && (isEpub || isWhite(position))) {
                chapterTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                if (!isFromSd) {
                    chapterTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey));
                } else {
                    chapterTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        }

        //判断是否是分组中的头部
        String header = mList.get(position).getStr1();
        if (!TextUtils.isEmpty(header)) {
            if (position == 0) {
                itemHeader.setVisibility(View.VISIBLE);
                itemHeader.setText(header);
            } else {
                String lastCatalog = mList.get(position - 1).getStr1();
                // The header appears only where the group string changes from a non-empty previous
                // one; a row after an empty group string gets no header.
                if (!TextUtils.isEmpty(lastCatalog) && !header.equals(lastCatalog)) {
                    itemHeader.setVisibility(View.VISIBLE);
                    itemHeader.setText(header);
                } else {
                    itemHeader.setVisibility(View.GONE);
                }
            }
        } else {
            itemHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是不是当前阅读到的章节
     */
    private boolean isYellow(int position) {
        boolean result = false;
        if (isZhengxu) {
            if (currentChapter == (position + 1)) {
                result = true;
            }
        } else {
            // In reversed order chapter 1 is last: with 10 rows and currentChapter 3, ascending
            // marks position 2 and reversed marks 10 - 3 = 7.
            if (position == (mList.size() - currentChapter)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断章节是否已经存在本地
     */
    private boolean isWhite(int position) {
        boolean result = false;
        if (isZhengxu) {
            File file = FileUtils.getChapterFile(bookId, (position + 1));
            // A missing file has length 0, so a chapter counts as stored only when its file
            // exceeds 10 bytes.
            if (file.length() > 10) {
                result = true;
            }
        } else {
            File file = FileUtils.getChapterFile(bookId, (mList.size() - position));
            if (file.length() > 10) {
                result = true;
            }
        }
        return result;
    }

    public void setCurrentChapter(int currentChapter, boolean isZhengxu) {
        this.isZhengxu = isZhengxu;
        this.currentChapter = currentChapter;

        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so visible rows keep their colours until they are
     * next bound.
     */
    public void setZhengxOrDaoxn(boolean isZhengxu) {
        this.isZhengxu = isZhengxu;
    }

    public void setEpub(boolean isEpub) {
        this.isEpub = isEpub;
    }

    /**
     * 判断用户是否订购本章
     */
    public boolean chapterReaderable(TopicBean topicBean) {
        boolean readerable = true;
        long dueTime = SharePreferenceUtil.getLong(mContext, "month_vip_due_time", 0L);//会员到期时间
        // True only while now is before the stored due time; with no stored value the default 0
        // makes it false.
        boolean isAfterDueTime = System.currentTimeMillis() < dueTime;//会员是否仍在有效期内
        boolean isMonthVip = bookType.equals("5");
        // Only a valid membership together with bookType "5" skips all checks; otherwise types "1"
        // and "3" stay open and other types check the chapter.
        if (!isAfterDueTime || !isMonthVip) {
            //类型为1或3的书籍不加锁
            if (bookType.equals("1")) {
            } else if (bookType.equals("3")) {
            } else {
                int topicType = topicBean.getType();
                int price = topicBean.getPrice();
                String consumeid = topicBean.getConsumeid();
                // The chapter stays open if its type is 1, its price is 0, it has a non-empty
                // consume id or it is paid; only when none holds is it locked.
                if (topicType == 1 || price == 0 || !TextUtils.isEmpty(consumeid)
                        || topicBean.isHasPay()) {
                } else {
                    readerable = false;
                }
            }
        }
        return readerable;
    }

    public void setBookType(String mVipStatus) {
        this.bookType = mVipStatus;
    }

    public void setIsComic(boolean isComic) {
        this.mIsComic = isComic;
    }
}
