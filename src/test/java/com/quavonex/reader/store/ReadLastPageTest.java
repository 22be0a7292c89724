package com.quavonex.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookstore.bookdetail.ReadLastPageActivity;
import com.quavonex.reader.activity.fansrank.FansRankActivity;
import com.quavonex.reader.activity.my.BookSubListActivity;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 27: the page shown after the last chapter of a book. */
public class ReadLastPageTest extends AppTest {

    /** Opens the page as the reader does at the end of book 101. */
    private Activity lastPage(boolean member) throws Exception {
        signIn("1001");
        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isvistor", !member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadLastPageActivity.class)
                .putExtra("bookId", "101").putExtra("bookSubid", "0");
        Activity page = Robolectric.buildActivity(ReadLastPageActivity.class, intent).setup().get();
        waitFor(() -> texts(page.findViewById(R.id.rv_book_comment_list)).contains("剧情紧凑") && texts(page.findViewById(R.id.rv_guess_you_like)).length() > 0);
        return page;
    }

    private static String toast(String text) throws Exception {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    private static TextView likes(Activity page) throws Exception {
        RecyclerView comments = page.findViewById(R.id.rv_book_comment_list);
        return waitFor(() -> comments.findViewHolderForAdapterPosition(0) == null ? null
                : comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_bookcomment_price_count));
    }

    @Test
    public void autoSubscribeAndUpdateReminderAreKeptByTheServer() throws Exception {
        Activity page = lastPage(true);
        Switch subscribe = page.findViewById(R.id.sw_book_chapter), remind = page.findViewById(R.id.sw_new_chapter);
        assertFalse(subscribe.isChecked() || remind.isChecked());
        subscribe.performClick();
        toast("开启自动订阅成功");
        remind.performClick();
        toast("更新提醒开启");

        Activity subs = Robolectric.buildActivity(BookSubListActivity.class).setup().get();
        waitFor(() -> texts(subs.getWindow().getDecorView()).contains("星河剑主"));
        Activity again = lastPage(true);
        Switch remindAgain = again.findViewById(R.id.sw_new_chapter);
        waitFor(remindAgain::isChecked);
        remindAgain.performClick();
        toast("更新提醒关闭");
    }

    @Test
    public void theReminderNeedsNotificationsSwitchedOn() throws Exception {
        Activity page = lastPage(true);
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Switch remind = page.findViewById(R.id.sw_new_chapter);
        remind.performClick();
        assertFalse(remind.isChecked());
        waitFor(() -> ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("dialog") != null); // asks to allow them
        Activity again = lastPage(true);
        waitFor(() -> texts(again.findViewById(R.id.tv_fans_rank)).length() > 0);
        assertFalse(again.<Switch>findViewById(R.id.sw_new_chapter).isChecked());
    }

    @Test
    public void commentsAreLikedOnceAndANewCommentIsKept() throws Exception {
        Activity page = lastPage(true);
        TextView count = likes(page);
        assertEquals("0", count.getText().toString());
        page.findViewById(R.id.item_bookcomment_bg).performClick();
        waitFor(() -> "1".equals(likes(page).getText().toString()));
        page.findViewById(R.id.item_bookcomment_bg).performClick();
        toast("您已经点过赞了");

        page.findViewById(R.id.tv_write_comment).performClick();
        DialogFragment write = waitFor(() -> (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("dialog"));
        EditText box = waitFor(() -> write.getDialog() == null ? null : write.getDialog().findViewById(R.id.et_comment_content));
        box.setText("好看");
        write.getDialog().findViewById(R.id.tv_comment_complete).performClick();
        toast("评论内容请输入5-200个字");
        box.setText("结局写得真好，意犹未尽");
        write.getDialog().findViewById(R.id.tv_comment_complete).performClick();
        toast("评论成功");
        waitFor(() -> texts(page.findViewById(R.id.rv_book_comment_list)).contains("结局写得真好"));

        Activity again = lastPage(true);
        assertTrue(texts(again.findViewById(R.id.rv_book_comment_list)).contains("结局写得真好"));
    }

    @Test
    public void guessYouLikeRewardVoteAndFansRank() throws Exception {
        Activity page = lastPage(true);
        RecyclerView guess = page.findViewById(R.id.rv_guess_you_like);
        assertEquals(6, guess.getAdapter().getItemCount());
        assertFalse(texts(guess).contains("星河剑主"));
        assertEquals("书友小明【学徒】", waitFor(() -> {
            String t = ((TextView) page.findViewById(R.id.tv_fans_rank)).getText().toString();
            return t.isEmpty() ? null : t;
        }));

        page.findViewById(R.id.tv_reward).performClick();
        waitFor(() -> ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("rewardDialog") != null);
        page.findViewById(R.id.tv_recommend).performClick();
        waitFor(() -> ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("voteDialog") != null);
        page.findViewById(R.id.tv_fans_rank).performClick();
        Intent fans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FansRankActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(101, fans.getIntExtra("bookId", 0));
    }

    @Test
    public void aVisitorIsAskedToUpgradeInsteadOfLikingOrRewarding() throws Exception {
        Activity page = lastPage(false);
        likes(page);
        page.findViewById(R.id.item_bookcomment_bg).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(texts(upgrade.getWindow().getDecorView()).contains("游客无法点赞"));
        upgrade.dismiss();
        page.findViewById(R.id.tv_reward).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("游客无法打赏"));
        assertEquals(null, ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("rewardDialog"));
        Activity again = lastPage(false);
        assertEquals("0", likes(again).getText().toString());
    }
}
