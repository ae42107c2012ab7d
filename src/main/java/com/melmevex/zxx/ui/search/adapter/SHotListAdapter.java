/*
 * Binds a numbered list of hot search terms, showing each term's key and the result of FR.W
 * applied to its searchCount.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.FR;

public class SHotListAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    private TextView tvNumber;
    private TextView tvTitle;
    private TextView tvViews;
    private ImageView imgHot;

    public SHotListAdapter() {
        super(R.layout.listitem_search_hotlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        TextView number = helper.getView(R.id.tv_number);
        tvNumber = number;
        TextView title = helper.getView(R.id.tv_title);
        TextView views = helper.getView(R.id.tv_views);
        ImageView hot = helper.getView(R.id.img_hot);

        // Adds one to the adapter position so the first row reads "1.". Header views added to the
        // adapter would shift this number.
        int pos=helper.getAdapterPosition()+1;
        number.setText(pos+".");

        // Ranks 1 to 3 get tvd4 and later ranks get tv83; for example, position 3 becomes rank 4
        // and is colored tv83.
        if(pos>3){
            number.setTextColor(FR.color(R.color.tv83));
        }else{
            number.setTextColor(FR.color(R.color.tvd4));
        }
        title.setText(item.getKey());
        views.setText(FR.W(item.searchCount));
    }
}
