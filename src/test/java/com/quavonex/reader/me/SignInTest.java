package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Day;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.signin.AddPreSignInActivity;
import com.quavonex.reader.activity.signin.SignInActivity;
import com.quavonex.reader.activity.signin.SignInGiftActivity;
import com.quavonex.reader.widget.CustomDayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class SignInTest extends MeAppTest {

    private int signs(String userId) {
        int n = 0;
        for (JSONObject s : server.rows("signs")) {
            n += userId.equals(s.getString("userid")) ? 1 : 0;
        }
        return n;
    }

    private static void cells(View view, List<CustomDayView> out) {
        if (view instanceof CustomDayView) {
            out.add((CustomDayView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether the calendar cell of today shows a sign-in mark. */
    private static boolean todayMarked(Activity sign) throws Exception {
        List<CustomDayView> all = new ArrayList<>();
        cells(sign.findViewById(R.id.calendar_view), all);
        for (CustomDayView cell : all) {
            Day day = field(cell, "day");
            if (day.getState() == State.CURRENT_MONTH && day.getDate().toString().equals(new CalendarDate().toString())) {
                return cell.findViewById(R.id.round_background).getVisibility() == View.VISIBLE
                        || cell.findViewById(R.id.left_rect_background).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    @Test
    public void signInHappensOnceADayMarksTheCalendarAndTheStreakGiftIsClaimed() throws Exception {
        passUser("1002", 502);
        SignInActivity sign = start(SignInActivity.class);
        Dialog success = field(sign, "mSignInSuccessDialog");
        waitFor(success::isShowing);
        String shown = waitShown(sign, "领取奖励");
        assertTrue(shown, shown.contains("连续签到\n3\n天") && shown.contains("+50免费豆"));
        assertEquals(3, signs("1002"));
        assertTrue(todayMarked(sign));

        success.findViewById(R.id.iv_sign_success_screen).performClick();
        waitToast("分享成功，获得2免费豆");
        waitFor(() -> server.rows("signshares").size() == 1);

        View gift = field(sign, "mBtn_takePrize");
        gift.performClick();
        waitToast("领取成功");
        waitShown(sign, "再签4天领好礼");
        assertEquals(52, user("1002").getIntValue("freebeans"));
        gift.performClick();
        Activity gifts = next();
        assertEquals(SignInGiftActivity.class, gifts.getClass());
        shown = waitShown(gifts, "已领取");
        assertTrue(shown, shown.contains("连签7天\n150免费豆\n待完成"));

        SignInActivity again = start(SignInActivity.class);
        waitShown(again, "再签4天领好礼");
        settle(300);
        assertEquals(3, signs("1002"));
        assertTrue(!((Dialog) field(again, "mSignInSuccessDialog")).isShowing());
        assertEquals("今天已经签到过了", ask("signIn", "userid", "1002", "type", "1"));
    }

    @Test
    public void tasksAreDoneElsewhereTheirBeansTakenOnceAndTheInviteCardOpensTheInviteDialog() throws Exception {
        ask("doTask", "userid", "1001", "taskid", "4");
        passUser("1001", 501);
        AppCompatActivity sign = start(SignInActivity.class);
        View share = row(sign, R.id.rv_todo, "分享一本书");
        assertEquals("领奖励", ((TextView) share.findViewById(R.id.btn_show_gift)).getText().toString());
        share.findViewById(R.id.btn_show_gift).performClick();
        waitToast("领取成功");
        waitFor(() -> "已完成".contentEquals(((TextView) row(sign, R.id.rv_todo, "分享一本书").findViewById(R.id.btn_show_gift)).getText()));
        assertEquals(810, user("1001").getIntValue("beans"));
        assertEquals("任务未完成或奖励已领取", ask("getBean", "userid", "1001", "taskid", "4"));

        clearStarted();
        row(sign, R.id.rv_todo, "每日阅读30分钟").findViewById(R.id.btn_show_gift).performClick();
        assertEquals(MainActivity.class.getSimpleName(), nextStarted());

        ((RecyclerView) sign.findViewById(R.id.rv_todo)).getChildAt(0).findViewById(R.id.iv_invite_friends).performClick();
        assertNotNull(waitFor(() -> sign.getSupportFragmentManager().findFragmentByTag("dialog")));
    }

    @Test
    public void makeUpSignInGoesThroughThePaymentStandInAndUnpaidAddsNoDay() throws Exception {
        assumeTrue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1);
        passUser("1003", 503);
        AppCompatActivity add = start(AddPreSignInActivity.class);
        add.findViewById(R.id.tv_add_sign_now).performClick();
        waitToast("请选择要补签的日期");
        String all = waitFor(() -> {
            String days = field(add, "mAllSignData");
            return days.isEmpty() ? null : days;
        });
        add.findViewById(R.id.sw_add_all).performClick();
        int count = all.split(",").length;
        assertEquals(String.valueOf(count * 13), ((TextView) add.findViewById(R.id.tv_get_bean)).getText().toString());

        for (int option : new int[]{R.id.ll_ali_pay, R.id.ll_wechat_pay}) {
            add.findViewById(R.id.tv_add_sign_now).performClick();
            View dialog = waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("payDialog") == null ? null
                    : add.getSupportFragmentManager().findFragmentByTag("payDialog").getView());
            dialog.findViewById(option).performClick();
            waitToast("取消支付");
            waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("payDialog") == null);
        }
        List<JSONObject> orders = server.rows("orders");
        assertEquals(2, orders.size());
        assertEquals(all, orders.get(0).getString("days"));
        assertEquals(0, signs("1003"));
    }
}
