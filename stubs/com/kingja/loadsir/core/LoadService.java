/* Stand-in for LoadSir, which no registry serves: switches a registered view between its content and a status page. */
package com.kingja.loadsir.core;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final View mTarget;
    private final FrameLayout mLayout;
    private final Callback.OnReloadListener mListener;
    private final Map<Class<? extends Callback>, Callback> mCallbacks = new HashMap<>();
    private View mShownPage;

    LoadService(View target, List<Class<? extends Callback>> callbacks, Callback.OnReloadListener listener) {
        mTarget = target;
        mListener = listener;
        mLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(mLayout, index, params);
        }
        mLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Class<? extends Callback> type : callbacks) {
            try {
                // each registered view gets its own page instances, since a view has only one parent
                mCallbacks.put(type, type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Callback needs a public no-arg constructor: " + type, e);
            }
        }
    }

    public void showCallback(Class<? extends Callback> type) {
        Callback callback = mCallbacks.get(type);
        if (callback == null) {
            throw new IllegalArgumentException(type + " was not added to LoadSir");
        }
        runOnUi(() -> show(callback.obtainRootView(mTarget.getContext(), mListener)));
    }

    public void showSuccess() {
        runOnUi(() -> show(null));
    }

    private void show(View page) {
        if (mShownPage == page) {
            return;
        }
        if (mShownPage != null) {
            mLayout.removeView(mShownPage);
        }
        mShownPage = page;
        if (page != null) {
            mLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTarget.setVisibility(page == null ? View.VISIBLE : View.INVISIBLE);
    }

    private void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mLayout.post(action);
        }
    }
}
