/*
 * ButterKnife binding for CollectionActivity that looks up the action bar, tab strip and pager by
 * id and assigns them to the activity's fields. The one-argument constructor uses the window's
 * decor view as the search root.
 */
package com.melmevex.zxx.ui.collect;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has another view type, so all three views must
        // exist in the layout.
        target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
        target.ctlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctlTab'", CommonTabLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once the binding is
        // cleared.
        target.rlNormalActionBar = null;
        target.ctlTab = null;
        target.viewPage = null;
    }
}
