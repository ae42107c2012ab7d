/*
 * Binds video search rows. Each row shows a cover image, the uploader's avatar and nickname, the
 * content text and the watch count text from getWatchStr.
 */
package com.melmevex.zxx.ui.search.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.widget.RatioRoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @ClassName RVideoAdapter
 * @Description 搜索视频列表adapter
 */

public class RVideoAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {

    public RVideoAdapter(@Nullable List<VideoVo> data) {
        super(R.layout.listitem_rvideo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        RatioRoundImageView ivIcon = helper.getView(R.id.im_icon);
        CircleImageView ivHead = helper.getView(R.id.img_avater);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvNum = helper.getView(R.id.tv_num);

        // The cover is requested with the userId turned into a string, the coverUrl and
        // R.color.gray as the last argument.
        Img.loadImage(ivIcon, item.userId + "", item.coverUrl, R.color.gray);
        // The avatar call passes the default avatar image where the cover call passes the gray
        // color.
        Img.img(ivHead, item.headImage, R.mipmap.avatar_default);
        tvName.setText(item.nickName);
        tvTitle.setText(item.content);
        tvNum.setText(item.getWatchStr());

    }

}
