/*
 * Assigns the tab bar and view pager of a SearchHotActivity from its layout and clears them again
 * on unbind; neither view gets a click listener here.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;

public class SearchHotActivity_ViewBinding implements Unbinder {
    private SearchHotActivity target;

    @UiThread
    public SearchHotActivity_ViewBinding(SearchHotActivity target) {
        // Searches the whole window by starting from the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchHotActivity_ViewBinding(SearchHotActivity target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or the view is not of the expected class.
        target.ctlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctlTab'", CommonTabLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHotActivity target = this.target;
        // unbind works only once; a repeated call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlTab = null;
        target.viewPage = null;
    }
}
