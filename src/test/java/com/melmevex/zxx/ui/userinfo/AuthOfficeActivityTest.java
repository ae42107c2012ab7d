package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.upload.QiniuDto;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import cn.qingketv.live.R;

/** Job 51: official verification, open once real-name verification passed, applied for once its goals are met. */
@RunWith(RobolectricTestRunner.class)
public class AuthOfficeActivityTest {

    /** Files a real-name request for the logged-in user and has the operators pass it. */
    static void passRealName(String mobile) {
        Map<String, Object> form = new HashMap<>();
        form.put("accessToken", UserInfoManager.getToken());
        form.put("realName", "李四");
        form.put("idCard", "110101199001011234");
        RequestManager.apiService().updateRealNameInfo(form).blockingFirst();
        BackendServer.reviewRealName(mobile, true);
    }

    /** One fan (another mobile following) and one private video for the logged-in user. */
    private static void meetGoals(String fanMobile) throws Exception {
        ApiService api = RequestManager.apiService();
        String token = UserInfoManager.getToken(), me = UserInfoManager.getUserId();
        api.sendVerifycode(fanMobile).blockingFirst();
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", fanMobile);
        form.put("verifyCode", BackendServer.lastCode(fanMobile));
        form.put("register", 0);
        String fan = api.pwdOrsmsCodeLogin("codeLogin", form).blockingFirst().getReturnObj().accessToken;
        api.followUser(me, fan, 0).blockingFirst();

        QiniuDto keys = api.qiniuInfo(token).blockingFirst().getReturnObj();
        File video = File.createTempFile("goal", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
        assertTrue(new UploadManager().syncPut(video.getPath(), me + keys.vedioName, keys.vedioUpToken, null).isOK());
        api.publishVideo(keys.vedioName, 0, "goal", "", "", 2, 0, 1000, "", "", 0, 0, "", "", token).blockingFirst();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity safe(Activity settings) {
        click(settings.findViewById(R.id.lay_safe));
        return AppHarness.next();
    }

    @Test
    public void officialNeedsRealNameAndGoalsThenIsPending() throws Exception {
        Activity settings = SettingAcitvityTest.openSettings("13900070061");
        Activity first = safe(settings);
        TextView auth = first.findViewById(R.id.tv_auth);
        AppHarness.until(() -> auth.getText().toString().equals("Not verified"));
        click(first.findViewById(R.id.lay_official));
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        assertEquals("Please complete real-name verification first",
                ((TextView) tips.getContentView().findViewById(R.id.tv_tips_content)).getText().toString());
        tips.dismiss();
        assertEquals(null, shadowOf(first).getNextStartedActivity());

        passRealName("13900070061");
        Activity safe = safe(settings);
        AppHarness.until(() -> text(safe, R.id.tv_auth).equals("Verified"));
        click(safe.findViewById(R.id.lay_official));
        Activity office = AppHarness.next();
        AppHarness.until(() -> text(office, R.id.tv_video_status).equals("Not done"));
        assertEquals("Not done", text(office, R.id.tv_fans_status));
        assertEquals("Done", text(office, R.id.tv_mobile_status));
        assertFalse(office.findViewById(R.id.bt_apply).isEnabled());

        meetGoals("13900070062");
        click(safe.findViewById(R.id.lay_official));
        Activity ready = AppHarness.next();
        AppHarness.until(() -> ready.findViewById(R.id.bt_apply).isEnabled());
        assertEquals("Done", text(ready, R.id.tv_fans_status));
        click(ready.findViewById(R.id.bt_apply));
        AppHarness.until(ready::isFinishing);
        assertEquals("Application submitted", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(ready).getResultCode());

        Activity again = safe(settings);
        AppHarness.until(() -> text(again, R.id.tv_auth).equals("Verified"));
        click(again.findViewById(R.id.lay_official));
        Activity pending = AppHarness.next();
        AppHarness.until(() -> text(pending, R.id.tv_fans_status).equals("Done"));
        assertEquals("Under review", text(pending, R.id.bt_apply));
        assertFalse(pending.findViewById(R.id.bt_apply).isEnabled());
    }
}
