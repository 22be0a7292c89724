package com.quavonex.reader.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.readview.BaseReadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BookPagesTest extends ShelfAppTest {

    private Activity detail(String bookId, String shows) throws Exception {
        Activity a = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("id", bookId)).setup().get();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(shows));
        return a;
    }

    @Test
    public void bookPageShowsTheBookAndKeepsShelfShareVoteAndReward() throws Exception {
        openApp("1001");
        Activity a = detail("101", "星河剑主");
        View root = a.getWindow().getDecorView();
        String shown = waitFor(() -> {
            String t = texts(root);
            return t.contains("灵剑少年") && t.contains("猜你喜欢") ? t : null;
        });
        assertTrue(shown, shown.contains("天蚕豆") && shown.contains("第12章 新生") && shown.contains("夜听三国"));

        RecyclerView comments = a.findViewById(R.id.activity_bookdetail_bookcomment_list);
        waitFor(() -> find(comments, "第1条书评"));
        row(comments, "第1条书评").findViewById(R.id.item_bookcomment_bg).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(comments, "第1条书评").findViewById(R.id.item_bookcomment_price_count)).getText()));

        a.findViewById(R.id.activity_bookdetail_addshelf).performClick();
        waitFor(() -> find(root, "已加入书架") != null);
        assertTrue(call("myBookShelf", "userid", "1001").contains("星河剑主"));

        a.findViewById(R.id.base_topbar_right0_mgView).performClick();
        waitFor(() -> balance("1001", 2) == 105);

        a.findViewById(R.id.tv_detail_vote).performClick();
        Dialog vote = dialogWith(R.id.tv_vote_recommend_ticket);
        tap(vote.findViewById(R.id.tv_vote_recommend_ticket));
        waitFor(() -> balance("1001", 3) == 4);

        a.findViewById(R.id.activity_bookdetail_toupiao).performClick();
        Dialog rewardVote = dialogWith(R.id.tv_reward_book_beans);
        tap(rewardVote.findViewById(R.id.tv_vote));
        tap(waitFor(() -> find(rewardVote.findViewById(R.id.rv_votes_num), "2")));
        tap(rewardVote.findViewById(R.id.tv_vote_recommend_ticket));
        waitFor(() -> "已投2张推荐票，粉丝值+2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, balance("1001", 3));

        a.findViewById(R.id.activity_bookdetail_toupiao).performClick();
        Dialog reward = dialogWith(R.id.tv_reward_book_beans);
        tap(reward.findViewById(R.id.tv_reward_book_beans));
        waitFor(() -> balance("1001", 1) == 700);
    }

    @Test
    public void votesAndRewardsBeyondTheBalanceAreRefused() throws Exception {
        openApp("1003");
        Activity a = detail("101", "星河剑主");
        a.findViewById(R.id.activity_bookdetail_toupiao).performClick();
        Dialog reward = dialogWith(R.id.tv_reward_book_beans);
        tap(reward.findViewById(R.id.tv_reward_book_beans));
        waitFor(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, balance("1003", 1));

        a.findViewById(R.id.tv_detail_vote).performClick();
        Dialog vote = waitFor(() -> dialogWith(R.id.rv_votes_num) != reward ? dialogWith(R.id.rv_votes_num) : null);
        tap(find(vote.findViewById(R.id.rv_votes_num), "2"));
        tap(vote.findViewById(R.id.tv_vote_recommend_ticket));
        assertEquals("推荐票不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, balance("1003", 3));
    }

    @Test
    public void readNowOpensTheReaderOfTheBooksType() throws Exception {
        openApp("1001");
        String[][] books = {{"101", "星河剑主", "ReaderActivity"}, {"301", "灵剑少年", "StreamReaderActivity"}, {"2801", "夜听三国", "ListenBookDetailActivity"}};
        for (String[] book : books) {
            detail(book[0], book[1]).findViewById(R.id.activity_bookdetail_reader_now).performClick();
            Intent started = started();
            assertTrue(started.getComponent().getClassName().endsWith("." + book[2]));
            assertEquals(book[0], started.getStringExtra("id"));
        }
        detail("101", "书友小明").findViewById(R.id.rl_fans_rank).performClick();
        Intent fans = started();
        assertTrue(fans.getComponent().getClassName().endsWith(".FansRankActivity"));
        assertEquals(101, fans.getIntExtra("bookId", 0));
    }

    @Test
    public void catalogListsChaptersInBothOrdersAndATapOpensThatChapter() throws Exception {
        openApp("1001");
        Activity detail = detail("101", "星河剑主");
        detail.findViewById(R.id.new_chapter_bg).performClick();
        Activity catalog = next();
        View root = catalog.getWindow().getDecorView();
        waitFor(() -> find(root, "共12章") != null);
        ListView list = catalog.findViewById(R.id.lv_book_catalog);
        assertTrue(texts(list.getChildAt(0)).contains("第1章 初入"));
        catalog.findViewById(R.id.ll_sort).performClick();
        waitFor(() -> texts(list.getChildAt(0)).contains("第12章 新生"));
        list.setSelection(9);
        tap(waitFor(() -> find(list, "第3章 相逢")));
        Activity reader = next();
        BaseReadView page = waitFor(() -> {
            BaseReadView v = (BaseReadView) ((ViewGroup) reader.findViewById(R.id.flReadWidget)).getChildAt(0);
            return v.getReadPos()[0] == 3 ? v : null;
        });
        page.nextPage();
        assertTrue(page.getHeadLine(), page.getHeadLine().contains("第3章 相逢"));
    }

    @Test
    public void authorPageListsTheAuthorsBooksAPageAtATime() throws Exception {
        openApp("1001");
        Activity detail = detail("101", "星河剑主");
        detail.findViewById(R.id.activity_bookdetail_authorname).performClick();
        Activity author = next();
        RecyclerView list = author.findViewById(R.id.activity_author_info);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.smoothScrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> find(list, "重生之商业帝国") != null);
    }

    @Test
    public void commentsArePagedWrittenLikedAndReplied() throws Exception {
        openApp("1001");
        Activity detail = detail("101", "星河剑主");
        View more = waitFor(() -> detail.findViewById(R.id.include_write_comment));
        more.performClick();
        Activity comments = next();
        View root = comments.getWindow().getDecorView();
        RecyclerView list = comments.findViewById(R.id.activity_bookcomment_list);
        waitFor(() -> find(root, "共12条评论") != null && list.getAdapter().getItemCount() > 10);
        ScrollView scroll = comments.findViewById(R.id.activity_bookcommentlist_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> list.getAdapter().getItemCount() > 12);

        comments.findViewById(R.id.actiivty_write_comment_icon).performClick();
        ((EditText) comments.findViewById(R.id.pupwindow_write_comment_edt)).setText("这本书越看越有味道");
        comments.findViewById(R.id.pupwindow_bookcomment_complete).performClick();
        waitFor(() -> find(root, "共13条评论") != null && find(list, "这本书越看越有味道") != null);

        row(list, "这本书越看越有味道").findViewById(R.id.item_bookcomment_bg).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(list, "这本书越看越有味道").findViewById(R.id.item_bookcomment_price_count)).getText()));

        tap(find(list, "第2条书评"));
        Activity commentDetail = next();
        View detailRoot = commentDetail.getWindow().getDecorView();
        waitFor(() -> find(detailRoot, "第2条书评") != null);
        TextView replies = commentDetail.findViewById(R.id.activity_bookcomment_detail_comm_count);
        int before = Integer.parseInt(replies.getText().toString());
        for (String reply : new String[]{"同感，等更新中", "再来一条，等更新中"}) {
            commentDetail.findViewById(R.id.activity_bookcomment_detail_repley_bg).performClick();
            ((EditText) commentDetail.findViewById(R.id.pupwindow_write_comment_edt)).setText(reply);
            commentDetail.findViewById(R.id.pupwindow_bookcomment_complete).performClick();
            waitFor(() -> find(detailRoot, reply) != null);
        }
        assertEquals(String.valueOf(before + 2), replies.getText().toString());
        assertTrue(call("commentReplyList", "id", "2").contains("同感，等更新中"));
    }
}
