/*
 * Loads the signed-in user's collected videos from the API and shows them in a three-column grid
 * inside a pull-to-refresh layout. LoadSir covers the layout with loading, empty and error pages,
 * and its retry re-runs the same request. Each request goes from getData to updateUI, which adds
 * the page to mDataList and hands that list to the adapter. Tapping a video opens the player with
 * the whole list under request code 8, and coming back with that code reloads from the first page.
 */
package com.melmevex.zxx.ui.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.collect.adapter.CollectVideoAdapter;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.base.GridDivider;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * The arguments Bundle is empty; nothing in this class reads arguments.
     */
    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videos;
    }

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created with the fragment so the click listener and updateUI can use it before and after
     * initView.
     */
    private CollectVideoAdapter mAdapter = new CollectVideoAdapter();
    /**
     * Collects every page received since the last refresh; updateUI appends to it and passes the
     * same list to the adapter.
     */
    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    /**
     * Assigned in initView; the reload listener reads this field when the retry fires, after
     * registration has finished.
     */
    private LoadService mLoader;

    @Override
    protected void initView(View view) {
        // Three columns per row; the divider below uses the same count of 3.
        GridLayoutManager layoutManger = new GridLayoutManager(getContext(), 3);

        rvContent.addItemDecoration(new GridDivider(3, 3, true));

        rvContent.setLayoutManager(layoutManger);
        refresh.setOnRefreshLoadMoreListener(this);
        // With load more off, only pull-to-refresh, the retry page and returning from the player
        // start requests, and each starts from the first page.
        refresh.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoVo vo = mAdapter.getData().get(position);
                // The player gets the adapter's full list and the tapped index; request code 8 is
                // what onActivityResult checks before reloading.
                VideoPlayerListActivity.startCollect(VideoFragment.this, mAdapter.getData(), position, 8);
            }
        });
        rvContent.setAdapter(mAdapter);

        // Registering over the refresh layout lets the status pages replace it; a retry shows the
        // loading page again and requests from the first page.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null);
            }
        });
        mLoader.showCallback(LoadingCallback.class);
        onRefresh(null);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mStart is an inherited page index, so this asks for the page after the last one loaded.
        mStart++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A fresh list makes the next response replace the data instead of appending to it.
        mDataList = new ArrayList<>();
        mStart = 0;
        getData();
    }

    /**
     * Asks for page mStart of size PS with the user's token. The result is delivered on the main
     * thread and tied to the fragment's lifecycle. A success passes the page to updateUI, and a
     * failure passes null, which shows the error page.
     */
    public void getData() {
        RequestManager.createRequestService(ApiService.class).myCollectVideoList(
                mStart, PS, 0, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // The base observer's failure handling still runs before the error page is
                        // shown.
                        super.onFail(code, message);
                        updateUI(null);
                    }
                });
    }

    private void updateUI(BasePageInfoDto<VideoVo> dto) {
        // Both indicators are stopped because updateUI cannot tell whether a refresh or a load
        // more started the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // On failure the list is left as it was and the error page covers it.
        if (dto == null) {
            mLoader.showCallback(ErrorCallback.class);
            return;
        }
        // A missing pageList counts as zero items, so a refresh with no data shows the empty page.
        if(dto.pageList!=null) {
            mDataList.addAll(dto.pageList);
        }
        // The check uses the whole list, not the new page: after 12 items, an empty next page
        // still shows 12 rows.
        if(mDataList.size() == 0) {
            mLoader.showCallback(EmptyCallback.class);
        }else {
            mLoader.showSuccess();
            mAdapter.setNewData(mDataList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is ignored, so any return from the player reloads page 0 and picks
        // up items removed there.
        if (requestCode == 8) {
            onRefresh(null);
        }
    }
}
