package com.quavonex.reader.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.discovery.PostDetailActivity;
import com.quavonex.reader.activity.discovery.ReplyFloorerActivity;
import com.quavonex.reader.activity.discovery.ReplyMainPostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PostDetailJobsTest extends CommunityTest {

    private ActivityController<? extends Activity> openPost(View tab, String title) throws Exception {
        await(view(tab, R.id.rv_community_all), title);
        tap(tab.findViewById(R.id.rv_community_all), title);
        ActivityController<? extends Activity> detail = nextScreen();
        assertEquals(PostDetailActivity.class, detail.get().getClass());
        await(detail.get(), title);
        return detail;
    }

    /** Post 2 (by 1001, three replies) opened as the post list opens it. */
    private Activity post2(String userId) {
        signIn(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("id", 2).putExtra("userid", 1001).putExtra("replyNum", 3);
        return Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int list, int position) throws Exception {
        RecyclerView rv = a.findViewById(list);
        return waitFor(() -> rv.findViewHolderForAdapterPosition(position)).itemView;
    }

    @Test
    public void postDetailShowsPostTopLikesRepliesAndAuthorFilter() throws Exception {
        Activity detail = openPost(discovery("1001"), "《星河剑主》最新章讨论").get();
        await(detail, "《星河剑主》最新章讨论。欢迎大家一起来聊！", "书友小明");
        assertEquals("8小时前", text(detail, R.id.tv_post_date_time)); // posted 8 hours before the server started
        String top = await(detail.findViewById(R.id.rv_post_detail), "第3楼：写得真好！", "第2楼：写得真好！");
        assertFalse(top, top.contains("第1楼"));
        await(detail.findViewById(R.id.rv_all_reply), "第1楼：写得真好！", "第2楼：写得真好！", "第3楼：写得真好！");
        assertEquals("1", text(detail, R.id.tv_approve_num));

        tap(detail, "只看楼主");
        waitFor(() -> !texts(detail.findViewById(R.id.rv_all_reply)).contains("第1楼"));
        assertTrue(texts(detail.findViewById(R.id.rv_all_reply)).contains("第3楼：写得真好！"));
        tap(detail, "只看楼主");
        await(detail.findViewById(R.id.rv_all_reply), "第1楼：写得真好！");

        detail.findViewById(R.id.base_topbar_right_margin45_mgView).performClick();
        awaitToast("分享成功");
    }

    @Test
    public void repliesToThePostAndToAFloorAreListedAndSortTheList() throws Exception {
        View tab = discovery("1003");
        ActivityController<? extends Activity> detailCtl = openPost(tab, "听书党集合");
        Activity detail = detailCtl.get();
        detail.findViewById(R.id.ll_reply_main_post).performClick();
        Activity reply = next();
        assertEquals(ReplyMainPostActivity.class, reply.getClass());
        EditText box = reply.findViewById(R.id.et_main_post_reply);
        box.setText("  短  ");
        assertFalse(reply.findViewById(R.id.tv_main_post_complete).performClick());
        box.setText("这份书单很实用");
        reply.findViewById(R.id.tv_main_post_complete).performClick();
        waitFor(reply::isFinishing);
        assertEquals("回复主贴成功", ShadowToast.getTextOfLatestToast());
        detailCtl.pause().resume();
        await(detail.findViewById(R.id.rv_all_reply), "这份书单很实用", "1楼");

        row(detail, R.id.rv_all_reply, 0).findViewById(R.id.iv_post_reply).performClick();
        Activity floor = next();
        assertEquals(ReplyFloorerActivity.class, floor.getClass());
        await(floor, "夜读人", "这份书单很实用");
        ((EditText) floor.findViewById(R.id.et_reply_floorer)).setText("补充一本《星河剑主》");
        floor.findViewById(R.id.tv_reply_floorer_complete).performClick();
        waitFor(floor::isFinishing);
        detailCtl.pause().resume();
        await(detail.findViewById(R.id.rv_all_reply), "补充一本《星河剑主》", "2楼", "回复1楼：@");

        detailCtl.pause().stop();
        main.pause().resume();
        View all = view(tab, R.id.rv_community_all);
        tab.findViewById(R.id.iv_comminity_sort).performClick();
        tap(popup(), "回帖时间排序");
        String sorted = waitFor(() -> {
            String t = texts(all);
            return t.indexOf("听书党集合") < t.indexOf("新人报到") ? t : null;
        });
        assertTrue(sorted, sorted.contains("2回复"));
    }

    @Test
    public void likeAndCollectToggleFromTheServersState() throws Exception {
        Activity detail = post2("1003");
        waitFor(() -> text(detail, R.id.tv_approve_num).equals("1"));
        settle();
        detail.findViewById(R.id.iv_tab_approve).performClick();
        waitFor(() -> text(detail, R.id.tv_approve_num).equals("2"));
        detail.findViewById(R.id.iv_tab_approve).performClick();
        waitFor(() -> text(detail, R.id.tv_approve_num).equals("1"));
        detail.findViewById(R.id.iv_tab_approve).performClick();
        waitFor(() -> text(detail, R.id.tv_approve_num).equals("2"));
        detail.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> text(detail, R.id.tv_collection_num).equals("2"));

        Activity again = post2("1003");
        waitFor(() -> text(again, R.id.tv_approve_num).equals("2") && text(again, R.id.tv_collection_num).equals("2"));
        settle();
        again.findViewById(R.id.iv_tab_approve).performClick();
        waitFor(() -> text(again, R.id.tv_approve_num).equals("1"));
        again.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> text(again, R.id.tv_collection_num).equals("1"));
    }

    @Test
    public void repliesArePagedTwentyAtATime() throws Exception {
        for (int i = 4; i <= 24; i++) {
            send("replyPost", "userid", "1003", "postid", "2", "type", "1", "resvertuserid", "1001", "comment", "楼层" + i);
        }
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("id", 2).putExtra("userid", 1001).putExtra("replyNum", 24);
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        RecyclerView replies = detail.findViewById(R.id.rv_all_reply);
        await(replies, "第1楼：写得真好！", "楼层4");
        settle();
        assertEquals(21, replies.getAdapter().getItemCount());

        detail.findViewById(R.id.scroll_view_post_detail).scrollTo(0, 100000);
        waitFor(() -> replies.getAdapter().getItemCount() == 25);
    }

    @Test
    public void userMenusReportThePostAndAFloor() throws Exception {
        Activity detail = post2("1003");
        await(detail.findViewById(R.id.rv_all_reply), "第1楼：写得真好！");
        detail.findViewById(R.id.base_topbar_right1_mgView).performClick();
        tap(popup(), "举报");
        tap(popup(), "无意义的发言");
        awaitToast("操作成功");

        row(detail, R.id.rv_post_detail, 0).findViewById(R.id.iv_post_more).performClick();
        tap(popup(), "举报");
        ShadowToast.reset();
        tap(popup(), "不正当的言论");
        awaitToast("操作成功");
    }

    @Test
    public void moderatorMenusFineDeleteAFloorFromTheLikeListAndDeleteThePost() throws Exception {
        View tab = discovery("1002");
        Activity detail = openPost(tab, "《星河剑主》最新章讨论").get();
        await(detail.findViewById(R.id.rv_post_detail), "第3楼：写得真好！");
        await(detail.findViewById(R.id.rv_all_reply), "第1楼：写得真好！");

        detail.findViewById(R.id.base_topbar_right1_mgView).performClick();
        View menu = popup();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_topping).getVisibility());
        tap(menu, "加精");
        awaitToast("加精成功");

        // the like list's first row is floor 3; the reply list's first row is floor 1
        row(detail, R.id.rv_post_detail, 0).findViewById(R.id.iv_post_more).performClick();
        tap(popup(), "刪除此楼");
        tap(popup(), "人身攻击污染版面");
        awaitToast("操作成功");
        Activity again = post2("1002");
        String replies = await(again.findViewById(R.id.rv_all_reply), "第1楼：写得真好！", "第2楼：写得真好！");
        assertFalse(replies, replies.contains("第3楼"));

        again.findViewById(R.id.base_topbar_right1_mgView).performClick();
        tap(popup(), "删帖");
        tap(popup(), "无意义的发言");
        assertTrue(again.isFinishing());
        main.pause().resume();
        String fine = await(view(tab, R.id.rv_community_essence), "签到打卡第一天");
        waitFor(() -> !texts(tab.findViewById(R.id.rv_community_all)).contains("《星河剑主》最新章讨论"));
        assertFalse(fine, fine.contains("《星河剑主》最新章讨论"));
    }

    @Test
    public void aLevelTwoManagerTopsAPost() throws Exception {
        View tab = discovery("1004");
        Activity detail = openPost(tab, "《星河剑主》最新章讨论").get();
        await(detail.findViewById(R.id.rv_all_reply), "第1楼：写得真好！");
        detail.findViewById(R.id.base_topbar_right1_mgView).performClick();
        tap(popup(), "置顶");
        awaitToast(detail.getString(R.string.text_topping_success));
        main.pause().resume();
        waitFor(() -> {
            String t = texts(tab.findViewById(R.id.rv_community_all));
            return t.contains("新人报到") && t.indexOf("《星河剑主》最新章讨论") < t.indexOf("新人报到");
        });
    }
}
