package com.quavonex.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.bookstore.BookClassfySonActivity;
import com.quavonex.reader.activity.bookstore.BookCompleteActivity;
import com.quavonex.reader.activity.bookstore.BookRankActivity;
import com.quavonex.reader.activity.bookstore.CartoonUpDateEveryActivity;
import com.quavonex.reader.activity.bookstore.free.BoyBookFreeActivity;
import com.quavonex.reader.activity.bookstore.free.CartoonBookFreeActivity;
import com.quavonex.reader.activity.bookstore.free.GirlBookFreeActivity;
import com.quavonex.reader.activity.sorts.SortMainActivity;
import com.quavonex.reader.widget.MyScrollView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-25: the store tab and the lists it opens. */
public class StoreJobsTest extends AppTest {
    /** Comics of each weekday (Monday 1 ... Sunday 7) in the seed. */
    private static final String[][] DAY_COMICS = {{}, {"灵剑少年", "猫妖传说"}, {"爆笑同桌", "机甲少女"}, {"深夜事务所", "校园怪谈"},
            {"喵星日常", "厨神小当家"}, {"热血拳王"}, {"恋爱进行时"}, {"魔法学院"}};

    private Activity store() throws Exception {
        signIn("1001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_shucheng_bg).performClick();
        shows(main, "电竞之巅");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the main screen asked for on start
        }
        return main;
    }

    private static String shows(Activity screen, String... words) throws Exception {
        return shows(screen.getWindow().getDecorView(), words);
    }

    private static String shows(View screen, String... words) throws Exception {
        try {
            return waitFor(() -> {
                String t = texts(screen);
                for (String w : words) {
                    if (!t.contains(w)) {
                        return null;
                    }
                }
                return t;
            });
        } catch (AssertionError e) {
            throw new AssertionError(texts(screen));
        }
    }

    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String first(View page, int list, int name) throws Exception {
        RecyclerView rv = page.findViewById(list);
        return waitFor(() -> rv.findViewHolderForAdapterPosition(0) == null ? null
                : ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(name)).getText().toString());
    }

    private static void tap(View root, int list, int position) throws Exception {
        RecyclerView rv = root.findViewById(list);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int today() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    @Test
    public void storeTabShowsEachChannelsSectionsAndABookOpensItsDetail() throws Exception {
        Activity main = store();
        String shown = shows(main, "畅销精选", "星河剑主", "主编推荐", "电竞之巅", "限时免费", "大明锦衣卫", "完本热推", "都市龙王归来",
                "书友在读", "太古神王", "锦绣良缘", "长安月下", "爆笑同桌", "名作改编", "喵星日常", "热血拳王", "历史的温度");
        tap(page(main.findViewById(R.id.view_pager_book_store), 0), R.id.rv_sell_choose_well, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void storeShowsTheCachedCopyFirst() throws Exception {
        store();
        server.stop();
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.activity_main_shucheng_bg).performClick();
        shows(again, "电竞之巅", "锦绣良缘", "爆笑同桌");
    }

    @Test
    public void comicsChannelShowsTodaysStripAndItsButtonsOpenTheirScreens() throws Exception {
        Activity main = store();
        ((TabLayout) main.findViewById(R.id.tl_tab_tag_book_store)).getTabAt(2).select();
        ViewPager strip = main.findViewById(R.id.vp_everyday_update_cartoon);
        String todays = waitFor(() -> {
            String t = texts(page(strip, 6));
            return t.contains(DAY_COMICS[today()][0]) ? t : null;
        });
        for (String name : DAY_COMICS[today()]) {
            assertTrue(todays, todays.contains(name));
        }
        int[] buttons = {R.id.rl_top_everyday_update_cartoon, R.id.rl_sort_cartoon, R.id.rl_free_cartoon, R.id.rl_popular_ranking_cartoon};
        String[] labels = {"每日更新", "分类", "免费", "人气排行"};
        Class<?>[] opens = {CartoonUpDateEveryActivity.class, SortMainActivity.class, CartoonBookFreeActivity.class, BookRankActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            assertTrue(texts(button), texts(button).contains(labels[i]));
            button.performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void categoryListsItsBooksByStatusWordCountAndSubCategory() throws Exception {
        Activity main = store();
        main.findViewById(R.id.boy_bookstore_fenlei_bg).performClick();
        Activity sorts = next();
        shows(sorts, "玄幻奇幻");
        tap(page(sorts.findViewById(R.id.viewpager_sorts), 0), R.id.rv_boys_sorts, 0);
        Activity list = next();
        assertEquals(BookClassfySonActivity.class, list.getClass());
        View results = list.findViewById(R.id.activity_bookclassify_result_rv);
        shows(results, "太古神王", "星河剑主");
        assertTrue(texts(list.getWindow().getDecorView()).contains("男生分类"));

        tap(list.getWindow().getDecorView(), R.id.activity_classify_status_rv, 2); // 完结
        waitFor(() -> !texts(results).contains("太古神王") && texts(results).contains("星河剑主"));
        tap(list.getWindow().getDecorView(), R.id.rv_father_type, 1); // 仙侠武侠, still 完结
        waitFor(() -> texts(results).contains("剑起青云") && !texts(results).contains("星河剑主"));
        assertFalse(texts(results).contains("九天问道"));
        tap(list.getWindow().getDecorView(), R.id.activity_classify_size_rv, 4); // 200万字以上
        waitFor(() -> "没有找到相关书籍".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(results).contains("剑起青云"));
    }

    @Test
    public void categoryPagesByTenWhenScrolledToTheEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookClassfySonActivity.class)
                .putExtra("typename", "4000").putExtra("name", "4001");
        Activity list = Robolectric.buildActivity(BookClassfySonActivity.class, intent).setup().get();
        RecyclerView results = list.findViewById(R.id.activity_bookclassify_result_rv);
        waitFor(() -> results.getAdapter().getItemCount() == 11); // ten books and the footer
        assertTrue(texts(results).contains("历史的温度"));
        ((MyScrollView) list.findViewById(R.id.activity_bookclassify_srcoll_bg)).scrollTo(0, 100000);
        waitFor(() -> results.getAdapter().getItemCount() == 12);
        assertTrue(texts(results), waitFor(() -> texts(results).contains("没有更多了")));
    }

    @Test
    public void rankingsListWhatTheServerRanksForEachTypeAndPeriod() throws Exception {
        Activity main = store();
        main.findViewById(R.id.fragment_bookstore_paihang_bg).performClick();
        Activity rank = next();
        assertTrue(texts(rank.getWindow().getDecorView()).contains("女生排行"));
        int[] types = {R.id.rb_chang_xiao_ban, R.id.rb_ren_qi_ban, R.id.rb_quan_ben_ban};
        String[][] firsts = {{"长安月下", "长安月下", "盛世娇宠"}, {"星光恋人", "花开半夏", "盛世娇宠"}, {"星光恋人", "星光恋人", "初夏的风"}};
        ViewPager pager = rank.findViewById(R.id.activity_bookstore_rank_viewpager);
        for (int t = 0; t < types.length; t++) {
            if (t > 0) {
                rank.findViewById(types[t]).performClick();
            }
            for (int period = 0; period < 3; period++) {
                int p = period;
                View page = waitFor(() -> page(pager, p));
                assertEquals("type " + t + " period " + p, firsts[t][p], first(page, R.id.fragment_bookrank_common_rv, R.id.tv_book_name_rank));
            }
        }
        Intent comics = new Intent(RuntimeEnvironment.getApplication(), BookRankActivity.class).putExtra(BookRankActivity.KEY_CATEGORY, "3");
        Activity comicRank = Robolectric.buildActivity(BookRankActivity.class, comics).setup().get();
        assertTrue(texts(comicRank.getWindow().getDecorView()).contains("漫画排行"));
    }

    @Test
    public void comicsUpdatedEachDayListEachDaysComics() throws Exception {
        Activity update = Robolectric.buildActivity(CartoonUpDateEveryActivity.class).setup().get();
        ViewPager pager = update.findViewById(R.id.vp_everyday_update_cartoon_book_store);
        TabLayout tabs = update.findViewById(R.id.tl_book_store_cartoon_update);
        assertEquals("今天", tabs.getTabAt(6).getText());
        for (int i = 0; i < 7; i++) {
            int day = (today() + i) % 7 + 1; // tabs run from tomorrow round to today
            int p = i;
            String shown = waitFor(() -> {
                String t = texts(page(pager, p));
                return t.contains(DAY_COMICS[day][0]) ? t : null;
            });
            for (int d = 1; d <= 7; d++) {
                for (String name : DAY_COMICS[d]) {
                    assertEquals("tab " + i + ": " + shown, d == day, shown.contains(name));
                }
            }
        }
    }

    @Test
    public void freeListsShowEachChannelsFreeBooksAndOpenTheOtherChannels() throws Exception {
        Activity main = store();
        main.findViewById(R.id.boy_bookstore_mianfei_bg).performClick();
        Activity boys = next();
        assertEquals(BoyBookFreeActivity.class, boys.getClass());
        shows(boys, "男生限免", "大明锦衣卫", "山海异闻", "男生特价", "重生之商业帝国");
        TextView specialHour = boys.findViewById(R.id.tv_sepcial_hour);
        waitFor(() -> "71".equals(specialHour.getText().toString()));
        TextView freeHour = boys.findViewById(R.id.tv_Exemption_hour);
        assertEquals("71", freeHour.getText().toString());
        boys.findViewById(R.id.iv_boy_girls).performClick();
        Activity girls = next();
        assertEquals(GirlBookFreeActivity.class, girls.getClass());
        shows(girls, "女生限免", "星光恋人", "倾城医妃", "盛世娇宠");
        girls.findViewById(R.id.iv_boy_cartoon).performClick();
        Activity comics = next();
        assertEquals(CartoonBookFreeActivity.class, comics.getClass());
        shows(comics, "精品免费", "魔法学院", "完结免费", "猫妖传说");
    }

    @Test
    public void freeCountdownShowsTwoDigitsAndCountsDown() throws Exception {
        Activity main = store();
        TextView hour = main.findViewById(R.id.tv_hour), minute = main.findViewById(R.id.tv_minute), second = main.findViewById(R.id.tv_second);
        waitFor(() -> "71".equals(hour.getText().toString()) && "59".equals(minute.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertEquals("71", hour.getText().toString());
        assertTrue(minute.getText().toString(), minute.getText().toString().matches("0[0-1]"));
        assertTrue(second.getText().toString(), second.getText().toString().matches("\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("70", hour.getText().toString());
    }

    @Test
    public void completedBooksSplitIntoNewBooksAndEditorsPicks() throws Exception {
        Activity main = store();
        main.findViewById(R.id.boy_bookstore_wanben_bg).performClick();
        Activity complete = next();
        assertEquals(BookCompleteActivity.class, complete.getClass());
        String newBooks = shows(complete, "九天问道");
        String news = texts(complete.findViewById(R.id.activity_bookstore_bookcomplete_newbook_rv));
        String picks = texts(complete.findViewById(R.id.activity_bookstore_bookcomplete_jingpin_rv));
        assertTrue(newBooks, news.contains("九天问道") && news.contains("都市龙王归来") && news.contains("大明锦衣卫"));
        assertTrue(picks, picks.contains("太古神王") && picks.contains("剑起青云") && picks.contains("重生之商业帝国"));
        assertFalse(news.contains("太古神王"));
    }
}
