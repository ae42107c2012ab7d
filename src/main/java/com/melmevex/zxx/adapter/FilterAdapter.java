/*
 * Lists filter choices, each shown as a name and a thumbnail read from the app's assets; a null
 * entry stands for "no filter" and uses a fixed label and none.png. Tapping a thumbnail posts an
 * EUpdateFilter event carrying the item at that position, null for the no-filter entry, through
 * EventBusHelper. Subscribers to that event apply the filter, and the adapter registers itself as
 * its own child-click listener.
 */
package com.melmevex.zxx.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.bean.VideFilter;
import com.melmevex.zxx.event.EUpdateFilter;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.util.AndroidUtils;

import java.util.List;

/**
 * 美颜滤镜
 *
 */

public class FilterAdapter extends BaseQuickAdapter<VideFilter,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public FilterAdapter(@Nullable List<VideFilter> data) {
        super(R.layout.item_filter, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideFilter item) {
        Context context = helper.itemView.getContext();
        // A null entry in the data is expected and represents the no-filter choice.
        if(item == null){
            // for none filter, set pre-defined values
            helper.setText(R.id.tvFilterName, "None");
            helper.setImageBitmap(R.id.ivFilterThumb,AndroidUtils.getBitmapFromAssets(context,"filters/none.png"));
        }else{
            helper.setText(R.id.tvFilterName, item.getName());
            helper.setImageBitmap(R.id.ivFilterThumb,AndroidUtils.getBitmapFromAssets(context,item.getAssetFilePath()));
        }
        // Without this registration onItemChildClick would never fire for the thumbnail.
        helper.addOnClickListener(R.id.ivFilterThumb);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for the no-filter row, so the event can carry null.
        EventBusHelper.post(new EUpdateFilter(getItem(position)));
    }
}
