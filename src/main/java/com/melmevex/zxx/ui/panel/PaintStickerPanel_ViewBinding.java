/*
 * Wires PaintStickerPanel's seek bar, swatch row and size preview fields to views in the panel
 * layout, and attaches click listeners on four views that call pressFinish, pressCancel, pressUndo
 * and pressClear. Each lookup throws if its required view is missing or, for typed fields, of
 * another type. The four clicked views are kept in fields so unbind() can detach their listeners
 * as well as null the panel's fields.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class PaintStickerPanel_ViewBinding implements Unbinder {
  private PaintStickerPanel target;

  /**
   * Kept only so unbind() can remove the listeners set on these views.
   */
  private View tvFinishView;
  private View tvCancelView;
  private View tvUndoView;
  private View tvClearView;

  @UiThread
  public PaintStickerPanel_ViewBinding(PaintStickerPanel target, View source) {
    this.target = target;

    View view;
    target.sbPaintSize = Utils.findRequiredViewAsType(source, R.id.sbPaintSize, "field 'sbPaintSize'", SeekBar.class);
    target.llStickerList = Utils.findRequiredViewAsType(source, R.id.llStickerList, "field 'llStickerList'", LinearLayout.class);
    target.ivPaintSize = Utils.findRequiredViewAsType(source, R.id.ivPaintSize, "field 'ivPaintSize'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'pressFinish'");
    tvFinishView = view;
    // A debouncing listener filters rapid repeat clicks before doClick runs the panel method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'pressCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUndo, "method 'pressUndo'");
    tvUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'pressClear'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaintStickerPanel target = this.target;
    // A second unbind() throws, since the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbPaintSize = null;
    target.llStickerList = null;
    target.ivPaintSize = null;

    // Listeners are removed before the references are dropped, so these views no longer hold the
    // panel through their callbacks.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvUndoView.setOnClickListener(null);
    tvUndoView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
