package com.quavonex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hms.support.api.push.PushReceiver;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.AuthorInfoActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.init.AdvertActivity;
import com.quavonex.reader.activity.login.RegisterAccountActivity;
import com.quavonex.reader.activity.my.HelperAndAdviceActivity;
import com.quavonex.reader.activity.my.MyMessageActivity;
import com.quavonex.reader.activity.my.MyPayActivity;
import com.quavonex.reader.activity.webview.SubjectActivity;
import com.quavonex.reader.activity.webview.WaiLianActivity;
import com.quavonex.reader.push.hwpush.HWPushActivity;
import com.quavonex.reader.push.hwpush.HWPushNotificationReceiver;
import com.quavonex.reader.push.mipush.MIPushMessageReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WebPushJobsTest extends AccountTest {

    /** Opens the advert page's target for the skip type, as a tap on the advert does. */
    private Activity fromAdvert(String skipType, String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class)
                .putExtra("remark", server.baseUrl() + "img/splash1.png").putExtra("bookId", 101)
                .putExtra("skipType", skipType).putExtra("skipUrl", url);
        Robolectric.buildActivity(AdvertActivity.class, intent).setup().get().findViewById(R.id.activity_advert_img).performClick();
        return next();
    }

    private static String loaded(Activity screen, int webId) {
        return shadowOf((WebView) screen.findViewById(webId)).getLastLoadedUrl();
    }

    private static int status(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void webScreensLoadServerPagesAndTheirBridgeOpensBookAndRecharge() throws Exception {
        signIn("1001");
        String url = server.baseUrl() + "page/topic.html";
        SubjectActivity subject = (SubjectActivity) fromAdvert("1", url);
        assertEquals(url + "?version=android", loaded(subject, R.id.activity_webview));
        assertEquals(200, status(loaded(subject, R.id.activity_webview)));
        subject.goRead("101");
        Intent book = nextIntent();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("id"));
        subject.goRecharge();
        assertEquals(MyPayActivity.class.getName(), nextIntent().getComponent().getClassName());

        Activity waiLian = fromAdvert("5", url);
        String signed = loaded(waiLian, R.id.activity_webview);
        assertTrue(signed, signed.startsWith(url + "?") && signed.contains("sysos=android") && signed.contains("&sign="));
        assertEquals(200, status(signed));
        WaiLianActivity.JsInterface bridge = (WaiLianActivity.JsInterface) shadowOf((WebView) waiLian.findViewById(R.id.activity_webview)).getJavascriptInterface("wx");
        bridge.goRead("102");
        assertEquals("102", nextIntent().getStringExtra("id"));
        bridge.goRecharge();
        assertEquals(MyPayActivity.class.getName(), nextIntent().getComponent().getClassName());

        assertEquals(url, loaded(fromAdvert("3", url), R.id.activity_webview));
    }

    @Test
    public void helpAndUserNoticeLoadTheirAssets() throws Exception {
        Robolectric.buildActivity(HelperAndAdviceActivity.class).setup().get().findViewById(R.id.activity_helper_zhanghao).performClick();
        Activity help = next();
        assertEquals("file:///android_asset/helpdetail.html?1", loaded(help, R.id.activity_webview));
        assertEquals("账号", ((TextView) help.findViewById(R.id.base_topbar_center_tv)).getText().toString());
        Robolectric.buildActivity(RegisterAccountActivity.class).setup().get().findViewById(R.id.activity_register_xieyi).performClick();
        assertEquals("file:///android_asset/quavonex.html", loaded(next(), R.id.web));
        for (String[] page : new String[][]{{"helpdetail.html", "<h1>账号</h1>"}, {"quavonex.html", "<h1>用户协议</h1>"}}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page[0])) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(text, text.contains(page[1])); // in the app's language
            }
        }
    }

    @Test
    public void pushTokenIsBoundToTheStoredUser() throws Exception {
        signIn("1001");
        waitFor(() -> "stub-umeng-device-token".equals(server.rows("users").get(0).getString("devicetoken")));
        assertEquals("stub-umeng-device-token", pref("updateToken"));
    }

    private static UMessage umeng(String custom) {
        UMessage message = new UMessage();
        message.custom = custom;
        return message;
    }

    @Test
    public void umengTapOpensTheScreenOfItsTypeAndReportsTheOpen() throws Exception {
        signIn("1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        String url = server.baseUrl() + "page/push.html";
        Object[][] cases = {{"{\"id\":\"101\",\"str2\":\"2\"}", BookDetailActivity.class}, {"{\"str2\":\"3\"}", MyMessageActivity.class},
                {"{\"id\":\"7\",\"str2\":\"1\",\"url\":\"" + url + "\"}", SubjectActivity.class},
                {"{\"id\":\"1\",\"str2\":\"4\",\"obj\":\"天蚕豆\"}", AuthorInfoActivity.class},
                {"{\"id\":\"8\",\"str2\":\"5\",\"url\":\"" + url + "\"}", WaiLianActivity.class}};
        for (Object[] c : cases) {
            PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                    .handleMessage(RuntimeEnvironment.getApplication(), umeng((String) c[0]));
            assertEquals(((Class<?>) c[1]).getName(), next().getClass().getName());
        }
        // A payload with no type opens nothing, and its open is still reported.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), umeng("{\"id\":\"9\"}"));
        waitFor(() -> server.rows("pushopens").size() == 5);
        assertEquals("101", server.rows("pushopens").get(0).getString("pushid"));

        ReaderApplication.mActivityList.clear();
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), umeng("{\"id\":\"1\",\"str2\":\"4\",\"obj\":\"天蚕豆\"}"));
        assertEquals(MainActivity.class, next().getClass());
        Activity author = next();
        assertEquals(AuthorInfoActivity.class, author.getClass());
        assertEquals("天蚕豆", author.getIntent().getStringExtra("name"));
    }

    @Test
    public void xiaomiAndHuaweiTapsOpenTheScreenOfTheirType() throws Exception {
        signIn("1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("id", "102");
        message.getExtra().put("str2", "2");
        new MIPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        assertEquals("102", next().getIntent().getStringExtra("id"));
        waitFor(() -> server.rows("pushopens").size() == 1);

        Bundle extras = new Bundle();
        extras.putString("pushMsg", "[{\"str2\":\"3\"}]");
        new HWPushNotificationReceiver().onEvent(RuntimeEnvironment.getApplication(), PushReceiver.Event.NOTIFICATION_OPENED, extras);
        main.pause().resume();
        assertEquals(MyMessageActivity.class, next().getClass());

        ReaderApplication.mActivityList.clear();
        new MIPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        assertEquals(MainActivity.class, next().getClass());
        assertEquals("102", next().getIntent().getStringExtra("id"));

        new HWPushNotificationReceiver().onEvent(RuntimeEnvironment.getApplication(), PushReceiver.Event.NOTIFICATION_OPENED, extras);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MyMessageActivity.class, next().getClass());

        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse("quavonexreader://push/detail?url=101#Intent;end"));
        Robolectric.buildActivity(HWPushActivity.class, scheme).setup();
        Intent book = nextIntent();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("url"));
        assertEquals("101", book.getStringExtra("id"));
    }
}
