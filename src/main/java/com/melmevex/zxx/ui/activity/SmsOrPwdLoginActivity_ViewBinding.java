/*
 * Connects each view id in the login layout to a field of the activity, and sends clicks on ten of
 * them to the activity's handler methods through debouncing listeners. The one-argument
 * constructor binds against the window's decor view, so it needs setContentView to have run first.
 * unbind clears every field and listener and can succeed only once.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SmsOrPwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SmsOrPwdLoginActivity target;

  /**
   * Each clickable view is kept in a field of its own so that unbind can detach its listener.
   */
  private View backView;

  private View switchLoginTypeView;

  private View smsCodeView;

  private View loginView;

  private View userProtocalView;

  private View privacyView;

  private View problemView;

  private View forgetPwdView;

  private View voiceCodeView;

  private View areaView;

  @UiThread
  public SmsOrPwdLoginActivity_ViewBinding(SmsOrPwdLoginActivity target) {
    // Looks up views from the decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsOrPwdLoginActivity_ViewBinding(final SmsOrPwdLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_login_type, "field 'tvSwitchLoginType' and method 'switchType'");
    target.tvSwitchLoginType = Utils.castView(view, R.id.tv_switch_login_type, "field 'tvSwitchLoginType'", TextView.class);
    switchLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchType();
      }
    });
    // Views without a click handler are only looked up and cast; no listener is attached and no
    // view reference is kept for them.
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
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", QMUIRoundButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocal, "field 'tvUserProtocal' and method 'onViewClicked'");
    target.tvUserProtocal = Utils.castView(view, R.id.tv_user_protocal, "field 'tvUserProtocal'", TextView.class);
    userProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that onViewClicked can tell the three shared sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_problem, "field 'btnProblem' and method 'onViewClicked'");
    target.btnProblem = Utils.castView(view, R.id.btn_problem, "field 'btnProblem'", TextView.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'forgetPwd'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_voice_code, "field 'tvGetVoiceCode' and method 'voiceCode'");
    target.tvGetVoiceCode = Utils.castView(view, R.id.tv_get_voice_code, "field 'tvGetVoiceCode'", TextView.class);
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceCode();
      }
    });
    target.llGetVoiceCode = Utils.findRequiredViewAsType(source, R.id.ll_get_voice_code, "field 'llGetVoiceCode'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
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
    SmsOrPwdLoginActivity target = this.target;
    // Reading target and then nulling it makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSwitchLoginType = null;
    target.edtAccount = null;
    target.tvClear = null;
    target.edtPwdOrSms = null;
    target.btnSmsCode = null;
    target.btnLogin = null;
    target.tvUserProtocal = null;
    target.tvPrivacy = null;
    target.btnProblem = null;
    target.tvForgetPwd = null;
    target.tvGetVoiceCode = null;
    target.llGetVoiceCode = null;
    target.llContainer = null;
    target.tvArea = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    switchLoginTypeView.setOnClickListener(null);
    switchLoginTypeView = null;
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userProtocalView.setOnClickListener(null);
    userProtocalView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    areaView.setOnClickListener(null);
    areaView = null;
  }
}
