/*
 * Event holding a list position and a videoId that defaults to -1.
 */
package com.melmevex.zxx.event;

public class EUpdateVideoCount {
    public int position;
    public int videoId = -1;
}
