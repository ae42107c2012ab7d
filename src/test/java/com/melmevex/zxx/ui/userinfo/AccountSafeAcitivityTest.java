package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.ui.activity.BindMobileLoginActivity;
import com.melmevex.zxx.ui.activity.ForgetPwdActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qingketv.live.R;

/** Job 49: the account security overview and where its rows lead. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeAcitivityTest {

    static Activity openAccountSafe(String mobile) {
        Activity settings = SettingAcitvityTest.openSettings(mobile);
        click(settings.findViewById(R.id.lay_safe));
        return AppHarness.next();
    }

    private static Intent open(Activity safe, int row) {
        click(safe.findViewById(row));
        return shadowOf(safe).getNextStartedActivity();
    }

    @Test
    public void overviewShowsAccountStateAndOpensRows() {
        Activity safe = openAccountSafe("13900070081");
        assertEquals("Account and security", ((TextView) safe.findViewById(R.id.tv_title)).getText().toString());
        TextView auth = safe.findViewById(R.id.tv_auth);
        AppHarness.until(() -> auth.getText().toString().equals("Not verified"));
        assertEquals("Set password", ((TextView) safe.findViewById(R.id.tv_pwd)).getText().toString());
        assertEquals("13900070081", ((TextView) safe.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals(UserInfoManager.getUserInfo().melmevexId, ((TextView) safe.findViewById(R.id.tv_zx)).getText().toString());

        Intent pwd = open(safe, R.id.lay_pwd);
        assertEquals(ForgetPwdActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals("13900070081", pwd.getStringExtra("MOBILE"));
        Intent bind = open(safe, R.id.lay_bind_mobile);
        assertEquals(BindMobileLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(AuthNameActivity.class.getName(), open(safe, R.id.lay_auth).getComponent().getClassName());
        assertEquals(BindThirdActivity.class.getName(), open(safe, R.id.lay_bind_third).getComponent().getClassName());
        click(safe.findViewById(R.id.lay_safe));
        assertEquals("Account security", ((TextView) AppHarness.next().findViewById(R.id.tv_title)).getText().toString());
    }
}
