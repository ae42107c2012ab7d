/*
 * Event carrying foreground and background volume levels as floats, both set at construction.
 */
package com.melmevex.zxx.event;

public class ESetVolume implements EBase {
    public float foregroundVolume;
    public float backgroundVolume;

    public ESetVolume(float foregroundVolume, float backgroundVolume) {
        this.foregroundVolume = foregroundVolume;
        this.backgroundVolume = backgroundVolume;
    }
}
