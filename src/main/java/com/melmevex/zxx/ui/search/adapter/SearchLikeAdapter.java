/*
 * Binds video tiles, each with a cover image and the item's content text as its title.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.widget.RatioRoundImageView;

public class SearchLikeAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public SearchLikeAdapter() {
        super(R.layout.listitem_search_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        RatioRoundImageView img=helper.getView(R.id.img_icon);
        TextView tvTitle=helper.getView(R.id.tv_title);

        // The cover is requested with the userId turned into a string, the coverUrl and
        // R.color.gray as the last argument.
        Img.loadImage(img,item.userId+"",item.coverUrl,R.color.gray);


        tvTitle.setText(item.content);
    }
}
