/*
 * Pages a list of video-post lists, inflating a refreshable list layout for each page and binding
 * it with a vertical layout manager and pull-to-refresh turned off.
 */
package com.melmevex.zxx.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.qingketv.live.R;

import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.ui.panel.CommentListPanel2;

import java.util.List;

public class VideoZonePagerAdapter extends ViewPagerAdapter<List<VideoZoneVo>> {
    public CommentListPanel2 mCommentListPanel;

    public VideoZonePagerAdapter(List<List<VideoZoneVo>> myFavoriteVideoList) {
        super(R.layout.panel_refresh_list, myFavoriteVideoList);
    }

    @Override
    protected void bindData(ViewGroup container, List<List<VideoZoneVo>> list, int position) {
        RecyclerView rvDataList = container.findViewById(R.id.rvDataList);
        rvDataList.setLayoutManager(new LinearLayoutManager(rvDataList.getContext()));

        SwipeRefreshLayout srRefreshData = container.findViewById(R.id.srRefreshData);
        srRefreshData.setEnabled(false);
    }
}
