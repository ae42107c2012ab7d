/*
 * Finds the six view fields of a MusicPagerAdapter.ViewHolder by id in a source view, and nulls
 * them again on unbind, following ButterKnife's Unbinder contract. Each lookup throws, naming the
 * field, if the id is missing or the view has the wrong type.
 */
package com.melmevex.zxx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class MusicPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicPagerAdapter.ViewHolder target;

  @UiThread
  public MusicPagerAdapter$ViewHolder_ViewBinding(MusicPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.ivMusicCover, "field 'ivMusicCover'", ImageView.class);
    // The field ivMusicActtion is bound to the id ivMusicAction.
    target.ivMusicActtion = Utils.findRequiredViewAsType(source, R.id.ivMusicAction, "field 'ivMusicActtion'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvMusicIntro = Utils.findRequiredViewAsType(source, R.id.tvMusicIntro, "field 'tvMusicIntro'", TextView.class);
    target.tvUseMusic = Utils.findRequiredViewAsType(source, R.id.tvUseMusic, "field 'tvUseMusic'", TextView.class);
    target.ivCollectMusic = Utils.findRequiredViewAsType(source, R.id.ivCollectMusic, "field 'ivCollectMusic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPagerAdapter.ViewHolder target = this.target;
    // unbind works once: target is cleared first, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicCover = null;
    target.ivMusicActtion = null;
    target.tvMusicName = null;
    target.tvMusicIntro = null;
    target.tvUseMusic = null;
    target.ivCollectMusic = null;
  }
}
