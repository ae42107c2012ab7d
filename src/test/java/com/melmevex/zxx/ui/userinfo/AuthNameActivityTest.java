package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.pickPicture;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.melmevex.zxx.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qingketv.live.R;

/** Job 50: real-name verification from account security; the agreement must be ticked; the request then shows as under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthNameActivityTest {

    @Test
    public void realNameRequestIsPendingAfterSubmit() {
        Activity safe = AccountSafeAcitivityTest.openAccountSafe("13900070011");
        click(safe.findViewById(R.id.lay_auth));
        Activity form = AppHarness.next();
        TextView mobile = form.findViewById(R.id.ed_mobile);
        AppHarness.until(() -> mobile.getText().toString().equals("13900070011"));
        Button submit = form.findViewById(R.id.bt_auth);
        assertFalse(submit.isEnabled());
        ((TextView) form.findViewById(R.id.ed_realName)).setText("张三");
        ((TextView) form.findViewById(R.id.ed_idcard)).setText("110101199001011234");
        assertFalse(submit.isEnabled());
        click(form.findViewById(R.id.lay_upload));
        pickPicture(form, "idcard.jpg");
        AppHarness.until(submit::isEnabled);

        click(form.findViewById(R.id.img_check));
        click(submit);
        assertEquals("Please read and accept the agreement first", toast());
        ((TextView) form.findViewById(R.id.ed_realName)).setText("张三");
        click(form.findViewById(R.id.img_check));
        assertTrue(submit.isEnabled());
        click(submit);
        AppHarness.until(form::isFinishing);
        assertEquals("Uploaded", toast());

        click(safe.findViewById(R.id.lay_auth));
        Activity again = AppHarness.next();
        AppHarness.until(() -> submit != again.findViewById(R.id.bt_auth)
                && ((TextView) again.findViewById(R.id.bt_auth)).getText().toString().equals("Under review"));
        assertFalse(again.findViewById(R.id.bt_auth).isEnabled());
        assertFalse(again.findViewById(R.id.ed_realName).isEnabled());
        assertEquals("张三", ((TextView) again.findViewById(R.id.ed_realName)).getText().toString());
    }
}
