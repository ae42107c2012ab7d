/*
 * Fills the three child views of one permission list row into a PermissionViewHolder and clears
 * them on unbind. There is no decor-view constructor, so the caller must pass the row view as the
 * source.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class VideoPermissionActivity$PermissionViewHolder_ViewBinding implements Unbinder {
  private VideoPermissionActivity.PermissionViewHolder target;

  @UiThread
  public VideoPermissionActivity$PermissionViewHolder_ViewBinding(
      VideoPermissionActivity.PermissionViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks any of these ids or holds a view of another class there.
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPermissionActivity.PermissionViewHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPermission = null;
    target.tvInfo = null;
    target.ivSelect = null;
  }
}
