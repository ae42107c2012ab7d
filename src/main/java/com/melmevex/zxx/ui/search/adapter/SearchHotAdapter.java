/*
 * Binds tiles of popular search terms, each showing the term's key over a cover image.
 */
package com.melmevex.zxx.ui.search.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.widget.RatioRoundImageView;

/**
 * @Description 大家都在搜
 */

public class SearchHotAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public SearchHotAdapter() {
        super(R.layout.listitem_search_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        helper.setText(R.id.tv_title,item.getKey());
        RatioRoundImageView img=helper.getView(R.id.img_con);
        // Unlike the other cover loaders here, the URL is built from coverUrl alone with
        // joinNoIdUrl, so the item's userId is not used.
        Img.img(img,Img.joinNoIdUrl(item.coverUrl),R.color.gray);
    }
}
