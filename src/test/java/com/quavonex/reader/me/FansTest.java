package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.fansrank.FansRankActivity;
import com.quavonex.reader.activity.fansrank.MyFansScoreActivity;
import com.quavonex.reader.bean.reward.FansInfo;
import com.quavonex.reader.bean.reward.FansRewardInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class FansTest extends MeAppTest {

    @Test
    public void fansRankShowsTheBooksFansAndARewardRaisesMyScore() throws Exception {
        passUser("1001", 501);
        AppCompatActivity rank = start(FansRankActivity.class, new Intent().putExtra("bookId", 101));
        String shown = waitShown(rank, "夜读人");
        assertTrue(shown, shown.contains("当前排名：1") && shown.contains("书友小明\n100") && shown.contains("再获得400粉丝值升级为【弟子】"));
        rank.findViewById(R.id.ll_promote).performClick();
        DialogFragment reward = waitFor(() -> (DialogFragment) rank.getSupportFragmentManager().findFragmentByTag("rewardDialog"));
        View dialog = reward.getView();
        assertTrue(texts(dialog).contains("800"));
        dialog.findViewById(R.id.tv_reward_book_beans).performClick();
        shown = waitShown(rank, "再获得300粉丝值升级为【弟子】");
        assertTrue(shown, shown.contains("书友小明\n200"));
        assertEquals(700, user("1001").getIntValue("beans"));
    }

    @Test
    public void fansRankPagesOnWithoutSkippingOrRepeating() throws Exception {
        for (int i = 0; i < 45; i++) {
            ask("giveRewardCoin", "userid", visitorWithBeans(), "bookid", "105", "num", String.valueOf(1 + i % 20));
        }
        passUser("1001", 501);
        FansRankActivity rank = start(FansRankActivity.class, new Intent().putExtra("bookId", 105));
        List<FansInfo> fans = field(rank, "mFansRankList");
        RecyclerView list = rank.findViewById(R.id.rv_fans_rank);
        waitFor(() -> fans.size() == 20);
        for (int expected : new int[]{40, 45}) {
            assertEquals("松手加载更多", footer(list, fans.size()));
            list.findViewHolderForAdapterPosition(fans.size()).itemView.performClick();
            waitFor(() -> fans.size() == expected);
        }
        assertEquals("", footer(list, fans.size()));
        Set<Integer> ranks = new HashSet<>();
        for (FansInfo f : fans) {
            ranks.add(f.getRanking());
        }
        assertEquals(45, ranks.size());
    }

    private static String footer(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        View row = waitFor(() -> list.findViewHolderForAdapterPosition(position) == null ? null
                : list.findViewHolderForAdapterPosition(position).itemView);
        return texts(row).trim();
    }

    @Test
    public void myFanScoresPageOnWithoutRepeating() throws Exception {
        for (String book : new String[]{"102", "103", "104", "105", "106", "107", "108", "109", "110", "111", "112",
                "201", "202", "203", "204", "205", "206", "207", "208", "209", "210"}) {
            ask("giveRewardCoin", "userid", "1001", "bookid", book, "num", "1");
        }
        passUser("1001", 501);
        MyFansScoreActivity scores = start(MyFansScoreActivity.class);
        String shown = waitShown(scores, "星河剑主");
        assertTrue(shown, shown.contains("100\n学徒"));
        List<FansRewardInfo> books = field(scores, "mFansRewardList");
        waitFor(() -> books.size() == 20);
        View list = scores.findViewById(R.id.sv_fans_list);
        scrollToEnd(list);
        waitFor(() -> books.size() == 22);
        scrollToEnd(list);
        settle(500);
        Set<Integer> ids = new HashSet<>();
        for (FansRewardInfo b : books) {
            ids.add(b.getBookid());
        }
        assertEquals(22, ids.size());
        assertEquals(22, books.size());
    }
}
