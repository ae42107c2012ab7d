/*
 * Renders each string in the given list as a portrait image URL in the civ_head view of its own
 * row, through the shared portrait loader.
 */
package com.melmevex.zxx.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.util.ImageLoaderUtil;

import java.util.List;

public class MsgFowardHeadListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MsgFowardHeadListAdapter(@Nullable List<String> data) {
        super(R.layout.item_msg_foward_head_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoaderUtil.displayPortrait((ImageView) helper.getView(R.id.civ_head), item);
    }
}
