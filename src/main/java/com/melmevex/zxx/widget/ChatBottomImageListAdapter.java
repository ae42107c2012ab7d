/*
 * Shows gallery items from a cursor as thumbnail tiles with a check view, so the user can pick
 * images into a shared SelectedItemCollection. Each bind turns the cursor row into an Item, loads
 * a GIF or still thumbnail through Glide, and sets the check view from the collection. Tapping
 * either the image or the check view runs the same toggle: it consults the collection's acceptance
 * rules, updates the collection, rebinds every row and tells the check-state listener.
 * SelectionSpec decides whether tiles show numbers or plain checks.
 */
package com.melmevex.zxx.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.common.picture.imageEngine.impl.GlideEngine;
import com.melmevex.zxx.ui.common.picture.internal.entity.IncapableCause;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;
import com.melmevex.zxx.ui.common.picture.internal.model.SelectedItemCollection;
import com.melmevex.zxx.ui.common.picture.internal.ui.adapter.AlbumMediaAdapter;
import com.melmevex.zxx.ui.common.picture.internal.ui.adapter.RecyclerViewCursorAdapter;
import com.melmevex.zxx.ui.common.picture.internal.ui.widget.CheckView;
import com.melmevex.zxx.ui.utils.UiUtil;

public class ChatBottomImageListAdapter extends RecyclerViewCursorAdapter<ChatBottomImageListAdapter.VH> {

    private static final int VIEW_TYPE_CAPTURE = 0x01;
    private static final int VIEW_TYPE_MEDIA = 0x02;
    private GlideEngine glideEngine = new GlideEngine();
    private Context context;
    private SelectionSpec mSelectionSpec;
    /**
     * Shared with the caller: the adapter reads each tile's state from it and also adds or removes
     * items on taps, so anything else holding the same collection sees the same picks.
     */
    private final SelectedItemCollection mSelectedCollection;
    private int mImageResize;
    /**
     * Called after every change to the selection, once the rows have been asked to rebind.
     */
    private AlbumMediaAdapter.CheckStateListener mCheckStateListener;
    private AlbumMediaAdapter.OnMediaClickListener mOnMediaClickListener;
    private RecyclerView mRecyclerView;
    private final int resizeX;
    private final int resizeY;

    /**
     * Hands the base adapter a null cursor and fixes one thumbnail size for all tiles: 206 dp wide
     * and 15/11 as tall. At 3x density resizeX is 618 px and resizeY is 618 * 15 / 11 = 842,
     * because integer division drops the fraction.
     */
    public ChatBottomImageListAdapter(Context context, RecyclerView recyclerView, SelectedItemCollection selectedCollection) {
        super(null);
        this.context = context;
        mSelectionSpec = SelectionSpec.getInstance();
        mSelectedCollection = selectedCollection;
        mRecyclerView = recyclerView;
        resizeX = UiUtil.dp2px(206.0F);
        resizeY = resizeX * 15 / 11;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_bottom_image_list, parent, false);
        return new VH(view);
    }

    @Override
    protected void onBindViewHolder(VH holder, Cursor cursor) {
        // A fresh Item is built from the cursor's current row on every bind, and the click lambdas
        // below capture it, so a recycled holder toggles the item it shows now.
        Item item = Item.valueOf(cursor);
        holder.ctvNumber.setCountable(mSelectionSpec.countable);
        // A tap on the picture toggles selection exactly like a tap on the check view.
        holder.ivImage.setOnClickListener(v -> onClickCtvNumber(holder.ctvNumber, item));
        // GIFs go through the GIF thumbnail loader. Both paths use the same size and a grey
        // placeholder while the image loads.
        if (item.isGif()) {
            glideEngine.loadGifThumbnail(context, resizeX, resizeY,
                    new ColorDrawable(Color.GRAY), holder.ivImage, item.getContentUri());
        } else {
            glideEngine.loadThumbnail(context, resizeX, resizeY, new ColorDrawable(Color.GRAY),
                    holder.ivImage, item.getContentUri());
        }
        setCheckStatus(item, holder.ctvNumber);
        holder.ctvNumber.setOnClickListener(v -> onClickCtvNumber((CheckView) v, item));
    }

    /**
     * 通知图片选择数据集改变
     */
    private void notifyCheckStateChanged() {

        // Rebinds all rows rather than one, so every tile re-reads its state from the collection.
        // Tiles other than the tapped one can change too, for example their enabled state once the
        // limit is reached or left.
        notifyDataSetChanged();
        if (mCheckStateListener != null) {
            mCheckStateListener.onUpdate();
        }
    }

    public void setmCheckStateListener(AlbumMediaAdapter.CheckStateListener mCheckStateListener) {
        this.mCheckStateListener = mCheckStateListener;
    }

    public void setmOnMediaClickListener(AlbumMediaAdapter.OnMediaClickListener mOnMediaClickListener) {
        this.mOnMediaClickListener = mOnMediaClickListener;
    }

    /**
     * 点击图片时的事件
     */
    private void onClickImage(Item item) {
    }

    /**
     * 点击条目编号
     * 判断能否添加,如果能就另编号，并且经过次方法通知回调方法所有的数据变动
     */
    private void onClickCtvNumber(CheckView view, Item item) {
        // Both modes toggle. An unselected item is added only if assertAddSelection passes, and a
        // selected one is removed without checks. Countable mode asks for the item's number, where
        // Integer.MIN_VALUE means not selected, and plain mode asks isSelected.
        if (mSelectionSpec.countable) {
            int checkedNum = mSelectedCollection.checkedNumOf(item);
            if (checkedNum == Integer.MIN_VALUE) {
                if (assertAddSelection(context, item)) {
                    mSelectedCollection.add(item);
                    notifyCheckStateChanged();
                }
            } else {
                mSelectedCollection.remove(item);
                notifyCheckStateChanged();
            }
        } else {
            boolean selected = mSelectedCollection.isSelected(item);
            if (selected) {
                mSelectedCollection.remove(item);
                notifyCheckStateChanged();
            } else {
                if (assertAddSelection(context, item)) {
                    mSelectedCollection.add(item);
                    notifyCheckStateChanged();
                }
            }
        }
    }


    /**
     * 判读能不能添加图片
     */
    private boolean assertAddSelection(Context context, Item item) {
        // A null cause means the item may be added. Any cause is handed to
        // IncapableCause.handleCause before the result is returned.
        IncapableCause cause = mSelectedCollection.isAcceptable(item);
        IncapableCause.handleCause(context, cause);
        return cause == null;
    }

    /**
     * 如果可以就设置checkBox
     */
    private void setCheckStatus(Item item, CheckView checkView) {
        // Selected tiles always stay enabled. An unselected tile is shown disabled once
        // maxSelectableReached is true. Example in countable mode: a number of 2 shows 2, while an
        // unselected tile with the limit reached is disabled and given Integer.MIN_VALUE.
        if (mSelectionSpec.countable) {
            //数量
            int checkNum = mSelectedCollection.checkedNumOf(item);
            if (checkNum > 0) {
                checkView.setEnabled(true);
                checkView.setCheckedNum(checkNum);
            } else {
                if (mSelectedCollection.maxSelectableReached()) {
                    checkView.setEnabled(false);
                    checkView.setCheckedNum(Integer.MIN_VALUE);
                } else {
                    checkView.setEnabled(true);
                    checkView.setCheckedNum(checkNum);
                }
            }
        } else {
            boolean selected = mSelectedCollection.isSelected(item);
            if (selected) {
                checkView.setEnabled(true);
                checkView.setChecked(true);
            } else {
                if (mSelectedCollection.maxSelectableReached()) {
                    checkView.setEnabled(false);
                    checkView.setChecked(false);
                } else {
                    checkView.setEnabled(true);
                    checkView.setChecked(false);
                }
            }
        }
    }


    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        return 0;
    }


    /**
     * Holds the tile's check view and image, looked up once per inflated
     * item_chat_bottom_image_list row.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private CheckView ctvNumber;
        private ImageView ivImage;

        public VH(@NonNull View itemView) {
            super(itemView);
            ctvNumber = itemView.findViewById(R.id.ctv_number);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

}
