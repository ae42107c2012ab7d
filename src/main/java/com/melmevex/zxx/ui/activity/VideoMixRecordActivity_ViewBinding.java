/*
 * Connects a VideoMixRecordActivity's views to its fields and click handlers, and undoes that on
 * unbind. The constructor looks up each required view under the source root and stores it on the
 * target. The delete, concat and close views each get a debouncing click listener that calls the
 * matching press method on the target. Those three views are also kept in private fields so unbind
 * can detach their listeners. unbind may run only once, and afterwards the target's view fields
 * are null.
 */
package com.melmevex.zxx.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qiniu.pili.droid.view.SectionProgressBar;

import net.archeryc.douyinrecordbutton.RecordButton;

public class VideoMixRecordActivity_ViewBinding implements Unbinder {
  private VideoMixRecordActivity target;

  /**
   * Kept only so unbind can remove the delete view's listener; the next two fields play the same
   * role for the concat and close views.
   */
  private View view7f0901b2;

  private View view7f0901a6;

  private View view7f0901a4;

  @UiThread
  public VideoMixRecordActivity_ViewBinding(VideoMixRecordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMixRecordActivity_ViewBinding(final VideoMixRecordActivity target, View source) {
    this.target = target;

    // Reused holder for the three views that also receive click listeners.
    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.spSection, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.mConcatProgressBar = Utils.findRequiredViewAsType(source, R.id.pbConcatProgress, "field 'mConcatProgressBar'", CircleProgressBar.class);
    target.tvConcatProgress = Utils.findRequiredViewAsType(source, R.id.tvConcatProgress, "field 'tvConcatProgress'", TextView.class);
    target.llConcatProgress = Utils.findRequiredViewAsType(source, R.id.llConcatProgress, "field 'llConcatProgress'", LinearLayout.class);
    target.rbRecordVideo = Utils.findRequiredViewAsType(source, R.id.rbRecordVideo, "field 'rbRecordVideo'", RecordButton.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'pressDelete'");
    target.ivDelete = view;
    view7f0901b2 = view;
    // The debouncing listener filters out rapid repeat clicks, so a burst of taps does not call
    // pressDelete again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivConcat, "field 'ivConcat' and method 'pressConcat'");
    target.ivConcat = view;
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressConcat();
      }
    });
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", TextView.class);
    target.svCameraPreview = Utils.findRequiredViewAsType(source, R.id.svCameraPreview, "field 'svCameraPreview'", GLSurfaceView.class);
    target.svSamplePreview = Utils.findRequiredViewAsType(source, R.id.svSamplePreview, "field 'svSamplePreview'", GLSurfaceView.class);
    // The close view is not stored on the target; this field is the only reference to it, and it
    // is kept just to clear its listener later.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'pressClose'");
    view7f0901a4 = view;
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
    VideoMixRecordActivity target = this.target;
    // Calling unbind a second time throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionProgressBar = null;
    target.mConcatProgressBar = null;
    target.tvConcatProgress = null;
    target.llConcatProgress = null;
    target.rbRecordVideo = null;
    target.ivDelete = null;
    target.ivConcat = null;
    target.tvMusic = null;
    target.svCameraPreview = null;
    target.svSamplePreview = null;

    // Clearing the listeners means the views stop holding the anonymous listeners, which capture
    // the target activity.
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
  }
}
