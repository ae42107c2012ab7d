package com.melmevex.zxx.ui.common.picture.internal.ui.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a cursor's rows; the cursor is owned (and closed) by its loader.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;

    protected RecyclerViewCursorAdapter(Cursor cursor) {
        setHasStableIds(true);
        swapCursor(cursor);
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, moveTo(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, moveTo(position));
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = moveTo(position);
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }

    @Override
    public int getItemCount() {
        return mCursor != null && !mCursor.isClosed() ? mCursor.getCount() : 0;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor != mCursor) {
            mCursor = newCursor;
            notifyDataSetChanged();
        }
    }

    private Cursor moveTo(int position) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return mCursor;
    }
}
