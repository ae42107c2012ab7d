/*
 * Binds VideoEditActivity's view fields and click handlers to views under a root view, and undoes
 * that in unbind. The constructor finds each required view by id, casts it where a field needs it,
 * and stores it on the target. It then attaches a debouncing click listener that forwards to the
 * matching press method. Every clicked view is also kept in this object's own fields, so unbind
 * can detach the listeners after clearing the target's fields. unbind may run only once per
 * instance.
 */
package com.melmevex.zxx.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.sunfusheng.marqueeview.MarqueeView;
import com.whensunset.sticker.TrashElementContainerView;

public class VideoEditActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared, and a second unbind then
     * throws.
     */
    private VideoEditActivity target;

    /**
     * These ten views are kept here only so unbind can remove their click listeners, including
     * views the activity has no field for.
     */
    private View nextView;
    private View musicView;
    private View closeView;
    private View coverView;
    private View musicVideoView;
    private View stickerView;
    private View graffitiView;
    private View textView;
    private View filterView;
    private View editView;

    @UiThread
    public VideoEditActivity_ViewBinding(VideoEditActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted description appears in that error.
        target.tvStickerContainer = Utils.findRequiredViewAsType(source, R.id.tvStickerContainer, "field 'tvStickerContainer'", TrashElementContainerView.class);
        View _nextView;
        // tvNext is both a field and a click target, so it is looked up once, cast for the field,
        // and the same View receives the listener.
        _nextView = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'pressNext'");
        target.tvNext = Utils.castView(_nextView, R.id.tvNext, "field 'tvNext'", TextView.class);
        nextView = _nextView;
        // A DebouncingOnClickListener ignores further clicks on any debouncing listener until its
        // posted re-enable runs, so a fast double tap calls pressNext once.
        _nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressNext();
            }
        });
        target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", MarqueeView.class);
        View _musicView;
        // The llMusic container is stored in the field ivMusic as a LinearLayout, and pressMusic
        // receives the clicked container.
        _musicView = Utils.findRequiredView(source, R.id.llMusic, "field 'ivMusic' and method 'pressMusic'");
        target.ivMusic = Utils.castView(_musicView, R.id.llMusic, "field 'ivMusic'", LinearLayout.class);
        musicView = _musicView;
        _musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressMusic(p0);
            }
        });
        target.llEditMenu = Utils.findRequiredViewAsType(source, R.id.llEditMenu, "field 'llEditMenu'", LinearLayout.class);
        View _closeView;
        _closeView = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'pressClose'");
        target.ivClose = Utils.castView(_closeView, R.id.ivClose, "field 'ivClose'", ImageView.class);
        closeView = _closeView;
        _closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressClose();
            }
        });
        target.svPlayback = Utils.findRequiredViewAsType(source, R.id.svPlayback, "field 'svPlayback'", GLSurfaceView.class);
        View _coverView;
        // Views bound only to a method are neither cast nor stored on the target; the reference
        // lives here for unbind alone.
        _coverView = Utils.findRequiredView(source, R.id.btnCover, "method 'pressCover'");
        coverView = _coverView;
        _coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressCover(p0);
            }
        });
        View _musicVideoView;
        _musicVideoView = Utils.findRequiredView(source, R.id.btnMusicVideo, "method 'pressMusicVideo'");
        musicVideoView = _musicVideoView;
        _musicVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressMusicVideo(p0);
            }
        });
        View _stickerView;
        _stickerView = Utils.findRequiredView(source, R.id.btnSticker, "method 'pressSticker'");
        stickerView = _stickerView;
        _stickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressSticker(p0);
            }
        });
        View _graffitiView;
        _graffitiView = Utils.findRequiredView(source, R.id.btnPaint, "method 'pressPaint'");
        graffitiView = _graffitiView;
        _graffitiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressPaint(p0);
            }
        });
        View _textView;
        _textView = Utils.findRequiredView(source, R.id.btnText, "method 'pressText'");
        textView = _textView;
        _textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressText(p0);
            }
        });
        View _filterView;
        _filterView = Utils.findRequiredView(source, R.id.btnFilter, "method 'pressFilter'");
        filterView = _filterView;
        _filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressFilter(p0);
            }
        });
        View _editView;
        _editView = Utils.findRequiredView(source, R.id.btnEdit, "method 'pressEdit'");
        editView = _editView;
        _editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressEdit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEditActivity target = this.target;
        // Guards against double unbind, because every listener field below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown so that any later call hits the guard above.
        this.target = null;

        target.tvStickerContainer = null;
        target.tvNext = null;
        target.tvMusic = null;
        target.ivMusic = null;
        target.llEditMenu = null;
        target.ivClose = null;
        target.svPlayback = null;

        // The anonymous listeners capture the target, so removing them stops views that outlive
        // this binding from keeping the activity reachable.
        nextView.setOnClickListener(null);
        nextView = null;
        musicView.setOnClickListener(null);
        musicView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        musicVideoView.setOnClickListener(null);
        musicVideoView = null;
        stickerView.setOnClickListener(null);
        stickerView = null;
        graffitiView.setOnClickListener(null);
        graffitiView = null;
        textView.setOnClickListener(null);
        textView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
