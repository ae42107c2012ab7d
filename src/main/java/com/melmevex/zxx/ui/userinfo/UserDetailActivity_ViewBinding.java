package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View ivBackView;

  private View ivSetView;

  private View layLikeView;

  private View layFocusView;

  private View layFansView;

  private View ivLikeView;

  private View ivAddFriendView;

  private View tvEditInfoView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.layMinHeight = Utils.findRequiredViewAsType(source, R.id.lay_minHeight, "field 'layMinHeight'", FrameLayout.class);
    target.ivBgBanner = Utils.findRequiredViewAsType(source, R.id.iv_bg_banner, "field 'ivBgBanner'", ImageView.class);
    target.layNav = Utils.findRequiredViewAsType(source, R.id.lay_nav, "field 'layNav'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", QMUIRoundButton.class);
    target.tvDouId = Utils.findRequiredViewAsType(source, R.id.tv_dou_id, "field 'tvDouId'", TextView.class);
    target.tvLikesNum = Utils.findRequiredViewAsType(source, R.id.tv_likes_num, "field 'tvLikesNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_like, "field 'layLike' and method 'onViewClicked'");
    target.layLike = Utils.castView(view, R.id.lay_like, "field 'layLike'", LinearLayout.class);
    layLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_focus, "field 'layFocus' and method 'onViewClicked'");
    target.layFocus = Utils.castView(view, R.id.lay_focus, "field 'layFocus'", LinearLayout.class);
    layFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFollowersNum = Utils.findRequiredViewAsType(source, R.id.tv_followers_num, "field 'tvFollowersNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_fans, "field 'layFans' and method 'onViewClicked'");
    target.layFans = Utils.castView(view, R.id.lay_fans, "field 'layFans'", LinearLayout.class);
    layFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNumbers = Utils.findRequiredViewAsType(source, R.id.ll_numbers, "field 'llNumbers'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
    target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
    ivAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo' and method 'onViewClicked'");
    target.tvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    tvEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ctlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctlTab'", CommonTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", AutofitViewPager.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.mBar = Utils.findRequiredView(source, R.id.bar, "field 'mBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layMinHeight = null;
    target.ivBgBanner = null;
    target.layNav = null;
    target.appBarLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSet = null;
    target.titleLayout = null;
    target.civPortrait = null;
    target.tvNickName = null;
    target.tvVip = null;
    target.tvSex = null;
    target.tvLocation = null;
    target.tvDouId = null;
    target.tvLikesNum = null;
    target.layLike = null;
    target.tvFocusNum = null;
    target.layFocus = null;
    target.tvFollowersNum = null;
    target.layFans = null;
    target.llNumbers = null;
    target.tvTip = null;
    target.ivLike = null;
    target.ivAddFriend = null;
    target.tvEditInfo = null;
    target.vLine = null;
    target.ctlTab = null;
    target.viewPage = null;
    target.coordinator = null;
    target.mBar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    layLikeView.setOnClickListener(null);
    layLikeView = null;
    layFocusView.setOnClickListener(null);
    layFocusView = null;
    layFansView.setOnClickListener(null);
    layFansView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivAddFriendView.setOnClickListener(null);
    ivAddFriendView = null;
    tvEditInfoView.setOnClickListener(null);
    tvEditInfoView = null;
  }
}
