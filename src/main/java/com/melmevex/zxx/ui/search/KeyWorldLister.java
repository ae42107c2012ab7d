/*
 * Callback that receives a new search keyword.
 */
package com.melmevex.zxx.ui.search;

/**
 * 关键词更新类
 */
public interface KeyWorldLister {
    void updateKeyWorld(String keyWorld);
}
