/*
 * Lists places for a location picker: row 0 is a fixed "do not display address" row, row 1 shows
 * the current city name, and later rows show the PoiVo name and address. mSelctedIndex marks which
 * row shows the check image. Tapping a row moves that mark and passes the row's item to the
 * hosting LocationActivity's setResult.
 */
package com.melmevex.zxx.adapter;

import android.view.View;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.PoiVo;
import com.melmevex.zxx.ui.activity.LocationActivity;
import com.melmevex.zxx.ui.utils.FR;

import java.util.List;

public class PoiListAdapter extends BaseQuickAdapter<PoiVo, BaseViewHolder> {

    /**
     * -1 means no row is marked; the field is public and can be set from outside.
     */
    public int mSelctedIndex = -1;

    public PoiListAdapter(List<PoiVo> list) {
        super(R.layout.item_location, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiVo item) {
        int adapterPosition = holder.getAdapterPosition();
        // Rows 0 and 1 ignore the item's name and address, but their PoiVo is still passed to
        // setResult on click.
        if (adapterPosition == 0) {
            holder.setText(R.id.tvName, FR.str(R.string.donotDisplayAdress));
            holder.getView(R.id.tvAddress).setVisibility(View.GONE);
        } else if (adapterPosition == 1) {
            holder.setText(R.id.tvName, LocationHelper.getCityName(LocationHelper.getCurrentCityId(holder.itemView.getContext())));
            holder.getView(R.id.tvAddress).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tvName, item.name);
            holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvAddress, item.address);
        }
        if (adapterPosition == mSelctedIndex) {
            holder.setImageResource(R.id.ivSelect, R.mipmap.ic_selected);
        } else {
            // Recycled rows must have any earlier check image replaced, so unmarked rows get a
            // transparent resource.
            holder.setImageResource(R.id.ivSelect, R.color.transparent);
        }
        // adapterPosition is captured at bind time, and the listener compares against that value.
        holder.itemView.setOnClickListener(v -> {
            // The item view's context must be a LocationActivity, or this cast throws
            // ClassCastException.
            LocationActivity context = (LocationActivity) v.getContext();
            // Tapping the already marked row only reports its item again.
            if (mSelctedIndex == adapterPosition) {
                context.setResult(item);
                return;
            }
            // The old index is kept so that row can be redrawn without the mark; for example, with
            // row 3 marked, tapping row 5 rebinds row 3 and marks row 5 directly through its
            // holder.
            int index = mSelctedIndex;
            mSelctedIndex = adapterPosition;
            notifyItemChanged(index);
            holder.setImageResource(R.id.ivSelect, R.mipmap.ic_selected);
            context.setResult(item);
        });
    }
}
