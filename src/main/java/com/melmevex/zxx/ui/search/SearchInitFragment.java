/*
 * Shows a two-column grid of videos under a search header and loads them page by page from
 * SearchManager's maybe-like list. A refresh resets the page index to 0 and starts a new list, and
 * a load-more raises the index by one. Either way, getData requests one page, and updateUI appends
 * it to mDataList and gives the whole list to the adapter. Load-more stays off until a response
 * reports hasNext. Tapping an item opens the video player with the adapter's current list and the
 * tapped position.
 */
package com.melmevex.zxx.ui.search;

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
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.search.adapter.SearchLikeAdapter;
import com.melmevex.zxx.ui.search.header.SearchHeader;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.widget.base.GridDivider;

import java.util.ArrayList;

public class SearchInitFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private SearchLikeAdapter mAdapter;
    private ArrayList<VideoVo> mDataList = new ArrayList<>();

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static SearchInitFragment newInstance() {
        SearchInitFragment fragment = new SearchInitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The header is added to the adapter as a header view, so it scrolls with the grid above
        // the first video.
        SearchHeader searchHeader = new SearchHeader(getActivity());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvList.setLayoutManager(gridLayoutManager);
        // Dividers are set for the same column count of 2 as the layout manager, with a width
        // taken from the divider_picwidth dimension.
        rvList.addItemDecoration(new GridDivider(2, FR.id2Pix(R.dimen.divider_picwidth), 1, true));
        mAdapter = new SearchLikeAdapter();
        mAdapter.addHeaderView(searchHeader.getMainView());
        rvList.setAdapter(mAdapter);

        refresh.setOnRefreshLoadMoreListener(this);
        // Load-more is disabled until the first page arrives; updateUI turns it on only when that
        // page reports hasNext.
        refresh.setEnableLoadMore(false);
        // autoRefresh starts the refresh animation and calls onRefresh through the listener set
        // above; that is how the first page is requested.
        refresh.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's own list, so the position matches the tapped cell.
                VideoPlayerListActivity.startMaybeLikes(SearchInitFragment.this,
                        mAdapter.getData(), position, 1);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page index; for example, after a refresh has loaded page 0 with 10
        // items, this requests page 1, and updateUI appends it to give 20.
        mStart++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Replaced before the request so the refreshed result replaces the list instead of
        // extending it; the adapter keeps showing the old list until setNewData.
        mDataList = new ArrayList<>();
        // Page index 0 is the first page; onLoadMore counts up from here.
        mStart = 0;
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchinit;
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * SearchActivity.
     */
    public SearchActivity getMainActivity() {
        return (SearchActivity) getActivity();
    }

    public void getData() {
        // Requests the page at index mStart with page size PS; both fields come from the base
        // class. Only onSuccess is overridden, so this method does not change the list on any
        // other outcome.
        SearchManager.shareInstance().getMaylikeList(mStart, PS, new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> info) {
                updateUI(info);
            }
        }, this);
    }

    private void updateUI(BasePageInfoDto<VideoVo> info) {
        // Both finishes are called because the response does not say whether a refresh or a
        // load-more started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(info.hasNext);

        // Appends rather than replaces; onRefresh has already emptied mDataList, so after a
        // refresh this holds only the new first page.
        mDataList.addAll(info.pageList);
        mAdapter.setNewData(mDataList);
    }
}
