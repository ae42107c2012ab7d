/*
 * Connects a SearchResulltActivity to the views of its layout, including the tab bar, the view
 * pager and the SearchView overlay, and routes clicks on the back, right and iv_code views to
 * onViewClicked. Each view is found by id and cast to the type of the field it fills. The three
 * click targets are also kept in fields of this binder. unbind then nulls every activity field and
 * removes those three listeners, and it must be called at most once.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;
import com.melmevex.zxx.widget.ClearEditText;

public class SearchResulltActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means this binding has already been released.
     */
    private SearchResulltActivity target;

    /**
     * These references outlive the activity's nulled fields, so unbind can still reach the views
     * to remove their listeners.
     */
    private View view7f0901d3;
    private View view7f090460;
    private View view7f0901d9;

    @UiThread
    public SearchResulltActivity_ViewBinding(SearchResulltActivity target) {
        // Uses the decor view as the search root, so ids anywhere in the activity window can be
        // bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResulltActivity_ViewBinding(final SearchResulltActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception if this id is missing from the layout,
        // naming both the field and the click method that need it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a layout with the wrong view
        // type fails here rather than later.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0901d3 = view;
        // All three click targets send events to the same onViewClicked method, which tells them
        // apart by view id; debouncing lets only the first of two quick taps through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f090460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
        target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
        view7f0901d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layRight = Utils.findRequiredViewAsType(source, R.id.lay_right, "field 'layRight'", RelativeLayout.class);
        target.layNav = Utils.findRequiredViewAsType(source, R.id.lay_nav, "field 'layNav'", RelativeLayout.class);
        target.ctlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctlTab'", CommonTabLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        // The overlay is bound as the app's SearchView class, so the activity can call
        // setOnSearchListener and initData on it.
        target.laySearch = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'laySearch'", SearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResulltActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.edSearch = null;
        target.tvRight = null;
        target.ivCode = null;
        target.layRight = null;
        target.layNav = null;
        target.ctlTab = null;
        target.viewPage = null;
        target.laySearch = null;

        // Each listener is cleared before its reference is dropped, so the anonymous listener no
        // longer holds the activity through the view.
        view7f0901d3.setOnClickListener(null);
        view7f0901d3 = null;
        view7f090460.setOnClickListener(null);
        view7f090460 = null;
        view7f0901d9.setOnClickListener(null);
        view7f0901d9 = null;
    }
}
