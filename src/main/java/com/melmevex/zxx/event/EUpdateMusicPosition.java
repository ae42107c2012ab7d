/*
 * Event pairing an int position with a music string.
 */
package com.melmevex.zxx.event;

public class EUpdateMusicPosition implements EBase{
    public int position;
    public String music;
}
