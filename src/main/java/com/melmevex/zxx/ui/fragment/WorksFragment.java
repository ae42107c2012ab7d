package com.melmevex.zxx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnLoadMoreListener;
import com.melmevex.zxx.adapter.WorksAdapter;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.EmptyView;
import com.melmevex.zxx.widget.base.GridDivider;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 作品 页面: grid of the videos a user published, 20 a page. A null user id means the logged-in
 * user.
 */
public class WorksFragment extends BaseMineFragment implements OnLoadMoreListener {

    private SmartRefreshLayout refresh;
    private BaseQuickAdapter<VideoVo, BaseViewHolder> mAdapter;
    /**
     * Every page loaded since the last full reload; the adapter is given this list.
     */
    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    private boolean isLoading;

    public static WorksFragment newInstance(String userid) {
        return withUser(new WorksFragment(), userid);
    }

    static <T extends BaseMineFragment> T withUser(T fragment, String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected BaseQuickAdapter<VideoVo, BaseViewHolder> createAdapter() {
        return new WorksAdapter(this, 3);
    }

    protected Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> request(ApiService service, String userid, int start) {
        return service.workList(userid, UserInfoManager.getToken(), start, PS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        refresh = view.findViewById(R.id.refresh);
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvContent.addItemDecoration(new GridDivider(3, FR.id2Pix(R.dimen.divider_video), false));
        mAdapter = createAdapter();
        rvContent.setAdapter(mAdapter);
        // The header scrolls in the host's app bar, so only load-more is offered, once a page
        // reports hasNext.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnLoadMoreListener(this);
    }

    /**
     * The first time the page becomes visible it loads, unless data is already there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            if (mDataList.isEmpty()) {
                updateUI();
            }
        }
    }

    @Override
    public void updateUI() {
        mStart = 1;
        isLoading = false;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mStart++;
        getData(mStart == 1);
    }

    private void getData(final boolean reload) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        final int page = mStart;
        request(RequestManager.createRequestService(ApiService.class), getArguments().getString("userid"), page)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                        isLoading = false;
                        if (reload) {
                            mDataList.clear();
                        }
                        showPage(dto);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        isLoading = false;
                        // The failed page is asked for again on the next load-more.
                        mStart = page - 1;
                        refresh.finishLoadMore(false);
                    }
                });
    }

    private void showPage(BasePageInfoDto<VideoVo> dto) {
        refresh.finishLoadMore();
        refresh.setEnableLoadMore(dto != null && dto.hasNext);
        if (dto != null && dto.pageList != null) {
            mDataList.addAll(dto.pageList);
        }
        if (mDataList.isEmpty()) {
            mAdapter.setEmptyView(createEmptyView());
        }
        mAdapter.setNewData(mDataList);
        updateHeight();
    }

    /**
     * The placeholder fills the space under the app bar when hosted by MineFragment.
     */
    private View createEmptyView() {
        EmptyView emptyView = new EmptyView(getActivity());
        if (getParentFragment() instanceof MineFragment) {
            int height = ((MineFragment) getParentFragment()).getRestHeight();
            if (height > 0) {
                emptyView.setHeight(height);
            }
        }
        return emptyView.getMainView();
    }

    /**
     * The grid's height changed, so the host pager is measured again.
     */
    private void updateHeight() {
        if (getParentFragment() instanceof MineFragment) {
            ((MineFragment) getParentFragment()).updateViewPagerHeight();
        }
        if (getActivity() instanceof UserDetailActivity) {
            ((UserDetailActivity) getActivity()).updateViewPagerHeight();
        }
    }
}
