/*
 * Binds MusicDetailActivity's labels, pager, grid, indicator and cover to its fields and connects
 * three clickable views to its handlers, releasing all of it in unbind. Each tab label's single
 * listener calls two handlers, which is how the indicator animation and the pager change happen on
 * one tap. A missing or wrongly typed view raises IllegalStateException during construction.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicDetailActivity_ViewBinding implements Unbinder {
  private MusicDetailActivity target;

  /**
   * Handles are kept only for the three views given listeners, so unbind can detach them.
   */
  private View tvPopularVideoView;

  private View tvNewestVideoView;

  private View ivCollectMusicView;

  @UiThread
  public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
    // Searches the decor view, so the layout must already be set, as onCreate does before calling
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.vpVideoCover = Utils.findRequiredViewAsType(source, R.id.vpVideoCover, "field 'vpVideoCover'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvPopularVideo, "field 'tvPopularVideo', method 'pressPopular', and method 'pressPopularVideo'");
    target.tvPopularVideo = Utils.castView(view, R.id.tvPopularVideo, "field 'tvPopularVideo'", TextView.class);
    tvPopularVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Order matters: pressPopular may return early when the label is already selected, but
        // pressPopularVideo still runs after it and checks the pager on its own.
        target.pressPopular();
        target.pressPopularVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewestVideo, "field 'tvNewestVideo', method 'pressNewest', and method 'pressNewestVideo'");
    target.tvNewestVideo = Utils.castView(view, R.id.tvNewestVideo, "field 'tvNewestVideo'", TextView.class);
    tvNewestVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressNewest();
        target.pressNewestVideo();
      }
    });
    target.rvVideoCover = Utils.findRequiredViewAsType(source, R.id.rvVideoCover, "field 'rvVideoCover'", RecyclerView.class);
    target.tvMusicCreater = Utils.findRequiredViewAsType(source, R.id.tvMusicCreater, "field 'tvMusicCreater'", TextView.class);
    target.tvUseMusicCount = Utils.findRequiredViewAsType(source, R.id.tvUseMusicCount, "field 'tvUseMusicCount'", TextView.class);
    // The indicator is bound as a plain View with no cast, so a view of any type with that id is
    // accepted.
    target.flIndicator = Utils.findRequiredView(source, R.id.flIndicator, "field 'flIndicator'");
    target.cvMusicCover = Utils.findRequiredViewAsType(source, R.id.cvMusicCover, "field 'cvMusicCover'", CircleImageView.class);
    // The collect icon gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.ivCollectMusic, "method 'pressCollect'");
    ivCollectMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCollect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpVideoCover = null;
    target.tvPopularVideo = null;
    target.tvNewestVideo = null;
    target.rvVideoCover = null;
    target.tvMusicCreater = null;
    target.tvUseMusicCount = null;
    target.flIndicator = null;
    target.cvMusicCover = null;

    // Detaching each listener drops its captured reference to the activity before the handle
    // itself is nulled.
    tvPopularVideoView.setOnClickListener(null);
    tvPopularVideoView = null;
    tvNewestVideoView.setOnClickListener(null);
    tvNewestVideoView = null;
    ivCollectMusicView.setOnClickListener(null);
    ivCollectMusicView = null;
  }
}
