/*
 * Binds each FriendDto to a list row showing avatar, nickname and signature, with a follow button
 * whose look depends on the follow flag; taps on the button and avatar are left to the adapter's
 * child-click listener.
 */
package com.melmevex.zxx.ui.activity.adapter;

import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;

import de.hdodenhof.circleimageview.CircleImageView;

public class FocusAdapter extends BaseQuickAdapter<FriendDto, BaseViewHolder> {

    public FocusAdapter() {
        super(R.layout.listitem_friend_find);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendDto item) {
        CircleImageView imgIcon = helper.getView(R.id.img_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView btFocus = helper.getView(R.id.bt_focus);
        Img.img(imgIcon, item.headImage, R.mipmap.avatar_default);
        tvTitle.setText(item.getNickName());
        tvName.setText(item.getSignature());
        // Only an isFocus of 0 gets the red button; any other value, not just 1, is shown as
        // already followed in gray.
        if (item.isFocus == 0) {
            btFocus.setBackgroundResource(R.drawable.bt_common_red);
            btFocus.setText(FR.str(R.string.focues));
            btFocus.setTextColor(FR.color(R.color.white));
        } else {
            btFocus.setBackgroundResource(R.drawable.bt_gray_f3);
            btFocus.setText(FR.str(R.string.focused));
            btFocus.setTextColor(FR.color(R.color.tva3));
        }
        // Registering both ids routes their taps to the adapter's child-click listener, so the
        // host screen tells them apart by view id.
        helper.addOnClickListener(R.id.bt_focus);
        helper.addOnClickListener(R.id.img_icon);
    }
}
