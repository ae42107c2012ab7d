/*
 * Binds FriendFindFragment's views from a root view by id and wires four of them to its
 * onViewClicked(View). Each lookup is required and typed, so a missing id or a wrong view class
 * fails during binding. ed_search, lay_search, lay_edit and tv_right each get a debouncing
 * listener that passes the clicked view on, and onViewClicked tells the four apart by id. unbind
 * clears every bound field and removes the four listeners. Calling it a second time throws
 * IllegalStateException.
 */
package com.melmevex.zxx.ui.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;
import com.melmevex.zxx.widget.ClearEditText;

public class FriendFindFragment_ViewBinding implements Unbinder {
  private FriendFindFragment target;

  /**
   * This field and the three below are kept only so that unbind can remove their click listeners.
   */
  private View edSearchView;

  private View laySearchView;

  private View layEditView;

  private View tvRightView;

  /**
   * The only constructor here, so the caller must supply the fragment's root view.
   */
  @UiThread
  public FriendFindFragment_ViewBinding(final FriendFindFragment target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'onViewClicked'");
    target.edSearch = Utils.castView(view, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    edSearchView = view;
    // Debouncing drops a click that comes too soon after another; p0 is the clicked view, which
    // onViewClicked uses for its id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_search, "field 'laySearch' and method 'onViewClicked'");
    target.laySearch = Utils.castView(view, R.id.lay_search, "field 'laySearch'", LinearLayout.class);
    laySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_edit, "field 'layEdit' and method 'onViewClicked'");
    target.layEdit = Utils.castView(view, R.id.lay_edit, "field 'layEdit'", LinearLayout.class);
    layEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tvUpdateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    FriendFindFragment target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eight bound fields so the fragment no longer holds these views.
    target.rvContent = null;
    target.edSearch = null;
    target.tvSearch = null;
    target.laySearch = null;
    target.refresh = null;
    target.layEdit = null;
    target.tvUpdateTime = null;
    target.tvRight = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    edSearchView.setOnClickListener(null);
    edSearchView = null;
    laySearchView.setOnClickListener(null);
    laySearchView = null;
    layEditView.setOnClickListener(null);
    layEditView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
