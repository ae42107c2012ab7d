/*
 * Shows the signed-in user's comment and @ notices as a paged list, and tapping an item opens the
 * video comment view for it. onCreate may first mark these notices read, then loads page 1.
 * Pull-to-refresh reloads page 1, and the adapter's load-more callback asks for curPage + 1. Each
 * response replaces the adapter data on page 1 or appends it on later pages. curPage advances only
 * after a non-null response, so a failed load-more asks for the same page next time.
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
import com.melmevex.zxx.adapter.CommentAndAtListAdapter;
import com.melmevex.zxx.event.ESHasReadMsgEvent;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.CommentListDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.base.RefreshLoadingListActivity;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

/**
 * 评论与@页
 */
public class CommentAndAtListActivity extends RefreshLoadingListActivity {
    /**
     * 此值决定 onCreate 时是否需要调用 hasRead
     */
    private static final String KEY_NEED_CALL_HAS_READ = "NEED_CALL_HAS_READ";

    /**
     * needCallHasRead is read back in onCreate with a default of false, so an intent made without
     * this method never triggers the read-mark request.
     */
    public static Intent buildIntent(Context context, boolean needCallHasRead) {
        Intent intent = new Intent(context, CommentAndAtListActivity.class);
        intent.putExtra(KEY_NEED_CALL_HAS_READ, needCallHasRead);
        return intent;
    }
    /**
     * One instance is shared by getListAdapter and every request callback, so refreshes and
     * appends all act on the same data list.
     */
    CommentAndAtListAdapter commentAndAtListAdapter = new CommentAndAtListAdapter();

    /**
     * Also sets a linear layout manager on getRvContent() and wires item clicks, load-more and the
     * empty view before handing the adapter back.
     */
    @Override
    protected RecyclerView.Adapter getListAdapter() {
        getRvContent().setLayoutManager(new LinearLayoutManager(this));
        commentAndAtListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which loadData keeps in page order.
                CommentListDto itemData=commentAndAtListAdapter.getData().get(position);
                VideoPlayerListActivity.startComment(CommentAndAtListActivity.this,itemData);
            }
        });
        // Passing getRvContent() lets the adapter watch that list for scrolling to its end. Each
        // trigger goes through loadMore.
        commentAndAtListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, getRvContent());
        commentAndAtListAdapter.setEmptyView(UiUtil.getEmptyView(this));
        return commentAndAtListAdapter;
    }

    /**
     * Asks for the page after the last one applied. For example, with curPage 2 it requests page
     * 3.
     */
    private void loadMore() {
        loadData(curPage + 1);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // hasReadMsg and the first list load are independent requests and may finish in either
        // order.
        if(getIntent().getBooleanExtra(KEY_NEED_CALL_HAS_READ,false)){
            hasReadMsg();
        }
        loadData();
    }

    @Override
    protected void onPullRefresh() {
        loadData();
    }

    /**
     * Page 1 always means a full reload: it shows the loading state and replaces the data.
     */
    private void loadData() {
        loadData(1);
    }

    /**
     * Last page whose data was applied. It starts at 1 to match the first load and changes only in
     * onSuccess with non-null data.
     */
    private int curPage = 1;

    /**
     * Fetches one page of PS items. On page 1 the loading state is shown. Later pages use the
     * adapter's load-more footer, which each outcome below closes with loadMoreComplete,
     * loadMoreEnd or loadMoreFail.
     */
    private void loadData(final int page) {
        if (page == 1) {
            showLoading(true);
        }
        RequestManager.createRequestService(ApiService.class)
                .commentList(UserInfoManager.getToken(), 0, PS, page)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CommentListDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<CommentListDto> data) {
                        // Close whichever progress indicator this request opened before touching
                        // the data.
                        if (page == 1) {
                            hideLoading();
                        } else {
                            commentAndAtListAdapter.loadMoreComplete();
                        }
                        // With null data, page 1 leaves the list as it was, while a later page
                        // ends load-more.
                        if (data != null) {
                            curPage = page;
                            if (page == 1) {
                                commentAndAtListAdapter.setNewData(data.pageList);
                            } else {
                                commentAndAtListAdapter.addData(data.pageList);
                            }
                            // Passing true to loadMoreEnd hides the end footer instead of showing
                            // it.
                            if (!data.hasNext) {
                                commentAndAtListAdapter.loadMoreEnd(true);
                            }
                        } else {
                            if (page > 1) {
                                commentAndAtListAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                    // curPage is left unchanged here, so the next load-more repeats the page that
                    // failed.
                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (page == 1) {
                            hideLoading();
                        } else {
                            commentAndAtListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Tells the server that notices of type "2" are read. On success it posts ESHasReadMsgEvent(2)
     * for subscribers to update their unread state. On failure nothing happens, because onFail
     * does not call super.
     */
    private void hasReadMsg(){
        RequestManager.createRequestService(ApiService.class)
                .noticeRead(UserInfoManager.getToken(),"2")
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        EventBusHelper.post(new ESHasReadMsgEvent(2));
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
    }

    /**
     * Title resource used for this screen's bar.
     */
    @Override
    protected int getTitleRes() {
        return R.string.comment_and_at;
    }
}
