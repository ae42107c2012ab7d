package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLPaintView;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.whensunset.sticker.ElementContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.qingketv.live.R;

/** Job 38: edit a recorded video (filter, MV, stickers, text, drawing, cover, range, music) and save it. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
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

    private static PopupWindow window() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popup() {
        return window().getContentView();
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    @Test
    public void editsAreAppliedAndTheSavedFileGoesToPublishing() {
        Activity main = AppHarness.launchMain();
        AppHarness.login("13900050011");
        click(main.findViewById(R.id.iv_add));
        Activity rec = AppHarness.next();
        View button = rec.findViewById(R.id.rbRecordVideo);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        waitMs(4000);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        waitMs(200);
        click(rec.findViewById(R.id.ivConcat));
        Activity edit = AppHarness.next();
        String source = ((VideoVo) edit.getIntent().getParcelableExtra("video")).vedioUrl;
        View menu = edit.findViewById(R.id.llEditMenu);
        ViewGroup preview = (ViewGroup) edit.findViewById(R.id.svPlayback).getParent();

        click(edit.findViewById(R.id.btnFilter));
        assertEquals(View.INVISIBLE, menu.getVisibility());
        click(row(popup().findViewById(R.id.rvFilter), 1).findViewById(R.id.ivFilterThumb));
        window().dismiss();
        assertEquals(View.VISIBLE, menu.getVisibility());

        click(edit.findViewById(R.id.btnMusicVideo));
        click(row(popup().findViewById(R.id.rvDataList), 1));
        window().dismiss();
        assertTrue(new File(edit.getExternalCacheDir(), "mvs/heart_alpha.mp4").isFile());

        ElementContainerView stickers = edit.findViewById(R.id.tvStickerContainer);
        click(edit.findViewById(R.id.btnSticker));
        click(row(popup().findViewById(R.id.rvDataList), 0));
        click(edit.findViewById(R.id.btnText));
        click(row(popup().findViewById(R.id.rvDataList), 0));
        ((EditText) popup().findViewById(R.id.et_input_text)).setText("Hi there");
        click(popup().findViewById(R.id.tvConfirm));
        assertEquals(2, stickers.getElementList().size());

        click(edit.findViewById(R.id.btnPaint));
        View paint = popup();
        touch(paint, MotionEvent.ACTION_DOWN, 100, 100);
        touch(paint, MotionEvent.ACTION_MOVE, 200, 200);
        touch(paint, MotionEvent.ACTION_UP, 200, 200);
        click(paint.findViewById(R.id.tvFinish));
        assertTrue(find(preview, PLPaintView.class) != null);

        click(edit.findViewById(R.id.btnCover));
        click(popup().findViewById(R.id.ivCover2));
        click(popup().findViewById(R.id.tvFinish));

        // keep the first half of the video, then push the end on towards the start: it stops 1 s in
        click(edit.findViewById(R.id.btnEdit));
        View divide = popup();
        View range = divide.findViewById(R.id.rsTimeLine);
        divide.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        divide.layout(0, 0, 320, divide.getMeasuredHeight());
        float thumb = 16 * range.getResources().getDisplayMetrics().density;
        touch(range, MotionEvent.ACTION_DOWN, range.getWidth() - thumb / 2, 5);
        touch(range, MotionEvent.ACTION_UP, thumb * 1.5f + (range.getWidth() - 2 * thumb) / 2, 5);
        touch(range, MotionEvent.ACTION_DOWN, thumb * 1.5f + (range.getWidth() - 2 * thumb) / 2, 5);
        touch(range, MotionEvent.ACTION_UP, thumb * 1.5f + (range.getWidth() - 2 * thumb) / 10, 5);
        assertEquals("1.0s", ((TextView) divide.findViewById(R.id.tvEndTime)).getText().toString());
        click(divide.findViewById(R.id.tvFinish));
        AppHarness.until(() -> !window().isShowing());

        click(edit.findViewById(R.id.llMusic));
        RecyclerView songs = popup().findViewById(R.id.rvDataList);
        AppHarness.until(() -> songs.getAdapter().getItemCount() > 1);
        String song = ((TextView) row(songs, 1).findViewById(R.id.tvName)).getText().toString();
        click(row(songs, 1).findViewById(R.id.ivCover));
        ViewGroup marquee = edit.findViewById(R.id.tvMusic);
        AppHarness.until(() -> marquee.getChildCount() > 0 && ((TextView) marquee.getChildAt(0)).getText().toString().equals(song));
        window().dismiss();

        click(edit.findViewById(R.id.tvNext));
        Activity upload = AppHarness.next();
        assertEquals(VideoUploadActivity.class, upload.getClass());
        assertEquals(0, stickers.getElementList().size());
        assertEquals("Hi there", find(preview, PLTextView.class).getText().toString());
        String saved = ((VideoVo) upload.getIntent().getParcelableExtra("video")).vedioUrl;
        assertNotEquals(source, saved);
        assertEquals(1000, new PLMediaFile(saved).getDurationMs(), 100);
        assertTrue(new File(upload.getIntent().getStringExtra("cover")).isFile());
        assertEquals(song, ((MusicVo) upload.getIntent().getSerializableExtra("music")).musicName);
    }
}
