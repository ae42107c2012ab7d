/*
 * Binds the video tiles of a topic detail list, each tile being a single cover image.
 */
package com.melmevex.zxx.ui.search.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.widget.RatioRoundImageView;

public class TopicDetailAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {
    public TopicDetailAdapter() {
        super(R.layout.listitem_search_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item){
        RatioRoundImageView img=helper.getView(R.id.img_icon);
        // Passes userId as a number, not as a string as the Img-based adapters do, together with
        // coverUrl.
        ImageHelper.load(img,item.userId,item.coverUrl);
    }
}
