/* Stand-in for PLAudioEncodeSetting of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    private boolean mHWCodecEnabled = true;
    private int mChannels = 1;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        mHWCodecEnabled = enabled;
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        mChannels = channels;
        return this;
    }
}
