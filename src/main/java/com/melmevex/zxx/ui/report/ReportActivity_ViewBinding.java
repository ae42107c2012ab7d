/*
 * Binds a ReportActivity to its views. The one-argument constructor uses the window's decor view
 * as the root. The main constructor fills the five view fields and hooks a debounced click on the
 * back button to pressBack, and unbind clears all of this exactly once.
 */
package com.melmevex.zxx.ui.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    private View view7f0901d3;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        // Must run after setContentView, since every lookup searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.edFb = Utils.findRequiredViewAsType(source, R.id.ed_fb, "field 'edFb'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // llAuthor is looked up as a plain View, so no type check applies to it.
        target.llAuthor = Utils.findRequiredView(source, R.id.llAuthor, "field 'llAuthor'");
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'pressBack'");
        view7f0901d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A cleared target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edFb = null;
        target.tvNumber = null;
        target.tvReason = null;
        target.rvContent = null;
        target.llAuthor = null;

        // Detaching the listener stops the back view from keeping the activity reachable.
        view7f0901d3.setOnClickListener(null);
        view7f0901d3 = null;
    }
}
