package com.quavonex.reader.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;

import java.util.List;

/**
 * Page turning without animation: a finished turn shows the new page at once.
 */
public class NoAnimaWidget extends BaseReadView {
    private boolean mShowNext = false;

    public NoAnimaWidget(Context context, String bookId,
                         List<TopicBean> list, boolean isCollected, OnReadStateChangeListener listener) {
        super(context, bookId, list, isCollected, listener);
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        canvas.drawBitmap(mShowNext ? mNextPageBitmap : mCurPageBitmap, 0, 0, null);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    @Override
    protected void calcPoints() {
    }

    // A new touch starts from the freshly drawn current page.
    @Override
    protected void calcCornerXY(float x, float y) {
        mShowNext = false;
    }

    @Override
    protected void startAnimation() {
        mShowNext = true;
    }

    @Override
    protected void abortAnimation() {
    }

    @Override
    protected void restoreAnimation() {
        mShowNext = false;
    }
}
