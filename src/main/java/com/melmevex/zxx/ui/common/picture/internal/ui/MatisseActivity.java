package com.melmevex.zxx.ui.common.picture.internal.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.ui.common.picture.internal.entity.Album;
import com.melmevex.zxx.ui.common.picture.internal.entity.CaptureStrategy;
import com.melmevex.zxx.ui.common.picture.internal.entity.IncapableCause;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;
import com.melmevex.zxx.ui.common.picture.internal.model.AlbumCollection;
import com.melmevex.zxx.ui.common.picture.internal.model.AlbumMediaCollection;
import com.melmevex.zxx.ui.common.picture.internal.model.SelectedItemCollection;
import com.melmevex.zxx.ui.common.picture.internal.ui.adapter.AlbumMediaAdapter;
import com.melmevex.zxx.ui.common.picture.internal.ui.widget.CheckRadioView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The selection screen behind Matisse.forResult: a grid of all images (with a camera cell when
 * SelectionSpec.capture), a preview on tapping a thumbnail, and the chosen Uris and paths in the
 * result Intent (Matisse.obtainResult / obtainPathResult). A camera shot is returned on its own.
 */
public class MatisseActivity extends AppCompatActivity implements AlbumCollection.AlbumCallbacks,
        AlbumMediaCollection.AlbumMediaCallbacks, AlbumMediaAdapter.CheckStateListener,
        AlbumMediaAdapter.OnMediaClickListener {
    private static final int REQUEST_CODE_PREVIEW = 23;
    private static final int REQUEST_CODE_CAPTURE = 24;
    private static final String STATE_CAPTURE_PATH = "state_capture_path";

    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    private SelectionSpec mSpec;
    private SelectedItemCollection mSelectedCollection;
    private AlbumMediaAdapter mAdapter;
    private Album mAlbum;
    private TextView mTitle;
    private TextView mApply;
    private CheckRadioView mOriginal;
    private boolean mOriginalEnable;
    private File mCaptureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpec = SelectionSpec.getInstance();
        setRequestedOrientation(mSpec.orientation);
        setContentView(R.layout.picker_activity_matisse);
        mSelectedCollection = new SelectedItemCollection(this);
        mSelectedCollection.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mOriginalEnable = savedInstanceState.getBoolean(AlbumPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE);
            String capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            mCaptureFile = capturePath == null ? null : new File(capturePath);
        }

        mTitle = findViewById(R.id.picker_title);
        mApply = findViewById(R.id.picker_apply);
        mApply.setOnClickListener(v -> finishWith(mSelectedCollection.asListOfUri(), mSelectedCollection.asListOfString()));
        findViewById(R.id.picker_back).setOnClickListener(v -> onBackPressed());
        mOriginal = findViewById(R.id.picker_original_check);
        mOriginal.setChecked(mOriginalEnable);
        View originalLayout = findViewById(R.id.picker_original);
        originalLayout.setVisibility(mSpec.originalable ? View.VISIBLE : View.GONE);
        originalLayout.setOnClickListener(v -> toggleOriginal());

        RecyclerView recyclerView = findViewById(R.id.picker_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new AlbumMediaAdapter(this, recyclerView, mSelectedCollection, v -> capture());
        mAdapter.setmCheckStateListener(this);
        mAdapter.setmOnMediaClickListener(this);
        recyclerView.setAdapter(mAdapter);
        updateBottomToolbar();

        mAlbumMediaCollection.onCreate(this, this);
        mAlbumCollection.onCreate(this, this);
        mAlbumCollection.loadAlbums();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(mSelectedCollection.getDataWithBundle());
        outState.putBoolean(AlbumPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
        if (mCaptureFile != null) {
            outState.putString(STATE_CAPTURE_PATH, mCaptureFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlbumCollection.onDestroy();
        mAlbumMediaCollection.onDestroy();
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        cursor.moveToPosition(mAlbumCollection.getCurrentSelection());
        mAlbum = Album.valueOf(cursor);
        if (mAlbum.isAll() && mSpec.capture) {
            mAlbum.addCaptureCount();
        }
        mTitle.setText(mAlbum.getDisplayName(this));
        mAlbumMediaCollection.load(mAlbum, mSpec.capture);
    }

    @Override
    public void onAlbumReset() {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onUpdate() {
        updateBottomToolbar();
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra(AlbumPreviewActivity.EXTRA_ALBUM, mAlbum);
        intent.putExtra(AlbumPreviewActivity.EXTRA_ITEM, item);
        intent.putExtra(AlbumPreviewActivity.EXTRA_DEFAULT_BUNDLE, mSelectedCollection.getDataWithBundle());
        intent.putExtra(AlbumPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PREVIEW) {
            Bundle resultBundle = data.getBundleExtra(AlbumPreviewActivity.EXTRA_RESULT_BUNDLE);
            mSelectedCollection.overwrite(resultBundle.getParcelableArrayList(SelectedItemCollection.STATE_SELECTION),
                    resultBundle.getInt(SelectedItemCollection.STATE_COLLECTION_TYPE));
            mOriginalEnable = data.getBooleanExtra(AlbumPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE, false);
            mOriginal.setChecked(mOriginalEnable);
            if (data.getBooleanExtra(AlbumPreviewActivity.EXTRA_RESULT_APPLY, false)) {
                finishWith(mSelectedCollection.asListOfUri(), mSelectedCollection.asListOfString());
            } else {
                mAdapter.notifyDataSetChanged();
                updateBottomToolbar();
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE && mCaptureFile != null) {
            String path = mCaptureFile.getPath();
            if (mSpec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            }
            Uri uri = FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile);
            finishWith(new ArrayList<>(Collections.singletonList(uri)), new ArrayList<>(Collections.singletonList(path)));
        }
    }

    private void updateBottomToolbar() {
        int count = mSelectedCollection.count();
        mApply.setEnabled(count > 0);
        mApply.setText(count == 0 ? getString(R.string.picker_apply) : getString(R.string.picker_apply_count, count));
    }

    private void toggleOriginal() {
        IncapableCause cause = mOriginalEnable ? null : mSelectedCollection.isOriginalAcceptable();
        IncapableCause.handleCause(this, cause);
        if (cause == null) {
            mOriginalEnable = !mOriginalEnable;
            mOriginal.setChecked(mOriginalEnable);
        }
    }

    /**
     * Shoots into a new JPEG that the camera app writes through the spec's FileProvider.
     */
    private void capture() {
        CaptureStrategy strategy = mSpec.captureStrategy;
        File dir = strategy.isPublic && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        mCaptureFile = new File(dir, "IMG_" + name + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, strategy.authority, mCaptureFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            IncapableCause.handleCause(this, new IncapableCause(getString(R.string.picker_error_no_camera)));
        }
    }

    private void finishWith(ArrayList<Uri> uris, ArrayList<String> paths) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        result.putExtra(AlbumPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
        setResult(RESULT_OK, result);
        finish();
    }
}
