/*
 * Binds the office-authentication screen's views to AuthOfficeActivity's fields. Only the apply
 * button and the enterprise row get click listeners; both forward to onViewClicked. The
 * constructor finds each view by id inside the given root and assigns it to the activity. unbind
 * clears those fields and removes the two listeners, and it may run only once.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class AuthOfficeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the binding is already
   * released.
   */
  private AuthOfficeActivity target;

  /**
   * Views with attached listeners, kept privately so unbind can remove the listeners without
   * depending on the activity's fields.
   */
  private View btApplyView;
  private View layEnterpiseView;

  /**
   * Searches from the decor view, so the activity's layout must be set before this constructor
   * runs, or every required lookup throws.
   */
  @UiThread
  public AuthOfficeActivity_ViewBinding(AuthOfficeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthOfficeActivity_ViewBinding(final AuthOfficeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or has the wrong type; the quoted text is
    // the field description used in the error message.
    target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvCerVideo = Utils.findRequiredViewAsType(source, R.id.tv_cerVideo, "field 'tvCerVideo'", TextView.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFansStatus = Utils.findRequiredViewAsType(source, R.id.tv_fans_status, "field 'tvFansStatus'", TextView.class);
    target.tvCermobile = Utils.findRequiredViewAsType(source, R.id.tv_cermobile, "field 'tvCermobile'", TextView.class);
    target.tvMobileStatus = Utils.findRequiredViewAsType(source, R.id.tv_mobile_status, "field 'tvMobileStatus'", TextView.class);
    View view;
    // Plain findRequiredView followed by castView keeps the untyped View available for the
    // listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'btApply' and method 'onViewClicked'");
    target.btApply = Utils.castView(view, R.id.bt_apply, "field 'btApply'", TextView.class);
    btApplyView = view;
    // The debouncing listener swallows fast repeat taps, so one quick double tap on apply produces
    // a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'arrow1'", ImageView.class);
    // The enterprise row is the only other clickable view. The mechanism row and the icon and text
    // views are bound without listeners.
    view = Utils.findRequiredView(source, R.id.lay_enterpise, "field 'layEnterpise' and method 'onViewClicked'");
    target.layEnterpise = Utils.castView(view, R.id.lay_enterpise, "field 'layEnterpise'", RelativeLayout.class);
    layEnterpiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.layMechanism = Utils.findRequiredViewAsType(source, R.id.lay_mechanism, "field 'layMechanism'", RelativeLayout.class);
  }

  /**
   * Releases the activity's view references and listeners so the views stop referencing the
   * activity through the anonymous listener classes.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthOfficeActivity target = this.target;
    // Clearing target right after the check makes any repeat call fail at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNormalActionBar = null;
    target.icon1 = null;
    target.tv1 = null;
    target.tvCerVideo = null;
    target.tvVideoStatus = null;
    target.tvFans = null;
    target.tvFansStatus = null;
    target.tvCermobile = null;
    target.tvMobileStatus = null;
    target.btApply = null;
    target.icon2 = null;
    target.tv2 = null;
    target.arrow1 = null;
    target.layEnterpise = null;
    target.icon3 = null;
    target.tv3 = null;
    target.layMechanism = null;

    // Listeners are detached through the privately held views, then those references are dropped
    // as well.
    btApplyView.setOnClickListener(null);
    btApplyView = null;
    layEnterpiseView.setOnClickListener(null);
    layEnterpiseView = null;
  }
}
