package com.quavonex.reader.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.readview.BaseReadView;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.UIUtil;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.KeyEvent;
import org.robolectric.shadows.ShadowToast;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReaderTest extends AppTest {

    private Activity reader;

    /** Signs in as a login does, opens the app, then the book's page and its read-now button. */
    private void openReader(String userId, String bookId) throws Exception {
        signIn(userId);
        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isvistor", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("id", bookId)).setup().get();
        View readNow = detail.findViewById(R.id.activity_bookdetail_reader_now);
        waitFor(() -> "立即阅读".contentEquals(((android.widget.TextView) readNow).getText()) && texts(detail.getWindow().getDecorView()).contains("字"));
        readNow.performClick();
        reader = next();
        waitFor(() -> page().isPrepared);
    }

    private BaseReadView page() {
        return (BaseReadView) ((ViewGroup) reader.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    private static void touch(View v, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    private void forward() throws Exception {
        touch(page(), ScreenUtils.getScreenWidth() - 5, ScreenUtils.getScreenHeight() - 5);
    }

    private void back() throws Exception {
        touch(page(), 5, 5);
    }

    private String pos() {
        return Arrays.toString(page().getReadPos()) + " " + page().getHeadLine();
    }

    private void toChapter(int chapter) throws Exception {
        touch(page(), ScreenUtils.getScreenWidth() / 2, UIUtil.dip2px(300));
        SeekBar seek = reader.findViewById(R.id.reader_progress_seekbar);
        seek.setKeyProgressIncrement(chapter - seek.getProgress());
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> page().getReadPos()[0] == chapter);
        Thread.sleep(300);
        waitFor(() -> true);
    }

    @Test
    public void scratch() throws Exception {
        openReader("1001", "101");
        toChapter(6);
        System.out.println("AT6 " + pos() + " bar=" + reader.findViewById(R.id.llBookReadBottom).isShown());
        touch(page(), UIUtil.dip2px(230), UIUtil.dip2px(465));
        long t = SystemClock.uptimeMillis();
        page().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ScreenUtils.getScreenWidth() / 2, UIUtil.dip2px(300), 0));
        page().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, ScreenUtils.getScreenWidth() / 2, UIUtil.dip2px(300), 0));
        System.out.println("PANEL " + reader.findViewById(R.id.include_show_prise_bg).isShown());
        reader.findViewById(R.id.include_show_prise_buynow).performClick();
        Thread.sleep(1500);
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("BOUGHT " + pos() + " toast=" + ShadowToast.getTextOfLatestToast() + " server=" + Ui.call(server.baseUrl(), "getBeiBao", "userid", "1001") + Ui.call(server.baseUrl(), "bookStatu", "userid", "1001", "bookid", "101") + Ui.call(server.baseUrl(), "getConsumeRecord", "userid", "1001"));
        forward(); forward(); forward();
        Thread.sleep(1500);
        waitFor(() -> true);
        System.out.println("AUTO " + pos() + Ui.call(server.baseUrl(), "getBeiBao", "userid", "1001"));
    }
}
