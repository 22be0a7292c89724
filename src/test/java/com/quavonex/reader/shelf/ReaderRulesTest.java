package com.quavonex.reader.shelf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.readview.BookStatus;
import com.quavonex.reader.readview.NoAnimaWidget;
import com.quavonex.reader.readview.NovelParser;
import com.quavonex.reader.readview.OnReadStateChangeListener;
import com.quavonex.reader.readview.PageFactory;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReaderRulesTest extends AppTest {

    private static TopicBean topic(int id, int type, int price) {
        TopicBean t = new TopicBean();
        t.setId(id);
        t.setTitle("第" + id + "章");
        t.setType(type);
        t.setPrice(price);
        return t;
    }

    private static void write(File file, String text, Charset charset) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
    }

    private static String chapterText(int chapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            sb.append("　　第").append(chapter).append("章第").append(i).append("段，风从远处吹来。\n");
        }
        return sb.toString();
    }

    private static final OnReadStateChangeListener QUIET = new OnReadStateChangeListener() {
        public void onChapterChanged(int chapter) {
        }

        public void onPageChanged(int chapter, int page) {
        }

        public void onLoadChapterFailure(int chapter) {
        }

        public void onCenterClick() {
        }

        public void onFlip() {
        }

        public void onBuyChapter(int chapter, boolean checked) {
        }

        public void onMultiBuy(int chapter) {
        }

        public void openMonthly() {
        }

        public void showReward(boolean show) {
        }

        public void onAutoSubChecked(int checked) {
        }
    };

    @Test
    public void pagesFollowOneAnotherAcrossChaptersAndTheLastDrawnPageIsRestored() throws Exception {
        signIn("1001");
        List<TopicBean> chapters = new ArrayList<>();
        for (int c = 1; c <= 2; c++) {
            chapters.add(topic(c, 1, 0));
            write(FileUtils.getChapterFile("900", c), chapterText(c), StandardCharsets.UTF_8);
        }
        PageFactory factory = new PageFactory(RuntimeEnvironment.getApplication(), "900", chapters);
        factory.setOnReadStateChangeListener(QUIET);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        assertEquals(1, factory.openBook(1, new int[]{0, 0}));
        factory.onDraw(canvas);
        assertEquals(BookStatus.NO_PRE_PAGE, factory.prePage());
        factory.openBook(1, new int[]{0, 0});
        factory.onDraw(canvas);
        List<int[]> pages = new ArrayList<>();
        pages.add(factory.getPosition());
        while (factory.getPosition()[0] == 1) {
            int[] before = factory.getPosition();
            assertEquals(BookStatus.LOAD_SUCCESS, factory.nextPage());
            int[] after = factory.getPosition();
            if (after[0] == 1) {
                assertEquals(before[2], after[1]);
            }
            pages.add(after);
        }
        assertTrue(pages.size() > 2);
        assertArrayEquals(new int[]{2, 0}, new int[]{factory.getPosition()[0], factory.getPosition()[1]});
        assertTrue(factory.getHeadLineStr().contains("第2章第1段"));
        assertEquals(BookStatus.LOAD_SUCCESS, factory.prePage());
        int chapterEnd = chapterText(1).getBytes(StandardCharsets.UTF_8).length;
        assertArrayEquals(new int[]{1, chapterEnd}, new int[]{factory.getPosition()[0], factory.getPosition()[2]});
        while (factory.nextPage() == BookStatus.LOAD_SUCCESS) {
            factory.onDraw(canvas);
        }
        assertEquals(BookStatus.NO_NEXT_PAGE, factory.nextPage());

        factory.openBook(1, new int[]{pages.get(1)[1], pages.get(1)[1]});
        factory.onDraw(canvas);
        NoAnimaWidget reopened = new NoAnimaWidget(RuntimeEnvironment.getApplication(), "900", chapters, false, QUIET);
        reopened.setBookInfo("书", "作者", "", false, "0");
        reopened.init(0);
        assertArrayEquals(pages.get(1), reopened.getReadPos());
    }

    @Test
    public void aChapterIsReadableWhenFreeBoughtOrCoveredByTheBookOrMembership() throws Exception {
        PageFactory factory = new PageFactory(RuntimeEnvironment.getApplication(), "900", new ArrayList<TopicBean>());
        TopicBean paid = topic(3, 2, 10);
        factory.setBookType("2");
        assertTrue(factory.chapterReaderable(topic(1, 1, 0)));
        assertFalse(factory.chapterReaderable(paid));
        paid.setConsumeid("17");
        assertTrue(factory.chapterReaderable(paid));
        paid.setConsumeid("");
        paid.setHasPay(true);
        assertTrue(factory.chapterReaderable(paid));
        paid.setHasPay(false);
        factory.setBookType("1");
        assertTrue(factory.chapterReaderable(paid));
        factory.setBookType("3");
        assertTrue(factory.chapterReaderable(paid));
        factory.setBookType("5");
        assertFalse(factory.chapterReaderable(paid));
        SharePreferenceUtil.saveLong(RuntimeEnvironment.getApplication(), "month_vip_due_time", System.currentTimeMillis() + 3600000);
        assertTrue(factory.chapterReaderable(paid));
    }

    private List<TopicBean> parse(File file) throws Exception {
        NovelParser parser = new NovelParser(file.getPath(), "");
        final boolean[] done = {false};
        parser.setLinster(() -> done[0] = true);
        parser.parseTitleInfo();
        waitFor(() -> done[0]);
        return parser.getList();
    }

    @Test
    public void novelParserSplitsAtChapterTitlesInUtf8OrGbkAndCutsUntitledTextIntoParts() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String titled = "序言在此。\n第一章 出发\n　　天亮了。\n第2章 路上\n　　走了很远。\nChapter 3 End\n　　到了。\n";
        write(new File(dir, "utf8.txt"), titled, StandardCharsets.UTF_8);
        write(new File(dir, "gbk.txt"), titled, Charset.forName("GBK"));
        for (String name : new String[]{"utf8.txt", "gbk.txt"}) {
            List<TopicBean> list = parse(new File(dir, name));
            assertEquals(4, list.size());
            assertEquals(name.substring(0, name.indexOf('.')), list.get(0).getTitle());
            assertEquals("第一章 出发", list.get(1).getTitle());
            assertEquals("　　天亮了。\n", list.get(1).getContent());
            assertEquals("Chapter 3 End", list.get(3).getTitle());
            assertEquals(1, list.get(3).getType());
        }
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            plain.append("没有标题的一行文字。\n");
        }
        write(new File(dir, "plain.txt"), plain.toString(), StandardCharsets.UTF_8);
        List<TopicBean> parts = parse(new File(dir, "plain.txt"));
        assertEquals(2, parts.size());
        assertEquals("第1部分", parts.get(0).getTitle());
        assertEquals(plain.toString(), parts.get(0).getContent() + parts.get(1).getContent());
    }
}
