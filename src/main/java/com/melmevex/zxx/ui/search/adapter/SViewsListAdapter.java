/*
 * Binds a ranked video list. Each row shows a cover image, a one-based rank with its own color for
 * the top three, the topic, the nickname and a view line built around getWatchStr.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.widget.RatioRoundImageView;

/**
 * @Description 视频排行搜索结果Adapter
 */

public class SViewsListAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {


    public SViewsListAdapter() {
        super(R.layout.listitem_search_viewlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        TextView tvNumber=helper.getView(R.id.tv_number);
        RatioRoundImageView img=helper.getView(R.id.img_icon);
        TextView tvTitle=helper.getView(R.id.tv_title);
        TextView tvName=helper.getView(R.id.tv_name);
        TextView tvViews=helper.getView(R.id.tv_views);

        Img.loadImage(img,item.userId+"",item.coverUrl,R.color.gray);
        // Position 0 becomes rank 1. Ranks above 3 switch from tvd4 to tv83, so the fourth row is
        // the first one drawn in tv83.
        int pos=helper.getAdapterPosition()+1;
        tvNumber.setText(pos+".");

        if(pos>3){
            tvNumber.setTextColor(FR.color(R.color.tv83));
        }else{
            tvNumber.setTextColor(FR.color(R.color.tvd4));
        }
        tvTitle.setText(item.getTopic());
        tvName.setText(item.getNickName());
        // The view line is hot_viewtime, then the watch string, then hot_views_unit, joined with
        // no spaces.
        tvViews.setText(FR.str(R.string.hot_viewtime)+item.getWatchStr()+FR.str(R.string.hot_views_unit));
    }
}
