package com.melmevex.zxx.ui.userinfo.area;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class ProviceActivity_ViewBinding implements Unbinder {
  private ProviceActivity target;

  @UiThread
  public ProviceActivity_ViewBinding(ProviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProviceActivity_ViewBinding(ProviceActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
