package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.activity.LoginTest.click;
import static com.melmevex.zxx.ui.activity.LoginTest.getCode;
import static com.melmevex.zxx.ui.activity.LoginTest.toast;
import static com.melmevex.zxx.ui.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.activity.BindMobileLoginActivity;
import com.melmevex.zxx.ui.activity.ForgetPwdActivity;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.qingketv.live.R;

/** Jobs 5-7 from Me -> Settings: set and change the password, change the bound mobile, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Activity main;

    private Activity openSettings(String mobile) {
        UserInfoManager.clearUserInfo();
        AppHarness.login(mobile);
        main = AppHarness.launchMain();
        click(main, R.id.rl_me);
        click(main, R.id.iv_set);
        Activity settings = AppHarness.next();
        assertEquals(SettingAcitvity.class, settings.getClass());
        return settings;
    }

    private Activity openAccountSafe(String mobile) {
        click(openSettings(mobile), R.id.lay_safe);
        Activity safe = AppHarness.next();
        assertEquals(AccountSafeAcitivity.class, safe.getClass());
        return safe;
    }

    /** The screen comes back to the front after the one it opened closes. */
    private static void returnTo(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    private static void until(Activity activity, int id, String text) {
        AppHarness.until(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    private static void changePassword(Activity safe, String title, String password) {
        click(safe, R.id.lay_pwd);
        Activity forget = AppHarness.next();
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        assertEquals(title, ((TextView) forget.findViewById(R.id.tv_title)).getText().toString());
        type(forget, R.id.edt_pwd_or_sms, getCode(forget, "13900020004"));
        type(forget, R.id.edt_new_pwd, password);
        click(forget, R.id.btn_login);
        AppHarness.until(forget::isFinishing);
        assertEquals("Success", toast());
        returnTo(safe);
    }

    @Test
    public void setThenChangePassword() {
        Activity safe = openAccountSafe("13900020004");
        until(safe, R.id.tv_mobile, "13900020004");
        until(safe, R.id.tv_pwd, safe.getString(R.string.auth_changpw));
        changePassword(safe, "Set a new password", "secret66");
        until(safe, R.id.tv_pwd, safe.getString(R.string.auth_setPw));
        changePassword(safe, "Change password", "secret88");

        Map<String, Object> form = new HashMap<>();
        form.put("mobile", "13900020004");
        form.put("password", "secret88");
        assertEquals("0000", RequestManager.apiService().pwdOrsmsCodeLogin("pwdLogin", form).blockingFirst().code);
    }

    @Test
    public void changeBoundMobile() {
        AppHarness.login("13900020006");
        Activity safe = openAccountSafe("13900020005");
        until(safe, R.id.tv_mobile, "13900020005");
        click(safe, R.id.lay_bind_mobile);
        Activity bind = AppHarness.next();
        assertEquals(BindMobileLoginActivity.class, bind.getClass());
        type(bind, R.id.edt_account, "13900020006");
        type(bind, R.id.edt_pwd_or_sms, "123456");
        View bindButton = bind.findViewById(R.id.btn_login);
        click(bindButton);
        AppHarness.until(bindButton::isEnabled);
        assertEquals("Operation not allowed", toast());

        type(bind, R.id.edt_account, "13900020007");
        type(bind, R.id.edt_pwd_or_sms, getCode(bind, "13900020007"));
        click(bindButton);
        AppHarness.until(bind::isFinishing);
        assertEquals("Success", toast());
        returnTo(safe);
        until(safe, R.id.tv_mobile, "13900020007");
    }

    @Test
    public void logOutClearsSessionAndIm() {
        Activity settings = openSettings("13900020009");
        click(settings, R.id.bt_logout);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Log out of this account?",
                ((TextView) dialog.getContentView().findViewById(R.id.tv_tips_content2)).getText().toString());
        click(dialog.getContentView().findViewById(R.id.tvConfirm));
        AppHarness.until(settings::isFinishing);
        assertFalse(UserInfoManager.isLogined());
        assertNull(TIMManager.getInstance().getLoginUser());
        assertTrue(((CheckedTextView) main.findViewById(R.id.ctv_home)).isChecked());

        click(main, R.id.rl_me);
        assertEquals(LoginActivity.class, AppHarness.next().getClass());
    }
}
