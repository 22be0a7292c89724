package com.quavonex.reader.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.CommunityNewsActivity;
import com.quavonex.reader.activity.discovery.CommunitySearchActivity;
import com.quavonex.reader.activity.discovery.CommunitySearchActivity2;
import com.quavonex.reader.activity.discovery.DiscoveryPersonCenterActivity;
import com.quavonex.reader.activity.discovery.PostDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class NewsAndSearchJobsTest extends CommunityTest {

    private void replyTo1001(String comment) throws Exception {
        send("replyPost", "userid", "1003", "postid", "2", "type", "1", "resvertuserid", "1001", "comment", comment);
    }

    @Test
    public void communityNewsShowsRepliesAndSystemNoticesAndReadingThemClearsTheDots() throws Exception {
        replyTo1001("我也在追这本书");
        View tab = discovery("1001");
        View dot = tab.findViewById(R.id.item_fragment_red_flag);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.fl_community_news).performClick();
        Activity news = next();
        assertEquals(CommunityNewsActivity.class, news.getClass());
        await(news, "回复我：我也在追这本书", "【社区公告】 社区规则更新", "系统通知：请文明发帖，共建良好社区。");
        main.pause().resume();
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        tap(news, "回复我：我也在追这本书");
        assertEquals(PostDetailActivity.class, next().getClass());
        settle();
        main.pause().resume();
        waitFor(() -> dot.getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, news.findViewById(R.id.view_system_point).getVisibility());
        ((TabLayout) news.findViewById(R.id.tab_layout_community_news)).getTabAt(1).select();
        assertEquals(View.GONE, news.findViewById(R.id.view_system_point).getVisibility());
        tab.findViewById(R.id.fl_community_news).performClick();
        assertEquals(View.GONE, next().findViewById(R.id.view_system_point).getVisibility());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void repliesToMeArePagedTenAtATime() throws Exception {
        for (int i = 1; i <= 12; i++) {
            replyTo1001("第" + i + "条回复");
        }
        View tab = discovery("1001");
        tab.findViewById(R.id.fl_community_news).performClick();
        Activity news = next();
        RecyclerView list = (RecyclerView) view(news.getWindow().getDecorView(), R.id.rv_system_news);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.smoothScrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void communitySearchFindsUsersAndPostsAsYouTypeAndEnterSearchesBooks() throws Exception {
        View tab = discovery("1001");
        await(view(tab, R.id.rv_community_all), "社区规则讨论");
        tab.findViewById(R.id.iv_community_search).performClick();
        Activity search = next();
        assertEquals(CommunitySearchActivity2.class, search.getClass());
        EditText word = search.findViewById(R.id.search_word);
        word.setText("推荐");
        String posts = await(search.findViewById(R.id.rv_search_post), "新人报到，求推荐玄幻书", "言情小说推荐贴");
        assertFalse(posts, posts.contains("听书党集合"));
        waitFor(() -> search.findViewById(R.id.ll_search_user).getVisibility() == View.GONE);
        word.setText("夜读");
        await(search.findViewById(R.id.search_lianxiang_list), "夜读人");
        tap(search.findViewById(R.id.search_lianxiang_list), "夜读人");
        Activity center = next();
        assertEquals(DiscoveryPersonCenterActivity.class, center.getClass());
        await(center, "夜读人", "新人报到，求推荐玄幻书");

        word.setText("星河");
        // Robolectric keeps its own record of the focused view; the box has focus while the user types
        shadowOf(search).setCurrentFocus(word);
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(search.findViewById(R.id.search_result_list), "星河剑主");
    }

    @Test
    public void communitySearchResultsLoadTheNextPageAtTheEnd() throws Exception {
        addBooks("月下听风", 30);
        signIn("1001");
        Activity search = Robolectric.buildActivity(CommunitySearchActivity2.class).setup().get();
        enter(search, "月下听风");
        RecyclerView list = search.findViewById(R.id.search_result_list);
        waitFor(() -> list.getAdapter().getItemCount() == 21); // a full page of twenty and the footer
        scrollToTheEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 41); // page 2
    }

    @Test
    public void olderCommunitySearchShowsTheHotWordsAndTheBooksOfOne() throws Exception {
        Activity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        View hotWords = search.findViewById(R.id.fl_community_hot_search);
        await(hotWords, "星河剑主", "锦绣良缘");
        tap(hotWords, "星河剑主");
        await(search.findViewById(R.id.rv_community_search_result), "星河剑主");
    }
}
