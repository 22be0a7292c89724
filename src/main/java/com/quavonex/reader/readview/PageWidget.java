package com.quavonex.reader.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;

import java.util.List;

/**
 * Curl-like turn: the top page folds over along a vertical line halfway between its right edge
 * and the dragged corner, showing its mirrored back and, beyond the fold, the page underneath.
 * Turning forward the current page folds away; turning back the previous page unfolds over it.
 */
public class PageWidget extends BaseReadView {
    private GradientDrawable mFoldShadow;
    private GradientDrawable mBackShadow;
    private Paint mBackPaint;
    private boolean mForward;
    private float mCornerX;
    private float mFoldX;
    private Bitmap mTop;
    private Bitmap mBottom;

    public PageWidget(Context context, String bookId,
                      List<TopicBean> list, boolean isCollected, OnReadStateChangeListener listener) {
        super(context, bookId, list, isCollected, listener);
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x88000000, 0x00000000});
        mBackShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x00000000, 0x44000000});
        mBackPaint = new Paint();
        mBackPaint.setColorFilter(new LightingColorFilter(0xFFCCCCCC, 0x00222222));
    }

    // The corner goes from width (flat) to -width (turned); the fold is halfway to the edge.
    @Override
    protected void calcPoints() {
        mForward = actiondownX >= mScreenWidth / 2;
        mCornerX = (mForward ? mScreenWidth : -mScreenWidth) + 2 * touch_down;
        mCornerX = Math.max(-mScreenWidth, Math.min(mScreenWidth, mCornerX));
        mFoldX = (mCornerX + mScreenWidth) / 2;
        mTop = mForward ? mCurPageBitmap : mNextPageBitmap;
        mBottom = mForward ? mNextPageBitmap : mCurPageBitmap;
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (mCornerX > 0) {
            canvas.save();
            canvas.clipRect(0, 0, mCornerX, mScreenHeight);
            canvas.drawBitmap(mTop, 0, 0, null);
            canvas.restore();
        }
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (mFoldX >= mScreenWidth) {
            return;
        }
        canvas.save();
        canvas.clipRect(mFoldX, 0, mScreenWidth, mScreenHeight);
        canvas.drawBitmap(mBottom, 0, 0, null);
        canvas.restore();
        if (mFoldX > 0) {
            mFoldShadow.setBounds((int) mFoldX, 0, (int) mFoldX + 40, mScreenHeight);
            mFoldShadow.draw(canvas);
        }
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (mCornerX > 0 && mFoldX < mScreenWidth) {
            mBackShadow.setBounds((int) mCornerX - 20, 0, (int) mCornerX, mScreenHeight);
            mBackShadow.draw(canvas);
        }
    }

    // The folded part of the top page, mirrored about the fold line and dimmed.
    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        if (mFoldX <= 0 || mFoldX >= mScreenWidth) {
            return;
        }
        canvas.save();
        canvas.clipRect(Math.max(mCornerX, 0), 0, mFoldX, mScreenHeight);
        canvas.scale(-1, 1, mFoldX, 0);
        canvas.drawBitmap(mTop, 0, 0, mBackPaint);
        canvas.restore();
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
        int start = (int) touch_down;
        int target = actiondownX >= mScreenWidth / 2 ? -mScreenWidth : mScreenWidth;
        mScroller.startScroll(start, 0, target - start, 0, 500);
    }

    @Override
    protected void restoreAnimation() {
        int start = (int) touch_down;
        mScroller.startScroll(start, 0, -start, 0, 300);
    }
}
