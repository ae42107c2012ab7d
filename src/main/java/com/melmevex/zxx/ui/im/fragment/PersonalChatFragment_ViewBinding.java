/*
 * Binds the fragment's chat panel from the inflated layout when the binding is built, and unbind
 * sets that field back to null so the fragment no longer holds the view.
 */
package com.melmevex.zxx.ui.im.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.im.widget.c2c.C2CChatPanel;

public class PersonalChatFragment_ViewBinding implements Unbinder {
  private PersonalChatFragment target;

  @UiThread
  public PersonalChatFragment_ViewBinding(PersonalChatFragment target, View source) {
    this.target = target;

    target.chatPanel = Utils.findRequiredViewAsType(source, R.id.chat_panel, "field 'chatPanel'", C2CChatPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalChatFragment target = this.target;
    // A second unbind call fails here because the first one already nulled target, so each binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatPanel = null;
  }
}
