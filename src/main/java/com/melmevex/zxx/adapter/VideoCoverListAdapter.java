/*
 * Sets each video cover cell's height from the screen width; it loads no image and sets no text.
 */
package com.melmevex.zxx.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.AndroidUtils;

import java.util.List;

public class VideoCoverListAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public VideoCoverListAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.item_video_cover, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
        ViewGroup.LayoutParams layoutParams = ivVideoCover.getLayoutParams();
        int screenWidth = AndroidUtils.getScreenWidth(ivVideoCover.getContext());
        // The height is 4/9 of the screen width. In the three-column grid set by
        // VideoCoverPagerAdapter, a 1080px screen gives cells about 360 wide and 480 tall, close
        // to 3:4 portrait.
        layoutParams.height = screenWidth * 4 / 9;
        ivVideoCover.setLayoutParams(layoutParams);
    }
}
