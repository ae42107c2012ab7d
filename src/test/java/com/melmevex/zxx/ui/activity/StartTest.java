package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.qingketv.live.R;

/** Job 1: the launcher starts the splash, which fetches init info, shows the advert, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startReachesHomeFeedThroughAdvert() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        AppHarness.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Activity advert = AppHarness.next();
        assertEquals(AdvertActivity.class, advert.getClass());
        Activity main = AppHarness.next();
        assertEquals(MainActivity.class, main.getClass());

        RecyclerView feed = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        AppHarness.until(() -> feed.getChildCount() > 0);
        TextView nickname = feed.getChildAt(0).findViewById(R.id.tvNickname);
        assertTrue(nickname.getText().toString().startsWith("@"));
    }

    @Test
    public void deniedPermissionClosesSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = AppHarness.start(launch);
        shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions, new int[]{0, 0, -1, 0});
        assertTrue(splash.isFinishing());
    }
}
