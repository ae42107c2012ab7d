/*
 * Connects RecordMenu to its layout: the constructor looks up each required view by id, stores the
 * typed ones in the menu's fields and attaches click listeners that call the matching press
 * method. Views used only for clicks (ivFilter, ivTurn, ivBeauty, ivCountdown) are kept in this
 * object's own fields so unbind can detach them. unbind nulls the menu's view fields and removes
 * every listener, and may be called only once.
 */
package com.melmevex.zxx.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class RecordMenu_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked there, so a second unbind throws instead of running twice.
   */
  private RecordMenu target;

  private View ivFlashView;

  private View ivSpeedView;

  private View ivFilterView;

  private View ivTurnView;

  private View ivBeautyView;

  private View ivCountdownView;

  @UiThread
  public RecordMenu_ViewBinding(final RecordMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the quoted text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'pressFlash'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // double taps do not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressFlash(clicked);
      }
    });
    // These label and icon views only receive references; they have no click handling.
    target.tvFlash = Utils.findRequiredViewAsType(source, R.id.tvFlash, "field 'tvFlash'", TextView.class);
    target.ivFenping = Utils.findRequiredViewAsType(source, R.id.ivFenping, "field 'ivFenping'", ImageView.class);
    target.tvFenping = Utils.findRequiredViewAsType(source, R.id.tvFenping, "field 'tvFenping'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSpeed, "field 'ivSpeed' and method 'pressSpeed'");
    target.ivSpeed = Utils.castView(view, R.id.ivSpeed, "field 'ivSpeed'", ImageView.class);
    ivSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressSpeed(clicked);
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.ivEditMusic = Utils.findRequiredViewAsType(source, R.id.ivEditMusic, "field 'ivEditMusic'", ImageView.class);
    target.tvEditMusic = Utils.findRequiredViewAsType(source, R.id.tvEditMusic, "field 'tvEditMusic'", TextView.class);
    // Click-only view: no field on the menu, just a listener.
    view = Utils.findRequiredView(source, R.id.ivFilter, "method 'pressFilter'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressFilter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTurn, "method 'pressTurn'");
    ivTurnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressTurn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBeauty, "method 'pressBeauty'");
    ivBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressBeauty(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCountdown, "method 'pressCountdown'");
    ivCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressCountdown(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any RecordMenu method that uses a view, such as setSpeedEnabled, throws
    // NullPointerException.
    target.ivFlash = null;
    target.tvFlash = null;
    target.ivFenping = null;
    target.tvFenping = null;
    target.ivSpeed = null;
    target.tvSpeed = null;
    target.ivEditMusic = null;
    target.tvEditMusic = null;

    // Listeners are removed from the views too, so a click after unbind cannot reach the old menu.
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivSpeedView.setOnClickListener(null);
    ivSpeedView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivTurnView.setOnClickListener(null);
    ivTurnView = null;
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
    ivCountdownView.setOnClickListener(null);
    ivCountdownView = null;
  }
}
