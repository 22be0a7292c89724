package com.quavonex.reader.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.ReaderActivity;
import com.quavonex.reader.activity.bookstore.bookdetail.ReadLastPageActivity;
import com.quavonex.reader.readview.BaseReadView;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ShelfTest extends ShelfAppTest {

    private ActivityController<MainActivity> main;

    /** Opens the app on its shelf tab and waits for the text. */
    private RecyclerView openShelf(String userId, String shows) throws Exception {
        main = openApp(userId);
        RecyclerView shelf = waitFor(() -> main.get().findViewById(R.id.fragment_everyday_recomon_list));
        waitFor(() -> find(main.get().getWindow().getDecorView(), shows) != null);
        return shelf;
    }

    private static TextView badge(RecyclerView shelf, String name) {
        return row(shelf, name).findViewById(R.id.has_new_chapter_flag);
    }

    @Test
    public void shelfMergesTheServersListShowsNewChaptersAndOpensEachKindOfBook() throws Exception {
        call("addBookShelf", "bookid", "301", "userid", "1001", "shelf", "0");
        call("addBookShelf", "bookid", "102", "userid", "1001", "shelf", "0");
        call("addBookShelf", "bookid", "103", "userid", "1001", "shelf", "0");
        // The reader stores when the user last opened the book: 50 hours ago, before its last two chapters.
        long read = System.currentTimeMillis() - 50 * 3600 * 1000L;
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "1001_102", read + "");
        openShelf("1001", "都市龙王归来");
        main.pause().stop().destroy();

        for (Object entry : JSON.parseArray(call("myBookShelf", "userid", "1001"))) {
            if (((JSONObject) entry).getIntValue("bookid") == 103) {
                call("deleteBookShelf", "userid", "1001", "ids", ((JSONObject) entry).getString("id") + ",");
            }
        }
        RecyclerView shelf = openShelf("1001", "九天问道");
        waitFor(() -> find(shelf, "都市龙王归来") == null);
        assertEquals("2", waitFor(() -> badge(shelf, "九天问道").isShown() ? badge(shelf, "九天问道").getText().toString() : null));

        tap(find(shelf, "九天问道"));
        Intent reader = started();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("102", reader.getStringExtra(""));
        tap(find(shelf, "灵剑少年"));
        assertTrue(started().getComponent().getClassName().endsWith(".StreamReaderActivity"));
    }

    @Test
    public void batchDeleteRemovesTheCheckedBooksFromTheServersShelf() throws Exception {
        call("addBookShelf", "bookid", "102", "userid", "1001", "shelf", "0");
        call("addBookShelf", "bookid", "104", "userid", "1001", "shelf", "0");
        RecyclerView shelf = openShelf("1001", "大明锦衣卫");
        View cell = find(shelf, "九天问道");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performLongClick();
        tap(find(shelf, "九天问道"));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bar.getContentView().findViewById(R.id.popup_delete_bg).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("共1章", ((TextView) confirm.getContentView().findViewById(R.id.pupwindow_delete_num)).getText().toString());
        confirm.getContentView().findViewById(R.id.pupwindow_delete_sure).performClick();
        waitFor(() -> find(shelf, "九天问道") == null);
        String shelves = call("myBookShelf", "userid", "1001");
        assertTrue(shelves, shelves.contains("大明锦衣卫") && !shelves.contains("九天问道"));
    }

    @Test
    public void dailyPickSignInAndSearchOpenTheirScreens() throws Exception {
        openShelf("1001", "今日推荐：《星河剑主》");
        Activity a = main.get();
        a.findViewById(R.id.fragment_everyday_reader_content).performClick();
        Intent pick = started();
        assertTrue(pick.getComponent().getClassName().endsWith(".BookDetailActivity"));
        assertEquals("101", pick.getStringExtra("id"));
        a.findViewById(R.id.ll_sign_in).performClick();
        assertTrue(started().getComponent().getClassName().endsWith(".SignInActivity"));
        a.findViewById(R.id.fragment_bookshelf_search).performClick();
        assertTrue(started().getComponent().getClassName().endsWith(".SearchActivity"));
    }

    @Test
    public void importedTxtBookIsSplitIntoChaptersKeptOnTheShelfAndRead() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "山居笔记.txt");
        txt.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第一章 进山\n　　清晨上山，雾还没有散。\n　　林间有鸟。\n第二章 下山\n　　傍晚下山，灯火渐次亮起。\n　　回到家中。\n".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView shelf = openShelf("1001", "书架");
        main.get().findViewById(R.id.fragment_bookshelf_setting).performClick();
        main.get().findViewById(R.id.fragment_bookshelf_localin_bg).performClick();
        Intent pick = started();
        Activity picker = Robolectric.buildActivity(LFilePickerActivity.class, pick).setup().get();
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        tap(find(files, "山居笔记.txt"));
        shadowOf(main.get()).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> find(shelf, "山居笔记") != null);
        main.pause().stop().destroy();

        call("addBookShelf", "bookid", "102", "userid", "1001", "shelf", "0");
        RecyclerView again = openShelf("1001", "山居笔记");
        tap(find(again, "山居笔记"));
        Intent open = started();
        assertTrue(open.getBooleanExtra("", false));
        Activity reader = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        BaseReadView page = waitFor(() -> (BaseReadView) ((ViewGroup) reader.findViewById(R.id.flReadWidget)).getChildAt(0));
        waitFor(() -> page.getHeadLine().contains("清晨上山"));
        page.nextPage();
        assertTrue(page.getHeadLine(), page.getHeadLine().contains("傍晚下山"));
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ScreenUtils.getScreenWidth() - 5, ScreenUtils.getScreenHeight() - 5, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, ScreenUtils.getScreenWidth() - 5, ScreenUtils.getScreenHeight() - 5, 0));
        Intent end = started();
        assertTrue(end.getComponent().getClassName().endsWith(".ReadLastPageActivity"));
        Robolectric.buildActivity(ReadLastPageActivity.class, end).setup();
        assertTrue(page.getHeadLine(), page.getHeadLine().contains("傍晚下山"));
    }
}
