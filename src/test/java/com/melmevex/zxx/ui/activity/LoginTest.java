package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cn.jpush.android.api.JPushInterface;
import cn.qingketv.live.R;

/** Jobs 2-5 and 56: logging in from the login screen the Me tab opens while logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The app's toasts carry their text in a custom view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A tap as a user makes it, each in a frame of its own. ButterKnife ignores taps until its
     * re-enable message runs, and one left pending when a test ends is dropped, so that is redone.
     */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        nextFrame();
        view.performClick();
        nextFrame();
    }

    private static void nextFrame() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the code button and returns the code the backend sent. */
    public static String getCode(Activity activity, String mobile) {
        click(activity, R.id.btn_sms_code);
        AppHarness.until(() -> "Verification code sent".equals(toast()));
        return BackendServer.lastCode(mobile);
    }

    private Activity openLogin() {
        UserInfoManager.clearUserInfo();
        Activity main = AppHarness.launchMain();
        click(main, R.id.rl_me);
        Activity login = AppHarness.next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private Activity openSmsLogin(int button) {
        click(openLogin(), button);
        return AppHarness.next();
    }

    @Test
    public void smsCodeLoginAfterWrongCode() {
        Activity sms = openSmsLogin(R.id.btn_machine_login);
        TextView codeButton = sms.findViewById(R.id.btn_sms_code);
        TextView loginButton = sms.findViewById(R.id.btn_login);
        type(sms, R.id.edt_account, "1390002");
        click(codeButton);
        assertEquals("Please enter a valid mobile number", toast());
        type(sms, R.id.edt_account, "13900020001");
        String code = getCode(sms, "13900020001");
        assertEquals("60S", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());

        type(sms, R.id.edt_pwd_or_sms, code.equals("111111") ? "222222" : "111111");
        click(loginButton);
        AppHarness.until(loginButton::isEnabled);
        assertEquals("验证码错误或已过期", toast());
        assertFalse(UserInfoManager.isLogined());

        type(sms, R.id.edt_pwd_or_sms, code);
        click(loginButton);
        assertEquals(MainActivity.class, AppHarness.next().getClass());
        assertTrue(sms.isFinishing());
        assertTrue(UserInfoManager.isLogined());
        assertEquals(UserInfoManager.getUserInfo().melmevexId, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() {
        AppHarness.login("13900020002");
        Activity pwd = openSmsLogin(R.id.btn_sms_or_pwd_login);
        click(pwd, R.id.tv_forget_pwd);
        assertEquals("Please enter your mobile number", toast());
        type(pwd, R.id.edt_account, "13900020002");
        click(pwd, R.id.tv_forget_pwd);
        Activity forget = AppHarness.next();
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        assertTrue(((TextView) forget.findViewById(R.id.tv_tip)).getText().toString().contains("+86 1390****002"));

        String code = getCode(forget, "13900020002");
        type(forget, R.id.edt_new_pwd, "secret66");
        type(forget, R.id.edt_pwd_or_sms, code.equals("111111") ? "222222" : "111111");
        click(forget, R.id.btn_login);
        AppHarness.until(() -> "Wrong verification code".equals(toast()));
        type(forget, R.id.edt_pwd_or_sms, code);
        click(forget, R.id.btn_login);
        AppHarness.until(forget::isFinishing);
        assertEquals("Success", toast());

        TextView loginButton = pwd.findViewById(R.id.btn_login);
        type(pwd, R.id.edt_pwd_or_sms, "secret77");
        click(loginButton);
        AppHarness.until(loginButton::isEnabled);
        assertEquals("手机号或密码错误", toast());
        type(pwd, R.id.edt_pwd_or_sms, "secret66");
        click(loginButton);
        assertEquals(MainActivity.class, AppHarness.next().getClass());
        assertTrue(UserInfoManager.isLogined());
    }

    @Test
    public void weChatLoginBindsMobileFirst() {
        Activity login = openLogin();
        click(login, R.id.tv_wx);
        Activity bind = AppHarness.next();
        assertEquals(BindMobileLoginActivity.class, bind.getClass());
        type(bind, R.id.edt_account, "13900020003");
        type(bind, R.id.edt_pwd_or_sms, getCode(bind, "13900020003"));
        click(bind, R.id.btn_login);
        AppHarness.until(bind::isFinishing);
        assertEquals("Success", toast());
        shadowOf(login).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        assertEquals(MainActivity.class, AppHarness.next().getClass());
        assertTrue(login.isFinishing());
        assertEquals("13900020003", RequestManager.apiService().userInfo(UserInfoManager.getToken())
                .blockingFirst().getReturnObj().getMobile());
        assertEquals(UserInfoManager.getUserInfo().melmevexId, TIMManager.getInstance().getLoginUser());
        AppHarness.until(() -> JPushInterface.getRegistrationID(login).equals(BackendServer.deviceToken("13900020003")));

        // the same WeChat account logs in again, straight to the main screen
        Activity again = openLogin();
        click(again, R.id.tv_wx);
        assertEquals(MainActivity.class, AppHarness.next().getClass());
        assertEquals("13900020003", RequestManager.apiService().userInfo(UserInfoManager.getToken())
                .blockingFirst().getReturnObj().getMobile());
    }

    @Test
    public void qqLoginLeftAtBindScreenStaysLoggedOut() {
        Activity login = openLogin();
        click(login, R.id.tv_qq);
        Activity bind = AppHarness.next();
        assertEquals(BindMobileLoginActivity.class, bind.getClass());
        click(bind, R.id.iv_back);
        shadowOf(login).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.isLogined());
    }

    @Test
    public void expiredSessionOpensLoginScreen() {
        AppHarness.login("13900020008");
        UserInfoBean old = UserInfoManager.getUserInfo();
        AppHarness.login("13900020008");
        UserInfoManager.setUserInfo(old);
        Activity main = AppHarness.launchMain();
        click(main, R.id.rl_me);
        assertEquals(LoginActivity.class, AppHarness.next().getClass());
    }

    @Test
    public void chooseCountryCodeByFilter() {
        Activity sms = openSmsLogin(R.id.btn_machine_login);
        click(sms, R.id.tv_area);
        Activity area = AppHarness.next();
        ListView list = area.findViewById(R.id.rv_content);
        assertEquals("China", ((com.melmevex.zxx.widget.area.CountrySortModel) list.getAdapter().getItem(0)).countryName);
        type(area, R.id.edt_search, "Ja");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(area.isFinishing());
        shadowOf(sms).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+81", ((TextView) sms.findViewById(R.id.tv_area)).getText().toString());
    }
}
