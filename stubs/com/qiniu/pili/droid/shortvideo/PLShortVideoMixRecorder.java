/*
 * Stand-in for PLShortVideoMixRecorder of Qiniu's short-video SDK (not served): the recorder stand-in
 * with a sample video beside the camera; save() writes the recorded length at the encoding size to
 * the mix setting's output file.
 */
package com.qiniu.pili.droid.shortvideo;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class PLShortVideoMixRecorder extends PLShortVideoRecorder {
    private PLVideoMixSetting mMixSetting;
    private boolean mMicrophoneMuted;
    private boolean mSampleVideoMuted;

    public PLShortVideoMixRecorder(Activity activity) {
    }

    public void prepare(GLSurfaceView cameraPreview, GLSurfaceView samplePreview, PLVideoMixSetting mixSetting,
                        PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        mMixSetting = mixSetting;
        prepare(cameraPreview, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, recordSetting);
        updateFaceBeautySetting(faceBeautySetting);
    }

    public void muteMicrophone(boolean mute) {
        mMicrophoneMuted = mute;
    }

    public void muteSampleVideo(boolean mute) {
        mSampleVideoMuted = mute;
    }

    public void save(PLVideoSaveListener listener) {
        save(mMixSetting.mDestFilepath, listener);
    }
}
