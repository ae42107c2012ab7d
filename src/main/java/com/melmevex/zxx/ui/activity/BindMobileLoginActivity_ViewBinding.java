/*
 * Connects a BindMobileLoginActivity to its layout. Each view is found by id and assigned to the
 * matching field. The back, SMS code, login and area views also get a click listener that calls
 * the activity's handler. Those four views are kept in fields so unbind can remove their
 * listeners. unbind clears every field and listener and may run at most once.
 */
package com.melmevex.zxx.ui.activity;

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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class BindMobileLoginActivity_ViewBinding implements Unbinder {
  private BindMobileLoginActivity target;

  /**
   * Clickable views are held here only so unbind can detach their listeners.
   */
  private View backView;

  private View smsCodeView;

  private View loginView;

  private View areaView;

  @UiThread
  public BindMobileLoginActivity_ViewBinding(BindMobileLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileLoginActivity_ViewBinding(final BindMobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the same view is needed both as a typed field
    // and as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops a click that follows another before the first is
    // handled, so a double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvSwitchLoginType = Utils.findRequiredViewAsType(source, R.id.tv_switch_login_type, "field 'tvSwitchLoginType'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", ImageView.class);
    target.edtPwdOrSms = Utils.findRequiredViewAsType(source, R.id.edt_pwd_or_sms, "field 'edtPwdOrSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'btnSmsCode' and method 'smsCode'");
    target.btnSmsCode = Utils.castView(view, R.id.btn_sms_code, "field 'btnSmsCode'", QMUIRoundButton.class);
    smsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'bindMobile'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", QMUIRoundButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClickArea'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileLoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSwitchLoginType = null;
    target.edtAccount = null;
    target.tvClear = null;
    target.edtPwdOrSms = null;
    target.btnSmsCode = null;
    target.btnLogin = null;
    target.tvArea = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    areaView.setOnClickListener(null);
    areaView = null;
  }
}
