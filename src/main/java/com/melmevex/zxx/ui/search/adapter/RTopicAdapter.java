/*
 * Binds topic search rows, each showing the item's topic text and its playCount as a number.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;

import java.util.List;

/**
 * @Description 话题adapter
 */

public class RTopicAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public RTopicAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.listitem_ctopic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvViews = helper.getView(R.id.tv_views);
        tvTitle.setText(item.getTopic());
        // Appending an empty string turns the int into text; passing the int directly would make
        // setText treat it as a string resource id.
        tvViews.setText(item.playCount + "");
    }

    private void initView() {
    }

}
