/*
 * Lays out report reasons as a list of group headings and selectable reasons; each Reason's
 * getItemType picks the heading layout or the reason layout.
 */
package com.melmevex.zxx.ui.report.adapter;

import android.view.View;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.ui.report.bean.Reason;

import java.util.List;

public class RelistAdapter extends BaseMultiItemQuickAdapter<Reason, BaseViewHolder> {

    public RelistAdapter(List<Reason> data) {
        super(data);
        addItemType(Reason.TYPE_HEAD, R.layout.listitem_report_head);
        addItemType(Reason.TYPE_CONTENT, R.layout.listitem_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reason item) {
        // The view type equals Reason.getItemType: TYPE_HEAD for groups, TYPE_CONTENT for reasons.
        switch (helper.getItemViewType()) {
            case Reason.TYPE_HEAD:
                // The top separator is hidden on the first row so the list does not start with a
                // line; every later heading shows it to divide groups.
                if(helper.getAdapterPosition()==0){
                    helper.getView(R.id.line_top).setVisibility(View.GONE);

                }else {
                    helper.getView(R.id.line_top).setVisibility(View.VISIBLE);

                }
                helper.setText(R.id.tv_top, item.getTitle());
                break;
            case Reason.TYPE_CONTENT:
                helper.setText(R.id.tv_name, item.getTitle());
                // Only reason rows register a child click, so headings cannot be picked.
                helper.addOnClickListener(R.id.lay_click);
                break;
            default:
                break;

        }
    }


}
