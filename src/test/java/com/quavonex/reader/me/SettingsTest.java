package com.quavonex.reader.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.activity.my.AboutUsActivity;
import com.quavonex.reader.activity.my.GiveAdviceActivity;
import com.quavonex.reader.activity.my.HelperAndAdviceActivity;
import com.quavonex.reader.activity.my.SettingActivity;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends MeAppTest {

    private static final int[] SWITCHES = {R.id.activity_setting_noblack, R.id.activity_setting_updowntouch,
            R.id.activity_setting_update_manager_bg, R.id.activity_setting_delete_local_data_bg};

    private static boolean[] switches(Activity setting) {
        boolean[] on = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            on[i] = ((CompoundButton) setting.findViewById(SWITCHES[i])).isChecked();
        }
        return on;
    }

    @Test
    public void settingsAreStoredAndEachEntryLeadsToItsScreen() throws Exception {
        signIn("1001");
        Activity setting = start(SettingActivity.class);
        boolean[] before = switches(setting);
        for (int id : SWITCHES) {
            setting.findViewById(id).performClick();
        }
        setting.findViewById(R.id.tv_girl_perference).performClick();
        Activity again = start(SettingActivity.class);
        boolean[] after = switches(again);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], after[i]);
        }
        SettingManager settings = SettingManager.getInstance();
        assertEquals(after[0], settings.isLightAlwaysEnable());
        assertEquals(after[1], settings.isVolumeFlipEnable());
        assertEquals(after[2], settings.isUpdataNeedShow());
        assertEquals(after[3], settings.isDeleteLocalBookFile());
        assertEquals("2", SharePreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sex", ""));

        assertTrue(shown(again).contains("V 1.0"));
        again.findViewById(R.id.activity_setting_version_bg).performClick();
        waitToast("已经是最新版本");

        again.findViewById(R.id.fragment_my_advice).performClick();
        Activity help = next();
        assertEquals(HelperAndAdviceActivity.class, help.getClass());
        help.findViewById(R.id.activity_helper_jingyan).performClick();
        assertTrue(shown(next()).contains("经验值"));
        help.findViewById(R.id.activity_helper_advice).performClick();
        assertEquals("GiveAdviceActivity", nextStarted());
        again.findViewById(R.id.fragment_my_about_us).performClick();
        Activity about = next();
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(shown(about).contains("V 1.0"));
        again.findViewById(R.id.activity_setting_login_tv).performClick();
        assertEquals(LoginActivity.class.getSimpleName(), nextStarted());
    }

    @Test
    public void adviceMustHaveTextAndThenShowsInTheAdviceList() throws Exception {
        signIn("1003");
        Activity advice = start(GiveAdviceActivity.class);
        EditText first = advice.findViewById(R.id.activity_give_advice_edittv);
        first.setText("");
        advice.findViewById(R.id.activity_give_advice_complete).performClick();
        waitToast("请输入0-500字的反馈内容");
        first.setText(new String(new char[501]).replace('\0', '字'));
        advice.findViewById(R.id.activity_give_advice_complete).performClick();
        waitToast("请输入0-500字的反馈内容");
        first.setText("书架排序不方便");
        advice.findViewById(R.id.activity_give_advice_complete).performClick();
        waitShown(advice.findViewById(R.id.activity_give_advice_rv), "书架排序不方便");

        EditText more = advice.findViewById(R.id.activity_give_advice_btn_edt);
        more.setText("");
        more.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitToast("请输入反馈内容:");
        more.setText("夜间模式太暗");
        more.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String shown = waitShown(advice.findViewById(R.id.activity_give_advice_rv), "夜间模式太暗");
        assertTrue(shown, shown.contains("书架排序不方便"));
        Activity reopened = start(GiveAdviceActivity.class);
        shown = waitShown(reopened.findViewById(R.id.activity_give_advice_rv), "夜间模式太暗");
        assertTrue(shown, shown.contains("书架排序不方便"));
    }
}
