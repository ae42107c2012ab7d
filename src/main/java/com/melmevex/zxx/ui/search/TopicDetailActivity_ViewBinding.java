/*
 * Binds TopicDetailActivity's view fields and click handler through ButterKnife. The constructor
 * looks up each required view by id in the source view, stores it in the activity, and routes
 * clicks on back, collect, share and join to onViewClicked. The four clickable views are also kept
 * here so that unbind can detach their listeners, and unbind nulls every bound field on the
 * activity. Binding must happen after the layout is set, and unbind may be called only once.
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

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private TopicDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View ivBackView;

  private View ivCollectView;

  private View ivShareView;

  private View btnJoninView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has the wrong type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters out rapid repeated clicks, then forwards the click to the
    // activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.lay_bar = Utils.findRequiredView(source, R.id.lay_bar, "field 'lay_bar'");
    target.layRight = Utils.findRequiredViewAsType(source, R.id.lay_right, "field 'layRight'", LinearLayout.class);
    target.imgOutside = Utils.findRequiredViewAsType(source, R.id.img_outside, "field 'imgOutside'", ImageView.class);
    // The click handler receives the view itself and switches on its id to tell the join button
    // from the others.
    view = Utils.findRequiredView(source, R.id.btn_jonin, "field 'btnJonin' and method 'onViewClicked'");
    target.btnJonin = Utils.castView(view, R.id.btn_jonin, "field 'btnJonin'", ImageView.class);
    btnJoninView = view;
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
    TopicDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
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

    // Listeners are removed so that the views no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnJoninView.setOnClickListener(null);
    btnJoninView = null;
  }
}
