package com.quavonex.reader.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.my.MyPayRecordActivity;
import com.quavonex.reader.fragment.MyPayRecord.BookCoinFragment;
import com.quavonex.reader.fragment.MyPayRecord.FreeCoinFragment;
import com.quavonex.reader.fragment.MyPayRecord.RewardRecordFragment;

import org.junit.Test;

public class RecordsTest extends MeAppTest {

    private static View page(AppCompatActivity records, int tab, Class<? extends Fragment> cls) throws Exception {
        ((TabLayout) records.findViewById(R.id.activity_payrecord_tablayout)).getTabAt(tab).select();
        return waitFor(() -> {
            for (Fragment f : records.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    @Test
    public void recordTabsShowRechargesRewardsAndBeanSpending() throws Exception {
        signIn("1001");
        MyPayRecordActivity records = start(MyPayRecordActivity.class);
        waitShown(records, "3000书豆");
        String reward = waitShown(page(records, 1, RewardRecordFragment.class), "星河剑主");
        assertTrue(reward, reward.contains("-100书豆") && !reward.contains("九天问道"));
        String beans = waitShown(page(records, 2, BookCoinFragment.class), "九天问道");
        assertTrue(beans, beans.contains("-15书豆") && beans.contains("-100书豆"));
        String free = texts(page(records, 3, FreeCoinFragment.class));
        assertFalse(free, free.contains("书豆"));
    }

    @Test
    public void rewardRecordsKeepTheirFilterOnEveryPage() throws Exception {
        for (int i = 0; i < 12; i++) {
            ask("giveRewardCoin", "userid", "1001", "bookid", "103", "num", "2");
        }
        signIn("1001");
        MyPayRecordActivity records = start(MyPayRecordActivity.class);
        View reward = page(records, 1, RewardRecordFragment.class);
        RecyclerView list = reward.findViewById(R.id.fragment_comment);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.smoothScrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        String shown = waitShown(reward, "星河剑主");
        assertFalse(shown, shown.contains("九天问道"));
    }
}
