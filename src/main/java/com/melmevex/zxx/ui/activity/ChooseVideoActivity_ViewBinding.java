/*
 * Binds ChooseVideoActivity's two list fields and its refresh layout, and wires ivClose to
 * pressClose() and tvNext to pressNext(). unbind() nulls the fields and detaches both click
 * listeners, and it throws if called a second time.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;

public class ChooseVideoActivity_ViewBinding implements Unbinder {
  private ChooseVideoActivity target;

  /**
   * view7f0901a4 keeps the close view and view7f0903d3 keeps the next view, so that unbind can
   * detach their listeners.
   */
  private View view7f0901a4;

  private View view7f0903d3;

  @UiThread
  public ChooseVideoActivity_ViewBinding(ChooseVideoActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseVideoActivity_ViewBinding(final ChooseVideoActivity target, View source) {
    this.target = target;

    View view;
    target.rvVideoFrame = Utils.findRequiredViewAsType(source, R.id.rvVideoFrame, "field 'rvVideoFrame'", RecyclerView.class);
    target.rvSelectedVideo = Utils.findRequiredViewAsType(source, R.id.rvSelectedVideo, "field 'rvSelectedVideo'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // A missing id throws IllegalStateException with the given description.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'pressClose'");
    view7f0901a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'pressNext'");
    view7f0903d3 = view;
    // This is debounced like the close button, so a quick double tap on next reaches pressNext
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoFrame = null;
    target.rvSelectedVideo = null;
    target.refresh = null;

    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
  }
}
