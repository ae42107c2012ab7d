/*
 * Binds a FindMusicPanel's list and refresh layout fields from its layout. There are no click
 * handlers, and unbind nulls both fields and throws if repeated.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;

public class FindMusicPanel_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private FindMusicPanel target;

  @UiThread
  public FindMusicPanel_ViewBinding(FindMusicPanel target, View source) {
    this.target = target;

    // Both lookups fail with an exception if the view is absent or of another type.
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvMusic'", RecyclerView.class);
    target.srMusic = Utils.findRequiredViewAsType(source, R.id.srRefreshData, "field 'srMusic'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMusicPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusic = null;
    target.srMusic = null;
  }
}
