/*
 * Binds an ImageStickerPanel's RecyclerView field from its inflated layout. unbind sets the field
 * back to null and throws if the binding was already cleared.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class ImageStickerPanel_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private ImageStickerPanel target;

  @UiThread
  public ImageStickerPanel_ViewBinding(ImageStickerPanel target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks this id or the view is not a RecyclerView.
    target.rvStickerList = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvStickerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageStickerPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStickerList = null;
  }
}
