/*
 * Lists topics from item_topic rows, showing only each TopicVo's topic string in tvName.
 */
package com.melmevex.zxx.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.TopicVo;

public class TopicListAdapter extends BaseQuickAdapter<TopicVo, BaseViewHolder> {

    public TopicListAdapter() {
        super(R.layout.item_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicVo item) {
        helper.setText(R.id.tvName, item.topic);
    }
}
