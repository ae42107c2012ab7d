/*
 * Shows a pull-to-refresh list of hot videos fetched through SearchManager, with a label stating
 * when the list was last refreshed. onCreate binds the views and sets up the bar with a right-hand
 * rules button. initView then starts an automatic refresh, and its onRefresh callback issues the
 * request. Success and failure both end in updateUI, which stops the refresh indicators and stamps
 * the time. Load-more is turned off, so each successful fetch replaces the whole list, and tapping
 * a row opens the player for that video.
 */
package com.melmevex.zxx.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.VideoPlayerActivity;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.search.adapter.SViewsListAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.utils.DateUtils;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.FileUtils;

public class SearchViewsActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_updateTime)
    TextView tvUpdateTime;


    private SViewsListAdapter mAdapter;

    /**
     * No extras are added, because the screen loads its own data.
     */
    public static Intent makeIntent(Context context) {
        Intent intent = new Intent(context, SearchViewsActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_views);
        // Binding has to follow setContentView so that the bound ids exist in the window's views.
        ButterKnife.bind(this);

        // Status bar spacing is applied to the view with id ll_container, and the status bar uses
        // dark icons.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();


        initNormalActionBar(R.string.search_views, FR.str(R.string.sviews_rule));
        //右边按钮
        setBarMoreEnable(true);
        // Sets the right button's text color and size from resources.
        setRightStyle(FR.color(R.color.tv33), FR.id2Pix(R.dimen.tv_size_13sp));

        initView();
    }


    @Override
    protected void onClickMore() {
        // Opens the HTML returned by FileUtils.getRuleHtml in the web screen.
        BaseWebActivity.startMyself(this, "", FileUtils.getRuleHtml());
    }

    private void initView() {
        refresh.setOnRefreshLoadMoreListener(this);
        // Load-more is disabled, so only onRefresh starts requests and each result replaces the
        // list.
        refresh.setEnableLoadMore(false);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SViewsListAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoVo item = mAdapter.getData().get(position);
                // Passes the tapped row's userId and vedioUrl to the player.
                VideoPlayerActivity.start(SearchViewsActivity.this, item.userId, item.vedioUrl);

            }
        });
        rvList.setAdapter(mAdapter);

        // Triggers onRefresh, which performs the first load; there is no separate initial fetch.
        refresh.autoRefresh();

    }

    public void getVideoList() {
        SearchManager.shareInstance().getHotVideoList(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> basePageInfoDto) {

                updateUI(basePageInfoDto);

            }

            @Override
            public void onFail(String code, String msg) {
                // Base failure handling runs first, then updateUI(null) still stops the indicators
                // and updates the time.
                super.onFail(code, msg);
                updateUI(null);
            }
        }, this);
    }

    private void updateUI(BasePageInfoDto<VideoVo> basePageInfoDto) {
        // Both indicators are finished on success and on failure, so the refresh spinner stops
        // once a request completes.
        refresh.finishRefresh();
        refresh.finishLoadMore();

        // The label is stamped with the current device time, even when the request failed.
        tvUpdateTime.setText(FR.str(R.string.update_title) + DateUtils.getFulltime(System.currentTimeMillis()));

        // After a failure or a response without a page list, the rows already shown stay in place.
        if (basePageInfoDto == null) return;
        if (basePageInfoDto.pageList == null) return;

        mAdapter.setNewData(basePageInfoDto.pageList);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getVideoList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
