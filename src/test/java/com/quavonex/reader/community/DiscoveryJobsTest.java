package com.quavonex.reader.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.activity.discovery.PostActivity;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DiscoveryJobsTest extends CommunityTest {

    @Test
    public void discoveryTabShowsBannerPostsLevelAndGames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        View tab = discovery("1002");
        String all = await(view(tab, R.id.rv_community_all), "社区规则讨论", "新人报到，求推荐玄幻书");
        assertTrue(all, all.indexOf("社区规则讨论") < all.indexOf("新人报到"));
        String fine = await(view(tab, R.id.rv_community_essence), "签到打卡第一天");
        assertFalse(fine, fine.contains("社区规则讨论"));
        waitFor(() -> SharePreferenceUtil.getInt(app, "isManager", 0) == 1);
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.view_pager_banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(1, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("id"));
        assertEquals(View.GONE, tab.findViewById(R.id.item_fragment_red_flag).getVisibility());

        tab.findViewById(R.id.tv_frag_game).performClick();
        RecyclerView games = (RecyclerView) view(tab, R.id.rv_game_list);
        await(games, "仙侠挂机", "放置修仙", "消除大作战");
        assertEquals("2", ((TextView) games.getChildAt(0).findViewById(R.id.tv_comment_count)).getText().toString());
        tap(tab.findViewById(R.id.rv_game_list), "分享");
        awaitToast("分享成功");
        tap(tab.findViewById(R.id.rv_game_list), "下载");
        assertEquals("连载中", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void newPostIsRefusedWhenEmptyThenSentAndListed() throws Exception {
        View tab = discovery("1003");
        await(tab, "社区规则讨论");
        tab.findViewById(R.id.iv_post_reply).performClick();
        Activity post = next();
        assertEquals(PostActivity.class, post.getClass());
        post.findViewById(R.id.tv_post_send).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_post_title)).setText("周末读什么");
        post.findViewById(R.id.tv_post_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_post_content)).setText("求推荐几本轻松的书");
        post.findViewById(R.id.tv_post_send).performClick();
        waitFor(post::isFinishing);

        main.pause().resume();
        String all = await(view(tab, R.id.rv_community_all), "周末读什么");
        assertTrue(all, all.indexOf("社区规则讨论") < all.indexOf("周末读什么") && all.indexOf("周末读什么") < all.indexOf("新人报到"));
    }
}
