package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnMachineLoginView;

  private View btnSmsOrPwdLoginView;

  private View tvWxView;

  private View tvQqView;

  private View ivCloseView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_machine_login, "field 'btnMachineLogin' and method 'onKeyLogin'");
    target.btnMachineLogin = Utils.castView(view, R.id.btn_machine_login, "field 'btnMachineLogin'", QMUIRoundButton.class);
    btnMachineLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sms_or_pwd_login, "field 'btnSmsOrPwdLogin' and method 'smsOrPwdLogin'");
    target.btnSmsOrPwdLogin = Utils.castView(view, R.id.btn_sms_or_pwd_login, "field 'btnSmsOrPwdLogin'", QMUIRoundButton.class);
    btnSmsOrPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsOrPwdLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClickWx'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClickQQ'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.btnMachineLogin = null;
    target.btnSmsOrPwdLogin = null;
    target.tvWx = null;
    target.tvQq = null;
    target.ivClose = null;
    target.tvQuestion = null;

    btnMachineLoginView.setOnClickListener(null);
    btnMachineLoginView = null;
    btnSmsOrPwdLoginView.setOnClickListener(null);
    btnSmsOrPwdLoginView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
