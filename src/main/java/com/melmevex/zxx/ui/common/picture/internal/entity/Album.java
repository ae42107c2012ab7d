package com.melmevex.zxx.ui.common.picture.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import cn.qingketv.live.R;

/**
 * One album (media store bucket); the row with id ALBUM_ID_ALL holds every image.
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";
    public static final String COLUMN_COUNT = "count";
    public static final String[] COLUMNS = {MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, COLUMN_COUNT};

    private final String mId;
    private final String mDisplayName;
    private long mCount;

    private Album(String id, String displayName, long count) {
        mId = id;
        mDisplayName = displayName;
        mCount = count;
    }

    public static Album valueOf(Cursor cursor) {
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[0])),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[1])),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName(Context context) {
        return isAll() ? context.getString(R.string.picker_album_all) : mDisplayName;
    }

    /**
     * Counts the camera cell shown at the head of the all-images album.
     */
    public void addCaptureCount() {
        mCount++;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }

    public boolean isEmpty() {
        return mCount == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mDisplayName);
        dest.writeLong(mCount);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString(), source.readString(), source.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
