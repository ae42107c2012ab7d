package com.melmevex.zxx.model;

/**
 * 系统消息列表item
 */
public class SystemMessageListItemVo {
}
