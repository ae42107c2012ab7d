/*
 * Binds PlaceBean.Location items to rows that show the location's name, with an arrow that is
 * hidden for entries whose level is "city" and shown for any other level.
 */
package com.melmevex.zxx.ui.userinfo.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.PlaceBean;

public class AreaAdapter extends BaseQuickAdapter<PlaceBean.Location , BaseViewHolder> {

    public AreaAdapter(){
        super(R.layout.listitem_area);

    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceBean.Location item) {
        TextView nameView = helper.getView(R.id.tv_location);
        ImageView imgArrow = helper.getView(R.id.img_arrow);
        nameView.setText(item.getName());

        // Putting the constant first keeps a null level from throwing; a null level, like any
        // level other than "city", shows the arrow.
        if ("city".equals(item.getLevel())){
            imgArrow.setVisibility(View.GONE);
        } else {
            imgArrow.setVisibility(View.VISIBLE);
        }
    }
}
