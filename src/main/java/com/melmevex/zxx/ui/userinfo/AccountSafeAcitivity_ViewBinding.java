/*
 * Wires the views of an AccountSafeAcitivity to its fields and click handler. The constructor
 * finds each view by id under a source view, casts it to the expected widget type and stores it in
 * the matching field on the target. Nine clickable layouts also get a debouncing listener, and
 * every one forwards to the same target.onViewClicked. Those nine views are kept in this object's
 * own fields so unbind can detach their listeners. unbind then clears the target's fields, and it
 * may run only once per binding.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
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

/**
 * One instance binds one activity for the life of its layout, from construction until unbind.
 */
public class AccountSafeAcitivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AccountSafeAcitivity target;

  /**
   * The clickable views are kept here as well as on the target, because unbind nulls the target's
   * fields before it detaches these listeners.
   */
  private View layZxhView;

  private View layBindMobileView;

  private View layBindThirdView;

  private View layPwdView;

  private View layAuthView;

  private View layPrivacyView;

  private View layOfficialView;

  private View layShopView;

  private View laySafeView;

  @UiThread
  public AccountSafeAcitivity_ViewBinding(AccountSafeAcitivity target) {
    // Searches the activity's decor view, so setContentView must already have run; a required id
    // that is missing there makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeAcitivity_ViewBinding(final AccountSafeAcitivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so it can be cast for the field and also
    // given a listener.
    View view;
    // Plain lookups like this only set a field; the quoted description names the field in the
    // error raised when the id is missing or has the wrong type.
    target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
    // This takes two steps instead of one typed lookup, because the untyped view is also needed
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.lay_zxh, "field 'layZxh' and method 'onViewClicked'");
    target.layZxh = Utils.castView(view, R.id.lay_zxh, "field 'layZxh'", LinearLayout.class);
    layZxhView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before its re-enable
    // post runs, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call this one method, so onViewClicked has to tell the rows apart by
        // the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_bind_mobile, "field 'layBindMobile' and method 'onViewClicked'");
    target.layBindMobile = Utils.castView(view, R.id.lay_bind_mobile, "field 'layBindMobile'", LinearLayout.class);
    layBindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_bind_third, "field 'layBindThird' and method 'onViewClicked'");
    target.layBindThird = Utils.castView(view, R.id.lay_bind_third, "field 'layBindThird'", LinearLayout.class);
    layBindThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views next to the clickable rows only get a field and no listener.
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_pwd, "field 'layPwd' and method 'onViewClicked'");
    target.layPwd = Utils.castView(view, R.id.lay_pwd, "field 'layPwd'", LinearLayout.class);
    layPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_auth, "field 'layAuth' and method 'onViewClicked'");
    target.layAuth = Utils.castView(view, R.id.lay_auth, "field 'layAuth'", LinearLayout.class);
    layAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_privacy, "field 'layPrivacy' and method 'onViewClicked'");
    target.layPrivacy = Utils.castView(view, R.id.lay_privacy, "field 'layPrivacy'", LinearLayout.class);
    layPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOffTitle = Utils.findRequiredViewAsType(source, R.id.tv_off_title, "field 'tvOffTitle'", TextView.class);
    target.tvOffDesc = Utils.findRequiredViewAsType(source, R.id.tv_off_desc, "field 'tvOffDesc'", TextView.class);
    target.tvZxh = Utils.findRequiredViewAsType(source, R.id.tv_zxh, "field 'tvZxh'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_official, "field 'layOfficial' and method 'onViewClicked'");
    // The official, shop and safe rows are cast to RelativeLayout, while the rows above are cast
    // to LinearLayout, so the layout XML must use those types or the cast throws.
    target.layOfficial = Utils.castView(view, R.id.lay_official, "field 'layOfficial'", RelativeLayout.class);
    layOfficialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOffTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_off_title1, "field 'tvOffTitle1'", TextView.class);
    target.tvOffDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_off_desc1, "field 'tvOffDesc1'", TextView.class);
    target.tvZxh1 = Utils.findRequiredViewAsType(source, R.id.tv_zxh1, "field 'tvZxh1'", TextView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'ivArrow1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_shop, "field 'layShop' and method 'onViewClicked'");
    target.layShop = Utils.castView(view, R.id.lay_shop, "field 'layShop'", RelativeLayout.class);
    layShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOffTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_off_title2, "field 'tvOffTitle2'", TextView.class);
    target.tvOffDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_off_desc2, "field 'tvOffDesc2'", TextView.class);
    target.tvZxh2 = Utils.findRequiredViewAsType(source, R.id.tv_zxh2, "field 'tvZxh2'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_safe, "field 'laySafe' and method 'onViewClicked'");
    target.laySafe = Utils.castView(view, R.id.lay_safe, "field 'laySafe'", RelativeLayout.class);
    laySafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These header and label views are bound without listeners; their clicks are not routed
    // through this binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvZx = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tvZx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing below act on the same reference after the
    // field is nulled.
    AccountSafeAcitivity target = this.target;
    // A second unbind, or one after clearing, fails here with an exception before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are reset, so the check above fails on any
    // repeat call.
    this.target = null;

    // After this block every bound field on the activity is null, so code that runs after unbind
    // and reads them gets null.
    target.rlNormalActionBar = null;
    target.layZxh = null;
    target.layBindMobile = null;
    target.layBindThird = null;
    target.tvPwd = null;
    target.layPwd = null;
    target.tvAuth = null;
    target.layAuth = null;
    target.layPrivacy = null;
    target.tvOffTitle = null;
    target.tvOffDesc = null;
    target.tvZxh = null;
    target.ivArrow = null;
    target.layOfficial = null;
    target.tvOffTitle1 = null;
    target.tvOffDesc1 = null;
    target.tvZxh1 = null;
    target.ivArrow1 = null;
    target.layShop = null;
    target.tvOffTitle2 = null;
    target.tvOffDesc2 = null;
    target.tvZxh2 = null;
    target.ivArrow2 = null;
    target.laySafe = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivMore = null;
    target.tvMobile = null;
    target.tvZx = null;

    // The listener is removed before the reference is dropped, because each anonymous listener
    // captures the target activity.
    layZxhView.setOnClickListener(null);
    layZxhView = null;
    layBindMobileView.setOnClickListener(null);
    layBindMobileView = null;
    layBindThirdView.setOnClickListener(null);
    layBindThirdView = null;
    layPwdView.setOnClickListener(null);
    layPwdView = null;
    layAuthView.setOnClickListener(null);
    layAuthView = null;
    layPrivacyView.setOnClickListener(null);
    layPrivacyView = null;
    layOfficialView.setOnClickListener(null);
    layOfficialView = null;
    layShopView.setOnClickListener(null);
    layShopView = null;
    laySafeView.setOnClickListener(null);
    laySafeView = null;
  }
}
