package com.quavonex.reader.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.managa.StreamReaderActivity;
import com.quavonex.reader.service.DownloadComicService;
import com.quavonex.reader.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class ComicReaderTest extends ShelfAppTest {

    private ActivityController<StreamReaderActivity> reader;

    /** Signs in as a login does, opens the app, then the comic's page and its read-now button. */
    private Intent readNow(String userId, String bookId) throws Exception {
        openApp(userId);
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("id", bookId)).setup().get();
        TextView button = detail.findViewById(R.id.activity_bookdetail_reader_now);
        waitFor(() -> "立即阅读".contentEquals(button.getText()) && texts(detail.getWindow().getDecorView()).contains("话"));
        button.performClick();
        return started();
    }

    private void open(Intent intent) {
        reader = Robolectric.buildActivity(StreamReaderActivity.class, intent).setup();
    }

    private View view(int id) {
        return reader.get().findViewById(id);
    }

    private void shows(String title, int pages) throws Exception {
        RecyclerView list = (RecyclerView) view(R.id.rv_stream_reader_pages);
        waitFor(() -> texts(reader.get().getWindow().getDecorView()).contains(title) && list.getAdapter().getItemCount() == pages);
    }

    @Test
    public void comicReaderShowsAChaptersPagesTurnsChaptersAndKeepsItsPlace() throws Exception {
        Intent intent = readNow("1001", "301");
        assertEquals(StreamReaderActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);
        shows("第1章 初入", 3);
        view(R.id.tv_stream_reader_next).performClick();
        shows("第2章 风起", 3);
        view(R.id.tv_stream_reader_prev).performClick();
        shows("第1章 初入", 3);
        view(R.id.tv_stream_reader_next).performClick();
        view(R.id.tv_stream_reader_next).performClick();
        shows("第3章 相逢", 3);
        reader.pause().stop().destroy();

        open(intent);
        shows("第3章 相逢", 3);
        view(R.id.tv_stream_reader_next).performClick();
        view(R.id.tv_stream_reader_next).performClick();
        view(R.id.tv_stream_reader_next).performClick();
        shows("第6章 暗流", 0);
        assertTrue(view(R.id.tv_stream_reader_pay).isShown());
        assertEquals("本章为付费章节（10书豆），订阅后阅读", ((TextView) view(R.id.tv_stream_reader_pay)).getText().toString());
    }

    @Test
    public void downloadSavesThePagesOfTheReadableChapters() throws Exception {
        // A fresh process: an earlier test's MainActivity.onDestroy leaves the cancel flag set.
        DownloadComicService.canceled = false;
        ServiceController<DownloadComicService> service = Robolectric.buildService(DownloadComicService.class).create();
        try {
            open(readNow("1001", "301"));
            shows("第1章 初入", 3);
            view(R.id.base_topbar_right_tv).performClick();
            waitFor(() -> DownloadComicService.downloadQueues.isEmpty() && FileUtils.getComicChapterFile("301", "30105", "3").length() > 10);
            for (int chapter = 30101; chapter <= 30105; chapter++) {
                for (int page = 1; page <= 3; page++) {
                    assertTrue(chapter + "/" + page, FileUtils.getComicChapterFile("301", chapter + "", page + "").length() > 10);
                }
            }
            assertEquals(0, FileUtils.getComicChapterFile("301", "30106", "1").length());
        } finally {
            service.destroy();
        }
    }
}
