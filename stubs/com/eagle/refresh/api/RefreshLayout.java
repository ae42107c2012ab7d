/* Stand-in for the SmartRefreshLayout fork com.eagle.refresh, which no registry serves: the layout as its listeners see it. */
package com.eagle.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);
}
