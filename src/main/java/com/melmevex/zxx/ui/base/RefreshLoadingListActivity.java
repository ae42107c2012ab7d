/*
 * Abstract base activity that shows one RecyclerView inside a swipe-to-refresh layout under a
 * standard action bar. onCreate inflates the shared layout, binds the views and sets up the
 * immersive status bar. initView then reads the title, adapter, right icon and pull-refresh flag
 * from overridable hooks. A pull gesture calls onPullRefresh and clears the spinner as soon as
 * that hook returns.
 */
package com.melmevex.zxx.ui.base;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;

public abstract class RefreshLoadingListActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;

    @StringRes
    protected abstract int getTitleRes();

    protected abstract RecyclerView.Adapter getListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_swipe_refresh_list);
        // Binding must happen before initView, which dereferences rvContent and swRefresh.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(true)
                .init();
        initView();
    }

    private void initView() {
        boolean isMoreIcon = isShowMoreIcon();
        int imageRes = getRightIconRes();
        // The icon variant is used only when the subclass asks for the more icon and also returns
        // a positive resource id. With the defaults (false and 0), the plain title bar is used.
        if (isMoreIcon && imageRes > 0) {
            initNormalActionBar(getTitleRes(), imageRes);
        } else {
            initNormalActionBar(getTitleRes(), false);
        }
        rvContent.setAdapter(getListAdapter());
        // Returning false from getPullRefreshEnable disables the gesture, but the listener below
        // is still attached.
        swRefresh.setEnabled(getPullRefreshEnable());
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshLoadingListActivity.this.onPullRefresh();
                // The spinner is cleared right after the hook returns, even if the hook only
                // started asynchronous work.
                swRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 是否显示标题右边更多按钮
     */
    protected boolean isShowMoreIcon() {
        return false;
    }

    protected boolean getPullRefreshEnable() {
        return true; //默认支持下拉刷新
    }

    @DrawableRes
    protected int getRightIconRes() {
        return 0; //默认右边没有按钮
    }

    protected void onPullRefresh() {
        // The default hook does no loading and only stops the spinner.
        swRefresh.setRefreshing(false);
    }


    public RecyclerView getRvContent() {
        return rvContent;
    }

    public SwipeRefreshLayout getSwRefresh() {
        return swRefresh;
    }
}
