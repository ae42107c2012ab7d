/*
 * Base for search result pages that read the current keyword from the hosting search result
 * activity and refresh themselves through updateKeyWorld.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;

import com.melmevex.zxx.ui.BaseFragment;

public abstract class BaseSearchFragment extends BaseFragment {
    protected boolean isFirstVisible=false;


    @Override
    protected void initView(View view) {
        super.initView(view);
        // Marks that the view has been set up.
        isFirstVisible=true;

    }

    /**
     * 获取 关键词
     */
    public String getKeyWorld() {
        SearchResulltActivity context = (SearchResulltActivity) getActivity();
        // A detached fragment gets an empty keyword instead of a lookup on the activity.
        if (context == null) {
            return "";
        }
        return context.getKeyWorld();

    }

    public abstract void updateKeyWorld();
}
