package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class MeTabTest extends MeAppTest {

    private static final int[] ROWS = {R.id.fragment_my_consume_recode, R.id.fi_my_fans_score, R.id.fi_auto_take,
            R.id.fragment_my_mylevel, R.id.fragment_my_mymessage, R.id.fragment_my_mycomment, R.id.fragment_my_setting,
            R.id.fragment_my_advice, R.id.fragment_my_about_us, R.id.ll_pay_money_get_beans, R.id.ll_month_member,
            R.id.fragment_my_userinfo_editor, R.id.ll_wt_pass};
    private static final String[] SCREENS = {"MyPayRecordActivity", "MyFansScoreActivity", "BookSubListActivity",
            "MyLevelActivity", "MyMessageActivity", "MyCommentActivity", "SettingActivity", "GiveAdviceActivity",
            "AboutUsActivity", "MyPayActivity", "MonthlyMemberActivity", "ModifyUserInfoActivity", "QuavoNexPassActivity"};

    @Test
    public void meTabShowsProfileBalancesMenuAndOpensEachScreen() throws Exception {
        signIn("1001");
        try (FileOutputStream out = new FileOutputStream(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pic.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        Activity main = openMeTab();
        String shown = waitShown(main, "800");
        assertTrue(shown, shown.contains("书友小明") && shown.contains("100\n") && shown.contains("5\n") && shown.contains("lv.3"));
        for (String name : new String[]{"通行证", "充值消费记录", "我的粉丝值", "我的等级", "我的消息", "我的书评", "书籍自动订阅管理", "清除缓存", "设置", "意见反馈", "关于我们"}) {
            assertTrue(name, shown.contains(name + "\n"));
        }
        View aboutIcon = main.findViewById(R.id.fragment_my_about_us).findViewById(R.id.item_fragment_icon);
        assertNotNull(aboutIcon.getBackground());

        View messageDot = main.findViewById(R.id.fragment_my_mymessage).findViewById(R.id.item_fragment_red_flag);
        waitFor(() -> messageDot.getVisibility() == View.VISIBLE);

        TextView cache = main.findViewById(R.id.fragment_my_clear_cache).findViewById(R.id.item_fragment_daiding);
        assertTrue(cache.getText().toString(), Double.parseDouble(cache.getText().toString().replace("KB", "")) >= 300);
        main.findViewById(R.id.fragment_my_clear_cache).performClick();
        assertEquals("0K", cache.getText().toString());

        clearStarted();
        for (int i = 0; i < ROWS.length; i++) {
            main.findViewById(ROWS[i]).performClick();
            assertEquals(SCREENS[i], nextStarted());
        }
        assertEquals(View.GONE, messageDot.getVisibility());
    }

    @Test
    public void levelScreenShowsTheLevelAndVipOfTheProfile() throws Exception {
        signIn("1001");
        Activity main = openMeTab();
        waitShown(main, "lv.3");
        main.findViewById(R.id.fragment_my_mylevel).performClick();
        Activity level = next();
        String shown = shown(level);
        assertTrue(shown, shown.contains("LV 3\n") && shown.contains("当前经验值：1200点") && shown.contains("每日推荐票：3张")
                && shown.contains("VIP会员") && shown.contains("每日增加推荐票：1张"));
    }

    @Test
    public void visitorUpgradesToPassAccountWithTheSmsCode() throws Exception {
        String visitor = ask("login", "logintype", "1", "readsex", "1");
        signIn(visitor);
        Activity main = openMeTab();
        main.findViewById(R.id.ll_wt_pass).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View dialog = popup.getContentView();
        ((EditText) dialog.findViewById(R.id.et_input_number)).setText("13912345678");
        dialog.findViewById(R.id.tv_get_pass).performClick();
        waitToast("验证码发送成功");
        ((EditText) dialog.findViewById(R.id.et_input_pass_word)).setText("654321");
        ((EditText) dialog.findViewById(R.id.et_input_pass)).setText("000000x");
        dialog.findViewById(R.id.tv_upgrade).performClick();
        waitToast("验证码错误");

        String code = field(myFragment(main), "mRecieveCode");
        ((EditText) dialog.findViewById(R.id.et_input_pass)).setText(code);
        dialog.findViewById(R.id.tv_upgrade).performClick();
        waitToast("升级成功。");
        JSONObject user = user(visitor);
        assertEquals("13912345678", user.getString("phone"));
        assertTrue(user.getIntValue("wtid") > 0);
        assertEquals(user.getString("wtid"), ask("loginByWTPass", "account", "13912345678", "password", "654321").replaceAll(".*\"id\":(\\d+).*", "$1"));
    }

    private static Object myFragment(Activity main) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quavonex.reader.fragment.MyFragment) {
                return f;
            }
        }
        return null;
    }
}
