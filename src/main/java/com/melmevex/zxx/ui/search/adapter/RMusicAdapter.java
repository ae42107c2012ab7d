/*
 * Binds music search rows and tracks the one row chosen for playback. The host calls
 * setSelectedPosition with a row index and a playing flag. That stores both and rebinds every row.
 * convert then checks each row's adapter position against the stored index to pick the selected
 * play icon, the progress bar or the plain icon. getPlayPosition returns the stored index.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;

import java.util.List;

/**
 * @Description 音乐adapter
 */

public class RMusicAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    /**
     * Starts at -1, which matches no row position, so every row draws the plain icon until
     * setSelectedPosition is first called.
     */
    private int mSelectPosition = -1;
    private boolean isPlaying;

    public RMusicAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.listitem_search_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        // Taps on the avatar go to the host's item-child click listener rather than the whole-row
        // click.
        helper.addOnClickListener(R.id.img_avater);
        RoundedImageView ivMusic = helper.getView(R.id.img_avater);
        ImageView ivPlay = helper.getView(R.id.ivMusicAction);
        ProgressBar progress = helper.getView(R.id.progress);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvNum = helper.getView(R.id.tv_number);

        // A userId of 0 builds the image URL from musicHead alone; any other id is joined into the
        // URL with musicHead.
        Img.img(ivMusic, (item.userId == 0 ? Img.joinNoIdUrl(item.musicHead) : Img.joinIdUrl(item.userId, item.musicHead)), R.color.gray);

        tvTitle.setText(item.getMusicName());
        tvName.setText(item.getNickName());
        tvNum.setText(item.useCount + FR.str(R.string.music_timeUint));
        int currPos = helper.getAdapterPosition();
        if (mSelectPosition == currPos) {
            // On the chosen row, playing shows the icon in its selected state, while not playing
            // hides the icon and shows the progress bar.
            if (isPlaying) {
                progress.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                ivPlay.setSelected(true);
            } else {
                ivPlay.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows are recycled, so unselected rows must reset all three view states, or a reused
            // row would keep another row's icon or progress bar.
            ivPlay.setSelected(false);
            progress.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedPosition(int pos, boolean playing) {
        mSelectPosition = pos;
        isPlaying = playing;
        // Rebinds all rows, not just the new one, so the previously chosen row goes back to its
        // plain icon.
        notifyDataSetChanged();
    }

    public int getPlayPosition() {
        return mSelectPosition;
    }
}
