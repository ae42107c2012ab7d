/*
 * Shows a user's posts as a paged RecyclerView list inside a parent page and starts or stops the
 * adapter's playback as the fragment is shown or hidden. updateUI() resets to page 1, clears the
 * list and calls onLoadMore, which runs getData. getData requests page mStart for the user id
 * taken from the arguments. A successful response appends the page, advances mStart and enables
 * load-more only while the response reports another page. The first load happens the first time
 * the fragment becomes visible, and after each list change the parent MineFragment or the
 * UserDetailActivity host is asked to resize its view pager.
 */
package com.melmevex.zxx.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.VideoZoneListAdapter;
import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.panel.CommentListPanel2;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.userinfo.model.DynamicBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.EmptyView;

import java.util.ArrayList;

/**
 * 动态 页面
 */
public class MomentsFragment extends BaseMineFragment implements OnLoadMoreListener{

    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;
    /**
     * Filled lazily from the "userid" argument on the first getData call, so it is null until
     * then.
     */
    private String mUserid;

    /**
     * The adapter is built with this same list object and receives it again in setNewData, so
     * clearing or appending here changes what the adapter shows.
     */
    private ArrayList<VideoZoneVo> mDataList = new ArrayList<>();
    private VideoZoneListAdapter mFollowAdapter;
    /**
     * True while a request is in flight. getData returns without a request while it is set, and
     * both callbacks reset it.
     */
    private boolean isLoading;
    private CommentListPanel2 mCommentListPanel;

    /**
     * The id goes into the arguments rather than a field so it survives fragment recreation;
     * getData reads it back under the same "userid" key.
     */
    public static MomentsFragment newInstance(String userid){
        MomentsFragment fragment = new MomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_moments;
    }

    @Override
    protected void initView(View view){
        mCommentListPanel = new CommentListPanel2(getActivity());
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        mFollowAdapter = new VideoZoneListAdapter(mDataList, this);
        mFollowAdapter.mCommentListPanel = mCommentListPanel;
        rvContent.setAdapter(mFollowAdapter);
        mFollowAdapter.bindToRecyclerView(rvContent);

        // Both gestures start disabled, and refresh is never enabled in this class. Load-more is
        // switched on only by updateUI(DynamicBean) when a page reports that more follow, so the
        // first page has to come from updateUI().
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnLoadMoreListener(this);
    }


    @Override
    public void onResume(){
        super.onResume();
        Logger.d("MomentsFragment.onResume");

        mFollowAdapter.startPlay(null);
    }

    @Override
    public void onPause(){
        super.onPause();
        Logger.d("MomentsFragment.onPause");

        mFollowAdapter.stopPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        Logger.d("MomentsFragment.setUserVisibleHint:"+isVisibleToUser);
        if(isVisibleToUser && isFirstVisible) { // 第一次并且可见
            isFirstVisible = false;
            // Loads only when nothing is shown yet, so a list that is already filled keeps its
            // content and page position.
            if(mDataList.size() == 0) {
                updateUI();
            }
            Log.i("update===>", "setUserVisibleHint");
        }
        // This runs on every visibility change, not just the first. The adapter is null if this is
        // called before initView, which is why the visible branch checks it and the hidden branch
        // goes through the guarded helper.
        if (!isVisibleToUser) {
            stopPlay();
        } else if (mFollowAdapter != null) {
            mFollowAdapter.startPlay(null);
        }
    }

    /**
     * The request reads mStart, which goes up only when that page arrives. For example, after
     * updateUI() sets it to 1, page 1 is requested and mStart becomes 2 once it is shown.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        Logger.d("MomentsFragment.onHiddenChanged:"+hidden);
        // Hiding stops playback through the guarded helper, while showing calls the adapter
        // directly and so depends on initView having run.
        if (hidden) {
            stopPlay();
        } else {
            mFollowAdapter.startPlay(null);
        }
    }

    @Override
    public void show() {
        super.show();
        if(mFollowAdapter != null) {
            mFollowAdapter.startPlay(null);
        }
    }

    /**
     * Catches any exception from the adapter, so a playback failure does not propagate out of a
     * visibility callback.
     */
    private void stopPlay() {
        try {
            if(mFollowAdapter != null) {
                mFollowAdapter.stopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // The id is read from the arguments once; later calls reuse the cached value.
        if (TextUtils.isEmpty(mUserid)) {
            mUserid = getArguments().getString("userid");
        }
        // A load-more or a reset that arrives during a request is dropped here. The reset case is
        // caught afterwards by the page comparison in onSuccess.
        if(isLoading) return;
        isLoading = true;
        // Captures the requested page number so the callback can tell whether mStart moved while
        // the request was running.
        final int page = mStart;
        RequestManager.createRequestService(ApiService.class).myDynamic(mUserid, UserInfoManager.getToken(), page, PS).compose(RxSchedulersHelper.io_main()).as(bindLifeCircle()).subscribe(new BaseHttpObserver<DynamicBean>() {
                                                                                                                                                                                                       @Override
                                                                                                                                                                                                       public void onSuccess(DynamicBean dynamicBean) {
                                                                                                                                                                                                           isLoading = false;
                                                                                                                                                                                                           if (page != mStart) { // a reload restarted the pages meanwhile
                                                                                                                                                                                                               getData();
                                                                                                                                                                                                               return;
                                                                                                                                                                                                           }
                                                                                                                                                                                                           // mStart advances only after a matching page
                                                                                                                                                                                                           // arrives, so a failed page is asked for again. For
                                                                                                                                                                                                           // example, if page 2 fails, mStart stays 2 and the
                                                                                                                                                                                                           // next getData requests page 2 again.
                                                                                                                                                                                                           mStart++;
                                                                                                                                                                                                           updateUI(dynamicBean);
                                                                                                                                                                                                       }

                                                                                                                                                                                                       @Override
                                                                                                                                                                                                       public void onFail(String code, String msg) {
                                                                                                                                                                                                           // Clears the flag before delegating so a later call
                                                                                                                                                                                                           // can request again; the list and mStart stay
                                                                                                                                                                                                           // unchanged.
                                                                                                                                                                                                           isLoading = false;
                                                                                                                                                                                                           super.onFail(code, msg);
                                                                                                                                                                                                       }
                                                                                                                                                                                                   }
        );
    }

    private void updateUI(DynamicBean dynamicBean) {
        // A null bean returns at once and leaves the refresh layout and the list unchanged.
        if(dynamicBean == null) return;
        try {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            // hasNext gates further loading. Once it is false no more load-more gestures arrive,
            // and mStart stays one past the last page received.
            refresh.setEnableLoadMore(dynamicBean.hasNext);
            if(dynamicBean.getPageList() != null){
                mDataList.addAll(dynamicBean.getPageList());
            }
            if(mDataList.size() == 0){
                // With no items at all, the adapter shows an empty view sized from the parent;
                // otherwise setNewData hands over the same list, now holding the appended page.
                mFollowAdapter.setEmptyView(creatEmtyView());
                mFollowAdapter.notifyDataSetChanged();
            }else{
                mFollowAdapter.setNewData(mDataList);
            }
            updateHeight();
        } catch (Exception e) {
            e.printStackTrace();
            isFirstVisible = false;
            mDataList.clear();
        }
    }

    /**
     * Called after each list change because the list's height sets the height of the pager that
     * hosts it. The two checks are independent, so a MineFragment parent and a UserDetailActivity
     * host are each told when present.
     */
    public void updateHeight(){
        if(getParentFragment() != null &&  getParentFragment() instanceof MineFragment){
            MineFragment fragment = (MineFragment) getParentFragment();
            if(fragment != null) fragment.updateViewPagerHeight();
        }
        if(getActivity() != null && getActivity() instanceof UserDetailActivity) {
            ((UserDetailActivity)getActivity()).updateViewPagerHeight();
        }
    }

    /**
     * The parent is cast to MineFragment without a type check. A rest height of 0 leaves the empty
     * view at its default height, while a height of 600 sets it to 600.
     */
    public View creatEmtyView() {
        MineFragment fragment = (MineFragment)getParentFragment();
        EmptyView mEmptyView  = new EmptyView(getActivity());
        if (fragment != null) {
            int height = fragment.getRestHeight();
            if (0 != height) {
                mEmptyView.setHeight(height);
            }
        }
        return mEmptyView.getMainView();
    }

    /**
     * Sets mStart before clearing the list and loading. A response still in flight for an older
     * page, say page 3, then fails getData's page check, and page 1 is requested instead.
     * onLoadMore ignores its argument, so null is accepted here.
     */
    @Override
    public void updateUI() {
        Log.i("update===>", "updateUI");
        mStart = 1;
        mDataList.clear();
        onLoadMore(null);
    }
}
