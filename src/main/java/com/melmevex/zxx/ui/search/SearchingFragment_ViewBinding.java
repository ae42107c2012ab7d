/*
 * Looks up SearchingFragment's views under a root view, assigns them to its fields, and wires
 * clicks on the delete icon and the more text to onViewClicked. The two clickable views are kept
 * in view7f09017c and view7f090462 so that unbind can detach their listeners. unbind also sets
 * every bound field to null and may run only once.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.widget.flow.TagFlowLayout;

public class SearchingFragment_ViewBinding implements Unbinder {
  private SearchingFragment target;

  /**
   * Holds the delete icon so that unbind can remove its click listener.
   */
  private View view7f09017c;

  /**
   * Holds the more text view so that unbind can remove its click listener.
   */
  private View view7f090462;

  @UiThread
  public SearchingFragment_ViewBinding(final SearchingFragment target, View source) {
    this.target = target;

    View view;
    // The untyped lookup comes first because the same view object is needed both for the typed
    // field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    view7f09017c = view;
    // Clicks that arrive in quick succession are dropped by the debouncing listener, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlow'", TagFlowLayout.class);
    // Same sequence as the delete icon: lookup, cast into the field, keep the reference, then
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_more, "field 'tvSearchMore' and method 'onViewClicked'");
    target.tvSearchMore = Utils.castView(view, R.id.tv_search_more, "field 'tvSearchMore'", TextView.class);
    view7f090462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.imgDelete = null;
    target.tagFlow = null;
    target.tvSearchMore = null;
    target.rvHot = null;
    target.layEmpty = null;
    target.rvRecommend = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment after unbinding.
    view7f09017c.setOnClickListener(null);
    view7f09017c = null;
    view7f090462.setOnClickListener(null);
    view7f090462 = null;
  }
}
