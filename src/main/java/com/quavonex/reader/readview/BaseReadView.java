/*
 * Renders book pages off-screen into two full-screen bitmaps and leaves the page-flip animation
 * between them to subclasses through the abstract hooks. A touch-down outside the central zone
 * asks the shared PageFactory for the previous or next page and paints it onto the next-page
 * canvas, while the current page stays on the current canvas. Move events track the finger and
 * whether the drag turned back. Touch-up either starts the flip or undoes it with cancelPage and
 * restoreAnimation. Once init or returnBefore has drawn the first page and set isPrepared, page
 * and setting changes repaint the canvases through the factory.
 */
package com.quavonex.reader.readview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.quavonex.reader.activity.bookstore.bookdetail.ReadLastPageActivity;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.manager.ThemeManager;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.utils.UIUtil;

import java.util.List;

public abstract class BaseReadView extends View {
    protected Bitmap mCurPageBitmap;//当前页的Bitmap
    protected Bitmap mNextPageBitmap;//下一页的Bitmap

    protected Canvas mCurrentPageCanvas;//当前页的Canvas
    protected Canvas mNextPageCanvas;//下一页的Canvas

    protected PointF mTouch = new PointF();//保存触点在屏幕上的坐标


    /**
     * Offsets of the latest move point from the down point; both are zeroed on every ACTION_DOWN
     * and recomputed on ACTION_MOVE.
     */
    protected float touch_down = 0;
    protected float touch_downy = 0;
    protected float actiondownX;//用于存储触点按下时的X坐标
    protected float actiondownY;//用于存储触点按下时的Y坐标

    protected PageFactory pagefactory = null;
    protected int mScreenWidth;//窗口宽度
    protected int mScreenHeight;//窗口高度
    protected boolean topbuttom = false;

    protected OnReadStateChangeListener listener;

    /**
     * Becomes true only after init or returnBefore draws a first page without an openBook failure,
     * and gates the redraws in nextPage, prePage and the setting methods.
     */
    public boolean isPrepared = false;

    // 3 表示上下翻页，其余按左右翻页处理
    private int readModeType = 1;

    Scroller mScroller;

    protected String bookId;

    /**
     * Set only by setCurrentPage; reported to the purchase callbacks in onPayPageTouchEvent.
     */
    private int currentChapter;
    private Context mContext;

    /**
     * When true, init opens the saved position even for chapter 0, and a tap with no previous page
     * returns false instead of flipping.
     */
    private boolean mIsFromSd = false;
    private String bookSubid;

    /**
     * Each ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080x1920 screen costs about 8.3 MB per
     * page. The canvases wrap these bitmaps, so the factory's draw calls write straight into them,
     * and the listener is passed on to the factory.
     */
    public BaseReadView(Context context, String bookId, List<TopicBean> chapters, boolean topbuttom, OnReadStateChangeListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.bookId = bookId;
        this.topbuttom = topbuttom;
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);

        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mScroller = new Scroller(getContext());
        pagefactory = new PageFactory(getContext(), bookId, chapters);
        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * 设置书籍的信息
     */
    public void setBookInfo(String name, String serial, String truecover, boolean isFormSd, String subid) {
        mIsFromSd = isFormSd;
        pagefactory.setBookInfo(name, serial, truecover, isFormSd, subid);
        bookSubid = subid;
    }

    /**
     * Paints the purchase page onto the next-page canvas when a neighbour chapter failed to load,
     * since that page is the target of the pending flip; otherwise it repaints the current page.
     */
    public void setPayChapter(TopicBean book) {
        if (mPreOrNextPageFailed) {
            pagefactory.onDrawPay(mNextPageCanvas);
        } else {
            pagefactory.onDrawPay(mCurrentPageCanvas);
        }

        postInvalidate();
    }

    public void setBookType(String type) {
        pagefactory.setBookType(type);
    }

    /**
     * 设置当前的章节
     */
    public void setCurrentPage(int CurChapterNo) {
        currentChapter = CurChapterNo;
        pagefactory.setCurrentChapter(CurChapterNo);
        postInvalidate();
    }

    /**
     * Set to true by a load failure during a touch flip or by setLoadFailedIn; nothing in this
     * class sets it back to false except setLoadFailedIn(false).
     */
    private boolean mPreOrNextPageFailed = false;

    /**
     * 设置章节下载失败的调用
     *
     * @param isFailed
     */
    public void setLoadFailedIn(boolean isFailed) {
        mPreOrNextPageFailed = isFailed;
    }

    public void resetStartPoint() {
        pagefactory.resetStartPoint();
    }

    /**
     * Runs at most once successfully. The saved progress array holds the chapter in slot 0, and
     * slots 1 and 2 are passed to openBook as the position within it. If openBook returns 0, the
     * failure listener fires and the page is still drawn, but isPrepared stays false so a later
     * call can retry. A thrown exception is only logged and also leaves isPrepared false.
     */
    public synchronized void init(int mTheme) {
        if (isPrepared == false) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(mTheme));
                String userId = SharePreferenceUtil.getString(mContext,
                        "user_id", "");
                // The progress key joins the user id and the book id, so user "42" and book "b7"
                // read key "42b7"; with no stored user id the key is the book id alone.
                int[] varNum = SettingManager.getInstance().getReadProgress(userId + bookId);
                // Chapter 0 of a non-SD book shows the home page instead of opening text.
                if (varNum[0] == 0 && !mIsFromSd) {
                    pagefactory.onDrawHome(mCurrentPageCanvas);
                    pagefactory.setCurrentChapter(0);
                } else {
                    if (pagefactory.openBook(varNum[0], new int[]{varNum[1], varNum[2]}) == 0) {
                        listener.onLoadChapterFailure(varNum[0]);
                        pagefactory.onDraw(mCurrentPageCanvas);
                        return;
                    }
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                postInvalidate();
                isPrepared = true;
            } catch (Exception ie) {
                Log.e("BaseReadView", "init failed", ie);
            }
        }
    }

    /**
     * 按给定的阅读进度重新打开书籍
     */

    public synchronized void returnBefore(int varNum[]) {
        if (!isPrepared) {
            if (varNum[0] == 0) {
                pagefactory.onDrawHome(mCurrentPageCanvas);
                pagefactory.setCurrentChapter(0);
            } else {
                if (pagefactory.openBook(varNum[0], new int[]{varNum[1], varNum[2]}) == 0) {
                    listener.onLoadChapterFailure(varNum[0]);
                    pagefactory.onDraw(mCurrentPageCanvas);
                    return;
                }

                pagefactory.onDraw(mCurrentPageCanvas);

            }
            postInvalidate();
            isPrepared = true;
        }
    }

    /**
     * Called by onDraw in declaration order: points are computed first, then the four drawing
     * passes.
     */
    protected abstract void calcPoints();

    protected abstract void drawCurrentPageArea(Canvas canvas);

    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    protected abstract void drawCurrentPageShadow(Canvas canvas);

    protected abstract void drawCurrentBackArea(Canvas canvas);

    protected abstract void abortAnimation();

    /**
     * Receives the touch-down point, and resetTouchPoint calls it with the near-origin point.
     */
    protected abstract void calcCornerXY(float x, float y);

    /**
     * startAnimation completes a flip; restoreAnimation plays the return after the factory has
     * undone the page change.
     */
    protected abstract void startAnimation();

    /**
     * ACTION_DOWN passes the same two fields back in, so in this class it reassigns the bitmaps
     * already held.
     */
    protected void setBitmaps(Bitmap mCurPageBitmap, Bitmap mNextPageBitmap) {
        this.mCurPageBitmap = mCurPageBitmap;
        this.mNextPageBitmap = mNextPageBitmap;
    }

    protected abstract void restoreAnimation();

    /**
     * Down time used on ACTION_UP to tell a short tap, which flips, from a hold of 1000 ms or
     * more, which cancels.
     */
    private long touchDownTime = 0;
    /**
     * True when the last horizontal move went back toward the side where the touch began, which
     * makes ACTION_UP undo the page change.
     */
    private boolean cancel = false;
    private boolean center = false;
    /**
     * True when the last central tap on a purchase page hit one of its controls; it keeps
     * ACTION_UP from also firing onCenterClick.
     */
    private boolean mPayButtom = false;

    /**
     * Allows one tap at the first page to go through; a second consecutive one returns false. Any
     * forward tap re-arms it.
     */
    private boolean hasPre = true;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = true;
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                dx = (int) e.getX();
                dy = (int) e.getY();
                mTouch.x = dx;
                mTouch.y = dy;
                actiondownX = dx;
                actiondownY = dy;

                touch_down = 0;
                touch_downy = 0;
                // Repaints the current canvas before any page change so the page being flipped
                // away is up to date.
                if (pagefactory.IsNeedPay() == false) {
                    pagefactory.onDraw(mCurrentPageCanvas);
                } else {
                    pagefactory.onDrawPay(mCurrentPageCanvas);
                }
                // The central zone is 60 dp in from each side and 130 to 530 dp from the top; at
                // density 3 on a 1080 px wide screen that is x 180..900 px and y 390..1590 px.
                // Touches there never flip a page.
                if (actiondownX >= UIUtil.dip2px(60)
                        && actiondownX <= mScreenWidth - UIUtil.dip2px(60)
                        && actiondownY >= UIUtil.dip2px(130)
                        && actiondownY <= UIUtil.dip2px(530)) {

                    center = true;
                    if (pagefactory.IsNeedPay() == true)
                        ret = onPayPageTouchEvent(dx, dy);
                    break;

                } else {
                    center = false;
                    calcCornerXY(actiondownX, actiondownY);
                    // Horizontal modes split at half the width: left goes back, and x exactly at
                    // the middle goes forward. In mode 3 a point at or above three quarters of the
                    // height goes back; on a 1920 px screen, y ≤ 1440 goes back and only y > 1440
                    // goes forward.
                    if ((actiondownX < mScreenWidth / 2 && readModeType != 3)
                            || (readModeType == 3 && (mScreenHeight * 3 / 4 >= actiondownY))) {
                        BookStatus status = pagefactory.prePage();
                        // At the first page the first tap still draws and flips unless the book is
                        // from SD; a repeated tap returns false without flipping.
                        if (status == BookStatus.NO_PRE_PAGE) {
                            ToastUtils.showToast(getContext(), "没有上一页啦");
                            if (!hasPre) {
                                ret = false;
                                break;
                            }
                            hasPre = false;
                            if (mIsFromSd) {
                                ret = false;
                                break;
                            }
                            pagefactory.onDraw(mNextPageCanvas);
                            abortAnimation();
                        } else if (status == BookStatus.LOAD_SUCCESS) {
                            abortAnimation();
                            pagefactory.onDraw(mNextPageCanvas);
                        } else {
                            mPreOrNextPageFailed = true;
                            if (pagefactory.IsNeedPay() == false) {
                                abortAnimation();
                                pagefactory.onDraw(mNextPageCanvas);
                            }
                        }
                    } else if ((actiondownX >= mScreenWidth / 2 && readModeType != 3)
                            || (readModeType == 3 && (mScreenHeight * 3 / 4 <= actiondownY))) {
                        BookStatus status = pagefactory.nextPage();
                        hasPre = true;
                        // At the end of the book the last-page screen opens; the break skips
                        // onFlip and setBitmaps, and the event still returns true.
                        if (status == BookStatus.NO_NEXT_PAGE) {
                            mContext.startActivity(new Intent(mContext, ReadLastPageActivity.class).putExtra("bookId", bookId).putExtra("bookSubid", bookSubid));
                            break;
                        } else if (status == BookStatus.LOAD_SUCCESS) {
                            abortAnimation();
                            pagefactory.onDraw(mNextPageCanvas);
                        } else {
                            mPreOrNextPageFailed = true;
                            if (pagefactory.IsNeedPay() == false) {
                                abortAnimation();
                                pagefactory.onDraw(mNextPageCanvas);
                            }
                        }
                    }
                }
                listener.onFlip();
                setBitmaps(mCurPageBitmap, mNextPageBitmap);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves that began in the central zone are ignored.
                if (center) {

                } else {
                    final int x = (int) e.getX();
                    final int y = (int) e.getY();
                    // Direction is measured against the previous move point, not the down point,
                    // so only the latest step decides. Starting in the left half and moving left,
                    // or starting in the right half and moving right, sets cancel. Mode 3 leaves
                    // cancel unchanged.
                    if (readModeType != 3) {
                        if ((actiondownX < mScreenWidth / 2 && x < mTouch.x)
                                || (actiondownX > mScreenWidth / 2 && x > mTouch.x)) {
                            cancel = true;
                        } else {
                            cancel = false;
                        }
                    }

                    mTouch.x = x;
                    mTouch.y = y;
                    touch_down = mTouch.x - actiondownX;
                    touch_downy = mTouch.y - actiondownY;
                    postInvalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Holds the time of release, compared with touchDownTime below.
                long duration = System.currentTimeMillis();
                final int x = (int) e.getX();
                final int y = (int) e.getY();
                // A central touch counts as a tap when it moved less than 5 px on both axes.
                if (center) {

                    // 重设置点
                    resetTouchPoint();

                    if (Math.abs(x - actiondownX) < 5 && Math.abs(y - actiondownY) < 5) {
                        if (mPayButtom == false || pagefactory.IsNeedPay() == false)
                            listener.onCenterClick();

                        ret = false;
                    }
                } else {
                    // An edge touch that moved under 10 px on both axes is a tap. Released at 400
                    // ms it flips; released at 1200 ms the factory undoes the page change. The
                    // break skips the flag resets below, but the next ACTION_DOWN sets center and
                    // ACTION_MOVE recomputes cancel.
                    if (Math.abs(x - dx) < 10 && Math.abs(y - dy) < 10) {
                        // 几乎没有移动：短按翻页，长按取消
                        if (duration - touchDownTime < 1000) {
                            startAnimation();
                        } else {
                            pagefactory.cancelPage();
                            restoreAnimation();
                        }
                        postInvalidate();
                        break;
                    } else {
                        if (cancel) {
                            pagefactory.cancelPage();
                            restoreAnimation();
                            postInvalidate();
                        } else {
                            startAnimation();
                            postInvalidate();
                        }
                    }
                    cancel = false;
                    center = false;
                }
                break;
        }

        return ret;
    }

    /**
     * Hit-tests the purchase controls in a fixed order: the factory's pay-button code 1 buys this
     * chapter with the checkbox state and code 2 opens multi-buy. Next, the subscribe-all area
     * toggles the checkbox and repaints the pay page, and the monthly area opens monthly. Hitting
     * any control returns false and sets mPayButtom; a miss returns true and clears it.
     */
    private boolean onPayPageTouchEvent(int dX, int dY) {
        boolean ret = false;
        int nPayButtom = pagefactory.InPayButtom(dX, dY);
        if (nPayButtom == 1) {
            listener.onBuyChapter(currentChapter, pagefactory.checkBoxChecked);
            mPayButtom = true;
        } else if (nPayButtom == 2) {
            listener.onMultiBuy(currentChapter);
            mPayButtom = true;
        } else if (pagefactory.InSubAllButtom(dX, dY)) {
            mPayButtom = true;
            pagefactory.setCheckBoxState();
            pagefactory.onDrawPay(mCurrentPageCanvas);

            resetTouchPoint();
            invalidate();
        } else if (pagefactory.inOpenMonthly(dX, dY)) {
            mPayButtom = true;
            if (listener != null)
                listener.openMonthly();
        } else {
            mPayButtom = false;
            ret = true;
        }

        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calcPoints();
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    /**
     * Moves the touch point to (0.1, 0.1) near the top-left corner and recomputes the corner from
     * it; touch_downy is left as it was.
     */
    protected void resetTouchPoint() {
        mTouch.x = 0.1f;
        mTouch.y = 0.1f;

        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y);
    }

    // *---------------------------------------------------------------------------------*

    /**
     * 跳转到某一章节，跳转后停留在第一页
     *
     * @param chapter
     */
    public void jumpToChapter(int chapter) {
        resetTouchPoint();
        pagefactory.openBook(chapter, new int[]{0, 0});
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        postInvalidate();
    }

    /**
     * 下一页
     */
    public void nextPage() {
        BookStatus status = pagefactory.nextPage();
        if (status == BookStatus.NO_NEXT_PAGE) {
            ToastUtils.showToast(getContext(), "没有下一页啦");

        } else if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    private int dx;
    private int dy;

    public void setReadModeType(int readModeType) {
        this.readModeType = readModeType;
    }

    /**
     * 上一页
     */
    public void prePage() {
        BookStatus status = pagefactory.prePage();
        if (status == BookStatus.NO_PRE_PAGE) {

        } else if (status == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    /**
     * 设置主题ID
     *
     * @param theme
     */
    public synchronized void setTheme(int theme) {
        resetTouchPoint();
        Bitmap bitmap1 = ThemeManager.getThemeDrawable(theme);
        if (bitmap1 != null) {
            pagefactory.setBgBitmap(bitmap1);
            if (isPrepared) {
                if (!pagefactory.IsNeedPay()) {
                    pagefactory.onDraw(mCurrentPageCanvas);
                    pagefactory.onDraw(mNextPageCanvas);
                } else {

                    pagefactory.onDrawPay(mCurrentPageCanvas);
                    pagefactory.onDrawPay(mNextPageCanvas);
                }
                postInvalidate();
            }
        }
        if(theme<5){
            SettingManager.getInstance().saveReadTheme(theme);

        }
    }

    /**
     * 设置字体的大小
     *
     * @param textSize 每个正文字体的大小
     */
    public synchronized void setFontSize(int textSize) {
        resetTouchPoint();
        pagefactory.setTextFont(textSize);
        if (isPrepared) {
            if (pagefactory.IsNeedPay() == false) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
            } else {
                pagefactory.onDrawPay(mCurrentPageCanvas);
                pagefactory.onDrawPay(mNextPageCanvas);
            }

            SettingManager.getInstance().saveFontSize(textSize);
            postInvalidate();
        }
    }

    /**
     * 设置字体类型
     *
     * @param typeface
     */
    public synchronized void setFontStyle(Typeface typeface) {
        resetTouchPoint();
        pagefactory.setTextStyle(typeface);
        if (isPrepared) {
            if (pagefactory.IsNeedPay() == false) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
            } else {
                pagefactory.onDrawPay(mCurrentPageCanvas);
                pagefactory.onDrawPay(mNextPageCanvas);
            }
            postInvalidate();
        }
    }

    /**
     * 设置字体颜色
     */
    public synchronized void setTextColor(int textcolor, int bgcolor) {
        resetTouchPoint();
        pagefactory.setTextColor(textcolor, bgcolor);
        if (isPrepared) {
            if (pagefactory.IsNeedPay() == false) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
            } else {
                pagefactory.onDrawPay(mCurrentPageCanvas);
                pagefactory.onDrawPay(mNextPageCanvas);
            }

            postInvalidate();
        }
    }

    /**
     * 设置电池电量
     */
    public void setBattery(int level) {
        pagefactory.setBattery(level);
        if (isPrepared) {
            if (pagefactory.IsNeedPay() == false) {
                pagefactory.onDraw(mCurrentPageCanvas);
            } else {
                pagefactory.onDrawPay(mCurrentPageCanvas);
            }
            postInvalidate();
        }
    }

    /**
     * Triggers no repaint.
     */
    public void setTime(String time) {
        pagefactory.setTime(time);

    }

    /**
     * Takes the same three-slot layout as the saved progress, chapter first. On failure nothing is
     * repainted, and isPrepared is left unchanged.
     */
    public void setPosition(int[] position) {
        if (pagefactory.openBook(position[0], new int[]{position[1], position[2]}) == 0) {
            listener.onLoadChapterFailure(position[0]);

        } else {
            if (!pagefactory.IsNeedPay()) {
                pagefactory.onDraw(mCurrentPageCanvas);
            } else {
                pagefactory.onDrawPay(mCurrentPageCanvas);
            }
            postInvalidate();
        }
    }

    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    /**
     * @return 当前页最上面的一行话
     */
    public String getHeadLine() {
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pagefactory != null) {
            pagefactory.recycle();
        }
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
        }

        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
        }
    }
}
