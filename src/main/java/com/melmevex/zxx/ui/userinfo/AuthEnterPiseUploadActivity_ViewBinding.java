/*
 * Binds the views of AuthEnterPiseUploadActivity's layout into that activity's fields and sends
 * taps on seven of them to its one onViewClicked handler. The constructor looks up each view by id
 * under the source view, and the library call throws if a required id is missing or has the wrong
 * type. It keeps the clickable views in its own fields so that unbind can detach their listeners
 * later. unbind clears the activity's fields and the listeners, and it may run only once.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.ClearEditText;

public class AuthEnterPiseUploadActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; it is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private AuthEnterPiseUploadActivity target;

  /**
   * These view references exist only so unbind can reach the same objects again and remove their
   * click listeners.
   */
  private View imgCliceView;

  private View layUploadView;

  private View imgClice1View;

  private View layUpload2View;

  private View btAuthView;

  private View tvProtocolView;

  private View imgCheckView;

  @UiThread
  public AuthEnterPiseUploadActivity_ViewBinding(AuthEnterPiseUploadActivity target) {
    // Binds against the whole window, so it must be called after the activity has set its content
    // view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthEnterPiseUploadActivity_ViewBinding(final AuthEnterPiseUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // tvName, edMobile and edInvate are only assigned and get no listener, so taps on them never
    // reach onViewClicked.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clice, "field 'imgClice' and method 'onViewClicked'");
    target.imgClice = Utils.castView(view, R.id.img_clice, "field 'imgClice'", ImageView.class);
    imgCliceView = view;
    // The debouncing listener drops a tap that arrives before its reset has run on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method, so onViewClicked has to tell the
        // views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_upload, "field 'layUpload' and method 'onViewClicked'");
    target.layUpload = Utils.castView(view, R.id.lay_upload, "field 'layUpload'", LinearLayout.class);
    layUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clice1, "field 'imgClice1' and method 'onViewClicked'");
    target.imgClice1 = Utils.castView(view, R.id.img_clice1, "field 'imgClice1'", ImageView.class);
    imgClice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_upload2, "field 'layUpload2' and method 'onViewClicked'");
    target.layUpload2 = Utils.castView(view, R.id.lay_upload2, "field 'layUpload2'", LinearLayout.class);
    layUpload2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
    target.edInvate = Utils.findRequiredViewAsType(source, R.id.ed_invate, "field 'edInvate'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_auth, "field 'btAuth' and method 'onViewClicked'");
    target.btAuth = Utils.castView(view, R.id.bt_auth, "field 'btAuth'", Button.class);
    btAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description uses the field name tv_protocol exactly as the activity declares it, and
    // error messages quote it in that form.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onViewClicked'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck' and method 'onViewClicked'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    imgCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthEnterPiseUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a second unbind throws at the check above
    // instead of touching released views.
    this.target = null;

    // After this point any code in the activity that reads these fields gets null.
    target.tvName = null;
    target.imgClice = null;
    target.layUpload = null;
    target.imgClice1 = null;
    target.layUpload2 = null;
    target.edMobile = null;
    target.edInvate = null;
    target.btAuth = null;
    target.tv_protocol = null;
    target.imgCheck = null;

    // Each anonymous listener holds the activity, so removing it keeps the views from keeping the
    // activity reachable after unbind.
    imgCliceView.setOnClickListener(null);
    imgCliceView = null;
    layUploadView.setOnClickListener(null);
    layUploadView = null;
    imgClice1View.setOnClickListener(null);
    imgClice1View = null;
    layUpload2View.setOnClickListener(null);
    layUpload2View = null;
    btAuthView.setOnClickListener(null);
    btAuthView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
  }
}
