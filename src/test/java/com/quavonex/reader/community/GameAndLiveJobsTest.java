package com.quavonex.reader.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.discovery.ActivityRuleActivity;
import com.quavonex.reader.activity.discovery.GameCommentActivity;
import com.quavonex.reader.activity.discovery.GameDetailActivity;
import com.quavonex.reader.service.ServerMessageService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

public class GameAndLiveJobsTest extends CommunityTest {

    private static View commentRow(Activity detail, String comment) throws Exception {
        RecyclerView list = detail.findViewById(R.id.rv_comment_list);
        return waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(comment)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    @Test
    public void gameDetailShowsMediaIntroCommentsAndTakesLikesAndComments() throws Exception {
        View tab = discovery("1003");
        tab.findViewById(R.id.tv_frag_game).performClick();
        tap(view(tab, R.id.rv_game_list), "仙侠挂机");
        ActivityController<? extends Activity> ctl = nextScreen();
        Activity detail = ctl.get();
        assertEquals(GameDetailActivity.class, detail.getClass());
        await(detail, "仙侠挂机", "运营者：示例游戏工作室", "版本号：1.0.0", "仙侠挂机：轻松休闲的小游戏。", "2个评论", "画面很精致", "关卡有点难");
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.ll_image_list)).getChildCount());
        View news = detail.findViewById(R.id.ll_new_function);
        assertEquals("新增关卡\n新增排行榜\n优化挂机收益\n展开全部\n", texts(news));
        tap(news, "展开全部");
        assertEquals("新增关卡\n新增排行榜\n优化挂机收益\n修复已知问题\n", texts(news));

        settle(); // the comments are asked for twice on start (initData, onResume): a late reply would show the old count again
        View row = commentRow(detail, "关卡有点难");
        row.findViewById(R.id.iv_post_approve).performClick();
        awaitToast("点赞成功");
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_approve_count)).getText().toString());

        tap(detail, "撰写评论");
        Activity write = next();
        assertEquals(GameCommentActivity.class, write.getClass());
        EditText box = write.findViewById(R.id.et_main_post_reply);
        box.setText("好玩");
        assertFalse(write.findViewById(R.id.tv_main_post_complete).performClick());
        box.setText("很好玩的放置游戏");
        tap(write, "发布");
        awaitToast("评论成功");
        assertTrue(write.isFinishing());

        ctl.pause().resume();
        await(detail, "很好玩的放置游戏", "画面很精致");
        assertEquals("3", ((TextView) commentRow(detail, "关卡有点难").findViewById(R.id.tv_approve_count)).getText().toString());

        detail.findViewById(R.id.iv_float_share).performClick();
        awaitToast("分享成功");
        detail.findViewById(R.id.iv_float_download).performClick();
        DownloadManager dm = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void activityRulesPageShowsTheRules() throws Exception {
        Activity rules = Robolectric.buildActivity(ActivityRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityRuleActivity.class)).setup().get();
        await(rules, "活动规则", "1、参与方式", "3、特别声明");
    }

    /** The overlay text the service shows, if its window is up. */
    private static TextView overlay(WindowManager wm) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FrameLayout && ((FrameLayout) v).getChildAt(0) instanceof TextView) {
                return (TextView) ((FrameLayout) v).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void liveMessagePushedByTheServerIsShownOverTheScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        signIn("1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ServerMessageService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        ServiceController<ServerMessageService> service = Robolectric.buildService(ServerMessageService.class, started).create();
        WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        // The overlay scrolls away at once under Robolectric's animation clock, so the main
        // looper runs one task at a time and the window is looked for after each.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        TextView shown = null;
        for (long end = System.currentTimeMillis() + 10000; shown == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
            server.pushMessage("书友小明打赏了《星河剑主》");
            Thread.sleep(100);
            while (shown == null && !looper.isIdle()) {
                looper.runOneTask();
                shown = overlay(wm);
            }
        }
        service.destroy();
        assertEquals("书友小明打赏了《星河剑主》", shown == null ? null : shown.getText().toString());
    }

    @Test
    public void serviceKeepsTheHeartbeatWithTheServer() throws Exception {
        ServiceController<ServerMessageService> service = Robolectric.buildService(ServerMessageService.class).create();
        long end = System.currentTimeMillis() + 14000;
        boolean pong = false;
        while (!pong && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                pong |= item.msg != null && item.msg.contains("\"PONG\"");
            }
        }
        service.destroy();
        assertTrue("no heartbeat answered", pong);
    }
}
