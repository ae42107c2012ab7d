/*
 * At construction it fills three view fields of the target and attaches debounced click handlers
 * to two more views, keeping those two so unbind can clear their listeners. unbind nulls the
 * target's fields and may run only once per binding.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

/**
 * Binds views of CommentListPanel and routes clicks on clForComment and ibClose to its methods.
 */
public class CommentListPanel_ViewBinding implements Unbinder {
  private CommentListPanel target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f0901a4;

  private View view7f090397;

  @UiThread
  public CommentListPanel_ViewBinding(CommentListPanel target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws here instead of leaving the field null.
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", RecyclerView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.tvCommentTips = Utils.findRequiredViewAsType(source, R.id.tvCommentTips, "field 'tvCommentTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clForComment, "method 'pressComment'");
    view7f090397 = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibClose, "method 'pressClose'");
    view7f0901a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListPanel target = this.target;
    // A second unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentList = null;
    target.tvCommentCount = null;
    target.tvCommentTips = null;

    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
  }
}
