package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class ImgPreActivity_ViewBinding implements Unbinder {
  private ImgPreActivity target;

  @UiThread
  public ImgPreActivity_ViewBinding(ImgPreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgPreActivity_ViewBinding(ImgPreActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgPreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
