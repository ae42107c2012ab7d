/*
 * Binds user search rows with an avatar, nickname, signature, an id line and a follow button. The
 * button's text and enabled state come from isFocus, and its taps are sent to the host's
 * child-click listener.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @Description 搜索用户adapter
 */

public class RuserAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public RuserAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.listitem_search_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        CircleImageView ivHead = helper.getView(R.id.img_avater);
        TextView btFocus = helper.getView(R.id.bt_focus);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvNumber = helper.getView(R.id.tv_number);

        Img.img(ivHead, item.headImage, R.mipmap.avatar_default);
        tvName.setText(item.getNickName());
        tvDesc.setText(item.getSignature());
        // The id line is the qkh string followed directly by getMelmevexId, with no separator
        // added.
        tvNumber.setText(FR.str(R.string.qkh)+item.getMelmevexId());

        // Only an isFocus of 0 leaves the button enabled with the focues text. Any other value
        // disables it and shows focuesed, so such a row's button cannot be tapped.
        if(item.isFocus==0){
            btFocus.setText(FR.str(R.string.focues));
            btFocus.setEnabled(true);
        }else{
            btFocus.setEnabled(false);
            btFocus.setText(FR.str(R.string.focuesed));
        }
        helper.addOnClickListener(R.id.bt_focus);
    }


}
