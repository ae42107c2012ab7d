/*
 * Connects a SearchActivity to the views of its layout and sends clicks on three of them to its
 * onViewClicked method. The constructor finds each view by id and assigns it to the activity's
 * matching field, and it keeps the three clickable views in fields of its own so that unbind can
 * detach their listeners later. unbind reverses all of this, and it may run only once per binding.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which marks the binding as already
     * cleared.
     */
    private SearchActivity target;

    /**
     * Clickable views are kept here, apart from the activity's fields, because unbind nulls those
     * fields before it removes the listeners.
     */
    private View view7f0901d3;
    private View view7f090460;
    private View view7f0901d9;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws IllegalStateException with this description if the layout
        // has no view with this id, so a missing view fails at bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0901d3 = view;
        // A debouncing listener drops a second click that arrives before the first one has been
        // handled, so a fast double tap runs onViewClicked once.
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
        target.laySearch = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'laySearch'", SearchView.class);
        target.layContainer = Utils.findRequiredViewAsType(source, R.id.lay_container, "field 'layContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call lands here and throws, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.edSearch = null;
        target.tvRight = null;
        target.ivCode = null;
        target.layRight = null;
        target.layNav = null;
        target.laySearch = null;
        target.layContainer = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back into the activity through the anonymous listeners.
        view7f0901d3.setOnClickListener(null);
        view7f0901d3 = null;
        view7f090460.setOnClickListener(null);
        view7f090460 = null;
        view7f0901d9.setOnClickListener(null);
        view7f0901d9 = null;
    }
}
