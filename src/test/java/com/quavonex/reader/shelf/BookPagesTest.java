package com.quavonex.reader.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.readview.BaseReadView;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookPagesTest extends AppTest {

    /** Signs in as a login does and opens the app, which stores the user's balances. */
    private void openApp(String userId) throws Exception {
        signIn(userId);
        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isvistor", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !SharePreferenceUtil.getString(RuntimeEnvironment.getApplication(), "recommend_ticket", "").isEmpty());
    }

    private Activity detail(String bookId, String shows) throws Exception {
        Activity a = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("id", bookId)).setup().get();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(shows));
        return a;
    }

    /** The list row that shows the text. */
    private static View row(ViewGroup list, String text) {
        View row = Ui.find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private JSONObject beiBao(String userId, int type) throws Exception {
        for (Object o : JSON.parseArray(Ui.call(server.baseUrl(), "getBeiBao", "userid", userId))) {
            if (((JSONObject) o).getIntValue("type") == type) {
                return (JSONObject) o;
            }
        }
        return null;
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
        row(comments, "第1条书评").findViewById(R.id.item_bookcomment_bg).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(comments, "第1条书评").findViewById(R.id.item_bookcomment_price_count)).getText()));

        a.findViewById(R.id.activity_bookdetail_addshelf).performClick();
        waitFor(() -> Ui.find(root, "已加入书架") != null);
        assertTrue(Ui.call(server.baseUrl(), "myBookShelf", "userid", "1001").contains("星河剑主"));

        a.findViewById(R.id.base_topbar_right0_mgView).performClick();
        waitFor(() -> beiBao("1001", 2).getIntValue("propnum") == 105);

        a.findViewById(R.id.tv_detail_vote).performClick();
        Dialog vote = waitFor(ShadowDialog::getLatestDialog);
        Ui.tap(vote.findViewById(R.id.tv_vote_recommend_ticket));
        waitFor(() -> beiBao("1001", 3).getIntValue("propnum") == 4);

        a.findViewById(R.id.activity_bookdetail_toupiao).performClick();
        Dialog reward = waitFor(() -> ShadowDialog.getLatestDialog() != vote ? ShadowDialog.getLatestDialog() : null);
        Ui.tap(reward.findViewById(R.id.tv_reward_book_beans));
        waitFor(() -> beiBao("1001", 1).getIntValue("propnum") == 700);
    }

    @Test
    public void votesAndRewardsBeyondTheBalanceAreRefused() throws Exception {
        openApp("1003");
        Activity a = detail("101", "星河剑主");
        a.findViewById(R.id.activity_bookdetail_toupiao).performClick();
        Dialog reward = waitFor(ShadowDialog::getLatestDialog);
        Ui.tap(reward.findViewById(R.id.tv_reward_book_beans));
        waitFor(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, beiBao("1003", 1).getIntValue("propnum"));

        a.findViewById(R.id.tv_detail_vote).performClick();
        Dialog vote = waitFor(() -> ShadowDialog.getLatestDialog() != reward ? ShadowDialog.getLatestDialog() : null);
        Ui.tap(Ui.find(vote.findViewById(R.id.rv_votes_num), "2"));
        Ui.tap(vote.findViewById(R.id.tv_vote_recommend_ticket));
        assertEquals("推荐票不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, beiBao("1003", 3).getIntValue("propnum"));
    }

    @Test
    public void readNowOpensTheReaderOfTheBooksType() throws Exception {
        openApp("1001");
        String[][] books = {{"101", "星河剑主", "ReaderActivity"}, {"301", "灵剑少年", "StreamReaderActivity"}, {"2801", "夜听三国", "ListenBookDetailActivity"}};
        for (String[] book : books) {
            detail(book[0], book[1]).findViewById(R.id.activity_bookdetail_reader_now).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName().endsWith("." + book[2]));
            assertEquals(book[0], started.getStringExtra("id"));
        }
    }

    @Test
    public void catalogListsChaptersInBothOrdersAndATapOpensThatChapter() throws Exception {
        openApp("1001");
        Activity detail = detail("101", "星河剑主");
        detail.findViewById(R.id.new_chapter_bg).performClick();
        Activity catalog = next();
        View root = catalog.getWindow().getDecorView();
        waitFor(() -> Ui.find(root, "共12章") != null);
        ListView list = catalog.findViewById(R.id.lv_book_catalog);
        assertTrue(texts(list.getChildAt(0)).contains("第1章 初入"));
        catalog.findViewById(R.id.ll_sort).performClick();
        waitFor(() -> texts(list.getChildAt(0)).contains("第12章 新生"));
        list.setSelection(9);
        Ui.tap(waitFor(() -> Ui.find(list, "第3章 相逢")));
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
        waitFor(() -> Ui.find(list, "重生之商业帝国") != null);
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
        waitFor(() -> Ui.find(root, "共12条评论") != null && list.getAdapter().getItemCount() > 10);
        ((ScrollView) comments.findViewById(R.id.activity_bookcommentlist_scrollview)).fullScroll(View.FOCUS_DOWN);
        waitFor(() -> list.getAdapter().getItemCount() > 12);

        comments.findViewById(R.id.actiivty_write_comment_icon).performClick();
        ((EditText) comments.findViewById(R.id.pupwindow_write_comment_edt)).setText("这本书越看越有味道");
        comments.findViewById(R.id.pupwindow_bookcomment_complete).performClick();
        waitFor(() -> Ui.find(root, "共13条评论") != null && Ui.find(list, "这本书越看越有味道") != null);

        row(list, "这本书越看越有味道").findViewById(R.id.item_bookcomment_bg).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(list, "这本书越看越有味道").findViewById(R.id.item_bookcomment_price_count)).getText()));

        Ui.tap(Ui.find(list, "第2条书评"));
        Activity commentDetail = next();
        View detailRoot = commentDetail.getWindow().getDecorView();
        waitFor(() -> Ui.find(detailRoot, "第2条书评") != null);
        commentDetail.findViewById(R.id.activity_bookcomment_detail_repley_bg).performClick();
        ((EditText) commentDetail.findViewById(R.id.pupwindow_write_comment_edt)).setText("同感，等更新中");
        commentDetail.findViewById(R.id.pupwindow_bookcomment_complete).performClick();
        waitFor(() -> Ui.find(detailRoot, "同感，等更新中") != null);
        assertTrue(Ui.call(server.baseUrl(), "commentReplyList", "id", "2").contains("同感，等更新中"));
    }
}
