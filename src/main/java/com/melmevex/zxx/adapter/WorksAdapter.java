/*
 * Binds video items into the item_works_list row layout and opens the video player list when a
 * row's icon is tapped. The constructor registers the adapter as its own child-click listener, and
 * convert marks img_icon as clickable, so icon taps reach onItemChildClick. The start method it
 * calls depends on the video type fixed at construction, and it passes the full current data list
 * along with the tapped position.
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

public class WorksAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Compared against VideoPlayerListActivity.TYPE_USER_LIKES and TYPE_USER_PUBLISH; any other
     * value makes icon taps do nothing.
     */
    private int mVideoType;

    private BaseFragment mContainerFragment;

    public WorksAdapter(BaseFragment containerFragment, int videoType) {
        super(R.layout.item_works_list);
        mContainerFragment = containerFragment;
        mVideoType = videoType;
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        Img.img((ImageView) helper.getView(R.id.img_icon), Img.joinUrl(item)
                , R.color.gray);
        helper.setText(R.id.tv_number, FR.W(item.watchCount));
        helper.addOnClickListener(R.id.img_icon);
        // A visibleTo of 0 hides the img_private marker; any other value shows it.
        if(item.visibleTo == 0) {
            helper.getView(R.id.img_private).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.img_private).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VideoVo videoVo = getItem(position);
        if (videoVo == null) {
            return;
        }
        if (mVideoType == VideoPlayerListActivity.TYPE_USER_LIKES) {
            VideoPlayerListActivity.startByLikes(mContainerFragment, getData(), position, 1, videoVo.userId);
        } else if (mVideoType == VideoPlayerListActivity.TYPE_USER_PUBLISH) {
            VideoPlayerListActivity.startByPublish(mContainerFragment, getData(), position, 1, videoVo.userId);
        }
    }
}
