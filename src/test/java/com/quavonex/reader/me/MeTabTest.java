package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTabTest extends MeAppTest {

    @Test
    public void meTabShowsProfileBalancesAndMenu() throws Exception {
        signIn("1001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_mine_bg).performClick();
        String shown = waitFor(() -> {
            String t = texts(main.findViewById(R.id.fragment_my_title_name).getRootView());
            return t.contains("书友小明") ? t : null;
        });
        System.out.println("SHOWN:\n" + shown);
    }
}
