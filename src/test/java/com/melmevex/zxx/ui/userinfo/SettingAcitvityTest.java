package com.melmevex.zxx.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.qingketv.live.R;
import okhttp3.Request;
import okhttp3.Response;

/** Job 48: the settings hub from the Me tab, and the legal pages it opens (served by the backend). */
@RunWith(RobolectricTestRunner.class)
public class SettingAcitvityTest {

    /** From the app's start: log in, Me tab, settings. */
    public static Activity openSettings(String mobile) {
        AppHarness.login(mobile);
        Activity main = AppHarness.launchMain();
        main.findViewById(R.id.rl_me).performClick();
        AppHarness.until(() -> main.findViewById(R.id.iv_set) != null);
        click(main.findViewById(R.id.iv_set));
        return AppHarness.next();
    }

    /** Taps the view and lets the main looper run what the tap posted (toasts, the click debounce). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's toasts carry it in a custom view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** Answers the picker the screen just opened with one picture, as the picker returns it. */
    public static void pickPicture(Activity screen, String name) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    /** Waits for the loading dialog a screen shows during an upload to close. */
    public static void loaded() {
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHarness.until(() -> !loading.isShowing());
    }

    private static String page(Activity settings, int row, String title) throws IOException {
        click(settings.findViewById(row));
        Activity web = AppHarness.next();
        assertEquals(BaseWebActivity.class, web.getClass());
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void rowsOpenTheirScreensAndLegalPages() throws IOException {
        Activity settings = openSettings("13900070001");
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        String agreement = page(settings, R.id.lay_protocol, "User agreement");
        assertEquals(FileUtils.getUserHtml(), agreement);
        try (Response page = RequestManager.getClient().newCall(new Request.Builder().url(agreement).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("<title>用户协议</title>"));
        }
        assertEquals(FileUtils.getzilvHtml(), page(settings, R.id.lay_convention, "Community guidelines"));
        assertEquals(FileUtils.getPrivateHtml(), page(settings, R.id.lay_policy, "Privacy policy"));
        assertEquals(FileUtils.getPrivateHtml(), page(settings, R.id.lay_private, "Privacy policy"));

        click(settings.findViewById(R.id.lay_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.lay_help));
        assertEquals(FeebackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
