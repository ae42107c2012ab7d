/*
 * Lists the user's collected topics page by page through myCollectList2 with collection type 2,
 * with loading, empty and error views from LoadSir. As in the music list, the first fetch runs
 * once, from setUserVisibleHint or initView, whichever sees the fragment visible with a loader in
 * place. getData sends the response, or null on failure, to updateUI, which appends to mDataList
 * and refreshes the adapter. Tapping a row opens the topic's detail screen, and any RESULT_OK
 * coming back reloads the list from page 0.
 */
package com.melmevex.zxx.ui.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.collect.adapter.CollectTopicAdapter;
import com.melmevex.zxx.ui.collect.bean.CollectionBean;
import com.melmevex.zxx.ui.search.TopicDetailActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

public class TopicFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private CollectTopicAdapter mAdapter = new CollectTopicAdapter();
    private ArrayList<CollectionBean> mDataList = new ArrayList<>();

    private LoadService mLoader;
    /**
     * This stays true until the first load starts, which prevents both entry points from fetching.
     */
    private boolean isFirstVisble = true;

    public static TopicFragment newInstance() {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videos;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //懒加载
        if (isVisibleToUser && isFirstVisble && mLoader != null) {
            // On first visibility, loading is shown and page 0 is fetched. If mLoader does not
            // exist yet, initView does this instead.
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
            isFirstVisble = false;
        }

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        refresh.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is active, so the onLoadMore path that advances mStart is wired but
        // switched off.
        refresh.setEnableLoadMore(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionBean bean = mAdapter.getData().get(position);
                Intent intent = TopicDetailActivity.makeIntent(getActivity(), bean.getTopic());
                // Request code 6 is not checked on return, because onActivityResult refreshes on
                // any RESULT_OK.
                startActivityForResult(intent,6);
            }
        });
        rvContent.setAdapter(mAdapter);
        //构建加载框
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null); //默认直接网络加载
            }
        });
        // This handles the case where the visibility hint came before the view existed, when
        // mLoader was still null and setUserVisibleHint skipped the load.
        if (getUserVisibleHint() && isFirstVisble) {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
            isFirstVisble = false;
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mDataList is kept here, so the next page is appended after the current rows.
        mStart++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting a new list and resetting to page 0 before fetching makes refreshed rows replace
        // the old ones instead of being appended.
        mDataList = new ArrayList<>();
        mStart = 0;
        getData();
    }

    public void getData() {
        ApiService service = RequestManager.createRequestService(ApiService.class);
        // Collection type 2 selects topics, with mStart as the page index and PS as the page size.
        service.myCollectList2(mStart, PS, 2, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CollectionBean>>() {

                    @Override
                    public void onSuccess(BasePageInfoDto<CollectionBean> dto) {
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // A failure is turned into null so that updateUI shows the error view.
                        updateUI(null);
                    }

                });
    }

    private void updateUI(BasePageInfoDto<CollectionBean> dto) {
        // Both the refresh and load-more indicators are stopped for any result.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (dto == null) {
            mLoader.showCallback(ErrorCallback.class);
        } else {
            // A null pageList counts as an empty page.
            if (dto.pageList != null) {
                mDataList.addAll(dto.pageList);
            }
            // The empty view appears only when the whole accumulated list is empty, so an empty
            // later page keeps earlier rows visible.
            if (mDataList.size() == 0) {
                mLoader.showCallback(EmptyCallback.class);
            } else {
                mLoader.showSuccess();
                mAdapter.setNewData(mDataList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Any RESULT_OK reloads the list, whatever the request code was.
                onRefresh(null);
                break;
            default:
                break;
        }
    }
}
