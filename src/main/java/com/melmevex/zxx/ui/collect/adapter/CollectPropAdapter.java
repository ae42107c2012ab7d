/*
 * Shows CPropBean items with the listitem_prop row layout; the list given to the constructor,
 * which may be null, becomes the adapter's starting data.
 */
package com.melmevex.zxx.ui.collect.adapter;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.ui.collect.bean.CPropBean;

import java.util.List;

public class CollectPropAdapter extends BaseQuickAdapter<CPropBean, BaseViewHolder> {
    public CollectPropAdapter(@Nullable List<CPropBean> data) {
        super(R.layout.listitem_prop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CPropBean item) {

    }
}
