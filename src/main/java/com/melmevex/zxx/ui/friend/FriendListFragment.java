package com.melmevex.zxx.ui.friend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.adapter.FriendListAdapter;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

/**
 * Friends (mutual follows), 20 a page. The header switch toggles the rows between opening a
 * chat and editing the remark name.
 */
public class FriendListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout refresh;
    private TextView tvMode;
    private LoadService mLoader;
    private ArrayList<FriendDto> mDataList = new ArrayList<>();
    private FriendListAdapter mAdapter = new FriendListAdapter(mDataList);

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        tvMode = view.findViewById(R.id.tv_mode);
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(mAdapter);
        tvMode.setOnClickListener(v -> switchMode());
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(this);
        mLoader = LoadSir.getDefault().register(refresh, v -> {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(refresh);
        });
        onRefresh(refresh);
    }

    private void switchMode() {
        boolean edit = mAdapter.getAdapterMode() == FriendListAdapter.MODE_CHAT;
        mAdapter.setAdapterMode(edit ? FriendListAdapter.MODE_EDIT : FriendListAdapter.MODE_CHAT);
        tvMode.setText(edit ? R.string.auth_finish : R.string.friend_edit_remark);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mStart = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mStart++;
        getData();
    }

    private void getData() {
        final int page = mStart;
        RequestManager.createRequestService(ApiService.class).getMyfriends(UserInfoManager.getToken(), page, PS)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FriendDto> dto) {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if (page == 1) {
                            mDataList.clear();
                        }
                        if (dto != null && dto.pageList != null) {
                            mDataList.addAll(dto.pageList);
                        }
                        refresh.setEnableLoadMore(dto != null && dto.hasNext);
                        if (mDataList.isEmpty()) {
                            mLoader.showCallback(EmptyCallback.class);
                        } else {
                            mLoader.showSuccess();
                            mAdapter.setNewData(mDataList);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        refresh.finishRefresh();
                        refresh.finishLoadMore(false);
                        // A failed later page is asked for again on the next load-more.
                        mStart = page - 1;
                        if (page == 1) {
                            mLoader.showCallback(ErrorCallback.class);
                        }
                    }
                });
    }
}
