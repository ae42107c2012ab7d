/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): conversation kinds; only one-to-one chats exist here. */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
