/*
 * Callbacks the read view uses to tell its host about chapter and page changes, chapter load
 * failures, buying, taps, flips and other reader events.
 */
package com.quavonex.reader.readview;

public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter,int page);

    void onLoadChapterFailure(int chapter);

    void onMultiBuy(int chapterNum);

    void onBuyChapter(int chapterNum,boolean isMonthly);

    void onCenterClick();

    void onFlip();

    void openMonthly();

    void onAutoSubChecked(int checked);

    void showReward(boolean isShow);
}
