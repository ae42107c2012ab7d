/*
 * Connects a MusicDetailActivity to the views of its layout. Each bound field is looked up by id
 * and checked against its expected type. The back, collect, share and join views get click
 * listeners that all forward to target.onViewClicked. Those four views are also kept in fields so
 * unbind can later detach their listeners. unbind clears every field it set and may run only once
 * per binding.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;

public class MusicDetailActivity_ViewBinding implements Unbinder {
  private MusicDetailActivity target;

  /**
   * Holds the back icon view so unbind can remove its click listener; the other three number-named
   * fields do the same for the collect, share and join views.
   */
  private View view2131296750;

  private View view2131296588;

  private View view2131296604;

  private View view2131296425;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The description string only feeds the error raised when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296750 = view;
    // The anonymous listener captures target, which is why unbind must detach it; the clicked view
    // is passed on so one handler receives all four sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bar and lay_bar are bound as plain View, with no type check.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.lay_bar = Utils.findRequiredView(source, R.id.lay_bar, "field 'lay_bar'");
    target.layRight = Utils.findRequiredViewAsType(source, R.id.lay_right, "field 'layRight'", LinearLayout.class);
    target.imgOutside = Utils.findRequiredViewAsType(source, R.id.img_outside, "field 'imgOutside'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_jonin, "field 'btnJonin' and method 'onViewClicked'");
    target.btnJonin = Utils.castView(view, R.id.btn_jonin, "field 'btnJonin'", ImageView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBtnTxt = Utils.findRequiredViewAsType(source, R.id.tv_btn_txt, "field 'tvBtnTxt'", TextView.class);
    target.layJonin = Utils.findRequiredViewAsType(source, R.id.lay_jonin, "field 'layJonin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailActivity target = this.target;
    // this.target is nulled before the fields are cleared, so a second unbind call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refresh = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.bar = null;
    target.lay_bar = null;
    target.layRight = null;
    target.imgOutside = null;
    target.btnJonin = null;
    target.tvBtnTxt = null;
    target.layJonin = null;

    // Removing the listeners drops their captured references to the activity.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
