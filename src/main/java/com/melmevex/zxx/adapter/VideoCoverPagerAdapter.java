/*
 * Pager whose pages are each a refreshable grid of video covers, with one inner VideoVo list per
 * page shown three per row through a new VideoCoverListAdapter. Load-more passes the page's last
 * item id to requestMoreVideo. Pull-to-refresh passes the first item id to requestRefreshVideo.
 */
package com.melmevex.zxx.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.model.VideoVo;

import java.util.List;

public class VideoCoverPagerAdapter extends ViewPagerAdapter<List<VideoVo>> {

    public VideoCoverPagerAdapter(List<List<VideoVo>> listData) {
        super(R.layout.panel_refresh_list, listData);
    }

    @Override
    protected void bindData(ViewGroup container, List<List<VideoVo>> listData, int position) {
        RecyclerView rv = container.findViewById(R.id.rvDataList);
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        // The page's list serves both as the adapter data and as the source of the ids used below.
        List<VideoVo> datas = listData.get(position);
        VideoCoverListAdapter adapter = new VideoCoverListAdapter(datas);
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // Load-more is marked complete at once, before the request is made.
            adapter.loadMoreComplete();
            // This needs a non-empty page list; an empty one makes get(size - 1) throw
            // IndexOutOfBoundsException.
            requestMoreVideo(datas.get(datas.size() - 1).id, adapter);
        }, rv);
        SwipeRefreshLayout refresh = container.findViewById(R.id.srRefreshData);
        refresh.setEnabled(true);
        refresh.setOnRefreshListener(() -> {
            // The spinner is hidden at once instead of waiting for the request.
            refresh.setRefreshing(false);
            // Refresh uses the first item's id, so it also needs a non-empty page list.
            requestRefreshVideo(datas.get(0).id);
        });
    }

    private void requestMoreVideo(int id, BaseQuickAdapter adapter) {
    }


    private void requestRefreshVideo(int id) {
    }
}
