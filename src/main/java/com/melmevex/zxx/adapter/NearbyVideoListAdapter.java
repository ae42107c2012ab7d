/*
 * Binds each VideoVo to a grid cell, sizing the cover to a 3:4 portrait box from half the screen
 * width and filling the cover, avatar, intro, nickname and view count. The adapter registers
 * itself as its own item click listener. A tap therefore opens VideoPlayerListActivity through the
 * fragment given at construction, with the adapter's data list and the tapped position.
 */
package com.melmevex.zxx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.Img;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearbyVideoListAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private BaseFragment mContainerFragment;

    public NearbyVideoListAdapter(BaseFragment containerFragment) {
        super(R.layout.item_nearby_video);
        mContainerFragment = containerFragment;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
        ViewGroup.LayoutParams layoutParams = ivVideoCover.getLayoutParams();
        // The 8dp gap is taken off half the screen width to get the cell width. For a 1080px
        // screen at density 3, space is 24 and the width is 540 - 24 = 516.
        int space = (int) AndroidUtils.dp2px(ivVideoCover.getContext(), 8);
        int screenWidth = AndroidUtils.getScreenWidth(helper.itemView.getContext()) / 2 - space;
        // 516 * 4 / 3 gives a height of 688; integer division truncates any fraction.
        layoutParams.height = screenWidth * 4 / 3;
        ivVideoCover.setLayoutParams(layoutParams);
        ImageHelper.load(ivVideoCover, item.userId, item.coverUrl);
        Img.img((CircleImageView) helper.getView(R.id.cvHeadPhoto), item.headImage, R.mipmap.avatar_default);
        helper.setText(R.id.tvVideoIntro, item.content);
        helper.setText(R.id.tvNickname, item.nickName);
        helper.setText(R.id.tvBrowseCount, String.valueOf(item.useCount));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list and position go together, so the position indexes into the same list that
        // getData() returns.
        VideoPlayerListActivity.startForResult(mContainerFragment, getData(), position, 1, 0);
    }
}
