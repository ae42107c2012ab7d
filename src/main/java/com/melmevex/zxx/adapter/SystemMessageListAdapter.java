/*
 * Fills system message rows with title, content and time, each passed through UiUtil.getSafeString
 * before display.
 */
package com.melmevex.zxx.adapter;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.SystemMessageDto;
import com.melmevex.zxx.ui.utils.UiUtil;

public class SystemMessageListAdapter extends BaseQuickAdapter<SystemMessageDto, BaseViewHolder> {

    public SystemMessageListAdapter() {
        super(R.layout.item_system_message_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageDto item) {
        helper.setText(R.id.tv_title, UiUtil.getSafeString(item.title));
        helper.setText(R.id.tv_comment, UiUtil.getSafeString(item.content));
        helper.setText(R.id.tv_comment_time, UiUtil.getSafeString(item.time));
        // Only the content text view is registered, so a child click listener receives taps on
        // tv_comment alone.
        helper.addOnClickListener(R.id.tv_comment);
    }
}
