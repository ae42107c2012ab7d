/*
 * Binds MineFragment's view fields to views found by id in an inflated layout, and sends clicks on
 * seven of those views to target.onViewClicked. For each view the constructor looks it up, casts
 * it to the field's type and stores it on the target. For the clickable views it also keeps the
 * untyped view here, so unbind can later detach the listener. unbind undoes both steps, and it may
 * run only once per binding because the cleared target field marks the binding as spent.
 */
package com.melmevex.zxx.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melmevex.zxx.widget.AutofitViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released, and unbind uses that as its guard.
   */
  private MineFragment target;

  /**
   * Each of the seven *Click fields holds a view that was given a listener. unbind needs them
   * because it nulls the target's typed fields before it removes the listeners.
   */
  private View ivSetClick;

  private View ivAddFriendClick;

  private View ivLikeClick;

  private View tvEditInfoClick;

  private View layLikeClick;

  private View layFocusClick;

  private View layFansClick;

  /**
   * Must run on the UI thread after source has been inflated. If an id below is absent, or its
   * view is not of the named class, the lookup throws with the quoted field description in the
   * message, so the layout and MineFragment's field types have to change together.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivBgBanner = Utils.findRequiredViewAsType(source, R.id.iv_bg_banner, "field 'ivBgBanner'", ImageView.class);
    target.ctlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctlTab'", CommonTabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", AutofitViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched untyped first because it is used twice: castView gives the typed field,
    // and the plain reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetClick = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely. All seven
    // listeners call the same onViewClicked and pass the clicked view as p0, which is the only
    // thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
    target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
    ivAddFriendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo' and method 'onViewClicked'");
    target.tvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    tvEditInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvDouId = Utils.findRequiredViewAsType(source, R.id.tv_dou_id, "field 'tvDouId'", TextView.class);
    target.tvLikesNum = Utils.findRequiredViewAsType(source, R.id.tv_likes_num, "field 'tvLikesNum'", TextView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvFollowersNum = Utils.findRequiredViewAsType(source, R.id.tv_followers_num, "field 'tvFollowersNum'", TextView.class);
    target.llNumbers = Utils.findRequiredViewAsType(source, R.id.ll_numbers, "field 'llNumbers'", LinearLayout.class);
    // vLine and mBar are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", QMUIRoundButton.class);
    target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
    target.mBar = Utils.findRequiredView(source, R.id.bar, "field 'mBar'");
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.layNav = Utils.findRequiredViewAsType(source, R.id.lay_nav, "field 'layNav'", LinearLayout.class);
    target.layMinHeight = Utils.findRequiredViewAsType(source, R.id.lay_minHeight, "field 'layMinHeight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_like, "field 'layLike' and method 'onViewClicked'");
    target.layLike = Utils.castView(view, R.id.lay_like, "field 'layLike'", LinearLayout.class);
    layLikeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_focus, "field 'layFocus' and method 'onViewClicked'");
    target.layFocus = Utils.castView(view, R.id.lay_focus, "field 'layFocus'", LinearLayout.class);
    layFocusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_fans, "field 'layFans' and method 'onViewClicked'");
    target.layFans = Utils.castView(view, R.id.lay_fans, "field 'layFans'", LinearLayout.class);
    layFansClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last two fields take no listener. If any lookup above throws, the fields already
    // assigned stay set on the target.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", ProgressBar.class);
  }

  /**
   * Calling this a second time throws IllegalStateException, because the first call nulls target
   * before doing anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer holds these views;
    // MineFragment code that reads them after this sees null.
    target.ivBgBanner = null;
    target.ctlTab = null;
    target.appBarLayout = null;
    target.viewPage = null;
    target.tvTitle = null;
    target.ivSet = null;
    target.titleLayout = null;
    target.ivAddFriend = null;
    target.ivLike = null;
    target.tvEditInfo = null;
    target.tvNickName = null;
    target.tvDouId = null;
    target.tvLikesNum = null;
    target.tvFocusNum = null;
    target.tvFollowersNum = null;
    target.llNumbers = null;
    target.vLine = null;
    target.tvTip = null;
    target.tvSex = null;
    target.tvLocation = null;
    target.civPortrait = null;
    target.mBar = null;
    target.coordinator = null;
    target.layNav = null;
    target.layMinHeight = null;
    target.layLike = null;
    target.layFocus = null;
    target.layFans = null;
    target.tvVip = null;
    target.uploadProgress = null;

    // Each anonymous listener captured target, so removing the listener stops the views from
    // referencing the fragment. The click references are then dropped as well.
    ivSetClick.setOnClickListener(null);
    ivSetClick = null;
    ivAddFriendClick.setOnClickListener(null);
    ivAddFriendClick = null;
    ivLikeClick.setOnClickListener(null);
    ivLikeClick = null;
    tvEditInfoClick.setOnClickListener(null);
    tvEditInfoClick = null;
    layLikeClick.setOnClickListener(null);
    layLikeClick = null;
    layFocusClick.setOnClickListener(null);
    layFocusClick = null;
    layFansClick.setOnClickListener(null);
    layFansClick = null;
  }
}
