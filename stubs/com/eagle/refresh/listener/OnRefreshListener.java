/* Stand-in for the SmartRefreshLayout fork com.eagle.refresh, which no registry serves. */
package com.eagle.refresh.listener;

import androidx.annotation.NonNull;

import com.eagle.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
