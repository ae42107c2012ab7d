/* Stand-in for the SmartRefreshLayout fork com.eagle.refresh, which no registry serves. */
package com.eagle.refresh.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
