/*
 * ButterKnife binding for PropFragment that looks up rvTopic in the fragment's view passed as
 * source and clears it on unbind.
 */
package com.melmevex.zxx.ui.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class PropFragment_ViewBinding implements Unbinder {
    private PropFragment target;

    @UiThread
    public PropFragment_ViewBinding(PropFragment target, View source) {
        this.target = target;

        // This throws if rv_topic is missing or is not a RecyclerView.
        target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropFragment target = this.target;
        // Unbinding twice throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTopic = null;
    }
}
