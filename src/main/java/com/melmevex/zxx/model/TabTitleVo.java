/*
 * Supplies a tab label to the tab layout through CustomTabEntity. The label comes either from a
 * literal string or from a string resource id passed to FR.str when the object is built. Both icon
 * ids are reported as 0.
 */
package com.melmevex.zxx.model;

import androidx.annotation.StringRes;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.melmevex.zxx.ui.utils.FR;

/**
 * Tab Title
 */
public class TabTitleVo implements CustomTabEntity {
    private String title;

    public TabTitleVo() {
    }

    public TabTitleVo(String title) {
        this.title = title;
    }

    public TabTitleVo(@StringRes int title_id) {
        this.title = FR.str(title_id);
    }

    @Override
    public String getTabTitle() {
        // A null title, as left by the no-arg constructor, is shown as an empty string.
        return title == null ? "" : title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
