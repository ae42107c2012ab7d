/*
 * Shows each collected VideoVo as a grid cell: a rounded cover image and a watch-count label taken
 * from getWatchStr.
 */
package com.melmevex.zxx.ui.collect.adapter;

import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.Img;

public class CollectVideoAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {
    public CollectVideoAdapter() {
        super(R.layout.listitem_cvideo);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        RoundedImageView imgIcon = helper.getView(R.id.img_icon);
        TextView tvCount = helper.getView(R.id.tv_count);
        // userId is turned into a string by concatenation and passed with the cover URL and a gray
        // placeholder colour.
        Img.loadImage(imgIcon, item.userId + "", item.coverUrl, R.color.gray);

        tvCount.setText(item.getWatchStr());
    }
}
