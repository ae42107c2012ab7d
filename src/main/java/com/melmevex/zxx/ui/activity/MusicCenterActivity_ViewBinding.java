/*
 * Connects MusicCenterActivity's three tab labels and panel container to its fields and routes
 * clicks on five views to its handlers, undoing all of it in unbind. Views are looked up under the
 * given source view, and a lookup throws IllegalStateException when an id is missing or has the
 * wrong type. Every listener is debounced, so a burst of taps yields one handler call.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class MusicCenterActivity_ViewBinding implements Unbinder {
  private MusicCenterActivity target;

  /**
   * Handles for the five clickable views, kept so unbind can remove their listeners.
   */
  private View tvFindMusicView;

  private View tvLocalMusicView;

  private View tvMineCollectView;

  private View llSearchView;

  private View ivCloseView;

  @UiThread
  public MusicCenterActivity_ViewBinding(MusicCenterActivity target) {
    // Binds against the decor view, so the layout must already be set, as onCreate does before
    // calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicCenterActivity_ViewBinding(final MusicCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvFindMusic, "field 'tvFindMusic' and method 'pressFindMusic'");
    target.tvFindMusic = Utils.castView(view, R.id.tvFindMusic, "field 'tvFindMusic'", TextView.class);
    tvFindMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFindMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLocalMusic, "field 'tvLocalMusic' and method 'pressLocalMusic'");
    target.tvLocalMusic = Utils.castView(view, R.id.tvLocalMusic, "field 'tvLocalMusic'", TextView.class);
    tvLocalMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressLocalMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMineCollect, "field 'tvMineCollect' and method 'pressMineCollect'");
    target.tvMineCollect = Utils.castView(view, R.id.tvMineCollect, "field 'tvMineCollect'", TextView.class);
    tvMineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressMineCollect();
      }
    });
    target.flPanelContainer = Utils.findRequiredViewAsType(source, R.id.flPanelContainer, "field 'flPanelContainer'", FrameLayout.class);
    // The search area and the close button have no field on the activity; only their listener
    // handle is kept here.
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'pressSearchMusic'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed on because pressSearchMusic builds and anchors the search
        // panel on it.
        target.pressSearchMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'pressClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCenterActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFindMusic = null;
    target.tvLocalMusic = null;
    target.tvMineCollect = null;
    target.flPanelContainer = null;

    // Each anonymous listener captures the activity, so leaving it attached would keep the
    // activity reachable from the view; the handle is nulled after detaching.
    tvFindMusicView.setOnClickListener(null);
    tvFindMusicView = null;
    tvLocalMusicView.setOnClickListener(null);
    tvLocalMusicView = null;
    tvMineCollectView.setOnClickListener(null);
    tvMineCollectView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
