/*
 * Adapter for item_recommend_follow_list rows over RecommendFollowVo; convert sets nothing, so
 * each row shows the layout as inflated.
 */
package com.melmevex.zxx.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.RecommendFollowVo;

public class RecommendFollowListAdapter extends BaseQuickAdapter<RecommendFollowVo, BaseViewHolder> {

    public RecommendFollowListAdapter() {
        super(R.layout.item_recommend_follow_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendFollowVo item) {

    }
}
