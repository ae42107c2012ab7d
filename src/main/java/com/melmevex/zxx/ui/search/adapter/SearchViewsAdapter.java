/*
 * Binds image-only tiles. Each row shows just a cover, requested with the item's userId as a
 * string, its coverUrl and R.color.gray.
 */
package com.melmevex.zxx.ui.search.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.widget.RatioRoundImageView;

public class SearchViewsAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public SearchViewsAdapter() {
        super(R.layout.listitem_search_views);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        RatioRoundImageView img = helper.getView(R.id.img_con);
        Img.loadImage(img, item.userId + "", item.coverUrl, R.color.gray);
    }
}
