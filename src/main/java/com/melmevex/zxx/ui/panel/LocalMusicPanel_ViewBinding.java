/*
 * Finds LocalMusicPanel's list and refresh views by id and assigns them to its fields. unbind
 * clears them and throws if it is called a second time.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class LocalMusicPanel_ViewBinding implements Unbinder {
  private LocalMusicPanel target;

  @UiThread
  public LocalMusicPanel_ViewBinding(LocalMusicPanel target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvMusic'", RecyclerView.class);
    target.srMusic = Utils.findRequiredViewAsType(source, R.id.srRefreshData, "field 'srMusic'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusic = null;
    target.srMusic = null;
  }
}
