package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.qingketv.live.R;

/** Job 36: record a video in sections from the main screen's + button. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    private static int sTests;

    private Activity rec;

    @Before
    public void openRecorder() {
        Activity main = AppHarness.launchMain();
        // a mobile per test: logging in again would void the earlier test's token
        AppHarness.login("1390005003" + ++sTests);
        click(main.findViewById(R.id.iv_add));
        rec = AppHarness.next();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    private static void waitMs(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        AppHarness.until(() -> SystemClock.uptimeMillis() >= end);
    }

    /** A tap starts a section, the next tap ends it. */
    private void section(long ms) {
        View button = rec.findViewById(R.id.rbRecordVideo);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        waitMs(ms);
        touch(button, MotionEvent.ACTION_DOWN);
        waitMs(300);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View row(RecyclerView rv, int pos) {
        AppHarness.until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void deliver(Activity parent, Activity child) {
        AppHarness.until(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void twoSectionsWithSettingsAndMusicAreJoinedForTheEditor() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        click(rec.findViewById(R.id.tvMusic));
        Activity center = AppHarness.next();
        RecyclerView found = center.findViewById(R.id.rvDataList);
        row(found, 0); // lays the list out, which attaches its category header
        RecyclerView categories = center.findViewById(R.id.rv_cate);
        click(row(categories, 0));
        Activity list = AppHarness.next();
        View song = row(list.findViewById(R.id.rv_content), 0);
        click(song);
        click(song.findViewById(R.id.tvUseMusic));
        deliver(center, list);
        deliver(rec, center);
        assertTrue(rec.findViewById(R.id.tvEditMusic).isEnabled());

        click(rec.findViewById(R.id.ivFlash));
        assertTrue(rec.findViewById(R.id.ivFlash).isSelected());
        click(rec.findViewById(R.id.ivBeauty));
        ((SeekBar) popup().findViewById(R.id.sbMeiBaiDu)).setProgress(80);
        assertEquals(View.INVISIBLE, rec.findViewById(R.id.rbRecordVideo).getVisibility());
        click(rec.findViewById(R.id.ivBeauty));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.rbRecordVideo).getVisibility());
        click(rec.findViewById(R.id.ivFilter));
        click(row(popup().findViewById(R.id.rvFilter), 2).findViewById(R.id.ivFilterThumb));
        click(rec.findViewById(R.id.ivFilter));
        click(rec.findViewById(R.id.ivSpeed));
        assertTrue(rec.findViewById(R.id.llRecordSpeed).isShown());

        section(2000);
        assertTrue(rec.findViewById(R.id.ivDelete).isEnabled());
        assertFalse(rec.findViewById(R.id.ivConcat).isEnabled());
        assertEquals(View.INVISIBLE, rec.findViewById(R.id.ivLoadVideo).getVisibility());
        section(2000);
        assertTrue(rec.findViewById(R.id.ivConcat).isEnabled());
        click(rec.findViewById(R.id.ivConcat));

        Activity edit = AppHarness.next();
        assertEquals(VideoEditActivity.class, edit.getClass());
        long ms = new PLMediaFile(((VideoVo) edit.getIntent().getParcelableExtra("video")).vedioUrl).getDurationMs();
        assertTrue("joined " + ms, ms >= 3800 && ms < 5000);
        MusicVo music = (MusicVo) edit.getIntent().getSerializableExtra("music");
        assertTrue(new File(music.filePath).isFile());
    }

    @Test
    public void countdownSpeedAndDeleteFollowTheRecordingRules() {
        click(rec.findViewById(R.id.ivCountdown));
        waitMs(5500);
        assertEquals(View.INVISIBLE, rec.findViewById(R.id.ivDelete).getVisibility());
        touch(rec.findViewById(R.id.rbRecordVideo), MotionEvent.ACTION_DOWN);
        waitMs(300);
        assertEquals(View.VISIBLE, rec.findViewById(R.id.ivDelete).getVisibility());

        click(rec.findViewById(R.id.ivDelete));
        click(popup().findViewById(R.id.tvConfirm));
        waitMs(100);
        assertFalse(rec.findViewById(R.id.ivDelete).isEnabled());
        assertEquals(View.VISIBLE, rec.findViewById(R.id.ivLoadVideo).getVisibility());

        // at double speed four seconds of holding give two seconds of video: too short to join
        click(rec.findViewById(R.id.ivSpeed));
        click(rec.findViewById(R.id.tvFast));
        section(4000);
        assertFalse(rec.findViewById(R.id.ivConcat).isEnabled());

        rec.onBackPressed();
        assertFalse(rec.isFinishing());
        click(popup().findViewById(R.id.tvConfirm));
        assertTrue(rec.isFinishing());
    }
}
