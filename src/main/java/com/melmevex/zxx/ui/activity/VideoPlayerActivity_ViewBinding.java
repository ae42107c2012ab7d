/*
 * Fills VideoPlayerActivity's player view and action icon, searching from the decor view or from a
 * given root, and sets both to null on unbind. A lookup throws if either id is missing or the view
 * has another class, and a second unbind throws.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // The player is looked up by its concrete class, so the activity can call player methods on
    // the field directly.
    target.pvVideoPlayer = Utils.findRequiredViewAsType(source, R.id.pvVideoPlayer, "field 'pvVideoPlayer'", PLVideoTextureView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'ivAction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvVideoPlayer = null;
    target.ivAction = null;
  }
}
