/*
 * Shows a grid of videos, each with a cover, a formatted like count and a fixed like icon. Tapping
 * a cover opens a video player list starting at that position, and the whole current data list is
 * handed over. The player entry used depends on the videoType given at construction: the user's
 * liked videos or the user's published videos.
 */
package com.melmevex.zxx.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;

public class LikesAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Fragment used as the launch point when the player is started.
     */
    private BaseFragment mContainerFragment;
    private int mVideoType;

    public LikesAdapter(BaseFragment fragment, int videoType) {
        super(R.layout.item_works_list);
        mContainerFragment = fragment;
        mVideoType = videoType;
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        ImageView img_icon = helper.getView(R.id.img_icon);
        Img.img(img_icon, Img.joinUrl(item), R.color.gray);
        helper.setText(R.id.tv_number, FR.W(item.thumbsupCount));
        helper.addOnClickListener(R.id.img_icon);
        ImageView img_like = helper.getView(R.id.img_like);
        img_like.setImageResource(R.mipmap.qk_like);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final VideoVo data = getItem(position);
        // A position with no item returns early, so a stale click does nothing.
        if (data == null) {
            return;
        }
        // Any videoType other than these two makes the tap do nothing.
        if (mVideoType == VideoPlayerListActivity.TYPE_USER_LIKES) {//个人点赞的视频
            VideoPlayerListActivity.startByLikes(mContainerFragment, getData(), position, 1, data.userId);
        } else if (mVideoType == VideoPlayerListActivity.TYPE_USER_PUBLISH) {//个人上传的视频
            VideoPlayerListActivity.startByPublish(mContainerFragment, getData(), position, 1, data.userId);
        }
    }
}
