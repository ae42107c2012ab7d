/*
 * Video state change in which every numeric field defaults to -1 and isUpdateAllUser defaults to
 * true.
 */
package com.melmevex.zxx.event;

public class EUpdateVideoState {
    public long userId = -1;
    public int videoId = -1;
    public int isThumbsup = -1;
    public int thumbsupCount = -1;
    public int isFocus = -1;
    public boolean isUpdateAllUser = true;
}
