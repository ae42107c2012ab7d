package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.adapter.FocusAdapter;
import com.melmevex.zxx.ui.base.RefreshLoadingListActivity;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The users that "userid" follows (null: the logged-in user), 20 per request. Each row's button
 * follows or unfollows that user for the viewer.
 */
public class FoucListActivity extends RefreshLoadingListActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private FocusAdapter mAdapter = new FocusAdapter();
    private String mUserId;
    private int curPage = 1;

    public static Intent makeIntent(Context context, String userId) {
        Intent intent = new Intent(context, FoucListActivity.class);
        intent.putExtra("userid", userId);
        return intent;
    }

    @Override
    protected int getTitleRes() {
        return R.string.focus_list;
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        getRvContent().setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(() -> loadData(curPage + 1), getRvContent());
        mAdapter.setEmptyView(UiUtil.getEmptyView(this));
        return mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getIntent().getStringExtra("userid");
        loadData(1);
    }

    @Override
    protected void onPullRefresh() {
        loadData(1);
    }

    /**
     * Page 1 replaces the rows under the full-screen loading dialog; later pages append under the
     * adapter's load-more footer. curPage advances only on success.
     */
    private void loadData(final int page) {
        if (page == 1) {
            showLoading(true);
        }
        RequestManager.createRequestService(ApiService.class).myFocus(UserInfoManager.getToken(), mUserId, null, page, PS)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FriendDto> result) {
                        List<FriendDto> list = result == null || result.pageList == null ? new ArrayList<>() : result.pageList;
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FriendDto item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.bt_focus) {
            doFollow(position, item);
        } else if (view.getId() == R.id.img_icon) {
            startActivity(UserDetailActivity.makeIntent(this, String.valueOf(item.userId)));
        }
    }

    /**
     * isCancel is 0 (follow) while isFocus is 0 and 1 (unfollow) otherwise; the row flips only
     * after the server accepts.
     */
    private void doFollow(final int pos, final FriendDto item) {
        final int isCancel = item.isFocus == 0 ? 0 : 1;
        showLoading(true);
        RequestManager.createRequestService(ApiService.class).followUser(String.valueOf(item.userId), UserInfoManager.getToken(), isCancel)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        item.isFocus = isCancel == 0 ? 1 : 0;
                        EventUtils.focus(item.userId, item.isFocus);
                        mAdapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        hideLoading();
                    }
                });
    }
}
