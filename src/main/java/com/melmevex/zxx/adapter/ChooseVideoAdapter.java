package com.melmevex.zxx.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChooseVideoAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public ChooseVideoAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.item_choose_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Square cells, three across the screen width. For example, a 1080px screen gives 360px
        // cells.
        layoutParams.width = AndroidUtils.getScreenWidth(helper.itemView.getContext()) / 3;
        layoutParams.height = layoutParams.width;
        helper.itemView.setLayoutParams(layoutParams);

        // 用视频地址加载缩略图
        ImageHelper.load((ImageView) helper.getView(R.id.ivVideoFrame), item.vedioUrl, DiskCacheStrategy.RESOURCE);

        // duration is treated as milliseconds, and "mm" wraps at one hour. So 3,725,000 ms is
        // shown as 02:05.
        String time = (new SimpleDateFormat("mm:ss", Locale.CHINA)).format(new Date(item.duration));
        helper.setText(R.id.tvDuration, time);

        helper.setTag(R.id.llFrameContainer, item);
        helper.addOnClickListener(R.id.llFrameContainer);
    }
}
