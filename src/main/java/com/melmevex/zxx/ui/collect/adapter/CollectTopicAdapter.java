/*
 * Lists collected topics with the listitem_ctopic row, filling each row with the topic text and
 * the play-count string produced by CollectionBean.
 */
package com.melmevex.zxx.ui.collect.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.ui.collect.bean.CollectionBean;

public class CollectTopicAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {
    public CollectTopicAdapter() {
        super(R.layout.listitem_ctopic);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        helper.setText(R.id.tv_title, item.getTopic());
        helper.setText(R.id.tv_views, item.getPlayCountStr());
    }
}
