package com.melmevex.zxx.ui.common.picture.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.melmevex.zxx.ui.common.picture.internal.entity.Album;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the album list (Album.COLUMNS rows) off the main thread: first the all-images album,
 * then one row per bucket in order of its newest image. The cursor stays open until the next load
 * or onDestroy.
 */
public class AlbumCollection {
    private Context mContext;
    private AlbumCallbacks mCallbacks;
    private Disposable mDisposable;
    private Cursor mCursor;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        mContext = activity.getApplicationContext();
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

    public void loadAlbums() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Observable.fromCallable(() -> albums(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    mCursor = cursor;
                    mCallbacks.onAlbumLoad(cursor);
                }, e -> mCallbacks.onAlbumReset());
    }

    /**
     * The screens offer no album switch, so the all-images row is always the current one.
     */
    public int getCurrentSelection() {
        return 0;
    }

    private static Cursor albums(Context context) {
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        int total = 0;
        Cursor cursor = AlbumMediaCollection.query(context, null);
        if (cursor != null) {
            try {
                int id = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                int name = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    total++;
                    if (id >= 0) {
                        Object[] row = buckets.get(cursor.getString(id));
                        if (row == null) {
                            row = new Object[]{cursor.getString(id), name >= 0 ? cursor.getString(name) : null, 0};
                            buckets.put(cursor.getString(id), row);
                        }
                        row[2] = (Integer) row[2] + 1;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        MatrixCursor albums = new MatrixCursor(Album.COLUMNS);
        albums.addRow(new Object[]{Album.ALBUM_ID_ALL, null, total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
