package com.quavonex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.login.QuavoNexPassActivity;
import com.quavonex.reader.broadcast.UpdataReciever;
import com.quavonex.reader.fragment.dialog.WTAdvertDialog;
import com.quavonex.reader.service.ReadManagerService;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainJobsTest extends AccountTest {

    private static AppCompatActivity main(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The services Main started once its tabs are set up, by class name. */
    private static Map<String, Intent> startedServices(AppCompatActivity main) throws Exception {
        waitFor(() -> ((ViewPager) main.findViewById(R.id.activity_main_viewpager)).getAdapter() != null);
        Map<String, Intent> started = new HashMap<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        return started;
    }

    @After
    public void noUpdateLeftForOtherTests() {
        MainActivity.needUpdate = false;
    }

    @Test
    public void tabsSwitchFromTheStartTabOfTheIndex() throws Exception {
        signIn("1001");
        AppCompatActivity main = main(3);
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getCurrentItem());
        int[][] tabs = {{R.id.activity_main_shucheng_bg, 1}, {R.id.ll_root_discovery, 2}, {R.id.activity_main_shujia_bg, 0}, {R.id.activity_main_mine_bg, 3}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            assertEquals(tab[1], pager.getCurrentItem());
        }
        assertEquals(View.GONE, main.findViewById(R.id.discovery_red_flag).getVisibility());
        assertTrue(!SharePreferenceUtil.getBoolean(main, "isShowRedPoint", true));
    }

    @Test
    public void redDotFromMessagesAndBalancesFromTheBag() throws Exception {
        signIn("1001");
        AppCompatActivity main = main(0);
        waitFor(() -> "800".equals(pref("book_dou")));
        assertEquals("100", pref("free_dou"));
        assertEquals("5", pref("recommend_ticket"));
        waitFor(() -> main.findViewById(R.id.my_red_flag).getVisibility() == View.VISIBLE);
    }

    @Test
    public void onceADayUpdateDialogDownloadInstallerFloatAdAndLoginLog() throws Exception {
        signIn("1001");
        ReaderApplication.mIsChangeAccount = false;
        // An older build is installed, so the server's version 1.10 is an update: each part counts as a number.
        server.rows("version").get(0).put("appversion", "1.10");
        Field version = ReaderApplication.class.getDeclaredField("mAppVersionName");
        version.setAccessible(true);
        version.set(null, "1.9");
        AppCompatActivity main = main(0);
        AlertDialog update = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("优化阅读体验，修复已知问题。", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getCompletedDownloadsCount() == 1);
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("apk download/reader.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Robolectric's DownloadManager lists only enqueued downloads, so the finished download reaches the
        // manifest's receiver the way the system reports one.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl() + "download/reader.apk")).setDestinationUri(Uri.fromFile(apk)));
        new UpdataReciever().onReceive(main, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        WTAdvertDialog ad = waitFor(() -> (WTAdvertDialog) main.getSupportFragmentManager().findFragmentByTag("ADVDialog"));
        ad.getView().findViewById(R.id.iv_open_screen).performClick();
        Intent book = nextIntent();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("102", book.getStringExtra("id"));
        waitFor(() -> server.rows("loginlog").size() == 1);
        assertEquals("1001", server.rows("loginlog").get(0).getString("userid"));

        SharePreferenceUtil.saveString(main, "book_dou", null);
        AppCompatActivity again = main(0);
        waitFor(() -> pref("book_dou"));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("ADVDialog"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == update);
        assertEquals(1, server.rows("loginlog").size());
    }

    @Test
    public void readingTimeRewardIsClaimedOnceAt1800Seconds() throws Exception {
        signIn("1001");
        SharePreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "user_reading_time", 1795);
        Intent counter = startedServices(main(0)).get(ReadManagerService.class.getName());
        ReadManagerService service = Robolectric.buildService(ReadManagerService.class, counter).create().get();
        for (long end = System.currentTimeMillis() + 14000; server.rows("tasks").isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        JSONObject task = server.rows("tasks").get(0);
        assertEquals("1001", task.getString("userid"));
        assertEquals("5", task.getString("taskid"));
        assertEquals(1805, SharePreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "user_reading_time", 0));
    }

    @Test
    public void noReadingCounterAfter1800Seconds() throws Exception {
        signIn("1001");
        SharePreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "user_reading_time", 1810);
        assertTrue(!startedServices(main(0)).containsKey(ReadManagerService.class.getName()));
    }

    @Test
    public void passCenterExchangesCoinsToBeans() throws Exception {
        signIn("1001");
        SharePreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "wtPassId", 501);
        AppCompatActivity main = main(3);
        waitFor(() -> main.findViewById(R.id.ll_wt_pass));
        main.findViewById(R.id.ll_wt_pass).performClick();
        QuavoNexPassActivity pass = (QuavoNexPassActivity) next();
        TextView coins = pass.findViewById(R.id.tv_user_wt_coin);
        waitFor(() -> "300".contentEquals(coins.getText()));
        assertEquals("书友小明", ((TextView) pass.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("13800000001", ((TextView) pass.findViewById(R.id.tv_user_account)).getText().toString());
        ((EditText) pass.findViewById(R.id.et_quavonex_coin)).setText("400");
        pass.findViewById(R.id.btn_confirm_change).performClick();
        waitFor(() -> "未天币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pass.findViewById(R.id.et_quavonex_coin)).setText("99999999999");
        pass.findViewById(R.id.btn_confirm_change).performClick();
        assertEquals("请输入未天币数量", ShadowToast.getTextOfLatestToast());
        ((EditText) pass.findViewById(R.id.et_quavonex_coin)).setText("100");
        assertEquals("100", ((TextView) pass.findViewById(R.id.et_book_beans)).getText().toString());
        pass.findViewById(R.id.btn_confirm_change).performClick();
        waitFor(pass::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        ActivityController<QuavoNexPassActivity> again = Robolectric.buildActivity(QuavoNexPassActivity.class).setup();
        QuavoNexPassActivity after = again.get();
        waitFor(() -> "200".contentEquals(((TextView) after.findViewById(R.id.tv_user_wt_coin)).getText()));
        again.pause().resume();
        assertEquals("书友小明", ((TextView) after.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("用户名", ((TextView) after.findViewById(R.id.tv_wt_pass_user_name)).getText().toString());
        main(0);
        waitFor(() -> "900".equals(pref("book_dou")));
    }
}
