package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.download.DownloadService;
import com.melmevex.zxx.download.UpdateActivity;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import cn.qingketv.live.R;
import okhttp3.Request;
import okhttp3.Response;

/** Job 55: about, contact, and an update found on the server downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static final String DOWNLOADS = "com.android.providers.downloads";

    @Test
    public void contactAndUpdateDownloadAndInstall() throws Exception {
        Activity settings = SettingAcitvityTest.openSettings("13900070051");
        click(settings.findViewById(R.id.lay_about));
        Activity about = AppHarness.next();
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        click(about.findViewById(R.id.tv_copy));
        assertEquals("Copied", toast());
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) about.findViewById(R.id.tvEmail)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(about.findViewById(R.id.lay_mobile));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) about.findViewById(R.id.tv_mobile)).getText(), dial.getDataString());

        click(about.findViewById(R.id.lay_version));
        AppHarness.until(() -> "You have the latest version".equals(toast()));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        click(about.findViewById(R.id.lay_version));
        Activity update = AppHarness.next();
        assertEquals(UpdateActivity.class, update.getClass());
        assertEquals("A new version is available", ((TextView) update.findViewById(R.id.tv_desc)).getText().toString());

        PackageManager pm = app.getPackageManager();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = DOWNLOADS;
        shadowOf(pm).installPackage(downloads);
        pm.setApplicationEnabledSetting(DOWNLOADS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        click(update.findViewById(R.id.tv_yes));
        ShadowActivity.IntentForResult unknownSources = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.intent.getAction());
        shadowOf(pm).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(unknownSources.intent, Activity.RESULT_OK, null);
        Intent details = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + DOWNLOADS, details.getDataString());
        assertFalse(update.isFinishing());

        pm.setApplicationEnabledSetting(DOWNLOADS, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        click(update.findViewById(R.id.tv_yes));
        assertTrue(update.isFinishing());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        AppHarness.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] expected;
        try (Response response = RequestManager.getClient().newCall(new Request.Builder().url(Constants.API_BASE_URL + "app.apk").build()).execute()) {
            expected = response.body().bytes();
        }
        assertEquals("cn.qingketv.live.fileprovider", install[0].getData().getAuthority());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install[0].getData().getLastPathSegment());
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
    }
}
