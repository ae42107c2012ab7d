package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.adapter.LikeListAdapter;
import com.melmevex.zxx.event.ESHasReadMsgEvent;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.ThumupListDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.base.RefreshLoadingListActivity;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Like notices ("X liked your video"), one row per video, 20 per request.
 */
public class LikeListActivity extends RefreshLoadingListActivity {
    private static final String KEY_NEED_CALL_HAS_READ = "NEED_CALL_HAS_READ";
    private LikeListAdapter mAdapter = new LikeListAdapter();
    private String mUserId;
    private int curPage = 1;

    /**
     * When needCallHasRead is true, the like notices are marked read on open.
     */
    public static Intent buildIntent(Context context, String userId, boolean needCallHasRead) {
        Intent intent = new Intent(context, LikeListActivity.class);
        intent.putExtra(KEY_NEED_CALL_HAS_READ, needCallHasRead);
        intent.putExtra("userid", userId);
        return intent;
    }

    @Override
    protected int getTitleRes() {
        return R.string.like_list;
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        getRvContent().setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnLoadMoreListener(() -> loadData(curPage + 1), getRvContent());
        mAdapter.setEmptyView(UiUtil.getEmptyView(this));
        return mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_NEED_CALL_HAS_READ, false)) {
            hasReadMsg();
        }
        mUserId = getIntent().getStringExtra("userid");
        loadData(1);
    }

    @Override
    protected void onPullRefresh() {
        loadData(1);
    }

    /**
     * Page 1 replaces the rows under the loading dialog; later pages append under the load-more
     * footer. curPage advances only on success.
     */
    private void loadData(final int page) {
        if (page == 1) {
            showLoading(true);
        }
        RequestManager.createRequestService(ApiService.class).thumsupList(UserInfoManager.getToken(), mUserId, 1, PS, page)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<ThumupListDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<ThumupListDto> result) {
                        List<ThumupListDto> list = result == null || result.pageList == null ? new ArrayList<>() : result.pageList;
                        if (page == 1) {
                            hideLoading();
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.loadMoreComplete();
                            mAdapter.addData(list);
                        }
                        curPage = page;
                        if (result == null || !result.hasNext) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (page == 1) {
                            hideLoading();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Notice type "1" is the likes category; a failure is ignored.
     */
    private void hasReadMsg() {
        RequestManager.createRequestService(ApiService.class).noticeRead(UserInfoManager.getToken(), "1")
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EventBusHelper.post(new ESHasReadMsgEvent(1));
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }
                });
    }
}
