package com.melmevex.zxx.ui.common.picture.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.common.picture.internal.entity.Album;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.model.SelectedItemCollection;
import com.melmevex.zxx.widget.ChatBottomImageListAdapter;

/**
 * The picker grid: the chat strip adapter's check logic in grid cells, plus the camera cell; a
 * tap on a thumbnail opens it through OnMediaClickListener instead of checking it.
 */
public class AlbumMediaAdapter extends ChatBottomImageListAdapter {
    private static final int VIEW_TYPE_CAPTURE = 1;

    private final View.OnClickListener mOnCaptureClick;
    private OnMediaClickListener mOnMediaClickListener;

    public AlbumMediaAdapter(Context context, RecyclerView recyclerView, SelectedItemCollection selectedCollection,
                             View.OnClickListener onCaptureClick) {
        super(context, recyclerView, selectedCollection);
        mOnCaptureClick = onCaptureClick;
    }

    @Override
    public void setmOnMediaClickListener(OnMediaClickListener listener) {
        super.setmOnMediaClickListener(listener);
        mOnMediaClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_CAPTURE ? R.layout.picker_capture_item : R.layout.picker_media_item;
        return new VH(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(VH holder, Cursor cursor) {
        Item item = Item.valueOf(cursor);
        if (item.isCapture()) {
            holder.itemView.setOnClickListener(mOnCaptureClick);
            return;
        }
        super.onBindViewHolder(holder, cursor);
        int position = cursor.getPosition();
        holder.itemView.findViewById(R.id.iv_image).setOnClickListener(v -> {
            if (mOnMediaClickListener != null) {
                mOnMediaClickListener.onMediaClick(null, item, position);
            }
        });
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        return Item.valueOf(cursor).isCapture() ? VIEW_TYPE_CAPTURE : super.getItemViewType(position, cursor);
    }

    public interface CheckStateListener {
        void onUpdate();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }
}
