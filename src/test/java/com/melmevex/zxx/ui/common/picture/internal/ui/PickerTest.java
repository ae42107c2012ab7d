package com.melmevex.zxx.ui.common.picture.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.ui.report.ReportActivity;
import com.melmevex.zxx.ui.report.bean.Reason;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.qingketv.live.R;

/** The image picker as the report screen opens it, over a media store the test fills. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** A media store with three images, /sdcard/DCIM/p1.jpg .. p3.jpg, in two albums. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
            for (int i = 1; i <= 3; i++) {
                if (uri.getPathSegments().size() < 4 || uri.getLastPathSegment().equals(String.valueOf(i))) {
                    c.newRow().add("_id", i).add("mime_type", "image/jpeg").add("_size", 1000 * i)
                            .add("_data", "/sdcard/DCIM/p" + i + ".jpg").add("bucket_id", i == 3 ? "b2" : "b1").add("bucket_display_name", "Camera");
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity report;

    @Before
    public void setUp() {
        AppHarness.backend();
        Robolectric.setupContentProvider(Media.class, "media");
        report = AppHarness.start(ReportActivity.makeIntent(RuntimeEnvironment.getApplication(), new Reason(1, "Spam", false), 1, "1"));
    }

    @Test
    public void chosenImageReturnsItsPathAndMoreThanMaxIsRefused() {
        Intent pick = openPicker();
        Activity picker = AppHarness.start(pick);
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        AppHarness.until(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(3) != null);
        TextView apply = picker.findViewById(R.id.picker_apply);
        assertFalse(apply.isEnabled());
        check(grid, 3).performClick();
        assertFalse(check(grid, 1).isEnabled());
        check(grid, 1).performClick();
        assertEquals("You can choose up to 1 images", ShadowToast.getTextOfLatestToast());
        assertEquals("Done (1)", apply.getText().toString());
        apply.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(List.of("/sdcard/DCIM/p3.jpg"), Matisse.obtainPathResult(shadowOf(picker).getResultIntent()));

        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView images = report.findViewById(R.id.rv_content);
        AppHarness.until(() -> images.getChildCount() == 1 && images.getChildAt(0).findViewById(R.id.lay_show).getVisibility() == View.VISIBLE);
    }

    @Test
    public void previewAppliesItsChoiceAndCameraShotIsReturned() {
        Intent pick = openPicker();
        Activity picker = AppHarness.start(pick);
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        AppHarness.until(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).performClick();
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity preview = AppHarness.start(previewIntent);
        ViewPager pager = preview.findViewById(R.id.picker_pager);
        AppHarness.until(() -> pager.getAdapter().getCount() == 3);
        assertEquals(1, pager.getCurrentItem());
        preview.findViewById(R.id.picker_check).performClick();
        preview.findViewById(R.id.picker_apply).performClick();
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(List.of("/sdcard/DCIM/p2.jpg"), Matisse.obtainPathResult(shadowOf(picker).getResultIntent()));

        Activity camera = AppHarness.start(pick);
        RecyclerView grid2 = camera.findViewById(R.id.picker_grid);
        AppHarness.until(() -> grid2.findViewHolderForAdapterPosition(0) != null);
        grid2.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent shoot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.qingketv.live.uikit.fileprovider", output.getAuthority());
        shadowOf(camera).receiveResult(shoot, Activity.RESULT_OK, new Intent());
        String shot = Matisse.obtainPathResult(shadowOf(camera).getResultIntent()).get(0);
        assertTrue(shot, shot.endsWith(output.getLastPathSegment()));
    }

    /** Taps the report screen's add cell, which opens the picker for one image with the camera cell first. */
    private Intent openPicker() {
        RecyclerView images = report.findViewById(R.id.rv_content);
        AppHarness.until(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.img_add).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        return pick;
    }

    private static View check(RecyclerView grid, int position) {
        AppHarness.until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ctv_number);
    }
}
