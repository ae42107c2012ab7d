/*
 * Shows a paged list of the followers of the user whose id arrives in the launching intent, and
 * lets each row's follow button toggle following that person. onCreate can first mark notices as
 * read, then resets paging and requests page 1. The list adapter's load-more callback asks for
 * curPage + 1. curPage only advances when a non-null page comes back, so a failed load-more asks
 * for the same page on the next attempt. When the server returns null or says there is no next
 * page, paging ends and the flow moves on to loadCommend at page 1.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.adapter.FollowerListAdapter;
import com.melmevex.zxx.adapter.RecommendFollowListAdapter;
import com.melmevex.zxx.event.ESHasReadMsgEvent;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FollowerDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.base.RefreshLoadingListActivity;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

/**
 * Implementing the item-child click callback lets the follow-status view in each row reach
 * doFollow through onItemChildClick.
 */
public class FollowerListActivity extends RefreshLoadingListActivity implements BaseQuickAdapter.OnItemChildClickListener {
    FollowerListAdapter followerListAdapter = new FollowerListAdapter();
    RecommendFollowListAdapter recommendFollowListAdapter = new RecommendFollowListAdapter();

    /**
     * Boolean extra key; buildIntent writes it and onCreate reads it, so both must use this same
     * constant.
     */
    private static final String KEY_NEED_CALL_HAS_READ = "NEED_CALL_HAS_READ";
    private String mUserId;
    /**
     * Page index handed to loadCommend; it is set back to 1 on a full refresh and each time the
     * follower list runs out.
     */
    private int commendPage = 1;
    /**
     * Last follower page that loaded with a non-null result; load-more asks for the page after it.
     */
    private int curPage = 1;

    /**
     * The user id goes under the literal key "userid", which must match the key onCreate reads.
     */
    public static Intent buildIntent(Context context, String userId, boolean needCallHasRead) {
        Intent intent = new Intent(context, FollowerListActivity.class);
        intent.putExtra(KEY_NEED_CALL_HAS_READ, needCallHasRead);
        intent.putExtra("userid", userId);
        return intent;
    }


    @Override
    protected int getTitleRes() {
        return R.string.follower;
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        // Setting the layout manager here is a side effect of building the adapter; the
        // RecyclerView needs one before it can show rows.
        getRvContent().setLayoutManager(new LinearLayoutManager(this));
        followerListAdapter.setOnItemChildClickListener(this);
        // The load-more listener is bound to the same RecyclerView, so scrolling to the end of it
        // triggers loadMore.
        followerListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, getRvContent());

        followerListAdapter.setEmptyView(UiUtil.getEmptyView(this));
        return followerListAdapter;
    }

    /**
     * For example, if curPage is 2 this requests page 3, and curPage becomes 3 only if that
     * request succeeds with a non-null result.
     */
    private void loadMore() {
        loadData(curPage + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marking notices read is independent of the follower request and is sent only when the
        // launcher asked for it.
        if (getIntent().getBooleanExtra(KEY_NEED_CALL_HAS_READ, false)) {
            hasReadMsg();
        }
        mUserId = getIntent().getStringExtra("userid");
        loadData();
    }

    /**
     * Full refresh: both counters return to 1 before page 1 is fetched.
     */
    private void loadData() {
        curPage = 1;
        commendPage = 1;
        loadData(curPage);
    }

    private void loadData(final int page) {
        //注意两边的加载进度条
        if (page == 1) {
            showLoading(true);
        }

        // PS is the page size supplied by the base list activity; the token and mUserId decide
        // whose followers come back.
        RequestManager.createRequestService(ApiService.class).myFans(UserInfoManager.getToken(), mUserId, PS, page)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FollowerDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FollowerDto> result) {
                        // Closes whichever indicator this page opened, either the full-screen one
                        // or the footer, before the result is examined.
                        if (page == 1) {
                            hideLoading();
                        } else {
                            followerListAdapter.loadMoreComplete();
                        }
                        // A null result is treated like the end of the list: on a later page the
                        // footer switches to its end state, and curPage stays unchanged.
                        if (result == null) {
                            if (page > 1) {
                                followerListAdapter.loadMoreEnd(true);
                            }

                            commendPage = 1;
                            loadCommend(commendPage);
                            return;
                        }
                        // curPage is recorded only after a usable result, so a null or failed page
                        // is never counted as loaded.
                        curPage = page;

                        followerListAdapter.addFollowerData(result.pageList);
                        // When hasNext is false the footer stops asking for more and the
                        // recommendation loading starts again from page 1.
                        if (!result.hasNext) {
                            followerListAdapter.loadMoreEnd(true);
                            commendPage = 1;
                            loadCommend(commendPage);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // On a first-page failure only the loading view closes; on a later page
                        // loadMoreFail lets the footer offer a retry of the same page.
                        if (page == 1) {
                            hideLoading();
                        } else {
                            followerListAdapter.loadMoreFail();
                        }
                    }
                });
    }


    private void viewAll() {
        //TODO   查看所有推荐
    }

    private void hasReadMsg() {
        // Reports the read state to the server; failures are ignored here, and onFail does not
        // call super as the other handlers do.
        RequestManager.createRequestService(ApiService.class).noticeRead(UserInfoManager.getToken(), "0")
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // After success, an event is posted through the event bus so other
                        // subscribers can react to the read state.
                        EventBusHelper.post(new ESHasReadMsgEvent(0));
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the follow-status view act; taps on other child views of the row do
        // nothing.
        if (view.getId() == R.id.tv_follow_status) {
            doFollow(position, followerListAdapter.getItem(position));
        }
    }

    /**
     * pos is captured at tap time and is used later to redraw that row once the request returns.
     */
    private void doFollow(final int pos, final FollowerDto item) {
        showLoading(true);
        // The request carries the row's current focus state, 1 when isFocus is 1 and 0 otherwise,
        // not the state it will change to.
        RequestManager.createRequestService(ApiService.class).followUser(String.valueOf(item.userId), UserInfoManager.getToken(), (item.isFocus == 1 ? 1 : 0))
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        // Flips the local flag only after the server accepts: 1 becomes 0, and any
                        // other value becomes 1.
                        item.isFocus = item.isFocus == 1 ? 0 : 1;
                        EventUtils.focus(item.userId, item.isFocus);
                        // Redraws just this row so its follow button shows the new state; the
                        // change is also announced through EventUtils.focus.
                        followerListAdapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        hideLoading();
                    }
                });
    }

    private void loadCommend(int page) {
        //TODO 获取推荐数据
    }

}
