/*
 * Binds the real-name screen's views to AuthNameActivity's fields and routes clicks on five of
 * them to its onViewClicked. The constructor looks up each view by id and stores it in the
 * activity. For the clickable views it also keeps a private reference so it can detach the
 * listener later. unbind reverses all of this and may be called only once.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.Button;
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

import com.melmevex.zxx.widget.ClearEditText;

public class AuthNameActivity_ViewBinding implements Unbinder {
  private AuthNameActivity target;

  /**
   * Private copies of the views that received click listeners, kept only so unbind can set those
   * listeners back to null.
   */
  private View imgIdcardView;
  private View layUploadView;
  private View tvProtocolView;
  private View btAuthView;
  private View imgCheckView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated content before this runs.
   */
  @UiThread
  public AuthNameActivity_ViewBinding(AuthNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthNameActivity_ViewBinding(final AuthNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error message.
    target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
    target.edRealName = Utils.findRequiredViewAsType(source, R.id.ed_realName, "field 'edRealName'", ClearEditText.class);
    target.edIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'edIdcard'", ClearEditText.class);
    View view;
    // For clickable views the lookup and the cast are separate steps because the untyped View is
    // also needed for the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.img_idcard, "field 'imgIdcard' and method 'onViewClicked'");
    target.imgIdcard = Utils.castView(view, R.id.img_idcard, "field 'imgIdcard'", ImageView.class);
    imgIdcardView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked runs at most once per
    // burst; the tapped view is passed through so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_auth, "field 'btAuth' and method 'onViewClicked'");
    target.btAuth = Utils.castView(view, R.id.bt_auth, "field 'btAuth'", Button.class);
    btAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edMobile is bound without a listener, so taps on it never reach onViewClicked.
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearEditText.class);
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

  /**
   * Clears the activity's view fields and removes every click listener so the views no longer hold
   * the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthNameActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNormalActionBar = null;
    target.edRealName = null;
    target.edIdcard = null;
    target.imgIdcard = null;
    target.layUpload = null;
    target.tvProtocol = null;
    target.btAuth = null;
    target.edMobile = null;
    target.imgCheck = null;

    // Each listener is removed before its reference is dropped, because afterwards there is no
    // handle left to reach that view.
    imgIdcardView.setOnClickListener(null);
    imgIdcardView = null;
    layUploadView.setOnClickListener(null);
    layUploadView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    btAuthView.setOnClickListener(null);
    btAuthView = null;
    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
  }
}
