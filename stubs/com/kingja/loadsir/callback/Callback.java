/* Stand-in for LoadSir, which no registry serves: one status page (loading, empty, error ...) shown over a registered view. */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    private View mRootView;

    /** Layout of this status page. */
    protected abstract int onCreateView();

    /** Called when the page is tapped; returning true keeps the OnReloadListener from being called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** The page's view for this context, inflated on first use; taps go to onReloadEvent, then to listener. */
    public View obtainRootView(Context context, OnReloadListener listener) {
        if (mRootView == null) {
            mRootView = View.inflate(context, onCreateView(), null);
            mRootView.setOnClickListener(v -> {
                if (!onReloadEvent(context, v) && listener != null) {
                    listener.onReload(v);
                }
            });
        }
        return mRootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
