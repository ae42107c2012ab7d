/*
 * Test screen that uses the refresh-list layout with pull-to-refresh off and a vertical list, and
 * builds one VideoZoneVo per video file name. Stop and destroy are printed to standard output to
 * trace the lifecycle.
 */
package com.melmevex.zxx.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试页面
 */
public class TestActivity extends BaseActivity {

    /**
     * Twelve file names; the loop in onCreate keeps their order and any repeated name.
     */
    private static final String[] mVideoArray = new String[]{
            "qkzxx_ios_20190609155454.mp4",
            "qkzxx_ios_20190520211250.mp4",
            "qkzxx_ios_20190521183127.mp4",
            "qkzxx_ios_20190521185557.mp4",
            "qkzxx_ios_20190609141235.mp4",
            "qkzxx_ios_20190521185037.mp4",
            "qkzxx_ios_20190520211250.mp4",
            "qkzxx_ios_20190609150708.mp4",
            "qkzxx_ios_20190521182427.mp4",
            "qkzxx_ios_20190521185323.mp4",
            "qkzxx_ios_20190609150634.mp4",
            "qkzxx_ios_20190609140917.mp4",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);

        // The casts require activity_refresh_list to hold a SwipeRefreshLayout at srData and a
        // RecyclerView at rvData.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.srData);
        swipeRefresh.setEnabled(false);

        RecyclerView rv = (RecyclerView)findViewById(R.id.rvData);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        List<VideoZoneVo> dataList = new ArrayList<>();
        // Only vedioUrl is set on each item; every other field keeps its default.
        for (String video : mVideoArray) {
            VideoZoneVo vo = new VideoZoneVo();
            vo.vedioUrl = video;
            dataList.add(vo);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("devuser onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("devuser onDestroy");
    }

    /**
     * Adapter for item_video_zone rows. Both convert and the onBindViewHolder override have empty
     * bodies, so the base class binding is skipped and rows stay as inflated.
     */
    private static class DataAdapter extends BaseQuickAdapter {

        public DataAdapter(@Nullable List data) {
            super(R.layout.item_video_zone, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        }
    }
}
