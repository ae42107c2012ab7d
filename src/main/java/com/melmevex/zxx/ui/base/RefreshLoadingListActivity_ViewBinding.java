/*
 * ButterKnife binding that fills the two list fields of RefreshLoadingListActivity and clears them
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root.
 */
package com.melmevex.zxx.ui.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class RefreshLoadingListActivity_ViewBinding implements Unbinder {
    private RefreshLoadingListActivity target;

    @UiThread
    public RefreshLoadingListActivity_ViewBinding(RefreshLoadingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshLoadingListActivity_ViewBinding(RefreshLoadingListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class, so a layout without these ids fails at bind time.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefreshLoadingListActivity target = this.target;
        // unbind works once per binding, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.swRefresh = null;
    }
}
