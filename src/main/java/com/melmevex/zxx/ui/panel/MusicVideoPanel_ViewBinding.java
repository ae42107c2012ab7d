/*
 * Assigns MusicVideoPanel's RecyclerView field from the view with id rvDataList in the panel
 * layout, throwing if it is absent or of another type; unbind() nulls it again.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class MusicVideoPanel_ViewBinding implements Unbinder {
  private MusicVideoPanel target;

  @UiThread
  public MusicVideoPanel_ViewBinding(MusicVideoPanel target, View source) {
    this.target = target;

    target.rvMusicVideo = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvMusicVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicVideoPanel target = this.target;
    // Calling unbind() twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicVideo = null;
  }
}
