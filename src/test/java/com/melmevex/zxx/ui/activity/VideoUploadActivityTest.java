package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.qingketv.live.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Job 39: publish a recorded video with a caption, topic, friend, location and visibility. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadActivityTest {

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitMs(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        AppHarness.until(() -> SystemClock.uptimeMillis() >= end);
    }

    private static View row(RecyclerView rv, int pos) {
        AppHarness.until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens what the view opens, taps row pos of its list, hands the result back and returns the row's name. */
    private static String choose(Activity upload, int opener, int list, int pos) {
        return choose(upload, () -> click(upload.findViewById(opener)), list, pos);
    }

    private static String choose(Activity upload, Runnable open, int list, int pos) {
        open.run();
        Activity child = AppHarness.next();
        View row = row(child.findViewById(list), pos);
        TextView name = row.findViewById(R.id.tvName);
        click(row);
        AppHarness.until(child::isFinishing);
        shadowOf(upload).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return name == null ? null : name.getText().toString();
    }

    /** From the main screen: records 4 s, optionally picks the first hot music in the editor, and goes on to publish. */
    private static Activity recordToUpload(Activity main, boolean music) {
        click(main.findViewById(R.id.iv_add));
        Activity rec = AppHarness.next();
        View button = rec.findViewById(R.id.rbRecordVideo);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitMs(4000);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 1, 1, 0));
        waitMs(200);
        click(rec.findViewById(R.id.ivConcat));
        Activity edit = AppHarness.next();
        if (music) {
            click(edit.findViewById(R.id.llMusic));
            RecyclerView list = popup().findViewById(R.id.rvDataList);
            AppHarness.until(() -> list.getAdapter().getItemCount() > 1);
            View cut = popup().findViewById(R.id.ivEditMusic);
            click(row(list, 1).findViewById(R.id.ivCover));
            AppHarness.until(() -> cut.getVisibility() == View.VISIBLE);
        }
        click(edit.findViewById(R.id.tvNext));
        return AppHarness.next();
    }

    private static List<VideoVo> works(LoginResDto me) {
        return RequestManager.apiService().workList(String.valueOf(me.userId), me.accessToken, 1, 10).blockingFirst().getReturnObj().pageList;
    }

    @Test
    public void publishUploadsVideoAndCoverWithAllChoices() throws Exception {
        Activity main = AppHarness.launchMain();
        LoginResDto friend = AppHarness.login("13900050062");
        LoginResDto me = AppHarness.login("13900050061");
        ApiService api = RequestManager.apiService();
        api.followUser(String.valueOf(friend.userId), me.accessToken, 0).blockingFirst();
        Activity upload = recordToUpload(main, false);

        ((TextView) upload.findViewById(R.id.etInput)).setText("My day ");
        String topic = choose(upload, R.id.tvTopic, R.id.rvTopic, 0);
        // typing "@" in the caption opens the friend picker too
        choose(upload, () -> ((EditText) upload.findViewById(R.id.etInput)).getText().append("@"), R.id.rv_content, 0);
        choose(upload, R.id.rlAddLocation, R.id.rvData, 2);
        choose(upload, R.id.rlSetAuthority, R.id.rvData, 1);
        String caption = ((TextView) upload.findViewById(R.id.etInput)).getText().toString();
        assertEquals("My day #" + topic + " @用户0062 ", caption);
        assertEquals("深圳湾公园", ((TextView) upload.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("Friends can see", ((TextView) upload.findViewById(R.id.tvAuthority)).getText().toString());

        click(upload.findViewById(R.id.tvPublish));
        assertTrue(upload.isFinishing());
        AppHarness.until(() -> !works(me).isEmpty());
        VideoVo video = works(me).get(0);
        assertEquals(caption.trim(), video.content);
        assertEquals(topic, video.topic);
        assertTrue(video.aite, video.aite.contains("\"userId\":" + friend.userId));
        assertEquals("深圳湾公园", video.cityAddress);
        assertEquals(1, video.visibleTo);
        assertEquals(4000, video.duration, 300);
        try (Response cover = new OkHttpClient().newCall(new Request.Builder().url(Constants.API_BASE_URL + me.userId + video.coverUrl).build()).execute()) {
            byte[] jpeg = cover.body().bytes();
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
        VideoVo top = api.videoList(1, 0, me.accessToken).blockingFirst().getReturnObj().pageList.get(0);
        assertEquals(video.id, top.id);
    }

    @Test
    public void libraryMusicGoesToTheOtherSpaceAndALocalCopyCanBeSaved() {
        Activity main = AppHarness.launchMain();
        LoginResDto me = AppHarness.login("13900050063");
        Activity upload = recordToUpload(main, true);
        MusicVo music = (MusicVo) upload.getIntent().getSerializableExtra("music");
        TextView location = upload.findViewById(R.id.tvLocation);
        choose(upload, R.id.rlAddLocation, R.id.rvData, 2);
        assertEquals("深圳湾公园", location.getText().toString());
        // "Do not show location" takes the chosen place back off
        choose(upload, R.id.rlAddLocation, R.id.rvData, 0);
        assertEquals("Location", location.getText().toString());

        click(upload.findViewById(R.id.tvSaveLocal));
        AppHarness.until(() -> toast() != null && toast().startsWith("Saved:"));
        File copy = new File(toast().substring("Saved:".length()));
        assertEquals(new File(((VideoVo) upload.getIntent().getParcelableExtra("video")).vedioUrl).length(), copy.length());

        click(upload.findViewById(R.id.tvPublish));
        AppHarness.until(() -> !works(me).isEmpty());
        VideoVo video = works(me).get(0);
        assertEquals(music.id, video.musicId);
        assertTrue(TextUtils.isEmpty(video.cityAddress));
        assertTrue(video.vedioUrl, video.vedioUrl.endsWith("o.mp4"));
    }

    /** The app's toasts carry their text in a custom view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }
}
