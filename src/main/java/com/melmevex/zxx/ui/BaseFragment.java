/*
 * Gives the app's fragments a common setup: onCreateView inflates the layout from getLayoutId,
 * binds ButterKnife views and then calls initView, and onDestroyView releases the binding. The
 * show and hide methods track visibility only through an explicit flag. The loading helpers
 * forward to the host activity, so fragment and activity share one loading counter and dialog.
 */
package com.melmevex.zxx.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BaseFragment extends Fragment {


    private Unbinder mUnbinder;

    /**
     * Changed only by show and hide, not by the fragment lifecycle.
     */
    public boolean isShown = false;
    /**
     * 页面可见
     */
    public void show() {
        isShown = true;
    }

    /**
     * 页面不可见
     */
    public void hide() {
        isShown = false;
    }

    /**
     * Subclasses are expected to override it, because onCreateView inflates whatever id it
     * returns.
     */
    protected int getLayoutId() {
        return 0;
    }

    public void updataCurrentUI(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Runs after binding, so bound views are already available in initView.
        initView(view);

        return view;
    }

    protected void initView(View view) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Releases the view references bound in onCreateView.
            mUnbinder.unbind();
        }
    }

    protected <T> AutoDisposeConverter<T> bindLifeCircle() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle()));
    }

    public void clearRes() {
    }

    public void onBackPressed() {
    }

    protected final int PS = 20;
    protected int mStart = 1;

    protected void hideLoading() {
        // Assumes the host is a BaseActivity; any other host fails the cast.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.hideLoading();
    }
    protected void showLoading() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showLoading();
    }
}
