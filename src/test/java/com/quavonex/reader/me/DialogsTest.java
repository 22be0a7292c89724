package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.exchange.CashExchangeActivity;
import com.quavonex.reader.activity.fansrank.FansRankActivity;
import com.quavonex.reader.activity.signin.SignInActivity;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DialogsTest extends MeAppTest {

    private static boolean gone(AppCompatActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }

    @Test
    public void rewardDialogSwitchesTabsRefusesAboveTheBalanceAndAsksForTheOverlayAfterAReward() throws Exception {
        passUser("1003", 503);
        AppCompatActivity rank = start(FansRankActivity.class, new Intent().putExtra("bookId", 101));
        waitShown(rank, "夜读人");
        rank.findViewById(R.id.ll_promote).performClick();
        View reward = dialog(rank, "rewardDialog");
        reward.findViewById(R.id.tv_vote).performClick();
        assertEquals(View.VISIBLE, reward.findViewById(R.id.ll_vote_root).getVisibility());
        reward.findViewById(R.id.tv_reward).performClick();
        assertEquals(View.GONE, reward.findViewById(R.id.ll_vote_root).getVisibility());
        ((RecyclerView) reward.findViewById(R.id.rv_book_beans_count)).getChildAt(1).performClick();
        assertTrue(texts(reward).contains("打赏（500书豆）"));
        reward.findViewById(R.id.tv_reward_book_beans).performClick();
        waitToast("余额不足，请充值");
        reward.findViewById(R.id.tv_go_to_recharge).performClick();
        assertEquals("MyPayActivity", nextStarted());

        passUser("1001", 501);
        SharePreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "floatPermissionAble", false);
        AppCompatActivity again = start(FansRankActivity.class, new Intent().putExtra("bookId", 101));
        waitShown(again, "夜读人");
        again.findViewById(R.id.ll_promote).performClick();
        dialog(again, "rewardDialog").findViewById(R.id.tv_reward_book_beans).performClick();
        View overlay = dialog(again, "dialog");
        assertTrue(texts(overlay).contains("开启悬浮窗权限，即可观看弹幕信息"));
        overlay.findViewById(R.id.ll_setting).performClick();
        Intent settings = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        shadowOf(again).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitToast("悬浮窗权限未开启，无法接收弹幕消息");
        assertEquals(700, user("1001").getIntValue("beans"));
    }

    @Test
    public void signRulesInviteAndConfirmDialogsCloseWithoutSideEffects() throws Exception {
        passUser("1001", 501);
        AppCompatActivity sign = start(SignInActivity.class);
        sign.findViewById(R.id.iv_more).performClick();
        View rules = dialog(sign, "dialog");
        assertTrue(texts(rules).contains("1.签到状态会在月初重置。"));
        rules.findViewById(R.id.btn_know_it).performClick();
        waitFor(() -> gone(sign, "dialog"));

        row(sign, R.id.rv_todo, "分享一本书");
        ((RecyclerView) sign.findViewById(R.id.rv_todo)).getChildAt(0).findViewById(R.id.iv_invite_friends).performClick();
        View invite = dialog(sign, "dialog");
        assertTrue(texts(invite).contains("每邀请1位书苑新用户，您和好友均得到奖励"));
        clearStarted();
        invite.findViewById(R.id.tv_activity_rule).performClick();
        assertEquals("ActivityRuleActivity", nextStarted());
        waitFor(() -> gone(sign, "dialog"));

        AppCompatActivity exchange = start(CashExchangeActivity.class);
        waitShown(exchange, "15.00");
        exchange.findViewById(R.id.tv_confirm_exchange).performClick();
        View confirm = dialog(exchange, "dialog");
        assertTrue(texts(confirm).contains("兑换 100 免费豆"));
        confirm.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> gone(exchange, "dialog"));
        settle(300);
        assertEquals(100, user("1001").getIntValue("freebeans"));
    }
}
