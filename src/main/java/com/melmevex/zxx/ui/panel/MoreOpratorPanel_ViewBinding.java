/*
 * Connects MoreOpratorPanel's two TextView fields to views in the inflated layout by id, throwing
 * if either is missing or not a TextView, and clears them again in unbind().
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class MoreOpratorPanel_ViewBinding implements Unbinder {
  private MoreOpratorPanel target;

  @UiThread
  public MoreOpratorPanel_ViewBinding(MoreOpratorPanel target, View source) {
    this.target = target;

    target.tvShareAndMoreOperator = Utils.findRequiredViewAsType(source, R.id.tvShareAndMoreOperator, "field 'tvShareAndMoreOperator'", TextView.class);
    target.tvCancelFollow = Utils.findRequiredViewAsType(source, R.id.tvCancelFollow, "field 'tvCancelFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOpratorPanel target = this.target;
    // A second unbind() is refused because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareAndMoreOperator = null;
    target.tvCancelFollow = null;
  }
}
