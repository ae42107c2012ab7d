package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.QiniuVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

import cn.qingketv.live.R;

/** Job 18: duet (record side by side) with a video from the home feed, through Share, Together. */
@RunWith(RobolectricTestRunner.class)
public class VideoMixRecordActivityTest {

    /** A friend publishes a 5-s clip (an MP4 header as the recorder stand-in writes it). */
    private static void publishClip(LoginResDto user) throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Method header = PLMediaFile.class.getDeclaredMethod("writeHeader", File.class, long.class, int.class, int.class, int.class);
        header.setAccessible(true);
        header.invoke(null, clip, 5000L, 720, 1280, 25);
        ApiService api = RequestManager.apiService();
        QiniuVo keys = api.accessKeys(user.accessToken).blockingFirst().getReturnObj();
        assertTrue(new UploadManager().syncPut(clip.getPath(), user.userId + keys.vedioName, keys.vedioUpToken, null).isOK());
        api.publishVideo(keys.vedioName, 0, "sample", "", "", 0, 0, 5000, null, "", 0, 0, "", "", user.accessToken).blockingFirst();
    }

    @Test
    public void duetIsCappedAtTheSampleAndPrefillsTheCaption() throws Exception {
        AppHarness.backend();
        LoginResDto friend = AppHarness.login("13900050041");
        publishClip(friend);
        Activity main = AppHarness.launchMain();
        AppHarness.login("13900050042");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        RecyclerView feed = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.tvShareVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvTogether).performClick();
        Activity mix = AppHarness.next();
        assertEquals(VideoMixRecordActivity.class, mix.getClass());

        // one long hold: recording stops by itself at the end of the 5-s sample and the result is saved
        long t = SystemClock.uptimeMillis();
        mix.findViewById(R.id.rbRecordVideo).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Activity edit = AppHarness.next();
        assertTrue(SystemClock.uptimeMillis() - t >= 5000);
        VideoVo video = edit.getIntent().getParcelableExtra("video");
        assertEquals(5000, new PLMediaFile(video.vedioUrl).getDurationMs(), 200);
        assertTrue(edit.getIntent().getBooleanExtra("mix_record", false));

        edit.findViewById(R.id.tvNext).performClick();
        Activity upload = AppHarness.next();
        TextView caption = upload.findViewById(R.id.etInput);
        assertEquals("和@用户0041 一起#合拍 ", caption.getText().toString());
    }
}
