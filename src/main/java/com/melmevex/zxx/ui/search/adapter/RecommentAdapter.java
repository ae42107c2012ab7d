/*
 * Binds a ranked list of search terms. The rank number is colored by position, and each term is
 * shown with its search count in parentheses.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.FR;

public class RecommentAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public RecommentAdapter() {
        super(R.layout.listem_srecomment);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        int pos = helper.getAdapterPosition();
        TextView tvPos = helper.getView(R.id.tv_position);
        // Position 0 uses tvd4, positions 1 and 2 share main_yellow, and every later position uses
        // tv33.
        switch (pos) {
            case 0:
                tvPos.setTextColor(FR.color(R.color.tvd4));
                break;
            case 1:
            case 2:
                tvPos.setTextColor(FR.color(R.color.main_yellow));
                break;
            default:
                tvPos.setTextColor(FR.color(R.color.tv33));
                break;

        }
        // Ranks show one-based, so position 0 reads "1". Appending "" keeps setText from treating
        // the int as a resource id.
        tvPos.setText(pos + 1 + "");
        helper.setText(R.id.tv_title, item.getKey());
        helper.setText(R.id.tv_count, "(" + FR.W(item.searchCount) + FR.str(R.string.hot_views_unit) + ")");
    }
}
