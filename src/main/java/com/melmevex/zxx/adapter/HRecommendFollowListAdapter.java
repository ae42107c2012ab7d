/*
 * Adapts a list of RecommendFollowVo items to rows inflated from item_recommend_follow, handing
 * the given list straight to the base adapter.
 */
package com.melmevex.zxx.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.RecommendFollowVo;

import java.util.List;

public class HRecommendFollowListAdapter extends BaseQuickAdapter<RecommendFollowVo, BaseViewHolder> {
    public HRecommendFollowListAdapter(List<RecommendFollowVo> data) {
        super(R.layout.item_recommend_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendFollowVo item) {
    }

}
