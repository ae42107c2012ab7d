package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.loaded;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.pickPicture;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.qingketv.live.R;

/** Job 52: enterprise verification with the licence and the letter, then shown as under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthEnterpiseActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void enterpriseRequestIsPendingAfterSubmit() {
        Activity settings = SettingAcitvityTest.openSettings("13900070071");
        AuthOfficeActivityTest.passRealName("13900070071");
        click(settings.findViewById(R.id.lay_safe));
        Activity safe = AppHarness.next();
        AppHarness.until(() -> text(safe, R.id.tv_auth).equals("Verified"));
        click(safe.findViewById(R.id.lay_official));
        Activity office = AppHarness.next();
        AppHarness.until(() -> text(office, R.id.tv_mobile_status).equals("Done"));
        click(office.findViewById(R.id.lay_enterpise));
        Activity intro = AppHarness.next();
        assertEquals("600 yuan per year", text(intro, R.id.tv_money));

        TextView desc = intro.findViewById(R.id.tv_desc);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        Activity agreement = AppHarness.next();
        assertEquals(BaseWebActivity.class, agreement.getClass());
        assertEquals(FileUtils.getCompany(), Shadows.shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());

        click(intro.findViewById(R.id.tv_download));
        View template = intro.findViewById(R.id.tv_dome);
        assertEquals("Template", ((TextView) template).getText().toString());
        click(template);
        Activity preview = AppHarness.next();
        AppHarness.until(() -> ((ImageView) preview.findViewById(R.id.img)).getDrawable() != null);
        click(preview.findViewById(R.id.tv_right));
        AppHarness.until(() -> toast() != null && toast().startsWith("Saved:"));

        click(intro.findViewById(R.id.bt_start));
        Activity form = AppHarness.next();
        AppHarness.until(() -> text(form, R.id.tv_name).equals("Name: 李四"));
        click(form.findViewById(R.id.lay_upload));
        pickPicture(form, "licence.jpg");
        loaded();
        click(form.findViewById(R.id.lay_upload2));
        pickPicture(form, "letter.jpg");
        loaded();
        TextView submit = form.findViewById(R.id.bt_auth);
        assertFalse(submit.isEnabled());
        ((TextView) form.findViewById(R.id.ed_mobile)).setText("13900070071");
        ((TextView) form.findViewById(R.id.ed_invate)).setText("INVITE42");
        assertTrue(submit.isEnabled());
        click(submit);
        AppHarness.until(form::isFinishing);
        assertEquals("Application submitted", toast());
        assertEquals("INVITE42", RequestManager.apiService().myAuthInfo(UserInfoManager.getToken()).blockingFirst()
                .getReturnObj().getInviteCode());

        click(intro.findViewById(R.id.bt_start));
        Activity again = AppHarness.next();
        AppHarness.until(() -> text(again, R.id.bt_auth).equals("Under review"));
        assertFalse(again.findViewById(R.id.bt_auth).isEnabled());
        assertFalse(again.findViewById(R.id.ed_mobile).isEnabled());
        assertEquals("13900070071", text(again, R.id.ed_mobile));
    }
}
