/*
 * Connects SpeedMenu to its layout: for each of the five speed buttons the constructor finds the
 * required view, casts it to TextView into the menu's field and attaches a click listener that
 * calls pressSpeed. The views are also kept here so unbind can detach their listeners after
 * nulling the menu's fields; unbind may run only once.
 */
package com.melmevex.zxx.ui.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class SpeedMenu_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then throws IllegalStateException on a repeat call.
   */
  private SpeedMenu target;

  private View tvSlowerView;

  private View tvSlowView;

  private View tvNormalView;

  private View tvFastView;

  private View tvFasterView;

  @UiThread
  public SpeedMenu_ViewBinding(final SpeedMenu target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source, using the quoted text in the message; castView
    // likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvSlower, "field 'tvSlower' and method 'pressSpeed'");
    target.tvSlower = Utils.castView(view, R.id.tvSlower, "field 'tvSlower'", TextView.class);
    tvSlowerView = view;
    // All five listeners call the same pressSpeed, and the clicked view passed in tells which
    // button was pressed. Debouncing drops a second click that arrives before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressSpeed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSlow, "field 'tvSlow' and method 'pressSpeed'");
    target.tvSlow = Utils.castView(view, R.id.tvSlow, "field 'tvSlow'", TextView.class);
    tvSlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressSpeed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNormal, "field 'tvNormal' and method 'pressSpeed'");
    target.tvNormal = Utils.castView(view, R.id.tvNormal, "field 'tvNormal'", TextView.class);
    tvNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressSpeed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFast, "field 'tvFast' and method 'pressSpeed'");
    target.tvFast = Utils.castView(view, R.id.tvFast, "field 'tvFast'", TextView.class);
    tvFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressSpeed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFaster, "field 'tvFaster' and method 'pressSpeed'");
    target.tvFaster = Utils.castView(view, R.id.tvFaster, "field 'tvFaster'", TextView.class);
    tvFasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressSpeed(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, SpeedMenu methods that read the buttons, such as getRecordSpeed, would see null
    // fields.
    target.tvSlower = null;
    target.tvSlow = null;
    target.tvNormal = null;
    target.tvFast = null;
    target.tvFaster = null;

    // Removing the listeners stops later clicks on these views from reaching the released menu.
    tvSlowerView.setOnClickListener(null);
    tvSlowerView = null;
    tvSlowView.setOnClickListener(null);
    tvSlowView = null;
    tvNormalView.setOnClickListener(null);
    tvNormalView = null;
    tvFastView.setOnClickListener(null);
    tvFastView = null;
    tvFasterView.setOnClickListener(null);
    tvFasterView = null;
  }
}
