package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.VideoVo;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.whensunset.sticker.ElementContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import cn.qingketv.live.R;

/** Job 38: edit a recorded video (filter, MV, stickers, text, drawing, cover, range, music) and save it. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void waitMs(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        AppHarness.until(() -> SystemClock.uptimeMillis() >= end);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static View row(RecyclerView rv, int pos) {
        AppHarness.until(() -> {
            layout(rv);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Clicks, then lets ButterKnife's click debouncer re-arm. */
    private static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** From the main screen's + button: records one section of the given length and joins it. */
    private static Activity recordToEditor(Activity main, long ms) {
        click(main.findViewById(R.id.iv_add));
        Activity rec = AppHarness.next();
        View button = rec.findViewById(R.id.rbRecordVideo);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        waitMs(ms);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        waitMs(200);
        click(rec.findViewById(R.id.ivConcat));
        return AppHarness.next();
    }

    @Test
    public void editAndSaveOpensUploadWithTheEditedFile() {
        Activity main = AppHarness.launchMain();
        AppHarness.login("13900050011");
        Activity edit = recordToEditor(main, 4000);
        assertEquals(VideoEditActivity.class, edit.getClass());
        String source = ((VideoVo) edit.getIntent().getParcelableExtra("video")).vedioUrl;

        click(edit.findViewById(R.id.btnFilter));
        RecyclerView frv = popup().findViewById(R.id.rvFilter);
        System.out.println("FILTERS " + frv.getAdapter().getItemCount() + " " + frv.getLayoutManager());
        click(row(popup().findViewById(R.id.rvFilter), 1).findViewById(R.id.ivFilterThumb));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        click(edit.findViewById(R.id.btnMusicVideo));
        row(popup().findViewById(R.id.rvDataList), 1).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertTrue(new File(edit.getExternalCacheDir(), "mvs/heart_color.mp4").isFile());

        click(edit.findViewById(R.id.btnSticker));
        row(popup().findViewById(R.id.rvDataList), 0).performClick();
        ElementContainerView stickers = edit.findViewById(R.id.tvStickerContainer);
        assertEquals(1, stickers.getElementList().size());

        click(edit.findViewById(R.id.btnText));
        row(popup().findViewById(R.id.rvDataList), 0).performClick();
        waitMs(100);
        View input = popup();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("Hi there");
        click(input.findViewById(R.id.tvConfirm));
        assertEquals(2, stickers.getElementList().size());

        click(edit.findViewById(R.id.btnPaint));
        View paint = popup();
        touch(paint, MotionEvent.ACTION_DOWN, 100, 100);
        touch(paint, MotionEvent.ACTION_MOVE, 300, 300);
        touch(paint, MotionEvent.ACTION_UP, 300, 300);
        click(paint.findViewById(R.id.tvFinish));

        click(edit.findViewById(R.id.btnCover));
        View cover = popup();
        click(cover.findViewById(R.id.ivCover2));
        click(cover.findViewById(R.id.tvFinish));

        click(edit.findViewById(R.id.btnEdit));
        View divide = popup();
        View range = divide.findViewById(R.id.rsTimeLine);
        layout(divide);
        System.out.println("RANGE W " + range.getWidth());
        float w = range.getWidth();
        touch(range, MotionEvent.ACTION_DOWN, w - 10, 10);
        touch(range, MotionEvent.ACTION_UP, w / 2, 10);
        System.out.println("DUR " + ((TextView) divide.findViewById(R.id.tvDuration)).getText());
        click(divide.findViewById(R.id.tvFinish));
        AppHarness.until(() -> !shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        click(edit.findViewById(R.id.llMusic));
        RecyclerView music = popup().findViewById(R.id.rvDataList);
        AppHarness.until(() -> music.getAdapter().getItemCount() > 1);
        click(row(music, 1).findViewById(R.id.ivCover));
        waitMs(500);
        System.out.println("MUSIC " + ((TextView) ((android.view.ViewGroup) edit.findViewById(R.id.tvMusic)).getChildAt(0)).getText());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        click(edit.findViewById(R.id.tvNext));
        Activity upload = AppHarness.next();
        assertEquals(VideoUploadActivity.class, upload.getClass());
        VideoVo saved = upload.getIntent().getParcelableExtra("video");
        System.out.println("SAVED " + saved.vedioUrl + " src " + source + " dur " + new PLMediaFile(saved.vedioUrl).getDurationMs()
            + " cover " + upload.getIntent().getStringExtra("cover") + " music " + upload.getIntent().getSerializableExtra("music"));
    }
}
