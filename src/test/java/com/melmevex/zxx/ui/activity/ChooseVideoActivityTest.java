package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.VideoVo;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

import cn.qingketv.live.R;

/** Job 37: import a gallery video from the record screen, trimming it when it is over 30 s. */
@RunWith(RobolectricTestRunner.class)
public class ChooseVideoActivityTest {

    private static int sTests;

    /** The media store: a 40-s and a 10-s clip. */
    public static class Media extends ContentProvider {
        static final long[] LENGTHS = {40_000, 10_000};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (long ms : LENGTHS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals("duration") ? ms : projection[i].equals("_data") ? clip(ms).getPath() : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** An MP4 header of the given length, as the recorder stand-in writes it. */
    static File clip(long ms) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), ms + ".mp4");
        try {
            Method header = PLMediaFile.class.getDeclaredMethod("writeHeader", File.class, long.class, int.class, int.class, int.class);
            header.setAccessible(true);
            header.invoke(null, file, ms, 720, 1280, 25);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private Activity rec;
    private Activity choose;

    @Before
    public void openGallery() {
        Robolectric.setupContentProvider(Media.class, "media");
        Activity main = AppHarness.launchMain();
        // a mobile per test: logging in again would void the earlier test's token
        AppHarness.login("1390005005" + ++sTests);
        click(main.findViewById(R.id.iv_add));
        rec = AppHarness.next();
        click(rec.findViewById(R.id.ivLoadVideo));
        choose = AppHarness.next();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int pos) {
        AppHarness.until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void deliver(Activity parent, Activity child) {
        AppHarness.until(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The app's toasts carry their text in a custom view. */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static long length(Activity edit) {
        return new PLMediaFile(((VideoVo) edit.getIntent().getParcelableExtra("video")).vedioUrl).getDurationMs();
    }

    @Test
    public void longVideoIsTrimmedToTheChosenRange() {
        RecyclerView grid = choose.findViewById(R.id.rvVideoFrame);
        assertEquals("00:40", ((TextView) row(grid, 0).findViewById(R.id.tvDuration)).getText().toString());
        click(row(grid, 0).findViewById(R.id.llFrameContainer));
        click(choose.findViewById(R.id.tvNext));
        deliver(rec, choose);

        Activity trim = AppHarness.next();
        assertEquals(VideoTrimActivity.class, trim.getClass());
        click(trim.findViewById(R.id.tvFinish));
        assertEquals("The video is too long", toast());

        // drag the left thumb to the middle: 20 s to 40 s
        View range = trim.findViewById(R.id.rsTimeLine);
        float thumb = 16 * range.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb / 2, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, thumb / 2 + (range.getWidth() - 2 * thumb) / 2, 5, 0));
        assertEquals("20.0s", ((TextView) trim.findViewById(R.id.tvDuration)).getText().toString());
        // push it on to 38 s: it stops at the 5 s minimum, 35 s to 40 s, and that range is cut
        float track = range.getWidth() - 2 * thumb;
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb / 2 + track / 2, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, thumb / 2 + track * 0.95f, 5, 0));
        assertEquals("5.0s", ((TextView) trim.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("35.0s", ((TextView) trim.findViewById(R.id.tvStartTime)).getText().toString());
        click(trim.findViewById(R.id.tvFinish));
        deliver(rec, trim);

        Activity edit = AppHarness.next();
        assertEquals(VideoEditActivity.class, edit.getClass());
        assertEquals(5_000, length(edit), 100);
    }

    @Test
    public void oneVideoAtATimeAndShortOnesSkipTheTrim() {
        RecyclerView grid = choose.findViewById(R.id.rvVideoFrame);
        click(row(grid, 0).findViewById(R.id.llFrameContainer));
        click(row(grid, 1).findViewById(R.id.llFrameContainer));
        assertEquals("Only one video can be chosen", toast());
        RecyclerView picked = choose.findViewById(R.id.rvSelectedVideo);
        click(row(picked, 0).findViewById(R.id.ivClose));
        assertEquals(View.GONE, picked.getVisibility());
        click(choose.findViewById(R.id.tvNext));
        assertEquals("Please choose at least one video", toast());

        click(row(grid, 1).findViewById(R.id.llFrameContainer));
        click(choose.findViewById(R.id.tvNext));
        deliver(rec, choose);
        Activity edit = AppHarness.next();
        assertEquals(VideoEditActivity.class, edit.getClass());
        assertEquals(10_000, length(edit));
    }
}
