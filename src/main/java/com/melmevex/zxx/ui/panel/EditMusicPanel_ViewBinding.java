/*
 * Binds an EditMusicPanel to its layout. It finds the seek bar and the audio cut view and stores
 * them in the panel, then sends confirm taps to pressConfirm. unbind clears both fields and the
 * click listener, and it throws if called a second time.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.kkcast.audiocutview.AudioCutView;

public class EditMusicPanel_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private EditMusicPanel target;

  /**
   * Holds the confirm view so unbind can detach its click listener.
   */
  private View view7f0901a7;

  @UiThread
  public EditMusicPanel_ViewBinding(final EditMusicPanel target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.sbPosition = Utils.findRequiredViewAsType(source, R.id.sbPosition, "field 'sbPosition'", SeekBar.class);
    target.avMusic = Utils.findRequiredViewAsType(source, R.id.avMusic, "field 'avMusic'", AudioCutView.class);
    view = Utils.findRequiredView(source, R.id.ivConfirm, "method 'pressConfirm'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMusicPanel target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbPosition = null;
    target.avMusic = null;

    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
  }
}
