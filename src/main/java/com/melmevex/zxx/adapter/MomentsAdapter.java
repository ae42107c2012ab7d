/*
 * Adapts plain strings to rows inflated from item_works_list, the same layout LikesAdapter uses.
 */
package com.melmevex.zxx.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MomentsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MomentsAdapter() {
        super(R.layout.item_works_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
