/*
 * Event carrying a filter name taken from VideFilter.getDir; the name stays null when the given
 * filter is null.
 */
package com.melmevex.zxx.event;

import com.melmevex.zxx.bean.VideFilter;

public class EUpdateFilter implements EBase {
    public String filterName = null;

    public EUpdateFilter(VideFilter videFilter){
        if (videFilter != null) {
            filterName = videFilter.getDir();
        }
    }
}
