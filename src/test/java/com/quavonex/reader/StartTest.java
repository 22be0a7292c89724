package com.quavonex.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.quavonex.reader.activity.FastStartAppActivity;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.init.AdvertActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends AppTest {

    @Test
    public void launcherWithStoredUserOpensMainWithTheStoresBooks() throws Exception {
        signIn("1001");
        Robolectric.buildActivity(FastStartAppActivity.class).setup();
        next();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Activity advert = next();
        assertEquals(AdvertActivity.class, advert.getClass());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity main = next();
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.activity_main_shucheng_bg).performClick();
        String shown = waitFor(() -> {
            String t = texts(main.getWindow().getDecorView());
            return t.contains("畅销精选") ? t : null;
        });
        assertTrue(shown, shown.contains("电竞之巅") && shown.contains("完本热推"));
    }
}
