/*
 * Wires MainActivity's bottom-bar views to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each view by id under a source view, casts it to the field's
 * type and stores it on the activity. For five containers it also installs a debounced click
 * listener that calls back into the activity. unbind reverses this: it drops the activity
 * reference, nulls the view fields and detaches the listeners, and it may run only once after
 * construction.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a non-null value means the bindings are still live; a second unbind
   * finds null and throws.
   */
  private MainActivity target;

  /**
   * Handles like this are kept only for views that received a listener, so unbind can detach them;
   * plain field lookups need no handle.
   */
  private View rlHomeView;

  private View rlFollowView;

  private View ivAddView;

  private View rlMessageView;

  private View rlMeView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * for the id lookups below to succeed.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is absent or the view has another type; binding stops at the first such
    // view.
    target.ctvHome = Utils.findRequiredViewAsType(source, R.id.ctv_home, "field 'ctvHome'", CheckedTextView.class);
    target.tvHomeNum = Utils.findRequiredViewAsType(source, R.id.tv_home_num, "field 'tvHomeNum'", TextView.class);
    // The view is fetched once and used both as the field value and as the click target, which is
    // why the untyped lookup and castView are split into two steps.
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClickFollow'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    rlHomeView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a quick double tap does not call onClickFollow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the same onClickFollow is reached from rlHome,
        // rlFollow, rlMessage and rlMe and receives whichever one was pressed.
        target.onClickFollow(p0);
      }
    });
    target.ctvFollow = Utils.findRequiredViewAsType(source, R.id.ctv_follow, "field 'ctvFollow'", CheckedTextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'onClickFollow'");
    target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickAdd'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the four tab containers, the add button's handler takes no argument, so the
        // clicked view is discarded.
        target.onClickAdd();
      }
    });
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClickFollow'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow(p0);
      }
    });
    target.ctvMe = Utils.findRequiredViewAsType(source, R.id.ctv_me, "field 'ctvMe'", CheckedTextView.class);
    target.tvMeNum = Utils.findRequiredViewAsType(source, R.id.tv_me_num, "field 'tvMeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_me, "field 'rlMe' and method 'onClickFollow'");
    target.rlMe = Utils.castView(view, R.id.rl_me, "field 'rlMe'", RelativeLayout.class);
    rlMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow(p0);
      }
    });
    // These last three views are bound as fields only and get no listener.
    target.mainBottom = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mainBottom'", LinearLayout.class);
    target.ctvMessage = Utils.findRequiredViewAsType(source, R.id.ctv_message, "field 'ctvMessage'", CheckedTextView.class);
    target.layAdd = Utils.findRequiredViewAsType(source, R.id.lay_add, "field 'layAdd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and fails here instead of reaching the handles that
    // the first call nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.ctvHome = null;
    target.tvHomeNum = null;
    target.rlHome = null;
    target.ctvFollow = null;
    target.tvFollowNum = null;
    target.rlFollow = null;
    target.ivAdd = null;
    target.tvMsgNum = null;
    target.rlMessage = null;
    target.ctvMe = null;
    target.tvMeNum = null;
    target.rlMe = null;
    target.mainBottom = null;
    target.ctvMessage = null;
    target.layAdd = null;

    // Each listener is an inner class holding the activity, so clearing it stops the view from
    // keeping the activity reachable; the handle is then nulled as well.
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    rlMeView.setOnClickListener(null);
    rlMeView = null;
  }
}
