/*
 * Wires a VideoDividePanel to views found under a given root. The constructor looks up seven
 * required views and stores them in the panel's fields. It then attaches debounced click listeners
 * on the cancel and finish views that call pressCancel and pressFinish. unbind reverses this by
 * nulling the fields and detaching both listeners, and it may run only once per binding.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.dinuscxj.progressbar.CircleProgressBar;

public class VideoDividePanel_ViewBinding implements Unbinder {
    private VideoDividePanel target;

    /**
     * Kept so unbind can detach the cancel listener; the field below does the same for the finish
     * view.
     */
    private View view7f090391;
    private View view7f0903b5;

    @UiThread
    public VideoDividePanel_ViewBinding(VideoDividePanel target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, so a layout
        // change fails here at bind time rather than later inside the panel.
        target.llVideoFrame = Utils.findRequiredViewAsType(source, R.id.llVideoFrame, "field 'llVideoFrame'", LinearLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.mConcatProgressBar = Utils.findRequiredViewAsType(source, R.id.pbConcatProgress, "field 'mConcatProgressBar'", CircleProgressBar.class);
        target.tvConcatProgress = Utils.findRequiredViewAsType(source, R.id.tvConcatProgress, "field 'tvConcatProgress'", TextView.class);
        target.llConcatProgress = Utils.findRequiredViewAsType(source, R.id.llConcatProgress, "field 'llConcatProgress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'pressCancel'");
        view7f090391 = view;
        // Debounced, so a rapid second tap is dropped instead of calling pressCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressCancel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFinish, "method 'pressFinish'");
        view7f0903b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressFinish(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDividePanel target = this.target;
        // target doubles as the bound flag; clearing it right away makes a second unbind throw
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llVideoFrame = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvDuration = null;
        target.mConcatProgressBar = null;
        target.tvConcatProgress = null;
        target.llConcatProgress = null;

        // Removing the listeners drops the anonymous classes' hold on the panel, so the views no
        // longer keep it reachable.
        view7f090391.setOnClickListener(null);
        view7f090391 = null;
        view7f0903b5.setOnClickListener(null);
        view7f0903b5 = null;
    }
}
