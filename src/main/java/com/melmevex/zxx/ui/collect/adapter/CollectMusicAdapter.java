/*
 * Binds the user's collected music rows: cover, title, author name and formatted duration. Taps on
 * the cover, the use button and the detail icon go to the adapter's child-click listener. At most
 * one row is the selected row. When that row is playing it shows a selected disc and the use
 * button, and when it is not playing it shows a progress bar instead. setSelectedPosition changes
 * the selection and redraws every row.
 */
package com.melmevex.zxx.ui.collect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.ui.utils.DateUtils;
import com.melmevex.zxx.util.Img;

public class CollectMusicAdapter extends BaseQuickAdapter<MusicVo, BaseViewHolder> {
    public CollectMusicAdapter() {
        super(R.layout.listitem_music);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicVo vo) {
        RoundedImageView imgIcon = helper.getView(R.id.img_avater);
        ImageView imgCD = helper.getView(R.id.ivMusicAction);
        ProgressBar progress = helper.getView(R.id.progress);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvSub = helper.getView(R.id.tv_subtitle);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvUse = helper.getView(R.id.tv_use);
        Img.img(imgIcon, Img.musicUrl(vo), R.color.gray);
        ImageHelper.load(imgIcon, vo.musicHead);
        tvTitle.setText(vo.musicName);
        tvSub.setText(vo.nickName);
        // DateUtils.duration turns the raw duration value into the text shown in the number field.
        tvNumber.setText(DateUtils.duration(vo.duration));

        helper.addOnClickListener(R.id.img_avater);//试听音乐
        helper.addOnClickListener(R.id.tv_use);//使用音乐录制
        helper.addOnClickListener(R.id.img_detail);//音乐详情

        // Rows other than the selected one are reset below, because recycled views may still hold
        // the selected look.
        if (mSelectPosition == helper.getAdapterPosition()) {//显示选择的
            if (isPlaying) {
                progress.setVisibility(View.GONE);
                imgCD.setVisibility(View.VISIBLE);
                imgCD.setSelected(true);
                tvUse.setVisibility(View.VISIBLE);
            } else {
                imgCD.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                tvUse.setVisibility(View.GONE);
            }
        } else {
            imgCD.setSelected(false);
            progress.setVisibility(View.GONE);
            imgCD.setVisibility(View.VISIBLE);
            tvUse.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means no row is selected; setSelectedPosition is the only place that changes it.
     */
    private int mSelectPosition = -1;
    private boolean isPlaying;

    public void setSelectedPosition(int position, boolean isPlaying) {
        this.mSelectPosition = position;
        this.isPlaying = isPlaying;
        // Every row is rebound so the row selected before goes back to the idle look.
        notifyDataSetChanged();
    }

    /**
     * Returns the selected position even when isPlaying is false, so -1 is the only value meaning
     * nothing is selected.
     */
    public int getPlayPosition(){
        return mSelectPosition;
    }
}
