package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.listenbook.ListenBookDetailActivity;
import com.quavonex.reader.service.ReadingService;
import com.quavonex.reader.utils.ReaderMediaPlay;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class AudioTest extends MeAppTest {

    /**
     * Tells Robolectric's media player how long each chapter's audio is, and gives the app a fresh
     * player holding the first chapter (Robolectric's player can't report a duration without one).
     */
    private void audioOf(String bookId) throws Exception {
        for (int i = 1; i <= 12; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "audio/" + bookId + String.format("%02d", i) + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        forgetPlayer();
        ReaderMediaPlay.getMediaPlayer().setDataSource(server.baseUrl() + "audio/" + bookId + "01.wav");
        ReaderMediaPlay.setCurrentChapter(0);
        ReaderMediaPlay.setIsPlaying(false);
    }

    /** The app keeps one player for good; each test starts with a fresh one and leaves none playing. */
    @After
    public void forgetPlayer() throws Exception {
        if (ReaderMediaPlay.getMediaPlayer().isPlaying()) {
            ReaderMediaPlay.getMediaPlayer().pause();
        }
        Field player = ReaderMediaPlay.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        player.set(null, null);
    }

    /** The audio book page as the book page opens it, once the first chapter plays. */
    private ListenBookDetailActivity listen() throws Exception {
        audioOf("2801");
        ListenBookDetailActivity listen = start(ListenBookDetailActivity.class, new Intent().putExtra("id", "2801")
                .putExtra("isFromSD", false).putExtra("bookname", "夜听三国").putExtra("anchorname", "老张").putExtra("subid", "0"));
        waitShown(listen, "第1章 初入");
        waitFor(() -> ReaderMediaPlay.getMediaPlayer().isPlaying());
        return listen;
    }

    private static String episode(ListenBookDetailActivity listen) {
        return ((TextView) listen.findViewById(R.id.tv_episode_title)).getText().toString();
    }

    private static void step(ListenBookDetailActivity listen, int button, int times) {
        for (int i = 0; i < times; i++) {
            listen.findViewById(button).performClick();
        }
    }

    private boolean bought(String userId, int chapterId) {
        for (JSONObject row : server.rows("bought")) {
            if (userId.equals(row.getString("userid")) && chapterId == row.getIntValue("sectionid")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void audioBookPlaysPausesStepsBuysAPaidChapterAndShares() throws Exception {
        passUser("1003", 503);
        ListenBookDetailActivity listen = listen();
        MediaPlayer player = ReaderMediaPlay.getMediaPlayer();
        settle(1200);
        listen.findViewById(R.id.iv_pause_play).performClick();
        assertFalse(player.isPlaying());
        int pausedAt = player.getCurrentPosition();
        listen.findViewById(R.id.iv_pause_play).performClick();
        assertTrue(player.isPlaying());
        waitFor(() -> ReaderMediaPlay.getCurrentPosition() == pausedAt && pausedAt > 0);

        listen.findViewById(R.id.iv_left_play).performClick();
        waitToast("别点了，前面没有了");
        step(listen, R.id.iv_right_play, 4);
        assertEquals("第5章 转折", episode(listen));
        step(listen, R.id.iv_left_play, 1);
        assertEquals("第4章 试炼", episode(listen));
        step(listen, R.id.iv_right_play, 2);
        View price = listen.findViewById(R.id.include_show_prise_bg);
        assertEquals(View.VISIBLE, price.getVisibility());
        String shown = waitShown(price, "70书豆");
        assertTrue(shown, shown.contains("第6章 暗流") && shown.contains("8.0书豆(折扣价)") && shown.contains("购买"));
        listen.findViewById(R.id.include_show_prise_buynow).performClick();
        waitFor(() -> "第6章 暗流".equals(episode(listen)));
        assertTrue(bought("1003", 280106));
        assertEquals(62, user("1003").getIntValue("beans") + user("1003").getIntValue("freebeans"));

        listen.findViewById(R.id.iv_share).performClick();
        waitToast("分享成功");
        waitFor(() -> server.rows("tasks").size() == 1 && server.rows("shares").size() == 1);
        assertEquals("4", server.rows("tasks").get(0).getString("taskid"));
        waitFor(() -> player.isPlaying());
        listen.finish();
    }

    @Test
    public void aPaidChapterAboveTheBalanceAsksForARechargeThatStaysUnpaid() throws Exception {
        ask("register", "account", "13911112222", "password", "abc123");
        String poor = ask("login", "logintype", "2", "phone", "13911112222", "password", "abc123");
        passUser(poor, Integer.parseInt(user(poor).getString("wtid")));
        ListenBookDetailActivity listen = listen();
        step(listen, R.id.iv_right_play, 5);
        View price = listen.findViewById(R.id.include_show_prise_bg);
        waitShown(price, "0书豆");
        TextView buy = listen.findViewById(R.id.include_show_prise_buynow);
        assertEquals("充值", buy.getText().toString());
        buy.performClick();
        listen.findViewById(R.id.include_chapter_pay_weixin_bg).performClick();
        waitToast("取消支付");
        assertFalse(bought(poor, 280106));
        assertEquals("第5章 转折", episode(listen));
        assertEquals("书豆余额不足", ask("subBook", "userid", poor, "bookid", "2801", "buytype", "1", "sectionid", "280106"));
        listen.finish();
    }

    @Test
    public void notificationButtonsStepPauseAndPlayTheBookTheAppShows() throws Exception {
        passUser("1003", 503);
        ListenBookDetailActivity listen = listen();
        Intent started = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ServiceController<ReadingService> service = Robolectric.buildService(ReadingService.class, started).create().startCommand(0, 1);
        MediaPlayer player = ReaderMediaPlay.getMediaPlayer();
        try {
            listen.sendBroadcast(new Intent(ReadingService.NOTIFICATION_ITEM_BUTTON_NEXT).putExtra(ReadingService.BROADCAST_FROM, 2));
            waitFor(() -> "第2章 风起".equals(episode(listen)) && player.isPlaying());
            assertEquals(1, ReaderMediaPlay.getCurrentChapter());
            listen.sendBroadcast(new Intent(ReadingService.NOTIFICATION_ITEM_BUTTON_PLAY).putExtra(ReadingService.BROADCAST_FROM, 2));
            waitFor(() -> !player.isPlaying());
            listen.sendBroadcast(new Intent(ReadingService.NOTIFICATION_ITEM_BUTTON_PLAY).putExtra(ReadingService.BROADCAST_FROM, 2));
            waitFor(player::isPlaying);
            listen.sendBroadcast(new Intent(ReadingService.NOTIFICATION_ITEM_BUTTON_LAST).putExtra(ReadingService.BROADCAST_FROM, 2));
            waitFor(() -> "第1章 初入".equals(episode(listen)));
            assertEquals(0, ReaderMediaPlay.getCurrentChapter());
        } finally {
            // Stopping the service leaves the app and its screens running.
            service.destroy();
            assertFalse(listen.isFinishing());
            listen.finish();
        }
    }
}
