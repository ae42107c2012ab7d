/*
 * Fills VideoPermissionActivity's search icon, title, refresh layout and list fields from its view
 * hierarchy, and sets them to null again in unbind. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView, which is the order onCreate follows.
 * Each lookup throws if its id is missing or the view has another class.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class VideoPermissionActivity_ViewBinding implements Unbinder {
  private VideoPermissionActivity target;

  @UiThread
  public VideoPermissionActivity_ViewBinding(VideoPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPermissionActivity_ViewBinding(VideoPermissionActivity target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.srData = Utils.findRequiredViewAsType(source, R.id.srData, "field 'srData'", SwipeRefreshLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPermissionActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.tvTitle = null;
    target.srData = null;
    target.rvData = null;
  }
}
