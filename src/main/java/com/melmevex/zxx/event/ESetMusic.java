/*
 * Event carrying a chosen MusicVo and a flag fixed at construction, read through isSetVolum; both
 * volume fields stay 0 until assigned.
 */
package com.melmevex.zxx.event;

import com.melmevex.zxx.model.MusicVo;

public class ESetMusic implements EBase {
    public ESetMusic(MusicVo music, boolean isSetVolum) {
        this.music = music;
        this.isSetVolm = isSetVolum;
    }

    public MusicVo music;
    public float backgroundVolume;//背景音
    public float forgroundVolume;//前景声音

    private boolean isSetVolm;

    public boolean isSetVolum() {
        return isSetVolm;
    }
}
