/*
 * Binds the fragment's annotated view fields to views found under the given root and routes clicks
 * on the three tab texts to pressFriend, pressFollow and pressFriendList; unbind reverses both
 * steps.
 */
package com.melmevex.zxx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  private View tvFriendView;
  private View tvFollowView;
  private View tvFriendListView;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    target.vpZone = Utils.findRequiredViewAsType(source, R.id.vpZone, "field 'vpZone'", ViewPager.class);
    target.llCommentContainer = Utils.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer'");
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    View view;
    view = Utils.findRequiredView(source, R.id.tvFriend, "field 'tvFriend' and method 'pressFriend'");
    target.tvFriend = Utils.castView(view, R.id.tvFriend, "field 'tvFriend'", TextView.class);
    // The clickable views are kept here so unbind can remove their listeners.
    tvFriendView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so one tap triggers
    // one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'pressFollow'");
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFollow();
      }
    });
    target.flIndicator = Utils.findRequiredView(source, R.id.flIndicator, "field 'flIndicator'");
    view = Utils.findRequiredView(source, R.id.tvFriendList, "field 'tvFriendList' and method 'pressFriendList'");
    target.tvFriendList = Utils.castView(view, R.id.tvFriendList, "field 'tvFriendList'", TextView.class);
    tvFriendListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFriendList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpZone = null;
    target.llCommentContainer = null;
    target.bar = null;
    target.tvFriend = null;
    target.tvFollow = null;
    target.flIndicator = null;
    target.tvFriendList = null;

    // Removing the listeners drops the views' references to the fragment.
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFriendListView.setOnClickListener(null);
    tvFriendListView = null;
  }
}
