package com.quavonex.reader.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.DiscoveryPersonCenterActivity;
import com.quavonex.reader.activity.discovery.ManagePostTotalActivity;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PersonCenterJobsTest extends CommunityTest {

    private Activity openCenter(View tab) throws Exception {
        await(view(tab, R.id.rv_community_all), "社区规则讨论");
        tab.findViewById(R.id.discovery_head_portrait).performClick();
        Activity center = next();
        assertEquals(DiscoveryPersonCenterActivity.class, center.getClass());
        return center;
    }

    /** Writes a post through the new-post screen opened from the discovery tab; returns the toast. */
    private String newPost(View tab, String title) throws Exception {
        tab.findViewById(R.id.iv_post_reply).performClick();
        Activity post = next();
        ((EditText) post.findViewById(R.id.et_post_title)).setText(title);
        ((EditText) post.findViewById(R.id.et_post_content)).setText("内容");
        ShadowToast.reset();
        post.findViewById(R.id.tv_post_send).performClick();
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void personCenterListsMySentRepliedAndCollectedPosts() throws Exception {
        View tab = discovery("1001");
        await(view(tab, R.id.rv_community_all), "社区规则讨论");
        tap(tab.findViewById(R.id.rv_community_all), "社区规则讨论");
        Activity detail = next();
        TextView collected = detail.findViewById(R.id.tv_collection_num);
        waitFor(() -> "2".contentEquals(collected.getText()));
        settle();
        detail.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> "3".contentEquals(collected.getText()));

        Activity center = openCenter(tab);
        String shown = await(center, "书友小明", "发帖", "回复", "收藏", "《星河剑主》最新章讨论", "第3楼：写得真好！", "社区规则讨论");
        assertFalse(shown, shown.contains("新人报到"));
    }

    @Test
    public void moderatorBansAndUnbansAUserAndTheServerEnforcesIt() throws Exception {
        View tab = discovery("1002");
        await(view(tab, R.id.rv_community_all), "新人报到，求推荐玄幻书");
        tap(tab.findViewById(R.id.rv_community_all), "新人报到，求推荐玄幻书");
        Activity detail = next();
        await(detail, "夜读人");
        detail.findViewById(R.id.iv_post_detail).performClick();
        Activity center = next();
        await(center, "夜读人", "新人报到，求推荐玄幻书");
        // Another user's page keeps the signed-in user's info as it was.
        assertEquals("版主阿青", UserUtil.getUserInfo().getNickname());
        center.findViewById(R.id.iv_person_permission).performClick();
        tap(popup(), "禁言");
        View reasons = popup();
        tap(reasons, "无意义的发言");
        tap(reasons, "3天");
        awaitToast("禁言成功");

        View banned = discovery("1003");
        await(view(banned, R.id.rv_community_all), "社区规则讨论");
        assertEquals("您已被禁言", newPost(banned, "被禁言时发帖"));

        discovery("1002");
        waitFor(() -> SharePreferenceUtil.getInt(center, "isManager", 0) == 1);
        center.findViewById(R.id.iv_person_permission).performClick();
        tap(popup(), "取消禁言");
        awaitToast("取消禁言成功");

        banned = discovery("1003");
        await(view(banned, R.id.rv_community_all), "社区规则讨论");
        assertEquals("发帖成功", newPost(banned, "解禁后发帖"));

        // Brought back from saved state, the page still lists the posts of the user it shows.
        ActivityController<DiscoveryPersonCenterActivity> restored =
                Robolectric.buildActivity(DiscoveryPersonCenterActivity.class, center.getIntent()).setup();
        restored.recreate();
        await(restored.get(), "夜读人", "新人报到，求推荐玄幻书");
    }

    @Test
    public void moderatorSideMenuOpensManageRecords() throws Exception {
        Activity center = openCenter(discovery("1002"));
        await(center, "版主阿青");
        center.findViewById(R.id.iv_person_permission).performClick();
        tap(center, "置顶");
        Activity records = next();
        assertEquals(ManagePostTotalActivity.class, records.getClass());
        await(records, "置顶", "社区规则讨论");
        center.findViewById(R.id.rv_menu).scrollBy(0, 1000);
        tap(center, "加精");
        await(next(), "加精", "新人报到，求推荐玄幻书");
    }
}
