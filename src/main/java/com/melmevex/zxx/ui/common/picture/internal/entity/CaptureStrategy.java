package com.melmevex.zxx.ui.common.picture.internal.entity;

/**
 * Where camera shots go: the public Pictures folder (isPublic, before Android 10) or the app's own
 * one, shared with the camera through the FileProvider of the given authority.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
