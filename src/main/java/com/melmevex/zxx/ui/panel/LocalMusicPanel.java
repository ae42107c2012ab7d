/*
 * Lists music files found on the device inside a host FrameLayout. The scan runs once in the
 * constructor, and the same root view is reused on each show.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.melmevex.zxx.adapter.MusicListAdapter;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVo;

import java.util.List;

public class LocalMusicPanel {
    @BindView(R.id.rvDataList)
    protected RecyclerView       rvMusic;
    @BindView(R.id.srRefreshData)
    protected SwipeRefreshLayout srMusic;

    private View             mRootView;
    private MusicListAdapter mAdapter;

    public LocalMusicPanel(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.panel_refresh_list, null);
        ButterKnife.bind(this, mRootView);

        rvMusic.setLayoutManager(new LinearLayoutManager(context));
        // Pull-to-refresh is turned off; the list is filled only once, at construction.
        srMusic.setEnabled(false);

        loadData();
    }

    private void loadData() {
        List<MusicVo> dataList = FileHelper.getAllMusicFile(mRootView.getContext());
        //扫描音乐文件
        if (dataList != null && dataList.size() > 0) {
            mAdapter = new MusicListAdapter(dataList);
            rvMusic.setAdapter(mAdapter);
        }
    }

    private boolean isShown() {
        return mRootView.isShown();
    }

    public void show(FrameLayout flHere) {
        // If the panel is already visible, skip, so the container is not cleared and filled again.
        if (isShown()) {
            return;
        }

        // The container's other children are removed so this panel is its only content.
        flHere.removeAllViews();
        flHere.addView(mRootView);
    }
}
