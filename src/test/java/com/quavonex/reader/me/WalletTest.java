package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.exchange.BalanceDetailActivity;
import com.quavonex.reader.activity.exchange.CashExchangeActivity;
import com.quavonex.reader.activity.signin.InviteFriendsActivity;
import com.quavonex.reader.activity.signin.SignInActivityNew;
import com.quavonex.reader.bean.exchange.BalanceDetailInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class WalletTest extends MeAppTest {

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the amount shown and answers the confirmation dialog with its right button. */
    private static String confirm(AppCompatActivity exchange) throws Exception {
        exchange.findViewById(R.id.tv_confirm_exchange).performClick();
        View dialog = dialog(exchange, "dialog");
        String asked = texts(dialog);
        dialog.findViewById(R.id.tv_add_to_shelf).performClick();
        return asked;
    }

    @Test
    public void moneyTasksPayRewardsAndTheBalanceGoesToFreeBeansAndShowsInTheDetail() throws Exception {
        ask("doTask", "userid", "1001", "taskid", "4");
        passUser("1001", 501);
        AppCompatActivity tasks = start(SignInActivityNew.class);
        waitFor(() -> "15.00".equals(text(tasks, R.id.tv_yue)));
        View share = row(tasks, R.id.rv_todo, "分享一本书");
        assertTrue(texts(share), texts(share).contains("+0.10元\n待领取"));
        share.findViewById(R.id.btn_show_gift).performClick();
        waitToast("领取成功");
        waitFor(() -> "15.10".equals(text(tasks, R.id.tv_yue)));
        waitFor(() -> texts(row(tasks, R.id.rv_todo, "分享一本书")).contains("已领取"));
        assertEquals("任务未完成或奖励已领取", ask("getTaskReward", "userid", "1001", "taskid", "4"));

        row(tasks, R.id.rv_todo, "邀请好友").findViewById(R.id.btn_show_gift).performClick();
        AppCompatActivity invite = (AppCompatActivity) next();
        assertEquals(InviteFriendsActivity.class, invite.getClass());
        waitShown(invite, "138****0003\n已注册");

        tasks.findViewById(R.id.tv_exchange).performClick();
        AppCompatActivity exchange = (AppCompatActivity) next();
        assertEquals(CashExchangeActivity.class, exchange.getClass());
        waitFor(() -> "15.10".equals(text(exchange, R.id.tv_remain_money)));
        exchange.findViewById(R.id.ll_free_beans_item1).performClick();
        assertTrue(confirm(exchange).contains("兑换 300 免费豆"));
        waitToast("成功");
        waitFor(() -> "12.10".equals(text(exchange, R.id.tv_remain_money)));
        assertEquals(400, user("1001").getIntValue("freebeans"));

        exchange.findViewById(R.id.tv_balance_detail).performClick();
        AppCompatActivity detail = (AppCompatActivity) next();
        assertEquals(BalanceDetailActivity.class, detail.getClass());
        String shown = waitShown(detail, "兑换免费豆");
        assertTrue(shown, shown.contains("分享一本书"));
    }

    @Test
    public void withdrawalNeedsAWalletThenWaitsWhilePendingAndExchangesStopAtTheDailyLimit() throws Exception {
        passUser("1001", 501);
        AppCompatActivity exchange = start(CashExchangeActivity.class);
        waitFor(() -> "15.00".equals(text(exchange, R.id.tv_remain_money)));
        RecyclerView amounts = exchange.findViewById(R.id.rv_cash_amount);
        waitFor(() -> amounts.getChildCount() == 4);
        amounts.getChildAt(3).performClick();
        assertEquals("余额不足", text(exchange, R.id.tv_confirm_exchange));
        assertFalse(exchange.findViewById(R.id.tv_confirm_exchange).isClickable());

        amounts.getChildAt(0).performClick();
        assertTrue(confirm(exchange).contains("提现 1.00 元"));
        View wallet = dialog(exchange, "bindWechatWalletDialog");
        waitToast("请先绑定微信钱包");
        wallet.findViewById(R.id.tv_bind_wechat_wallet).performClick();
        waitToast("请输入真实姓名");
        ((EditText) wallet.findViewById(R.id.et_wechat_name)).setText("王小明");
        wallet.findViewById(R.id.tv_bind_wechat_wallet).performClick();
        waitToast("绑定成功");
        JSONObject bound = JSON.parseObject(ask("inquireWithdrawAccount", "userid", "1001"));
        assertEquals("王小明", bound.getString("idname"));

        amounts.getChildAt(0).performClick();
        confirm(exchange);
        waitFor(() -> "＊您有一笔1.00元提现正在处理中".equals(text(exchange, R.id.tv_is_withdraw_task)));
        waitFor(() -> "14.00".equals(text(exchange, R.id.tv_remain_money)));
        amounts.getChildAt(0).performClick();
        exchange.findViewById(R.id.tv_confirm_exchange).performClick();
        waitToast("您有一笔提现正在处理中");
        assertEquals("您有一笔提现正在处理中", ask("getWithdrawCashInfo", "userid", "1001", "moneyid", "1", "gettype", "2"));
        assertEquals(1400, user("1001").getIntValue("bookcoin"));

        for (int i = 0; i < 3; i++) {
            exchange.findViewById(R.id.ll_free_beans_item0).performClick();
            confirm(exchange);
            waitToast("成功");
        }
        exchange.findViewById(R.id.ll_free_beans_item0).performClick();
        confirm(exchange);
        waitToast("今日兑换次数已用完");
        assertEquals("0", ask("inquireTodayLimit", "userid", "1001"));
        assertEquals(1100, user("1001").getIntValue("bookcoin"));
    }

    @Test
    public void balanceDetailPagesOnWithoutRepeating() throws Exception {
        passUser("1002", 502);
        BalanceDetailActivity detail = start(BalanceDetailActivity.class);
        List<BalanceDetailInfo> rows = field(detail, "mBananceDetailList");
        waitFor(() -> rows.size() == 20);
        View list = detail.findViewById(R.id.sv_balance_detail_list);
        scrollToEnd(list);
        waitFor(() -> rows.size() == 22);
        scrollToEnd(list);
        settle(500);
        Set<String> names = new HashSet<>();
        for (BalanceDetailInfo row : rows) {
            names.add(row.getMoneyactivename());
        }
        assertEquals(22, rows.size());
        assertEquals(22, names.size());
    }
}
