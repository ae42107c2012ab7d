package com.melmevex.zxx.ui.fragment;

import com.melmevex.zxx.ui.BaseFragment;

/**
 * Base of the profile pages (works, moments, likes) held by MineFragment and UserDetailActivity.
 */
public abstract class BaseMineFragment extends BaseFragment {
    /**
     * True until the page has been shown once; pages load their first data then.
     */
    protected boolean isFirstVisible = true;

    /**
     * Reloads the page from its first page of data.
     */
    public abstract void updateUI();
}
