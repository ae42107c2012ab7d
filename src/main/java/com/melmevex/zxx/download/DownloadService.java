package com.melmevex.zxx.download;

import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.utils.FR;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update APK into the app's external Download folder, posting DownloadEvent progress
 * on the main thread (UpdateActivity's subscriber has no threadMode), then opens the installer.
 */
public class DownloadService extends IntentService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadService() {
        super("DownloadService");
    }

    public static void startMyself(Context context, String url, String fileName, String versionName) {
        Logger.d("download update " + versionName + ": " + url);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), intent.getStringExtra("fileName"));
        boolean success = download(intent.getStringExtra("url"), apk);
        post(new DownloadEvent(false, success, 0, 0));
        if (success) {
            install(apk);
        } else {
            apk.delete();
        }
    }

    private boolean download(String url, File apk) {
        Request request = new Request.Builder().get().url(url).build();
        try (Response response = RequestManager.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            apk.getParentFile().mkdirs();
            int max = (int) body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                int percent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // One event per percent, so the main thread is not flooded.
                    int now = max > 0 ? (int) (done * 100L / max) : 0;
                    if (now != percent) {
                        percent = now;
                        post(new DownloadEvent(true, false, done, max));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Logger.e("download update failed : " + e.getMessage());
            return false;
        }
    }

    private void post(DownloadEvent event) {
        mainHandler.post(() -> EventBus.getDefault().post(event));
    }

    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, FR.appFileprovider(), apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("no installer for " + apk);
        }
    }
}
