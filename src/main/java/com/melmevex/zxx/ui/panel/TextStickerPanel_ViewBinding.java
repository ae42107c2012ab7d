/*
 * Binds the RecyclerView with id rvDataList into the stickers panel's rvStickerList field and
 * clears it again on unbind. A second unbind throws, because target has already been cleared.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class TextStickerPanel_ViewBinding implements Unbinder {
    private TextStickerPanel target;

    @UiThread
    public TextStickerPanel_ViewBinding(TextStickerPanel target, View source) {
        this.target = target;

        target.rvStickerList = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvStickerList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextStickerPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field on the panel is cleared; no listener was attached, so there is nothing to
        // detach.
        target.rvStickerList = null;
    }
}
