/*
 * Builds a pull-to-refresh list of music categories that show places into a caller's FrameLayout.
 * The first show starts two requests. One fetches page mStart and fills the main list; the other
 * fills a header with a four-column category grid, which opens MusicListActivity on tap, and a
 * photo pager. Refresh returns to page 1 and clears the accumulated list, and load-more moves to
 * the next page and appends. Requests are bound to the BaseActivity captured by show, so onRefresh
 * and onLoadMore depend on show having run first.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.melmevex.zxx.adapter.MusicCenterAdapter;
import com.melmevex.zxx.adapter.PhotoPagerAdapter;
import com.melmevex.zxx.model.MusicCate;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.MusicListActivity;
import com.melmevex.zxx.ui.music.MusicHeaderAdapter;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.base.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class FindMusicPanel implements OnRefreshLoadMoreListener {

    @BindView(R.id.rvDataList)
    protected RecyclerView rvMusic;
    @BindView(R.id.srRefreshData)
    protected SmartRefreshLayout srMusic;

    private MusicCenterAdapter mMusicCenterAdapter;
    /**
     * 1-based page number sent with the next list request.
     */
    public int mStart = 1;
    /**
     * Accumulates every loaded page; the adapter receives this same list.
     */
    private ArrayList<MusicCate> mDataLis = new ArrayList<>();
    private BaseActivity mBaseActivity;
    private View mRootView;
    private PhotoPagerAdapter mPhotoPagerAdapter;
    /**
     * Set once, so the initial requests are sent only on the first show.
     */
    private boolean mFirstRequested;

    public FindMusicPanel(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.panel_refresh_list2, null);
        ButterKnife.bind(this, mRootView);
        rvMusic.setLayoutManager(new LinearLayoutManager(context));
        mMusicCenterAdapter = new MusicCenterAdapter();
        rvMusic.setAdapter(mMusicCenterAdapter);
        srMusic.setOnRefreshLoadMoreListener(this);
    }

    private void requestMusicList(BaseActivity baseActivity) {
        // Differs from requestMusicTypeList only in its page, mStart here and 1 there, and its
        // last argument, 1 here and 0 there. Only success is handled here.
        RequestManager.createRequestService(ApiService.class).musicTypeList(UserInfoManager.getToken(), mStart, 1).compose(RxSchedulersHelper.io_main()).as(baseActivity.bindLifeCircle()).subscribe(new BaseHttpObserver<BasePageInfoDto<MusicCate>>() {
            @Override
            public void onSuccess(BasePageInfoDto<MusicCate> data) {
                updateUi(data);
            }
        });
    }

    private void requestMusicTypeList(BaseActivity baseActivity) {
        RequestManager.createRequestService(ApiService.class).musicTypeList(UserInfoManager.getToken(), 1, 0).compose(RxSchedulersHelper.io_main()).as(baseActivity.bindLifeCircle()).subscribe(new BaseHttpObserver<BasePageInfoDto<MusicCate>>() {
            @Override
            public void onSuccess(BasePageInfoDto<MusicCate> data) {
                updateHeader(baseActivity, data);
            }
        });
    }

    /**
     * Each call adds another header. Only the first show calls it, because onRefresh does not
     * repeat the category request.
     */
    private void updateHeader(BaseActivity baseActivity, BasePageInfoDto<MusicCate> data) {
        View headerView = LayoutInflater.from(rvMusic.getContext()).inflate(R.layout.header_music, rvMusic, false);
        mMusicCenterAdapter.addHeaderView(headerView);
        RecyclerView rvCateList = (RecyclerView) headerView.findViewById(R.id.rv_cate);
        // Four columns with 10dp dividers between cells.
        rvCateList.setLayoutManager(new GridLayoutManager(baseActivity, 4));
        rvCateList.addItemDecoration(new GridDivider(4, FR.id2Pix(R.dimen.dp_10), false));
        MusicHeaderAdapter musicAdater = new MusicHeaderAdapter();
        musicAdater.setNewData(data.pageList);
        musicAdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicCate data = musicAdater.getData().get(position);
                MusicListActivity.start(baseActivity, data);
            }
        });
        rvCateList.setAdapter(musicAdater);
        ViewPager vpPhoto = (ViewPager) headerView.findViewById(R.id.vpPhoto);
        List<MusicVo> datas = new ArrayList<>();
        // The pager adapter receives a one-item list holding a default MusicVo.
        datas.add(new MusicVo());
        mPhotoPagerAdapter = new PhotoPagerAdapter(datas);
        vpPhoto.setAdapter(mPhotoPagerAdapter);
    }

    private void updateUi(BasePageInfoDto<MusicCate> data) {
        // Appends instead of replacing, so pages build up until onRefresh clears the list.
        mDataLis.addAll(data.pageList);
        // Both indicators are finished whichever action started the request. Load-more stays
        // enabled only while the server reports hasNext.
        srMusic.finishRefresh();
        srMusic.finishLoadMore(true);
        srMusic.setEnableLoadMore(data.hasNext);
        mMusicCenterAdapter.setNewData(mDataLis);
    }

    private boolean isShown() {
        return mRootView.isShown();
    }

    public void show(FrameLayout frameLayout) {
        // isShown is true only while the root is attached and it and all its ancestors are
        // visible. A repeat show on the visible panel therefore changes nothing.
        if (isShown()) {
            return;
        }
        // Any other content in the frame is removed before the list is added.
        frameLayout.removeAllViews();
        frameLayout.addView(mRootView);
        mBaseActivity = (BaseActivity) frameLayout.getContext();
        // Requests only on the first show, so later shows reuse what is already loaded or pending.
        if (!mFirstRequested) {
            mFirstRequested = true;
            requestMusicList(mBaseActivity);
            requestMusicTypeList(mBaseActivity);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after the first page (mStart 1), load-more requests page 2 and appends its
        // items.
        mStart ++;
        requestMusicList(mBaseActivity);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mStart = 1;
        // Clearing and notifying before the request empties the list at once. Page 1 is then
        // appended to an empty list.
        mDataLis.clear();
        mMusicCenterAdapter.notifyDataSetChanged();
        requestMusicList(mBaseActivity);
    }
}
