/*
 * Shows an app update prompt built from an APKINFO passed in the launch intent, and leads the user
 * from consent through permission checks to starting a download. Tapping yes first opens the
 * unknown-sources settings screen on Android 8.0+ when installs aren't allowed. It then asks for
 * storage permission, and then calls updateChoose, which passes the URL, a generated file name and
 * the version name to DownloadService. When isforce equals FORCE the cancel button is hidden and
 * backing out finishes every activity ActivityUtils lists. DownloadEvent posts received over
 * EventBus swap the buttons for a progress bar, and a successful event closes the screen.
 */
package com.melmevex.zxx.download;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for updateChoose's argument; only UPDATE starts a download there, while any other
     * value still runs the download-provider check and then does nothing.
     */
    public static final int CANCEL = 0;
    public static final int UPDATE = 1;
    public static final int NONEED = 2;

    private TextView txt_desc;
    private TextView tv_no;
    private TextView tv_yes;
    private View line;
    private View lay_btn;
    private View lay_progress;

    private APKINFO apkinfo;
    private ContentLoadingProgressBar progressBar;
    private TextView tv_progress;
    /**
     * Value of apkinfo.isforce that marks a mandatory update; any other value, or a null apkinfo,
     * is handled as optional.
     */
    private static final int FORCE = 1;

    /**
     * Separate codes let onRequestPermissionsResult and onActivityResult tell the permission
     * dialog apart from the return from the install-sources settings screen.
     */
    private final int REQUEST_CODE = 10000;
    private final int REQUEST_INSTALL = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Null when the extra is absent; initData and onBackPressed check for that and fall back
        // to the stock text and optional behaviour.
        apkinfo = (APKINFO) getIntent().getSerializableExtra("apkinfo");
        initBody();
        initData();
        // Registered only after initBody has bound the views that onEventMainThread updates;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Packs the APKINFO as the serializable "apkinfo" extra that onCreate reads back.
     */
    public static void startMyself(Context context, APKINFO apkinfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("apkinfo", apkinfo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // A missing apkinfo or an empty description falls back to the generic version_update
        // string.
        if (apkinfo == null || TextUtils.isEmpty(apkinfo.description)) {
            txt_desc.setText(FR.str(R.string.version_update));
        }else{
            txt_desc.setText(apkinfo.description);
        }
        // A forced update hides the cancel button and its divider, leaving only yes or the back
        // key.
        if (apkinfo != null && apkinfo.isforce == FORCE) {
            line.setVisibility(View.GONE);
            tv_no.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.VISIBLE);
        }
    }

    private void initBody() {
        line = findViewById(R.id.line);
        lay_btn = findViewById(R.id.lay_btn);
        lay_progress = findViewById(R.id.lay_progress);
        progressBar = findViewById(R.id.progress);
        tv_progress = findViewById(R.id.tv_progress);
        txt_desc = findViewById(R.id.tv_desc);
        tv_no = findViewById(R.id.tv_no);
        tv_yes = findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // For a forced update, backing out finishes every activity ActivityUtils lists rather than
        // only this one; optional updates just close this screen.
        if (apkinfo != null && apkinfo.isforce == FORCE) {
            List<Activity> activitys = ActivityUtils.getActivityList();
            for (Activity a : activitys) {
                a.finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // The no button reuses back handling, so it follows the same forced/optional
                // split.
                onBackPressed();
                break;
            case R.id.tv_yes:
                //android 8.0以上如果没有安装包权限
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()){
                    startInstallPermissionSettingActivity();
                }else{
                    startDownload();
                }
                break;

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The result comes back to onActivityResult under REQUEST_INSTALL.
        startActivityForResult(intent, REQUEST_INSTALL);
    }

    private void startDownload() {
        // Only WRITE_EXTERNAL_STORAGE is checked; when it is granted the download proceeds with no
        // prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_CODE);
        } else {
            updateChoose(UPDATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Starts false for an empty result array, so an interrupted request counts as refusal.
            boolean hasAllPermission = grantResults.length > 0;
            // One denial anywhere, e.g. results {0, -1, 0}, makes it false and sends the user
            // through onBackPressed.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false;
                    break;
                }
            }

            if (hasAllPermission) {
                updateChoose(UPDATE);
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings screen or any other request code does nothing; on OK, startDownload
        // re-runs the storage check.
        if(resultCode==RESULT_OK && requestCode==REQUEST_INSTALL){
            startDownload();
        }
    }

    public void updateChoose(int update) {

        //如果下载被禁用导致下载失败，跳到应用设置
        int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // When the system download provider is disabled, this opens its app details page, falls
        // back to the general app list if that screen can't be resolved, and returns without
        // downloading.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
            return;
        }

        if (update == UPDATE) {
            DownloadService.startMyself(this, apkinfo.url, makeDownName(), apkinfo.version_Name);
            // Optional updates close the prompt right after starting the download; forced ones
            // stay open so onEventMainThread can show progress.
            if (apkinfo.isforce != FORCE) {
                finish();
            }
        }
    }

    private String makeDownName() {
        // Joins FR.getMD5 of the URL, the current time in milliseconds, FR.getMD5 of the version
        // name, then ".apk"; the timestamp makes names for the same URL and version differ between
        // calls.
        return FR.getMD5(apkinfo.url) + System.currentTimeMillis() + FR.getMD5(apkinfo.version_Name) + ".apk";
    }


    @Subscribe
    public void onEventMainThread(DownloadEvent event) {
        // While a download runs, the progress bar and the event's text replace the buttons; any
        // other state brings the buttons back.
        if (event.isRuning()) {
            lay_progress.setVisibility(View.VISIBLE);
            lay_btn.setVisibility(View.GONE);
            progressBar.setMax(event.max());
            progressBar.setProgress(event.progress());
            tv_progress.setText(event.progressDecs());
        } else {
            lay_progress.setVisibility(View.GONE);
            lay_btn.setVisibility(View.VISIBLE);
        }
        // A successful event finishes the activity whichever branch ran above.
        if(event.isSuccess()){
            finish();
        }
    }
}
