/*
 * Wires the activity's rvComplainImage field to its view by ID for ButterKnife and clears it again
 * on unbind.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class VideoComplainDetailActivity_ViewBinding implements Unbinder {
  private VideoComplainDetailActivity target;

  @UiThread
  public VideoComplainDetailActivity_ViewBinding(VideoComplainDetailActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoComplainDetailActivity_ViewBinding(VideoComplainDetailActivity target, View source) {
    this.target = target;

    // The lookup fails if the ID is absent or the view is not a RecyclerView.
    target.rvComplainImage = Utils.findRequiredViewAsType(source, R.id.rvComplainImage, "field 'rvComplainImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComplainDetailActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view reference so the activity no longer points at it after unbinding.
    target.rvComplainImage = null;
  }
}
