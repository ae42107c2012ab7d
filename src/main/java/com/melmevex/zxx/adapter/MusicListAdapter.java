/*
 * Binds each track row of a flat music list. It reuses MusicPagerAdapter.ViewHolder to reach the
 * row's views, so item_music must contain every view that holder binds. Clicks on the row, the
 * collect icon and the use button all go to the hosting context, and the tapped MusicVo travels as
 * the view's tag.
 */
package com.melmevex.zxx.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.ViewUtils;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicVo, BaseViewHolder> {

    public MusicListAdapter(@Nullable List<MusicVo> data) {
        super(R.layout.item_music, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MusicVo item) {
        int cornerRadius = (int) AndroidUtils.dp2px(helper.itemView.getContext(), 4);
        ViewUtils.setClipToOutline(helper.getView(R.id.ivMusicCover), cornerRadius);
        // The context must implement View.OnClickListener; any other host throws
        // ClassCastException here.
        View.OnClickListener listener = (View.OnClickListener) helper.itemView.getContext();
        MusicPagerAdapter.ViewHolder holder = new MusicPagerAdapter.ViewHolder(helper.itemView);
        helper.itemView.setOnClickListener(listener);
        holder.tvMusicName.setText(item.musicName);
        holder.tvMusicIntro.setText(item.nickName);
        // An isCollection of -1 hides the collect icon. A value of 1 shows it selected, and any
        // other value shows it unselected.
        if (item.isCollection == -1) {
            helper.setVisible(R.id.ivCollectMusic, false);
        } else {
            helper.setVisible(R.id.ivCollectMusic, true);
            holder.ivCollectMusic.setSelected(item.isCollection == 1);
            holder.ivCollectMusic.setTag(item);
            holder.ivCollectMusic.setOnClickListener(listener);
        }
        holder.tvUseMusic.setTag(item);
        holder.tvUseMusic.setOnClickListener(listener);
        // ivMusicActtion gets the item as its tag, but no click listener is set on it here.
        holder.ivMusicActtion.setTag(item);
        ImageHelper.load(holder.ivMusicCover, item.musicHead);
    }
}
