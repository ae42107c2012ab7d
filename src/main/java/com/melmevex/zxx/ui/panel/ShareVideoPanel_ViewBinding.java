/*
 * Wires the views of a ShareVideoPanel to that panel. The constructor looks up eleven views by id
 * in the given root. It stores tvdelete and tvCollect into the panel's fields as TextViews, and
 * gives every view a debouncing click listener that calls the matching panel method. unbind
 * reverses this: it clears the two panel fields, detaches every listener and drops the references
 * it kept. It may be called only once.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class ShareVideoPanel_ViewBinding implements Unbinder {
    private ShareVideoPanel target;

    /**
     * One reference per bound view is kept, so unbind can remove the listener that the constructor
     * attached to that same view.
     */
    private View tvdeleteView;
    private View tvCollectView;
    private View tvCancelView;
    private View tvForwardView;
    private View tvFriendView;
    private View tvWechatView;
    private View tvMomentView;
    private View tvTencentView;
    private View tvReportView;
    private View tvSaveView;
    private View tvTogetherView;

    @UiThread
    public ShareVideoPanel_ViewBinding(final ShareVideoPanel target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if the id is missing from source, so every one
        // of these ids must exist in the panel's layout; the description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.tvdelete, "field 'tvdelete' and method 'onViewClicked'");
        target.tvdelete = Utils.castView(view, R.id.tvdelete, "field 'tvdelete'", TextView.class);
        tvdeleteView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // settled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCollect, "field 'tvCollect' and method 'pressCollect'");
        target.tvCollect = Utils.castView(view, R.id.tvCollect, "field 'tvCollect'", TextView.class);
        tvCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressCollect(p0);
            }
        });
        // From here on the views are not stored on the panel; they only get click handlers, and
        // the clicked view is passed to the handler where the method takes one.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'pressCancel'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForward, "method 'pressForward'");
        tvForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressForward(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFriend, "method 'pressFriend'");
        tvFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressFriend(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWechat, "method 'pressWechat'");
        tvWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressWechat(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMoment, "method 'pressMoment'");
        tvMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressMoment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTencent, "method 'pressTencent'");
        tvTencentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressTencent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReport, "method 'pressReport'");
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressReport(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'pressSave'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressSave(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTogether, "method 'pressTogether'");
        tvTogetherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressTogether(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareVideoPanel target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so a call that fails part way still counts as
        // unbound.
        this.target = null;

        // Only the two views the constructor assigned to the panel are cleared on it; the other
        // nine were never stored there.
        target.tvdelete = null;
        target.tvCollect = null;

        // Each listener is an anonymous class that holds the panel, so it is set to null first and
        // then the view reference is dropped.
        tvdeleteView.setOnClickListener(null);
        tvdeleteView = null;
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvForwardView.setOnClickListener(null);
        tvForwardView = null;
        tvFriendView.setOnClickListener(null);
        tvFriendView = null;
        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
        tvMomentView.setOnClickListener(null);
        tvMomentView = null;
        tvTencentView.setOnClickListener(null);
        tvTencentView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvTogetherView.setOnClickListener(null);
        tvTogetherView = null;
    }
}
