package com.quavonex.reader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.activity.FastStartAppActivity;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the app from its launcher against the server replacement and
 * prints each screen it opens, with the texts and controls it shows. Not part of the test run.
 */
public class AppTour extends AppTest {

    @Test
    public void firstRun() throws Exception {
        launch();
    }

    @Test
    public void noStoredUser() throws Exception {
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "SP_KEY_VERSION", "1");
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "sex", "1");
        launch();
    }

    @Test
    public void storedUser() throws Exception {
        signIn("1001");
        Activity screen = launch();
        while (!(screen instanceof MainActivity)) {
            screen = follow();
        }
        int[] tabs = {R.id.activity_main_shucheng_bg, R.id.ll_root_discovery, R.id.activity_main_mine_bg};
        for (int tab : tabs) {
            screen.findViewById(tab).performClick();
            settle();
            show(screen, "tab " + screen.getResources().getResourceEntryName(tab));
        }
    }

    private Activity launch() throws Exception {
        System.out.println("\n=== " + getClass().getSimpleName() + ": launcher, server at " + server.baseUrl());
        Robolectric.buildActivity(FastStartAppActivity.class).setup();
        follow();
        return follow();
    }

    private Activity follow() throws Exception {
        Activity screen = next();
        settle();
        show(screen, null);
        return screen;
    }

    /** Runs the app for three seconds of its own time: delays, countdowns and replies come in. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void show(Activity screen, String part) {
        System.out.println("--- " + screen.getClass().getName() + (part == null ? "" : " (" + part + ")"));
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "  [" : "  ") + ((TextView) view).getText() + (view.isClickable() ? "] " : " ") + id);
        } else if (view.isClickable() && !id.isEmpty()) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
