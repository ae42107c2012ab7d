package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.loaded;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.pickPicture;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevex.zxx.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qingketv.live.R;

/** Job 53: feedback from the settings' help row, with a picture; both fields are required. */
@RunWith(RobolectricTestRunner.class)
public class FeebackActivityTest {

    @Test
    public void feedbackNeedsTextAndContactThenIsSent() {
        Activity settings = SettingAcitvityTest.openSettings("13900070031");
        click(settings.findViewById(R.id.lay_help));
        Activity feedback = AppHarness.next();
        assertEquals(FeebackActivity.class, feedback.getClass());
        TextView send = feedback.findViewById(R.id.tv_right);
        assertEquals("Send", send.getText().toString());

        ((TextView) feedback.findViewById(R.id.ed_contact)).setText("13900070031");
        click(send);
        assertEquals("Please fill in all fields", toast());
        ((TextView) feedback.findViewById(R.id.ed_fb)).setText("hello");
        assertEquals("5/200", ((TextView) feedback.findViewById(R.id.tv_number)).getText().toString());
        ((TextView) feedback.findViewById(R.id.ed_contact)).setText("");
        click(send);
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.ed_contact)).setText("13900070031");
        ImageView picture = feedback.findViewById(R.id.img_upload);
        click(picture);
        pickPicture(feedback, "feedback.jpg");
        loaded();
        click(send);
        AppHarness.until(feedback::isFinishing);
        assertEquals("Feedback sent, thank you", toast());
    }
}
