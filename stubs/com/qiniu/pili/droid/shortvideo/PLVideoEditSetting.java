/* Stand-in for PLVideoEditSetting of Qiniu's short-video SDK (not served). */
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    String mSourceFilepath;
    String mDestFilepath;

    public PLVideoEditSetting setSourceFilepath(String path) {
        mSourceFilepath = path;
        return this;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        mDestFilepath = path;
        return this;
    }
}
