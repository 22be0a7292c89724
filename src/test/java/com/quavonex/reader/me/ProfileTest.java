package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.my.ModifyUserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends MeAppTest {

    private static Activity openProfile() throws Exception {
        Activity modify = start(ModifyUserInfoActivity.class);
        waitFor(() -> ((EditText) modify.findViewById(R.id.activity_modify_userinfo_name)).getText().length() > 0);
        return modify;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void avatarSexAndThirdPartyBindingsAreKeptAndShownAfterReopening() throws Exception {
        signIn("1001");
        Activity modify = openProfile();
        assertEquals("男", text(modify, R.id.activity_modify_userinfo_sex));
        assertEquals("未绑定", text(modify, R.id.activity_modify_userinfo_weixin));
        assertEquals("13800000001", text(modify, R.id.activity_modify_userinfo_phone));

        modify.findViewById(R.id.activity_modify_userinfo_icon).performClick();
        popup().findViewById(R.id.btn_women).performClick();
        popup().findViewById(R.id.ll_women7).performClick();
        popup().findViewById(R.id.btn_confirm).performClick();
        waitToast("上传成功");

        modify.findViewById(R.id.activity_modify_sex_bg).performClick();
        popup().findViewById(R.id.modify_sex_women).performClick();
        waitFor(() -> "女".equals(text(modify, R.id.activity_modify_userinfo_sex)));

        modify.findViewById(R.id.activity_modify_userinfo_weixin).performClick();
        waitFor(() -> "已绑定".equals(text(modify, R.id.activity_modify_userinfo_weixin)));
        modify.findViewById(R.id.activity_modify_userinfo_qq).performClick();
        waitFor(() -> "已绑定".equals(text(modify, R.id.activity_modify_userinfo_qq)));
        modify.findViewById(R.id.activity_modify_userinfo_qq).performClick();
        waitFor(() -> "未绑定".equals(text(modify, R.id.activity_modify_userinfo_qq)));

        Activity again = openProfile();
        assertEquals("女", text(again, R.id.activity_modify_userinfo_sex));
        assertEquals("已绑定", text(again, R.id.activity_modify_userinfo_weixin));
        assertEquals("未绑定", text(again, R.id.activity_modify_userinfo_qq));
        JSONObject user = user("1001");
        assertTrue(user.getString("headphoto"), user.getString("headphoto").endsWith("/syw.png"));
        assertEquals("stub-weixin-user", user.getString("wxid"));
    }

    @Test
    public void firstNicknameChangeIsFreeThenEachCosts200Beans() throws Exception {
        signIn("1001");
        Activity modify = openProfile();
        modify.findViewById(R.id.base_topbar_right_tv).performClick();
        waitToast("昵称未做任何修改");

        ((EditText) modify.findViewById(R.id.activity_modify_userinfo_name)).setText("新名字");
        modify.findViewById(R.id.base_topbar_right_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("还有1次"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "新名字".equals(user("1001").getString("nickname")));
        assertEquals(900, user("1001").getIntValue("beans") + user("1001").getIntValue("freebeans"));

        Activity again = openProfile();
        ((EditText) again.findViewById(R.id.activity_modify_userinfo_name)).setText("再改名");
        again.findViewById(R.id.base_topbar_right_tv).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("还有0次"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "再改名".equals(user("1001").getString("nickname")));
        assertEquals(700, user("1001").getIntValue("beans") + user("1001").getIntValue("freebeans"));
    }
}
