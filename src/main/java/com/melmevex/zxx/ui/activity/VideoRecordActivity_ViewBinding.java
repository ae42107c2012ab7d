/*
 * Binds the views of VideoRecordActivity's layout to its fields and routes clicks on them to its
 * press handlers, then undoes this in unbind. The constructor finds each view by id under a root
 * view, stores it in the activity's field when it has one, and attaches a click listener that
 * calls the matching handler. The binding also keeps its own reference to every clicked view, so
 * unbind can detach listeners after the activity's fields are gone. unbind may run once per
 * binding.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qiniu.pili.droid.view.SectionProgressBar;
import com.sunfusheng.marqueeview.MarqueeView;

import net.archeryc.douyinrecordbutton.RecordButton;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private VideoRecordActivity target;

  /**
   * These references are held by the binding itself because three of the clickable views have no
   * field in the activity.
   */
  private View llConcatProgressView;

  private View ivDeleteView;

  private View ivConcatView;

  private View ivLoadVideoView;

  private View ivEditMusicView;

  private View tvEditMusicView;

  private View tvMusicView;

  private View ivCloseView;

  private View ivFenpingView;

  private View tvFenpingView;

  @UiThread
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type. The quoted text names the field
    // in that error message.
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.spSection, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.mConcatProgressBar = Utils.findRequiredViewAsType(source, R.id.pbConcatProgress, "field 'mConcatProgressBar'", CircleProgressBar.class);
    target.tvConcatProgress = Utils.findRequiredViewAsType(source, R.id.tvConcatProgress, "field 'tvConcatProgress'", TextView.class);
    // llConcatProgress is both a field and a click source, so it is looked up once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.llConcatProgress, "field 'llConcatProgress' and method 'pressProgress'");
    target.llConcatProgress = view;
    llConcatProgressView = view;
    // The debouncing listener drops quick repeated clicks, so a double tap calls pressProgress
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressProgress();
      }
    });
    target.rbRecordVideo = Utils.findRequiredViewAsType(source, R.id.rbRecordVideo, "field 'rbRecordVideo'", RecordButton.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'pressDelete'");
    target.ivDelete = view;
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivConcat, "field 'ivConcat' and method 'pressConcat'");
    target.ivConcat = view;
    ivConcatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressConcat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoadVideo, "field 'ivLoadVideo' and method 'pressLoadVideo'");
    target.ivLoadVideo = view;
    ivLoadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressLoadVideo();
      }
    });
    target.llMusic = Utils.findRequiredView(source, R.id.llMusic, "field 'llMusic'");
    view = Utils.findRequiredView(source, R.id.ivEditMusic, "field 'ivEditMusic' and method 'pressEditMusic'");
    // castView checks the type for the field, while the listener is set on the same view object.
    target.ivEditMusic = Utils.castView(view, R.id.ivEditMusic, "field 'ivEditMusic'", ImageView.class);
    ivEditMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Icon and text both call pressEditMusic, and passing the clicked view lets the handler
        // tell them apart.
        target.pressEditMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditMusic, "field 'tvEditMusic' and method 'pressEditMusic'");
    target.tvEditMusic = Utils.castView(view, R.id.tvEditMusic, "field 'tvEditMusic'", TextView.class);
    tvEditMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressEditMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMusic, "field 'tvMusic' and method 'pressMusic'");
    target.tvMusic = Utils.castView(view, R.id.tvMusic, "field 'tvMusic'", MarqueeView.class);
    tvMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressMusic();
      }
    });
    // There is no activity field for this view; only its handler is bound, and the reference lives
    // in the binding.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'pressClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFenping, "method 'pressFenping'");
    ivFenpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFenping();
      }
    });
    // A second view routed to pressFenping. No view is passed, so the handler cannot tell
    // ivFenping and tvFenping apart.
    view = Utils.findRequiredView(source, R.id.tvFenping, "method 'pressFenping'");
    tvFenpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFenping();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so it stops holding the views after unbinding.
    target.mSectionProgressBar = null;
    target.mConcatProgressBar = null;
    target.tvConcatProgress = null;
    target.llConcatProgress = null;
    target.rbRecordVideo = null;
    target.ivDelete = null;
    target.ivConcat = null;
    target.ivLoadVideo = null;
    target.llMusic = null;
    target.ivEditMusic = null;
    target.tvEditMusic = null;
    target.tvMusic = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity
    // through target.
    llConcatProgressView.setOnClickListener(null);
    llConcatProgressView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivConcatView.setOnClickListener(null);
    ivConcatView = null;
    ivLoadVideoView.setOnClickListener(null);
    ivLoadVideoView = null;
    ivEditMusicView.setOnClickListener(null);
    ivEditMusicView = null;
    tvEditMusicView.setOnClickListener(null);
    tvEditMusicView = null;
    tvMusicView.setOnClickListener(null);
    tvMusicView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivFenpingView.setOnClickListener(null);
    ivFenpingView = null;
    tvFenpingView.setOnClickListener(null);
    tvFenpingView = null;
  }
}
