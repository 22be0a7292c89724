package com.quavonex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.FastStartAppActivity;
import com.quavonex.reader.activity.MainActivity;
import com.quavonex.reader.activity.login.GetBackPsdActivity;
import com.quavonex.reader.activity.login.LoginActivity;
import com.quavonex.reader.activity.login.RegisterAccountActivity;
import com.quavonex.reader.activity.login.RegisterActivity;
import com.quavonex.reader.activity.login.SettingPsdActivity;
import com.quavonex.reader.activity.login.WTPassLoginActivity;
import com.quavonex.reader.activity.my.ModifyUserInfoActivity;
import com.quavonex.reader.http.ReaderHttpClient;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends AccountTest {

    /** A String field of the screen, e.g. the SMS code it got back from the server, as the user reads it from the SMS. */
    private static String field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(target);
    }

    private static Activity launchToLogin() throws Exception {
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "SP_KEY_VERSION", "1.0");
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "sex", "1");
        Robolectric.buildActivity(FastStartAppActivity.class).setup();
        next();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in on the pass login screen; returns the screen it opens. */
    private static Activity passLogin(Activity pass, String phone, String password) throws Exception {
        assertEquals(WTPassLoginActivity.class, pass.getClass());
        type(pass, R.id.et_input_phone, phone);
        type(pass, R.id.et_input_password, password);
        pass.findViewById(R.id.tv_wt_pass_login).performClick();
        return next();
    }

    /** The code the screen got from the server after a tap on its code button. */
    private static String sentCode(Activity screen) throws Exception {
        return waitFor(() -> field(screen, "mRecieveCode"));
    }

    /** Sets the password on SettingPsdActivity of the type and sends it. */
    private static void setPassword(Activity setting, String type, String password) {
        assertEquals(SettingPsdActivity.class, setting.getClass());
        assertEquals(type, setting.getIntent().getStringExtra("type"));
        type(setting, R.id.et_input_pwd_step2, password);
        type(setting, R.id.et_confirm_pwd_step2, password);
        setting.findViewById(R.id.tv_register_step2).performClick();
    }

    @Test
    public void phoneLoginWithSmsCodeSavesUserAndOpensMain() throws Exception {
        Activity login = launchToLogin();
        type(login, R.id.et_input_num, "13800000003");
        login.findViewById(R.id.tv_get_verify_code).performClick();
        String code = waitFor(() -> field(login, "mVerifyCode"));
        type(login, R.id.et_verify_code, code);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertEquals("1003", pref("user_id"));
    }

    @Test
    public void phoneLoginRefusesEmptyPhoneAndWrongCode() throws Exception {
        Activity login = launchToLogin();
        type(login, R.id.et_verify_code, "123456");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_input_num, "13800000003");
        login.findViewById(R.id.tv_get_verify_code).performClick();
        String code = waitFor(() -> field(login, "mVerifyCode"));
        type(login, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pref("user_id"));
        assertTrue(!login.isFinishing());
        login.finish();
    }

    @Test
    public void guestLoginMakesVisitorAndOpensMain() throws Exception {
        Activity login = launchToLogin();
        login.findViewById(R.id.tv_wt_pass_tourist_login).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(Integer.parseInt(pref("user_id")) > 1003);
        assertTrue(SharePreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), "isvistor", false));
    }

    @Test
    public void weChatAndQqLoginThroughShareSdk() throws Exception {
        Activity login = launchToLogin();
        login.findViewById(R.id.tv_wt_pass_wx_login).performClick();
        assertEquals(MainActivity.class, next().getClass());
        String weChatUser = pref("user_id");
        assertEquals("stub-weixin-user", pref("openid"));
        // Login stores an int under a blank (hidden) key that LoginActivity reads as a string: one key here.
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "", "1");
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.tv_wt_pass_qq_login).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(!weChatUser.equals(pref("user_id")));
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "", "1");
        Activity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        third.findViewById(R.id.tv_wt_pass_wx_login).performClick();
        next();
        assertEquals(weChatUser, pref("user_id"));
    }

    @Test
    public void passLoginWithPasswordOpensMain() throws Exception {
        Activity login = launchToLogin();
        login.findViewById(R.id.tv_wt_pass_login).performClick();
        assertEquals(MainActivity.class, passLogin(next(), "13800000001", "123456").getClass());
        assertEquals("1001", pref("user_id"));
        assertEquals(501, SharePreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "wtPassId", 0));
    }

    @Test
    public void passLoginRefusesWrongPassword() throws Exception {
        Activity pass = Robolectric.buildActivity(WTPassLoginActivity.class).setup().get();
        type(pass, R.id.et_input_phone, "13800000001");
        type(pass, R.id.et_input_password, "654321");
        pass.findViewById(R.id.tv_wt_pass_login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pref("user_id"));
    }

    @Test
    public void codeArrivesFromAServerThatSetsNoSessionCookie() throws Exception {
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", ex -> {
            byte[] body = "{\"result\":\"0000\",\"msg\":\"ok\",\"object\":\"246810\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        plain.start();
        try {
            ReaderHttpClient.BASE_URL = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
            Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            type(register, R.id.activity_register_phone_edt, "13900000012");
            register.findViewById(R.id.activity_register_getCode_tv).performClick();
            assertEquals("246810", sentCode(register));
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void registerThenLoginWithTheNewAccount() throws Exception {
        Activity login = launchToLogin();
        login.findViewById(R.id.tv_fast_register).performClick();
        Activity register = next();
        assertEquals(RegisterAccountActivity.class, register.getClass());
        type(register, R.id.activity_register_phone_edt, "13900000009");
        register.findViewById(R.id.tv_register_wt_pass_code).performClick();
        type(register, R.id.activity_register_password_edt, sentCode(register));
        register.findViewById(R.id.activity_register_next_tv).performClick();
        Activity setting = next();
        setPassword(setting, "1", "abc123");
        assertEquals(MainActivity.class, passLogin(next(), "13900000009", "abc123").getClass());
        assertTrue(Integer.parseInt(pref("user_id")) > 1003);
    }

    @Test
    public void recoveredPasswordReplacesTheOldOne() throws Exception {
        Activity pass = Robolectric.buildActivity(WTPassLoginActivity.class).setup().get();
        pass.findViewById(R.id.tv_forget_password).performClick();
        Activity back = next();
        assertEquals(GetBackPsdActivity.class, back.getClass());
        type(back, R.id.activity_register_phone_edt, "13800000003");
        back.findViewById(R.id.tv_register_wt_pass_code).performClick();
        type(back, R.id.activity_register_password_edt, sentCode(back));
        back.findViewById(R.id.activity_register_next_tv).performClick();
        Activity setting = next();
        setPassword(setting, "2", "654321");
        Activity again = next();
        type(again, R.id.et_input_phone, "13800000003");
        type(again, R.id.et_input_password, "123456");
        again.findViewById(R.id.tv_wt_pass_login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class, passLogin(again, "13800000003", "654321").getClass());
        assertEquals("1003", pref("user_id"));
    }

    @Test
    public void guestBindsPhoneThenLogsInWithIt() throws Exception {
        Activity login = launchToLogin();
        login.findViewById(R.id.tv_wt_pass_tourist_login).performClick();
        next();
        String guest = pref("user_id");
        // Login stores an int under a blank (hidden) key that RegisterActivity reads as a string: one key here.
        SharePreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "", "1");
        Activity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        TextView phone = modify.findViewById(R.id.activity_modify_userinfo_phone);
        waitFor(() -> "未绑定".contentEquals(phone.getText()));
        phone.performClick();
        Activity register = next();
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.activity_register_phone_edt, "13900000011");
        register.findViewById(R.id.activity_register_getCode_tv).performClick();
        type(register, R.id.activity_register_password_edt, sentCode(register));
        register.findViewById(R.id.activity_register_selected_ck).performClick();
        register.findViewById(R.id.activity_register_next_tv).performClick();
        Activity setting = next();
        setPassword(setting, "3", "bind99");
        waitFor(setting::isFinishing);
        shadowOf(register).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertTrue(register.isFinishing());
        shadowOf(modify).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13900000011", phone.getText().toString());
        Activity pass = Robolectric.buildActivity(WTPassLoginActivity.class).setup().get();
        assertEquals(MainActivity.class, passLogin(pass, "13900000011", "bind99").getClass());
        assertEquals(guest, pref("user_id"));
    }
}
