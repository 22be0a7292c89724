package com.quavonex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.FastStartAppActivity;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.init.AdvertActivity;
import com.quavonex.reader.activity.init.GuideActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity2;
import com.quavonex.reader.fragment.guide.GuideOneFragment;
import com.quavonex.reader.fragment.guide.GuideTwoFragment;
import com.quavonex.reader.fragment.guide.SexSelectFragment;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StartJobsTest extends AccountTest {

    private static Activity splashNext() throws Exception {
        Robolectric.buildActivity(FastStartAppActivity.class).setup();
        next();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return next();
    }

    @Test
    public void firstRunShowsGuideSavesSexThenLogin() throws Exception {
        AppCompatActivity guide = (AppCompatActivity) splashNext();
        assertEquals(GuideActivity.class, guide.getClass());
        page(guide, GuideOneFragment.class).performClick();
        ShadowLooper.idleMainLooper();
        page(guide, GuideTwoFragment.class).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup choices = (ViewGroup) page(guide, SexSelectFragment.class);
        ((TextView) choices.getChildAt(1)).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertEquals(ReaderApplication.getVersionName(), pref("SP_KEY_VERSION"));
        assertEquals("2", pref("sex"));
        assertEquals(LoginActivity.class, splashNext().getClass());
    }

    @Test
    public void storedUserGetsTodaysPickForTheirSexOnTheAdvertPage() throws Exception {
        signIn("1003");
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "sex", "2");
        Activity advert = splashNext();
        assertEquals(AdvertActivity.class, advert.getClass());
        assertEquals(server.baseUrl() + "img/splash2.png", advert.getIntent().getStringExtra("remark"));
        assertEquals(201, advert.getIntent().getIntExtra("bookId", 0));
        advert.findViewById(R.id.activity_advert_img).performClick();
        assertEquals("201", nextIntent().getStringExtra("id"));

        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "sex", "1");
        splashNext().findViewById(R.id.activity_advert_img).performClick();
        Intent page = nextIntent();
        assertEquals(WaiLianActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/advert.html", page.getStringExtra("url"));
    }

    @Test
    public void storedUserGoesToMainWhenTheServerIsDown() throws Exception {
        signIn("1001");
        server.stop();
        assertEquals(MainActivity.class, splashNext().getClass());
    }

    @Test
    public void storedUserGoesToMainWhenTheAdvertImageNeverAnswers() throws Exception {
        signIn("1001");
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            for (JSONObject pick : server.rows("dayreader")) {
                pick.put("remark", "http://127.0.0.1:" + silent.getLocalPort() + "/img/splash1.png");
            }
            assertEquals(MainActivity.class, splashNext().getClass());
        }
    }

    /** The Intent SplashActivity sends for today's pick. */
    private Intent advert(String skipType, String skipUrl, int bookId) {
        return new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class)
                .putExtra("remark", server.baseUrl() + "img/splash1.png").putExtra("bookId", bookId)
                .putExtra("skipType", skipType).putExtra("skipUrl", skipUrl);
    }

    @Test
    public void advertCountsDownToMainAndSkips() throws Exception {
        signIn("1001");
        Activity advert = Robolectric.buildActivity(AdvertActivity.class, advert(null, null, 101)).setup().get();
        TextView timer = advert.findViewById(R.id.activity_timer_tv);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("跳过[23]s"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(advert.isFinishing());

        Activity skipped = Robolectric.buildActivity(AdvertActivity.class, advert(null, null, 101)).setup().get();
        skipped.findViewById(R.id.activity_timer_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void advertTapOpensItsTarget() throws Exception {
        signIn("1001");
        String url = server.baseUrl() + "page/topic.html";
        Object[][] cases = {{"1", SubjectActivity.class}, {"5", WaiLianActivity.class}, {"3", WaiLianActivity2.class}, {null, BookDetailActivity.class}};
        for (Object[] c : cases) {
            Activity advert = Robolectric.buildActivity(AdvertActivity.class, advert((String) c[0], c[0] == null ? null : url, 101)).setup().get();
            advert.findViewById(R.id.activity_advert_img).performClick();
            Intent target = nextIntent();
            assertEquals(((Class<?>) c[1]).getName(), target.getComponent().getClassName());
            assertEquals(c[0] == null ? "101" : url, target.getStringExtra(c[0] == null ? "id" : "url"));
        }
        Activity advert = Robolectric.buildActivity(AdvertActivity.class, advert(null, null, -1)).setup().get();
        advert.findViewById(R.id.activity_advert_img).performClick();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** The content view of the guide's page of the type. */
    private static View page(AppCompatActivity guide, Class<?> type) {
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return ((ViewGroup) page.getView().findViewById(R.id.base_content_layout)).getChildAt(0);
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
