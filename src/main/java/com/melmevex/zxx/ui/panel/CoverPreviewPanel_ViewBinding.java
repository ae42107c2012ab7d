/*
 * Wires a CoverPreviewPanel to its inflated layout. The constructor finds the cover image view and
 * stores it in the panel, then sends taps on the cancel and finish views to the panel's
 * pressCancel and pressFinish. unbind undoes all three links and works only once per binding.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CoverPreviewPanel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private CoverPreviewPanel target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view7f090391;

  /**
   * Holds the finish view so unbind can remove its click listener.
   */
  private View view7f0903b5;

  @UiThread
  public CoverPreviewPanel_ViewBinding(final CoverPreviewPanel target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no view with this id or the view is of another
    // type.
    target.svCover = Utils.findRequiredViewAsType(source, R.id.svCover, "field 'svCover'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'pressCancel'");
    view7f090391 = view;
    // A debouncing listener, so rapid repeated taps do not each reach the panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'pressFinish'");
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverPreviewPanel target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svCover = null;

    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
  }
}
