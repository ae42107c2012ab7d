/*
 * Looks up the activity's four views in a given root, assigns them to its fields and routes clicks
 * on the image view to onViewClicked; unbind clears the fields and the listener. Each lookup is
 * required, so a layout missing one of these ids throws during construction.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class FeebackActivity_ViewBinding implements Unbinder {
  private FeebackActivity target;

  /**
   * Holds the image view so unbind can remove its click listener.
   */
  private View view7f090189;

  @UiThread
  public FeebackActivity_ViewBinding(FeebackActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeebackActivity_ViewBinding(final FeebackActivity target, View source) {
    this.target = target;

    View view;
    target.edFb = Utils.findRequiredViewAsType(source, R.id.ed_fb, "field 'edFb'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.edContact = Utils.findRequiredViewAsType(source, R.id.ed_contact, "field 'edContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeebackActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edFb = null;
    target.tvNumber = null;
    target.edContact = null;
    target.imgUpload = null;

    view7f090189.setOnClickListener(null);
    view7f090189 = null;
  }
}
