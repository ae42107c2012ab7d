/*
 * Binds ChooseCountryAreaActivity's annotated view fields to views in its layout and wires the
 * back icon to back(). The one-argument constructor searches from the window's decor view, so
 * setContentView must already have run. unbind() clears every field and the click listener, and
 * can be called only once.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.area.SideBar;

public class ChooseCountryAreaActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings are already gone.
   */
  private ChooseCountryAreaActivity target;

  /**
   * Holds the back icon so that unbind can detach its click listener.
   */
  private View view7f0901d3;

  @UiThread
  public ChooseCountryAreaActivity_ViewBinding(ChooseCountryAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCountryAreaActivity_ViewBinding(final ChooseCountryAreaActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0901d3 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", ListView.class);
    target.countrySidebar = Utils.findRequiredViewAsType(source, R.id.country_sidebar, "field 'countrySidebar'", SideBar.class);
    target.tvSideBarText = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_text, "field 'tvSideBarText'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCountryAreaActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlNormalActionBar = null;
    target.ivSearch = null;
    target.edtSearch = null;
    target.ivSearchClear = null;
    target.rvContent = null;
    target.countrySidebar = null;
    target.tvSideBarText = null;
    target.llContainer = null;

    // Removing the listener drops its reference to the activity.
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
  }
}
