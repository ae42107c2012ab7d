package com.melmevex.zxx.ui.common.picture.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.melmevex.zxx.ui.common.picture.MimeType;
import com.melmevex.zxx.ui.common.picture.internal.entity.Album;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Queries the images of one album off the main thread and hands the cursor to the callbacks on
 * it; the previous cursor is closed once the next one is delivered, the last one in onDestroy.
 */
public class AlbumMediaCollection {
    static final String[] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

    private Context mContext;
    private AlbumMediaCallbacks mCallbacks;
    private Disposable mDisposable;
    private Cursor mCursor;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        mContext = context.getApplicationContext();
        mCallbacks = callbacks;
    }

    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mCursor != null) {
            mCursor.close();
        }
        mCallbacks = null;
    }

    /**
     * enableCapture puts a camera cell before the images of the all-images album.
     */
    public void load(Album album, boolean enableCapture) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        AtomicReference<Cursor> pending = new AtomicReference<>();
        AtomicBoolean cancelled = new AtomicBoolean();
        mDisposable = Observable.fromCallable(() -> {
                    Cursor media = query(mContext, album.isAll() ? null : album.getId());
                    if (media == null) {
                        media = new MatrixCursor(PROJECTION);
                    }
                    if (!enableCapture || !album.isAll()) {
                        return hold(pending, cancelled, media);
                    }
                    MatrixCursor capture = new MatrixCursor(PROJECTION);
                    capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, null, 0, null, null, null});
                    return hold(pending, cancelled, new MergeCursor(new Cursor[]{capture, media}));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    cancelled.set(true);
                    release(pending);
                })
                .subscribe(cursor -> {
                    pending.set(null);
                    Cursor old = mCursor;
                    mCursor = cursor;
                    mCallbacks.onAlbumMediaLoad(cursor);
                    if (old != null) {
                        old.close();
                    }
                }, e -> mCallbacks.onAlbumMediaReset());
    }

    private static Cursor hold(AtomicReference<Cursor> pending, AtomicBoolean cancelled, Cursor cursor) {
        pending.set(cursor);
        if (cancelled.get()) {
            release(pending);
        }
        return cursor;
    }

    private static void release(AtomicReference<Cursor> pending) {
        Cursor cursor = pending.getAndSet(null);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Images of the spec's mime types, newest first; bucketId null means every album. May be null.
     */
    static Cursor query(Context context, String bucketId) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + ">0 AND "
                + MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
            selection.append(args.isEmpty() ? "?" : ",?");
            args.add(type.toString());
        }
        selection.append(')');
        if (bucketId != null) {
            selection.append(" AND " + MediaStore.Images.ImageColumns.BUCKET_ID + "=?");
            args.add(bucketId);
        }
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
