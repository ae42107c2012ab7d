package com.melmevex.zxx.event;

/**
 * 用户信息更新
 */
public class EUserUpdate {
}
