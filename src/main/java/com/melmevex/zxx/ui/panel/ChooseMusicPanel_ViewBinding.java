/*
 * Connects the ChooseMusicPanel fields to the views found by id in the inflated layout, and sets
 * click listeners that call the panel's three tab and edit handlers. The clicked views are kept in
 * fields so unbind can remove their listeners. Unbind nulls every view field on the panel and can
 * run only once.
 */
package com.melmevex.zxx.ui.panel;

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

import com.jaygoo.widget.RangeSeekBar;

public class ChooseMusicPanel_ViewBinding implements Unbinder {
    private ChooseMusicPanel target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View view7f0901b4;
    private View view7f09038d;
    private View view7f0903ef;

    @UiThread
    public ChooseMusicPanel_ViewBinding(final ChooseMusicPanel target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has a different type. The quoted
        // text names the field in that error message.
        target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvMusic'", RecyclerView.class);
        target.llMusicVolume = Utils.findRequiredViewAsType(source, R.id.llMusicVolume, "field 'llMusicVolume'", LinearLayout.class);
        target.llChooseMusic = Utils.findRequiredViewAsType(source, R.id.llChooseMusic, "field 'llChooseMusic'", LinearLayout.class);
        target.rbBackgroundVolume = Utils.findRequiredViewAsType(source, R.id.rbBackgroundVolume, "field 'rbBackgroundVolume'", RangeSeekBar.class);
        target.rbForegroundVolume = Utils.findRequiredViewAsType(source, R.id.rbForegroundVolume, "field 'rbForegroundVolume'", RangeSeekBar.class);
        view = Utils.findRequiredView(source, R.id.ivEditMusic, "field 'ivEditMusic' and method 'pressEditMusic'");
        target.ivEditMusic = Utils.castView(view, R.id.ivEditMusic, "field 'ivEditMusic'", ImageView.class);
        view7f0901b4 = view;
        // DebouncingOnClickListener collapses rapid repeat clicks into a single doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressEditMusic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSoundMusic, "field 'tvSoundMusic' and method 'pressSoundMusic'");
        target.tvSoundMusic = Utils.castView(view, R.id.tvSoundMusic, "field 'tvSoundMusic'", TextView.class);
        view7f0903ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressSoundMusic();
            }
        });
        // tvBackgroundMusic has no matching field on the panel, so only the click handler is
        // wired.
        view = Utils.findRequiredView(source, R.id.tvBackgroundMusic, "method 'pressBackgroundMusic'");
        view7f09038d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressBackgroundMusic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseMusicPanel target = this.target;
        // A second unbind call fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMusic = null;
        target.llMusicVolume = null;
        target.llChooseMusic = null;
        target.rbBackgroundVolume = null;
        target.rbForegroundVolume = null;
        target.ivEditMusic = null;
        target.tvSoundMusic = null;

        // Removing the listeners drops their references to the panel held through the captured
        // target.
        view7f0901b4.setOnClickListener(null);
        view7f0901b4 = null;
        view7f0903ef.setOnClickListener(null);
        view7f0903ef = null;
        view7f09038d.setOnClickListener(null);
        view7f09038d = null;
    }
}
