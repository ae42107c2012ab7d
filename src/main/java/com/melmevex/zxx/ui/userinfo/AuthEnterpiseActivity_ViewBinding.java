/*
 * Connects the five bound fields of AuthEnterpiseActivity to views in its layout and sends taps on
 * the start, sample and download views to onViewClicked. The constructor throws if a required id
 * is missing or has the wrong type. unbind undoes the fields and listeners once, and a second call
 * throws.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class AuthEnterpiseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the guard there uses that null to refuse a second unbind.
   */
  private AuthEnterpiseActivity target;

  private View btStartView;

  private View tvSmapleView;

  private View tvDownloadView;

  @UiThread
  public AuthEnterpiseActivity_ViewBinding(AuthEnterpiseActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthEnterpiseActivity_ViewBinding(final AuthEnterpiseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", TextView.class);
    btStartView = view;
    // Each of the three listeners forwards to the same handler, which switches on the view id. The
    // debouncing listener drops a repeat tap that comes before its reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smaple, "field 'tvSmaple' and method 'onViewClicked'");
    target.tvSmaple = Utils.castView(view, R.id.tv_smaple, "field 'tvSmaple'", TextView.class);
    tvSmapleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMoney and tvDesc are only assigned, so taps on them are not routed here, and tvDesc's link
    // is handled by its own span.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthEnterpiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStart = null;
    target.tvSmaple = null;
    target.tvDownload = null;
    target.tvMoney = null;
    target.tvDesc = null;

    // Removing the listeners releases their references to the activity.
    btStartView.setOnClickListener(null);
    btStartView = null;
    tvSmapleView.setOnClickListener(null);
    tvSmapleView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
