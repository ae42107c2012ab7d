package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class SettingAcitvity_ViewBinding implements Unbinder {
  private SettingAcitvity target;

  private View layWalletView;

  private View laySafeView;

  private View layAboutView;

  private View layConventionView;

  private View layProtocolView;

  private View layHelpView;

  private View layPolicyView;

  private View layPrivateView;

  private View btLogoutView;

  private View tvPrivacyView;

  private View layLanguageView;

  @UiThread
  public SettingAcitvity_ViewBinding(SettingAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAcitvity_ViewBinding(final SettingAcitvity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_wallet, "field 'layWallet' and method 'onViewClicked'");
    target.layWallet = Utils.castView(view, R.id.lay_wallet, "field 'layWallet'", LinearLayout.class);
    layWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_safe, "field 'laySafe' and method 'onViewClicked'");
    target.laySafe = Utils.castView(view, R.id.lay_safe, "field 'laySafe'", LinearLayout.class);
    laySafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_about, "field 'layAbout' and method 'onViewClicked'");
    target.layAbout = Utils.castView(view, R.id.lay_about, "field 'layAbout'", LinearLayout.class);
    layAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_convention, "field 'layConvention' and method 'onViewClicked'");
    target.layConvention = Utils.castView(view, R.id.lay_convention, "field 'layConvention'", LinearLayout.class);
    layConventionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_protocol, "field 'layProtocol' and method 'onViewClicked'");
    target.layProtocol = Utils.castView(view, R.id.lay_protocol, "field 'layProtocol'", LinearLayout.class);
    layProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_help, "field 'layHelp' and method 'onViewClicked'");
    target.layHelp = Utils.castView(view, R.id.lay_help, "field 'layHelp'", LinearLayout.class);
    layHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_policy, "field 'layPolicy' and method 'onViewClicked'");
    target.layPolicy = Utils.castView(view, R.id.lay_policy, "field 'layPolicy'", LinearLayout.class);
    layPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_private, "field 'layPrivate' and method 'onViewClicked'");
    target.layPrivate = Utils.castView(view, R.id.lay_private, "field 'layPrivate'", LinearLayout.class);
    layPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onViewClicked'");
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", Button.class);
    btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_language, "method 'onViewClicked'");
    layLanguageView = view;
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
    SettingAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layWallet = null;
    target.laySafe = null;
    target.layAbout = null;
    target.layConvention = null;
    target.layProtocol = null;
    target.layHelp = null;
    target.layPolicy = null;
    target.layPrivate = null;
    target.btLogout = null;
    target.tvPrivacy = null;
    target.rlNormalActionBar = null;

    layWalletView.setOnClickListener(null);
    layWalletView = null;
    laySafeView.setOnClickListener(null);
    laySafeView = null;
    layAboutView.setOnClickListener(null);
    layAboutView = null;
    layConventionView.setOnClickListener(null);
    layConventionView = null;
    layProtocolView.setOnClickListener(null);
    layProtocolView = null;
    layHelpView.setOnClickListener(null);
    layHelpView = null;
    layPolicyView.setOnClickListener(null);
    layPolicyView = null;
    layPrivateView.setOnClickListener(null);
    layPrivateView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    layLanguageView.setOnClickListener(null);
    layLanguageView = null;
  }
}
