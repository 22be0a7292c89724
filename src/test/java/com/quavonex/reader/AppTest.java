package com.quavonex.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.bean.reward.NettyClient;
import com.quavonex.reader.http.ReaderHttpClient;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.utils.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ReaderServer;

/** Runs the app under Robolectric against the server replacement, started in-process on a free port. */
@RunWith(ReaderTestRunner.class)
public abstract class AppTest {
    protected ReaderServer server;

    @Before
    public void startServer() throws Exception {
        server = ReaderServer.start(0);
        ReaderHttpClient.BASE_URL = server.baseUrl();
        NettyClient.PORT = server.socketPort();
        Field prefs = SharePreferenceUtil.class.getDeclaredField("mSharePreference");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field settings = SettingManager.class.getDeclaredField("manager");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** Ends the requests still running, so that no reply of this test reaches the next one. */
    @After
    public void stopServer() throws Exception {
        Dispatcher calls = OkHttpFinal.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        waitFor(() -> calls.runningCallsCount() == 0);
        server.stop();
    }

    /** Stores what a login stores, so the app starts as that user. */
    protected void signIn(String userId) {
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "SP_KEY_VERSION", "1");
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "sex", "1");
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "user_id", userId);
    }

    /** Lets the main looper (its clock in step with the wall clock) and the http threads run until the condition holds (10 s at most). */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the activity the app asked for last, as Android would. */
    protected static Activity next() throws Exception {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Scrolls a scroll view to the end of its content, as a finger does. */
    protected static void scrollToEnd(View list) {
        list.scrollTo(0, ((ViewGroup) list).getChildAt(0).getMeasuredHeight() - list.getHeight());
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    protected static void enter(Activity search, String keyword) {
        EditText word = search.findViewById(R.id.search_word);
        word.setText(keyword);
        shadowOf(search).setCurrentFocus(word); // the box the user types in has the focus
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Drags the list up, as a finger does, at least once and until the last row it had shows and it stands still. */
    protected static void scrollToTheEnd(RecyclerView list) throws Exception {
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        int last = list.getAdapter().getItemCount() - 1;
        for (int i = 0; i == 0 || i < 50 && rows.findLastVisibleItemPosition() < last; i++) {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f, y = list.getHeight() - 2;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y / 2, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, 2, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 2, 0));
            waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /** Adds books to the server's data, as its seed would. */
    @SuppressWarnings("unchecked")
    protected void addBooks(String author, int count) throws Exception {
        Field f = ReaderServer.class.getDeclaredField("db");
        f.setAccessible(true);
        Object db = f.get(server);
        Method table = db.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        List<JSONObject> books = (List<JSONObject>) table.invoke(db, "books");
        JSONObject model = books.get(0);
        for (int i = 1; i <= count; i++) {
            JSONObject b = (JSONObject) model.clone();
            b.put("id", 900 + i);
            b.put("name", "新书" + i);
            b.put("introduction", "新书");
            b.put("authorname", author);
            books.add(b);
        }
    }

    /** The shown view under v whose text is exactly this text, or null. */
    protected static View shown(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text a screen shows, joined by new lines. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
