/*
 * Lets the user pick one video from a three-column grid of device videos and returns it to the
 * caller. onCreate lists the videos with FileHelper and shows them in the grid. Tapping an item's
 * child view adds it to a horizontal strip of selections, and tapping inside that strip removes
 * it. pressNext returns the strip's contents under KEY_VIDEO_FILE, which callers read back with
 * getVideoFile.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.melmevex.zxx.adapter.ChooseVideoAdapter;
import com.melmevex.zxx.adapter.SelectedVideoAdapter;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;

import java.util.ArrayList;
import java.util.List;

public class ChooseVideoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {
    /**
     * pressNext writes the result list under this key, and getVideoFile reads it.
     */
    private static final String KEY_VIDEO_FILE = "video_file";

    @BindView(R.id.rvVideoFrame)
    protected RecyclerView rvVideoFrame;
    @BindView(R.id.rvSelectedVideo)
    protected RecyclerView rvSelectedVideo;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * mVideoList is the source list that loadMore pages through, mPageSize items at a time.
     */
    private List<VideoVo> mVideoList = new ArrayList<>();
    private int mPageSize = 3;
    private ChooseVideoAdapter mChooseVideoAdapter;
    private SelectedVideoAdapter mSelectedVideoAdapter;

    /**
     * The caller receives the pick in onActivityResult under requestCode and can pass that Intent
     * to getVideoFile.
     */
    public static void launchForResult(Activity act, int requestCode) {
        Intent intent = new Intent(act, ChooseVideoActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * data must not be null; returns the first selected video, or null when the extra is missing
     * or empty.
     */
    public static VideoVo getVideoFile(Intent data) {
        ArrayList<VideoVo> resultList = data.getParcelableArrayListExtra(KEY_VIDEO_FILE);
        if (resultList != null && resultList.size() > 0) {
            return resultList.get(0);
        }

        return null;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE);
        setStatusBarTextBlackColor();
        setContentView(R.layout.activity_choose_video);
        ButterKnife.bind(this);

        rvVideoFrame.setLayoutManager(new GridLayoutManager(rvVideoFrame.getContext(), 3));
        List<VideoVo> videoVos = FileHelper.getAllVideoFile(getApplicationContext());
        mChooseVideoAdapter = new ChooseVideoAdapter(videoVos);
        rvVideoFrame.setAdapter(mChooseVideoAdapter);
        mChooseVideoAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh and load-more are both turned off on the layout, although this activity
        // stays registered as their listener.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(this);
    }

    private void loadMore() {
        List<VideoVo> data = mChooseVideoAdapter.getData();
        // Once the adapter shows as many items as mVideoList holds, load-more is switched off and
        // the end footer is shown.
        if (data.size() >= mVideoList.size()) {
            mChooseVideoAdapter.setEnableLoadMore(false);
            mChooseVideoAdapter.loadMoreEnd();
        } else {
            // Otherwise the next page is appended. With 8 source items and 6 shown, remainCount is
            // 2, loadCnt is min(2, 3) = 2, and subList(6, 8) is added.
            int remainCount = mVideoList.size() - data.size();
            int loadCnt = remainCount > mPageSize ? mPageSize : remainCount;

            // The adapter's own data list is changed in place before loadMoreComplete is
            // signalled.
            data.addAll(mVideoList.subList(data.size(), data.size() + loadCnt));
            mChooseVideoAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.ivClose)
    protected void pressClose() {
        finish();
    }

    @OnClick(R.id.tvNext)
    protected void pressNext() {
        // If nothing was ever selected, the strip adapter does not exist, and the tap is ignored
        // without a message.
        if (mSelectedVideoAdapter == null) return;
        // getData is cast to ArrayList because putParcelableArrayListExtra takes one.
        ArrayList<VideoVo> resultList = (ArrayList<VideoVo>) mSelectedVideoAdapter.getData();
        // The strip can be empty after removals; then a toast asks for one video, and the screen
        // stays open.
        if (resultList.size() <= 0) {
            ToastUtils.showLong(FR.str(R.string.mustSelectedOneVideo));
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_VIDEO_FILE, resultList);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only one video may be selected, so while the strip holds any item, further picks are
        // refused with a toast.
        if (mSelectedVideoAdapter != null && mSelectedVideoAdapter.getData().size() > 0) {
            ToastUtils.showLong(FR.str(R.string.onlyOneVideoCanBeSelected));
            return;
        }

        // The clicked child view's tag is expected to carry its VideoVo.
        VideoVo video = (VideoVo) view.getTag();

        // The first pick creates the strip adapter with a remove-on-click listener and a
        // horizontal layout manager. Later picks, made only after the strip was emptied, reuse
        // that adapter through addData.
        if (mSelectedVideoAdapter == null) {
            List<VideoVo> videoList = new ArrayList<>();
            videoList.add(video);

            rvSelectedVideo.setVisibility(View.VISIBLE);
            mSelectedVideoAdapter = new SelectedVideoAdapter(videoList);
            mSelectedVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    mSelectedVideoAdapter.remove(position);
                    updateSelectList();
                }
            });
            rvSelectedVideo.setLayoutManager(new LinearLayoutManager(rvSelectedVideo.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvSelectedVideo.setAdapter(mSelectedVideoAdapter);
        } else {
            mSelectedVideoAdapter.addData(video);
            updateSelectList();
        }
    }

    /**
     * Hides the strip while it is empty so it takes no space, and shows it otherwise.
     */
    private void updateSelectList() {
        if (mSelectedVideoAdapter.getData().size() == 0) {
            rvSelectedVideo.setVisibility(View.GONE);
        } else {
            rvSelectedVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }
}
