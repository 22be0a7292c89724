package com.quavonex.reader.shelf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.readview.BaseReadView;
import com.quavonex.reader.readview.NoAnimaWidget;
import com.quavonex.reader.readview.OverlappedWidget;
import com.quavonex.reader.readview.PageWidget;
import com.quavonex.reader.readview.TopButtomWidget;
import com.quavonex.reader.service.DownloadBookService;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.Md5Utils;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.UIUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class ReaderTest extends ShelfAppTest {

    private ActivityController<? extends Activity> reader;

    /** Opens the book's page and taps its read-now button. */
    private void openReader(String bookId) throws Exception {
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("id", bookId)).setup().get();
        TextView readNow = detail.findViewById(R.id.activity_bookdetail_reader_now);
        waitFor(() -> "立即阅读".contentEquals(readNow.getText()) && texts(detail.getWindow().getDecorView()).contains("字"));
        readNow.performClick();
        Intent intent = waitFor(ShelfAppTest::started);
        reader = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        waitFor(() -> page().isPrepared);
    }

    private Activity activity() {
        return reader.get();
    }

    private BaseReadView page() {
        return (BaseReadView) ((ViewGroup) activity().findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    /** A short tap; without idling the main looper afterwards when idle is false. */
    private void tap(float x, float y, boolean idle) throws Exception {
        long t = SystemClock.uptimeMillis();
        page().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        if (idle) {
            waitFor(() -> true);
        }
    }

    /** Taps the bottom right corner, which turns forward in every mode, and waits as a reader waits for the page. */
    private void forward() throws Exception {
        tap(ScreenUtils.getScreenWidth() - 5, ScreenUtils.getScreenHeight() - 5, true);
        settle();
    }

    /** Taps the top left corner, which turns back in every mode, and waits as a reader waits for the page. */
    private void back() throws Exception {
        tap(5, 5, true);
        settle();
    }

    /** Waits until the chapters a turn asked for have downloaded and their callbacks have run. */
    private static void settle() throws Exception {
        Dispatcher calls = OkHttpFinal.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** Waits for the page to show the chapter, its page starting at begin, with a first line holding the text. */
    private void shows(int chapter, int begin, String text) throws Exception {
        waitFor(() -> page().getReadPos()[0] == chapter && page().getReadPos()[1] == begin && page().getHeadLine().contains(text));
    }

    /** Shows the reading bar with a tap in the middle, then drags the chapter seek bar to the chapter. */
    private SeekBar seekTo(int chapter) throws Exception {
        if (!activity().findViewById(R.id.llBookReadBottom).isShown()) {
            tap(ScreenUtils.getScreenWidth() / 2, UIUtil.dip2px(200), true);
        }
        SeekBar seek = activity().findViewById(R.id.reader_progress_seekbar);
        // The first move shows the chapter bubble, the second names the chapter in it.
        seek.setKeyProgressIncrement(chapter - 1 - seek.getProgress());
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> page().getReadPos()[0] == chapter - 1);
        seek.setKeyProgressIncrement(1);
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        return seek;
    }

    // The pay page draws "订阅本章" about 300dp down the middle of the screen, and the auto-subscribe switch
    // at the right, about 465dp down, on this 320 by 470 dp screen.
    private void tapSubscribeChapter(boolean idle) throws Exception {
        tap(ScreenUtils.getScreenWidth() / 2, UIUtil.dip2px(300), idle);
    }

    private void tapAutoSubscribe() throws Exception {
        tap(UIUtil.dip2px(230), UIUtil.dip2px(465), true);
    }

    private JSONObject chapter(String userId, int chapterId) throws Exception {
        String text = Md5Utils.unCompress(call("chapterList", "userid", userId, "bookid", String.valueOf(chapterId / 100), "sectionid", "1"));
        for (Object o : JSON.parseArray(text)) {
            if (((JSONObject) o).getIntValue("id") == chapterId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void readerDownloadsChaptersAndTurnsPagesInEveryMode() throws Exception {
        openApp("1001");
        openReader("101");
        assertArrayEquals(new int[]{0, 0, 0}, page().getReadPos());
        forward();
        shows(1, 0, "第1章 初入");
        forward();
        shows(1, 466, "第1章 初入，第4段");
        forward();
        shows(2, 0, "第2章 风起");
        back();
        shows(1, 466, "第1章 初入，第4段");
        int[] buttons = {R.id.reader_readtype_notype, R.id.reader_readtype_reality, R.id.reader_readtype_leftright, R.id.reader_readtype_topbuttom};
        Class<?>[] widgets = {NoAnimaWidget.class, PageWidget.class, OverlappedWidget.class, TopButtomWidget.class};
        for (int i = 0; i < buttons.length; i++) {
            activity().findViewById(buttons[i]).performClick();
            assertEquals(widgets[i], page().getClass());
            assertEquals(i, SettingManager.getInstance().getReadMode());
            shows(1, 466, "第1章 初入，第4段");
            forward();
            shows(2, 0, "第2章 风起");
            back();
            shows(1, 466, "第1章 初入，第4段");
        }
    }

    @Test
    public void themeNightModeFontSizeAndBrightnessAreAppliedAndKept() throws Exception {
        openApp("1001");
        openReader("101");
        forward();
        forward();
        shows(1, 466, "第1章 初入，第4段");
        int end = page().getReadPos()[2];
        activity().findViewById(R.id.reader_readbg_green).performClick();
        assertEquals(2, SettingManager.getInstance().getReadTheme());
        activity().findViewById(R.id.tvBookReadMode_bg).performClick();
        assertTrue(SharePreferenceUtil.getBoolean(activity(), "isNight", false));
        int size = SettingManager.getInstance().getReadFontSize();
        for (int i = 0; i < 6; i++) {
            activity().findViewById(R.id.tvFontsizePlus).performClick();
        }
        assertTrue(SettingManager.getInstance().getReadFontSize() > size);
        waitFor(() -> page().getReadPos()[2] < end);
        int brightness = SettingManager.getInstance().getReadBrightness();
        activity().findViewById(R.id.ivBrightnessPlus).performClick();
        assertEquals(brightness + 2, SettingManager.getInstance().getReadBrightness());
        assertEquals(brightness + 2, ((SeekBar) activity().findViewById(R.id.seekbarLightness)).getProgress());
        activity().findViewById(R.id.tvBookReadMode_bg).performClick();
        assertTrue(!SharePreferenceUtil.getBoolean(activity(), "isNight", true));
    }

    @Test
    public void readingPositionIsSavedAndRestoredOnReopening() throws Exception {
        openApp("1001");
        openReader("101");
        forward();
        forward();
        forward();
        forward();
        shows(2, 466, "第2章 风起，第4段");
        reader.pause().stop().destroy();
        openReader("101");
        shows(2, 466, "第2章 风起，第4段");
    }

    @Test
    public void seekBarAndChapterButtonsOpenTheChapterTheyName() throws Exception {
        openApp("1001");
        openReader("101");
        forward();
        SeekBar seek = seekTo(3);
        assertEquals("第3章 相逢", ((TextView) activity().findViewById(R.id.reader_process_name)).getText().toString());
        shows(3, 0, "第3章 相逢");
        activity().findViewById(R.id.reader_next_chapter_tv).performClick();
        shows(4, 0, "第4章 试炼");
        assertEquals(4, seek.getProgress());
        activity().findViewById(R.id.reader_pre_chapter_tv).performClick();
        shows(3, 0, "第3章 相逢");
        assertEquals(3, seek.getProgress());
    }

    @Test
    public void paidChapterIsBoughtWhenTheBalanceAllows() throws Exception {
        openApp("1001");
        openReader("101");
        forward();
        seekTo(6);
        waitFor(() -> page().getReadPos()[0] == 6);
        tapSubscribeChapter(false);
        assertTrue(activity().findViewById(R.id.include_show_prise_bg).isShown());
        assertEquals("8", ((TextView) activity().findViewById(R.id.include_show_prise_value)).getText().toString());
        activity().findViewById(R.id.include_show_prise_buynow).performClick();
        shows(6, 0, "第6章 暗流");
        assertEquals(92, balance("1001", 2));
        assertTrue(chapter("1001", 10106).getString("consumeid").length() > 0);
        assertEquals("0", JSON.parseObject(call("bookStatu", "userid", "1001", "bookid", "101")).getString("subid"));
    }

    @Test
    public void autoSubscribeBuysTheChapterOnceAndTheNextOnesAsTheyAreReached() throws Exception {
        openApp("1001");
        openReader("101");
        forward();
        seekTo(6);
        waitFor(() -> page().getReadPos()[0] == 6);
        tapAutoSubscribe();
        tapSubscribeChapter(false);
        activity().findViewById(R.id.include_show_prise_buynow).performClick();
        shows(6, 0, "第6章 暗流");
        assertEquals("1", JSON.parseObject(call("bookStatu", "userid", "1001", "bookid", "101")).getString("subid"));
        JSONObject record = JSON.parseArray(call("getConsumeRecord", "userid", "1001", "consumetype", "1")).getJSONObject(0);
        assertEquals(8, record.getIntValue("consumenum"));
        assertEquals(1, JSON.parseArray(call("getConsumeRecord", "userid", "1001", "consumetype", "1")).stream()
                .filter(o -> ((JSONObject) o).getIntValue("bookid") == 101).count());
        forward();
        forward();
        shows(7, 0, "第7章 抉择");
        assertTrue(chapter("1001", 10107).getString("consumeid").length() > 0);
    }

    @Test
    public void downloadsWriteEachChapterToItsOwnFile() throws Exception {
        // A fresh process: an earlier test's MainActivity.onDestroy leaves the cancel flag set.
        DownloadBookService.canceled = false;
        ServiceController<DownloadBookService> service = Robolectric.buildService(DownloadBookService.class).create();
        try {
            openApp("1001");
            call("subBook", "userid", "1001", "bookid", "101", "buytype", "2", "sectionid", "10106", "endsectionid", "10112");
            openReader("101");
            forward();
            shows(1, 0, "第1章 初入");
            activity().findViewById(R.id.tvBookReadDownload).performClick();
            activity().findViewById(R.id.chapter_download_free_bg).performClick();
            waitFor(() -> "100%".contentEquals(((TextView) activity().findViewById(R.id.chapter_free_statu)).getText()));
            waitFor(() -> DownloadBookService.downloadQueues.isEmpty());
            activity().findViewById(R.id.download_bg_root).performClick();
            seekTo(5);
            shows(5, 0, "第5章 转折");
            activity().findViewById(R.id.tvBookReadDownload).performClick();
            activity().findViewById(R.id.chapter_download1_bg).performClick();
            waitFor(() -> "100%".contentEquals(((TextView) activity().findViewById(R.id.chapter_download1_statu)).getText()));
            waitFor(() -> DownloadBookService.downloadQueues.isEmpty());
            for (int n = 1; n <= 12; n++) {
                String text = new String(Files.readAllBytes(FileUtils.getChapterFile("101", n).toPath()), StandardCharsets.UTF_8);
                assertTrue(n + ": " + text, text.startsWith("第" + n + "章"));
            }
        } finally {
            service.destroy();
        }
    }

    @Test
    public void purchaseBeyondTheBalanceIsRefusedAndTheRechargeAnswersUnpaid() throws Exception {
        openApp("1003");
        openReader("101");
        forward();
        seekTo(5);
        shows(5, 0, "第5章 转折");
        activity().findViewById(R.id.tvBookReadDownload).performClick();
        activity().findViewById(R.id.chapter_download1_bg).performClick();
        assertEquals("80", ((TextView) activity().findViewById(R.id.include_show_prise_value)).getText().toString());
        activity().findViewById(R.id.include_show_prise_buynow).performClick();
        waitFor(() -> "书豆余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", chapter("1003", 10106).getString("consumeid"));
        activity().findViewById(R.id.include_chapter_pay_weixin_bg).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 1 && !"书豆余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, balance("1003", 1));
        assertEquals(20, balance("1003", 2));
    }

    @Test
    public void updateReminderIsKeptOnTheServerAndTheLastPageOpensTheEndOfBook() throws Exception {
        openApp("1001");
        openReader("104");
        activity().findViewById(R.id.iv_update_reminder).performClick();
        waitFor(() -> "1".equals(JSON.parseObject(call("getPushState", "userid", "1001", "bookid", "104")).getString("statu")));
        forward();
        seekTo(4);
        shows(4, 0, "第4章 试炼");
        forward();
        forward();
        Intent end = started();
        assertTrue(end.getComponent().getClassName().endsWith(".ReadLastPageActivity"));
        assertEquals("104", end.getStringExtra("bookId"));
    }

    @Test
    public void monthlyMembersReadPaidChaptersOfMonthlyBooksOthersSeeThePayPage() throws Exception {
        openApp("1001");
        openReader("105");
        forward();
        seekTo(3);
        shows(3, 0, "第3章 相逢");
        assertEquals("", chapter("1001", 10503).getString("consumeid"));
        reader.pause().stop().destroy();

        openApp("1003");
        openReader("105");
        forward();
        seekTo(3);
        waitFor(() -> page().getReadPos()[0] == 3);
        tapSubscribeChapter(true);
        assertTrue(activity().findViewById(R.id.include_show_prise_bg).isShown());
        assertEquals("10", ((TextView) activity().findViewById(R.id.include_show_prise_value)).getText().toString());
    }
}
