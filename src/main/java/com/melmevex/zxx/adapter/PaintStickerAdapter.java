/*
 * Shows a row of drawable resource ids as sticker images and keeps one of them drawn as selected.
 * mSelectedView holds the selected ImageView. convert selects position 0 when it is bound, and
 * child clicks move the selection to the tapped view.
 */
package com.melmevex.zxx.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaintStickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Null until position 0 is first bound or a sticker is tapped.
     */
    private View mSelectedView;

    public PaintStickerAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_sticker_paint, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Position 0 is marked selected each time it is bound.
        if (helper.getAdapterPosition() == 0) {
            mSelectedView = helper.getView(R.id.ivPhoto);
            mSelectedView.setSelected(true);
        }
        // Each item is a drawable resource id.
        helper.setImageResource(R.id.ivPhoto, item);
        // This routes taps on ivPhoto to onItemChildClick below.
        helper.addOnClickListener(R.id.ivPhoto);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped view is marked selected and the previously selected view is cleared.
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }
        view.setSelected(true);
        mSelectedView = view;
    }
}
