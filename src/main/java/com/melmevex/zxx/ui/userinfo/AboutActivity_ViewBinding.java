/*
 * Binds AboutActivity's views into its fields and sends clicks on the copy text, mobile row and
 * version row to its handler methods. The views with listeners are also kept here so that unbind
 * can detach them. The one-argument constructor searches the window's decor view, and unbind
 * clears the fields and listeners and may run only once.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvCopyView;
  private View layMobileView;
  private View layVersionView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at bind time, and the message names the
    // field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // Kept so unbind can remove this listener later.
    tvCopyView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked();
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_mobile, "field 'layMobile' and method 'onMobile'");
    target.layMobile = Utils.castView(view, R.id.lay_mobile, "field 'layMobile'", LinearLayout.class);
    layMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onMobile();
      }
    });
    // Same pattern as the copy text: look up, cast into the field, remember the view, attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.lay_version, "field 'layVersion' and method 'onViewVersion'");
    target.layVersion = Utils.castView(view, R.id.lay_version, "field 'layVersion'", LinearLayout.class);
    layVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewVersion();
      }
    });
    target.tvVersion2 = Utils.findRequiredViewAsType(source, R.id.tv_version2, "field 'tvVersion2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvEmail = null;
    target.tvCopy = null;
    target.tvMobile = null;
    target.layMobile = null;
    target.layVersion = null;
    target.tvVersion2 = null;

    // The anonymous listeners hold the activity through target, so removing them stops the views
    // from keeping the activity reachable.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    layMobileView.setOnClickListener(null);
    layMobileView = null;
    layVersionView.setOnClickListener(null);
    layVersionView = null;
  }
}
