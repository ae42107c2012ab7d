package com.melmevex.zxx.event;

/**
 * EventBus 事件基类
 */
public interface EBase {
}
