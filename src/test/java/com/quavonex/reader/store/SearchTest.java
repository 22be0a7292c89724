package com.quavonex.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 26: search. */
public class SearchTest extends AppTest {

    private Activity search() throws Exception {
        signIn("1001");
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> texts(search.findViewById(R.id.hot_search_rv)).contains("星河剑主"));
        return search;
    }

    private static String results(Activity search, String book) throws Exception {
        View list = search.findViewById(R.id.search_result_list);
        return waitFor(() -> texts(list).contains(book) ? texts(list) : null);
    }

    /** A finger's tap on the view's middle, sent through the activity's window: a view that covers it takes it instead. */
    private static void fingerTap(Activity activity, View view) throws Exception {
        waitFor(() -> view.getWidth() > 0); // laid out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchShowsHotWordsSuggestionsResultsRecommendationsAndKeepsHistory() throws Exception {
        Activity search = search();
        View hotWords = search.findViewById(R.id.hot_search_rv);
        String hot = texts(hotWords);
        assertTrue(hot, hot.contains("三国") && !hot.contains("漫画")); // the ten most searched
        fingerTap(search, search.findViewById(R.id.change_search_word)); // 换一批
        String more = waitFor(() -> texts(hotWords).contains("漫画") ? texts(hotWords) : null);
        assertFalse(more, more.contains("三国")); // the next ten
        fingerTap(search, search.findViewById(R.id.change_search_word));
        waitFor(() -> texts(hotWords).equals(hot)); // round again
        fingerTap(search, shown(hotWords, "都市"));
        results(search, "都市龙王归来");
        waitFor(() -> texts(search.findViewById(R.id.rv_recommend_for_you)).contains("万字"));

        ((EditText) search.findViewById(R.id.search_word)).setText("剑");
        RecyclerView suggestions = search.findViewById(R.id.search_lianxiang_list);
        waitFor(() -> texts(suggestions).contains("剑起青云") && texts(suggestions).contains("灵剑少年"));
        assertFalse(texts(suggestions).contains("九天问道"));
        waitFor(() -> suggestions.findViewHolderForAdapterPosition(0) != null);
        suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_search_lianxiang_bg).performClick();
        String first = ((TextView) search.findViewById(R.id.search_word)).getText().toString();
        results(search, first);

        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View historyList = again.findViewById(R.id.search_history_rv);
        String history = waitFor(() -> texts(historyList));
        assertTrue(history, history.startsWith(first + "\n都市"));
        fingerTap(again, shown(historyList, "都市"));
        results(again, "都市龙王归来");
        again.findViewById(R.id.activity_search_delete_word).performClick(); // back to the search home
        fingerTap(again, again.findViewById(R.id.clear_search_list));
        waitFor(() -> texts(historyList).isEmpty());
        Activity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> !texts(third.findViewById(R.id.hot_search_rv)).isEmpty());
        assertEquals("", texts(third.findViewById(R.id.search_history_rv)));
    }

    @Test
    public void aResultGoesOnTheShelf() throws Exception {
        Activity search = search();
        enter(search, "九天问道");
        results(search, "九天问道");
        RecyclerView list = search.findViewById(R.id.search_result_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.item_search_result_add_bookshelf).performClick();
        waitFor(() -> "已加入书架".equals(ShadowToast.getTextOfLatestToast()));
        row.performClick();
        Activity detail = next();
        assertEquals(BookDetailActivity.class, detail.getClass());
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("已加入书架"));
    }

    @Test
    public void resultsComeTwentyAPageAndANewSearchStartsAtPageOne() throws Exception {
        Activity search = search();
        RecyclerView list = search.findViewById(R.id.search_result_list);
        enter(search, "天蚕豆");
        results(search, "天蚕豆");
        scrollToTheEnd(list);
        results(search, "没有更多了"); // eleven: the last page

        addBooks("月下听风", 30);
        enter(search, "月下听风");
        waitFor(() -> list.getAdapter().getItemCount() == 21); // a full page of twenty and the footer
        assertFalse(texts(list).contains("没有更多了"));
        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 41); // page 2
        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 43); // page 3, the last: 42 books and the footer
        scrollToTheEnd(list);
        results(search, "没有更多了");

        ((EditText) search.findViewById(R.id.search_word)).setText(""); // the word erased: back to the search home, paging untouched
        fingerTap(search, shown(search.findViewById(R.id.hot_search_rv), "星河剑主"));
        String shown = results(search, "星河剑主");
        assertFalse(shown, shown.contains("新书"));
    }

    @Test
    public void anEmptyKeywordShowsTheSearchHomeAndFindsNothing() throws Exception {
        Activity search = search();
        String counts = server.rows("hotwords").toString();
        ((EditText) search.findViewById(R.id.search_word)).setText("  ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.recommon_search_word).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_lianxiang_list).getVisibility());
        enter(search, "");
        RecyclerView list = search.findViewById(R.id.search_result_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> !texts(again.findViewById(R.id.hot_search_rv)).isEmpty()); // the server has answered
        assertEquals(counts, server.rows("hotwords").toString()); // nothing was counted
    }
}
