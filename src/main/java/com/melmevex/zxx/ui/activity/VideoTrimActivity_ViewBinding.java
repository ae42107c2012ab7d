/*
 * Connects the trim screen's layout views to its fields and routes the cancel and finish taps to
 * pressCancel and pressFinish. The constructor looks up each view by id, failing if one is missing
 * or has the wrong type. unbind later clears those fields and listeners.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.RangeSeekBar;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  private VideoTrimActivity target;

  private View tvCancelView;

  private View tvFinishView;

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimActivity_ViewBinding(final VideoTrimActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the string names the field in that error.
    target.pvVideoPlayer = Utils.findRequiredViewAsType(source, R.id.pvVideoPlayer, "field 'pvVideoPlayer'", VideoView.class);
    target.rsTimeLine = Utils.findRequiredViewAsType(source, R.id.rsTimeLine, "field 'rsTimeLine'", RangeSeekBar.class);
    target.llVideoFrame = Utils.findRequiredViewAsType(source, R.id.llVideoFrame, "field 'llVideoFrame'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'pressCancel'");
    tvCancelView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two trims.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'pressFinish'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvVideoPlayer = null;
    target.rsTimeLine = null;
    target.llVideoFrame = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDuration = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
