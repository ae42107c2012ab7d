/*
 * Connects VideoUploadActivity's view fields and click handlers to its layout. The constructor
 * looks up each required view by id, stores five of them in the activity's fields, and wires eight
 * clickable views to the matching press methods through DebouncingOnClickListener. Each clickable
 * view is kept in its own field so that unbind can later remove its listener. unbind clears the
 * activity fields and listeners and may run only once.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.SpannedTextView;

public class VideoUploadActivity_ViewBinding implements Unbinder {
  private VideoUploadActivity target;

  private View view7f0901a9;

  private View view7f0903dd;

  private View view7f0901a1;

  private View view7f0902e0;

  private View view7f0902dc;

  private View view7f0903f9;

  private View view7f0903ba;

  private View view7f0903e7;

  @UiThread
  public VideoUploadActivity_ViewBinding(VideoUploadActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoUploadActivity_ViewBinding(final VideoUploadActivity target, View source) {
    this.target = target;

    View view;
    // ivCover is both a field and a click target, so it is found once, cast, then reused for the
    // listener; a missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'pressCover'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
    view7f0901a9 = view;
    // The debouncing listener drops a rapid repeat click, so one double tap does not run a handler
    // such as pressPublish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCover(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.rvTopicList = Utils.findRequiredViewAsType(source, R.id.rvTopicList, "field 'rvTopicList'", RecyclerView.class);
    target.tvAuthority = Utils.findRequiredViewAsType(source, R.id.tvAuthority, "field 'tvAuthority'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", SpannedTextView.class);
    view = Utils.findRequiredView(source, R.id.tvPublish, "method 'pressPublish'");
    view7f0903dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressPublish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'pressBack'");
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetAuthority, "method 'pressPermission'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAddLocation, "method 'pressLocation'");
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopic, "method 'pressTopic'");
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFriend, "method 'pressFriend'");
    view7f0903ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveLocal, "method 'pressSaveLocal'");
    view7f0903e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressSaveLocal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUploadActivity target = this.target;
    // Clearing target first makes any second call throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to its views after unbinding.
    target.ivCover = null;
    target.rvTopicList = null;
    target.tvAuthority = null;
    target.tvLocation = null;
    target.etInput = null;

    // Each listener captures target, so removing it releases the activity from the view's click
    // path.
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0903dd.setOnClickListener(null);
    view7f0903dd = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
  }
}
