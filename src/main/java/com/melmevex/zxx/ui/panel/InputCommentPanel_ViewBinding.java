/*
 * Binds InputCommentPanel's views and click handlers. The constructor finds each required view in
 * the inflated panel, stores it in the panel's fields and installs debouncing click listeners that
 * call the panel's handlers. unbind undoes all of this and can run only once.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.SpannedTextView;

public class InputCommentPanel_ViewBinding implements Unbinder {
  private InputCommentPanel target;

  /**
   * Click views are kept so unbind can remove their listeners, including vwGesture and ivAt, which
   * have no field in the panel.
   */
  private View ivSendView;

  private View tvCommentAndForwardView;

  private View vwGestureView;

  private View ivAtView;

  @UiThread
  public InputCommentPanel_ViewBinding(final InputCommentPanel target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field or method when the id is missing.
    target.rlInputComment = Utils.findRequiredView(source, R.id.rlInputComment, "field 'rlInputComment'");
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", SpannedTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'pressSend'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentAndForward, "field 'tvCommentAndForward', method 'pressSelected', and method 'pressCommendAndForward'");
    target.tvCommentAndForward = Utils.castView(view, R.id.tvCommentAndForward, "field 'tvCommentAndForward'", TextView.class);
    tvCommentAndForwardView = view;
    // A single listener serves both handlers bound to this id: pressSelected runs first, then
    // pressCommendAndForward with the view cast to TextView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressSelected(p0);
        target.pressCommendAndForward(Utils.castParam(p0, "doClick", 0, "pressCommendAndForward", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.vwGesture, "method 'pressOutside'");
    vwGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAt, "method 'pressAt'");
    ivAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressAt(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCommentPanel target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInputComment = null;
    target.etComment = null;
    target.ivSend = null;
    target.tvCommentAndForward = null;

    // Listeners are removed so the views no longer reach the panel.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    tvCommentAndForwardView.setOnClickListener(null);
    tvCommentAndForwardView = null;
    vwGestureView.setOnClickListener(null);
    vwGestureView = null;
    ivAtView.setOnClickListener(null);
    ivAtView = null;
  }
}
