package com.quavonex.reader.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.fragment.DiscoveryFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers for the community screens: the discovery tab, taps by label, popups and toasts.
 */
abstract class CommunityTest extends AppTest {
    protected ActivityController<MainActivity> main;

    /** Starts the app's main screen as that user and taps the discovery tab; returns the tab's view. */
    protected View discovery(String userId) {
        signIn(userId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        main.get().findViewById(R.id.ll_root_discovery).performClick();
        for (Fragment f : ((FragmentActivity) main.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoveryFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no discovery tab");
    }

    /** Like next(), but keeps the controller, so a test can pause and resume the screen. */
    protected static ActivityController<? extends Activity> nextScreen() throws Exception {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Lets the looper and the http threads run for a while, so the requests a screen sent on start are answered. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Sends one form request to the server replacement, as another user's app would; returns the reply. */
    protected String send(String endpoint, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /** Waits until the view shows every part; returns what it shows. */
    protected static String await(View view, String... parts) throws Exception {
        try {
            return waitFor(() -> {
                String t = texts(view);
                for (String p : parts) {
                    if (!t.contains(p)) {
                        return null;
                    }
                }
                return t;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + String.join(", ", parts) + " in:\n" + texts(view));
        }
    }

    /** Waits until the view with this id exists (pages of a pager come later). */
    protected static View view(View root, int id) throws Exception {
        return waitFor(() -> root.findViewById(id));
    }

    protected static String await(Activity a, String... parts) throws Exception {
        return await(a.getWindow().getDecorView(), parts);
    }

    /** Taps the control that shows this text (or the row holding it). */
    protected static void tap(View root, String text) throws Exception {
        View v;
        try {
            v = waitFor(() -> shown(root, text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    protected static void tap(Activity a, String text) throws Exception {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String awaitToast(String text) throws Exception {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }
}
