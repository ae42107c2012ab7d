/*
 * Shows stickers as images, using each StickerVo's id as the drawable resource id for ivPhoto; no
 * click handling is registered here.
 */
package com.melmevex.zxx.adapter;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.StickerVo;

import java.util.List;

public class TextStickerAdapter extends BaseQuickAdapter<StickerVo, BaseViewHolder> {

    public TextStickerAdapter(@Nullable List<StickerVo> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerVo item) {
        helper.setImageResource(R.id.ivPhoto, item.id);
    }
}
