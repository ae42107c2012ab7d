/*
 * Shows chosen videos as rounded thumbnails, each with a close button. Only the ivClose child
 * click is registered, so an item child click listener set on this adapter receives close taps
 * alone.
 */
package com.melmevex.zxx.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.ViewUtils;

import java.util.List;

public class SelectedVideoAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public SelectedVideoAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.item_selected_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        // The frame is loaded from vedioUrl with Glide's RESOURCE disk cache strategy, which
        // caches the decoded result rather than the source data.
        ImageHelper.load((ImageView) helper.getView(R.id.ivVideoFrame), item.vedioUrl, DiskCacheStrategy.RESOURCE);
        // The 6 is passed as given, with no dp conversion here.
        ViewUtils.setClipToOutline(helper.getView(R.id.ivVideoFrame), (int) 6);
        helper.addOnClickListener(R.id.ivClose);

    }
}
