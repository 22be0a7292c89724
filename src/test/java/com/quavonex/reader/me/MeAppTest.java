package com.quavonex.reader.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the me-area tests; the server's state is read the way the app asks for it: one form call, the reply's object. */
abstract class MeAppTest extends AppTest {

    protected String ask(String method, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + method).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("object");
        }
    }

    protected JSONObject user(String userId) throws Exception {
        return JSON.parseObject(ask("getUserInfo", "userid", userId));
    }

    /** Stores what a pass-account login stores. */
    protected void passUser(String userId, int passId) {
        signIn(userId);
        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isvistor", false);
        SharePreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "wtPassId", passId);
    }

    /** A new visitor with the beans of one finished reading task. */
    protected String visitorWithBeans() throws Exception {
        String id = ask("login", "logintype", "1", "readsex", "1");
        ask("doTask", "userid", id, "taskid", "5");
        ask("getBean", "userid", id, "taskid", "5");
        return id;
    }

    /** Main screen on the me tab, once the profile has arrived. */
    protected Activity openMeTab() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.activity_main_mine_bg).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.fragment_my_title_name)).getText().length() > 0);
        return main;
    }

    /** Lets the app run for a while. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** What the screen shows once it contains the given text. */
    protected static String waitShown(Activity activity, String text) throws Exception {
        return waitFor(() -> shown(activity).contains(text) ? shown(activity) : null);
    }

    protected static String waitShown(View view, String text) throws Exception {
        return waitFor(() -> texts(view).contains(text) ? texts(view) : null);
    }

    /** Waits until the toast has been shown, then forgets the toasts shown so far. */
    protected static void waitToast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The activity the app asked for last, without starting it. */
    protected static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction()
                : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    protected static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The row of a list that shows the text. */
    protected static View row(Activity activity, int list, String text) throws Exception {
        RecyclerView rv = activity.findViewById(list);
        return waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** The view of the dialog fragment shown under the tag. */
    protected static View dialog(AppCompatActivity activity, String tag) throws Exception {
        return waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f == null ? null : f.getView();
        });
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
