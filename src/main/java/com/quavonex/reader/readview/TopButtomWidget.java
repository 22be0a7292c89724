/*
 * Animates a vertical slide page turn: the current page bitmap is drawn shifted by touch_downy,
 * and the next page bitmap is drawn one screen height below or above it inside a clip path. The
 * test touch_downy <= 0 with actiondownY at or below the top third picks the upward slide, and
 * every other case slides down. startAnimation and restoreAnimation start mScroller. computeScroll
 * turns the scroller's y back into touch_downy and redraws.
 */
package com.quavonex.reader.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;

import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;

import java.util.List;

public class TopButtomWidget extends BaseReadView {
    private Path mPath;

    public TopButtomWidget(Context context, String bookId,
                           List<TopicBean> list, boolean isCollected, OnReadStateChangeListener listener) {
        super(context, bookId, list, isCollected, listener);

        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        mPath = new Path();
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {//画当前页

        mPath.reset();
        canvas.save();

        // Upward case: with height 1920 and touch_downy -400, the path spans y 1520 to 1920, the
        // strip the current page has uncovered.
        if(touch_downy <= 0 && actiondownY >= mScreenHeight / 3){
            mPath.moveTo(0, mScreenHeight+touch_downy);
            mPath.lineTo(mScreenWidth, mScreenHeight+touch_downy);
            mPath.lineTo(mScreenWidth, mScreenHeight);
            mPath.lineTo(0, mScreenHeight);
            mPath.lineTo(0, mScreenHeight+touch_downy);
            mPath.close();
            canvas.clipPath(mPath, Region.Op.XOR);
            canvas.drawBitmap(mCurPageBitmap, 0, touch_downy, null);
        }else{
            // Downward case: the path spans from touch_downy minus one screen height up to 0,
            // which lies above the visible area.
            mPath.moveTo(0, touch_downy-mScreenHeight);
            mPath.lineTo(mScreenWidth, (touch_downy-mScreenHeight));
            mPath.lineTo(mScreenWidth, 0);
            mPath.lineTo(0, 0);
            mPath.lineTo(0, touch_downy-mScreenHeight);
            mPath.close();
            canvas.clipPath(mPath,Region.Op.UNION);
            canvas.drawBitmap(mCurPageBitmap, 0, touch_downy, null);
        }

        // Any exception from restore is swallowed so the frame still finishes.
        try {
            canvas.restore();
        } catch (Exception e) {

        }

    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {//画当前页阴影
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {//画允许翻起来页面的背面

    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {//画下一页

        canvas.save();

        // Reuses mPath as last built by drawCurrentPageArea, so that method must run first in the
        // same frame. The next page sits directly below the current one in the upward case and
        // directly above it otherwise.
        if(touch_downy <= 0 && actiondownY >= mScreenHeight / 3){
            canvas.clipPath(mPath);
            canvas.drawBitmap(mNextPageBitmap, 0, touch_downy+ mScreenHeight, null);
        }else{
            canvas.clipPath(mPath,Region.Op.UNION);
            canvas.drawBitmap(mNextPageBitmap, 0, touch_downy-mScreenHeight, null);
        }

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    protected void calcPoints() {

    }

    @Override
    protected void calcCornerXY(float x, float y) {

    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {
            float scrollerX = mScroller.getCurrX();
            float scrollerY = mScroller.getCurrY();

            // Inverts the start positions used below: scroller y equals the height plus
            // touch_downy in the upward case, and touch_downy minus the height otherwise.
            if(touch_downy <= 0 && actiondownY >= mScreenHeight / 3) {
                touch_downy = -(mScreenHeight - scrollerY);
            }else{
                touch_downy = scrollerY + mScreenHeight;
            }

            mTouch.x = scrollerX;
            postInvalidate();
        }
    }

    @Override
    protected void startAnimation() {
        // Upward: with touch_downy -400 the scroll runs over 2000 ms from y 1520 by -1520 to 0,
        // which gives touch_downy -1920, so the current page leaves through the top.
        if(touch_downy <= 0 && actiondownY >= mScreenHeight / 3){
            int dy = (int) -(mScreenHeight + (touch_downy));//dy 垂直方向滑动的距离
            mScroller.startScroll((int) mTouch.x,(int) (mScreenHeight + touch_downy), 0, dy, 2000);
        }else{
            // Downward: with touch_downy 400 the scroll runs from y -1520 by 1520 to 0, which
            // gives touch_downy 1920, so the current page leaves through the bottom.
            int dy = (int) (mScreenHeight - (touch_downy));//dy 垂直方向滑动的距离
            mScroller.startScroll((int) mTouch.x,(int) (touch_downy-mScreenHeight), 0, dy, 2000);
        }
    }

    @Override
    protected void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    protected void restoreAnimation() {//取消翻页
        // Starts from the same position as startAnimation but runs over 300 ms, with the distance
        // taken from mTouch.y rather than touch_downy.
        if(touch_downy <= 0 && actiondownY >= mScreenHeight / 3){
            int dy = (int) -(mScreenHeight+ (mTouch.y));//dy 垂直方向滑动的距离
            mScroller.startScroll((int) mTouch.x,(int) (mScreenHeight+touch_downy), 0, dy, 300);
        }else{
            int dy = (int) (mScreenHeight - (mTouch.y));//dy 垂直方向滑动的距离
            mScroller.startScroll((int) mTouch.x,(int) (touch_downy-mScreenHeight), 0, dy, 300);
        }
    }

}
