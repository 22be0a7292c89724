package com.quavonex.reader.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;

import java.util.List;

/**
 * Left-right overlapped slide: turning forward, the current page slides off to the left over the
 * next one; turning back, the previous page slides in from the left over the current one.
 */
public class OverlappedWidget extends BaseReadView {
    private GradientDrawable mShadow;
    private boolean mForward;
    private float mOffset;

    public OverlappedWidget(Context context, String bookId,
                            List<TopicBean> list, boolean isCollected, OnReadStateChangeListener listener) {
        super(context, bookId, list, isCollected, listener);
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66000000, 0x00000000});
    }

    // Forward pages move from 0 to -width, backward ones from 0 to width.
    @Override
    protected void calcPoints() {
        mForward = actiondownX >= mScreenWidth / 2;
        if (mForward) {
            mOffset = Math.max(-mScreenWidth, Math.min(0, touch_down));
        } else {
            mOffset = Math.max(0, Math.min(mScreenWidth, touch_down));
        }
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (mForward) {
            canvas.drawBitmap(mCurPageBitmap, mOffset, 0, null);
        } else {
            canvas.save();
            canvas.clipRect(mOffset, 0, mScreenWidth, mScreenHeight);
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            canvas.restore();
        }
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (mForward) {
            canvas.save();
            canvas.clipRect(mScreenWidth + mOffset, 0, mScreenWidth, mScreenHeight);
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.restore();
        } else if (mOffset > 0) {
            canvas.drawBitmap(mNextPageBitmap, mOffset - mScreenWidth, 0, null);
            drawShadow(canvas, mOffset);
        }
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (mForward && mOffset < 0) {
            drawShadow(canvas, mScreenWidth + mOffset);
        }
    }

    private void drawShadow(Canvas canvas, float left) {
        mShadow.setBounds((int) left, 0, (int) left + 30, mScreenHeight);
        mShadow.draw(canvas);
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    @Override
    protected void calcCornerXY(float x, float y) {
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            touch_down = mScroller.getCurrX();
            mTouch.x = actiondownX + touch_down;
            postInvalidate();
        }
    }

    @Override
    protected void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    protected void startAnimation() {
        calcPoints();
        int target = mForward ? -mScreenWidth : mScreenWidth;
        mScroller.startScroll((int) mOffset, 0, target - (int) mOffset, 0, 400);
    }

    @Override
    protected void restoreAnimation() {
        calcPoints();
        mScroller.startScroll((int) mOffset, 0, -(int) mOffset, 0, 300);
    }
}
