/*
 * Shows one item_sticker_photo row for each StickerVo in the given list.
 */
package com.melmevex.zxx.adapter;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.StickerVo;

import java.util.List;

public class ImageStickerAdapter extends BaseQuickAdapter<StickerVo, BaseViewHolder> {

    public ImageStickerAdapter(@Nullable List<StickerVo> data) {
        super(R.layout.item_sticker_photo, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, StickerVo stickerVo) {
        // The sticker's id field is used directly as a drawable resource id, so it must hold a
        // resource reference and not a server id.
        baseViewHolder.setImageResource(R.id.ivPhoto, stickerVo.id);
    }

}
