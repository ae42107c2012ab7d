/*
 * Configures the short-video SDK for two recording modes and handles small camera tasks around
 * them. initRecordSettings fills setting objects the caller owns and prepares a single-camera
 * recorder on the activity's svPreview view. initMixRecordSettings builds its own settings and
 * prepares a split-screen recorder, with the live camera on the left and a sample video on the
 * right. Both pick the camera through chooseCameraFacingId, register the activity as state and
 * focus listener, and size the SectionProgressBar from the maximum record duration.
 * setCameraDisplayOrientation opens a camera by id, applies a rotation and maximum zoom, and
 * releases it again.
 */
package com.melmevex.zxx.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.activity.VideoMixRecordActivity;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.util.AndroidUtils;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLShortVideoMixRecorder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoMixSetting;
import com.qiniu.pili.droid.view.SectionProgressBar;

import java.io.File;
import java.util.UUID;

public class CameraHelper {

    /**
     * Checks facings in a fixed order, third and then front. If neither exists it returns the back
     * camera without checking that one.
     */
    public static PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    /**
     * The setting objects are changed in place and then passed to prepare. The caller's objects
     * therefore hold the values chosen here, such as the 30-second limit read back for the
     * progress bar at the end.
     */
    public static void initRecordSettings(
            VideoRecordActivity activity,
            PLShortVideoRecorder shortVideoRecorder,
            PLCameraSetting plCameraSetting,
            PLMicrophoneSetting plMicrophoneSetting,
            PLVideoEncodeSetting plVideoEncodeSetting,
            PLAudioEncodeSetting plAudioEncodeSetting,
            PLRecordSetting plRecordSetting,
            SectionProgressBar sectionProgressBar,
            PLFaceBeautySetting faceBeautySetting,
            double speed) {
        shortVideoRecorder.setRecordStateListener(activity);
        shortVideoRecorder.setFocusListener(activity);
        plCameraSetting.setCameraId(CameraHelper.chooseCameraFacingId());
        plCameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        plCameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        plMicrophoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        plVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
        // 2500 * 1000 = 2,500,000 bits per second, hardware encoded with the constant-frame-rate
        // flag at 25 fps; the mix mode uses the same bitrate at 30 fps.
        plVideoEncodeSetting.setEncodingBitrate(2500 * 1000);
        plVideoEncodeSetting.setEncodingFps(25);
        plVideoEncodeSetting.setHWCodecEnabled(true);
        plVideoEncodeSetting.setConstFrameRateEnabled(true);
        plAudioEncodeSetting.setHWCodecEnabled(true);
        plAudioEncodeSetting.setChannels(1);


        // The duration is in milliseconds: 30 * 1000 = 30 seconds, and this value is also read
        // back as the progress bar's total time.
        plRecordSetting.setMaxRecordDuration(30 * 1000);
        plRecordSetting.setRecordSpeedVariable(true);
        // The cache directory is taken from the random file's parent, so the cache directory and
        // the output file both sit in ConfigHelper's record directory.
        File file = getVideoCacheFile(activity);
        plRecordSetting.setVideoCacheDir(file.getParent());
        plRecordSetting.setVideoFilepath(file.getAbsolutePath());

        // prepare binds the preview to the svPreview view looked up on the activity, so this needs
        // the activity's layout already set, or findViewById returns null.
        shortVideoRecorder.prepare(activity.findViewById(R.id.svPreview), plCameraSetting, plMicrophoneSetting,
                plVideoEncodeSetting, plAudioEncodeSetting, plRecordSetting);

        // Speed and beauty are applied to the already prepared recorder. The progress bar gets the
        // same speed so that its advance matches the recording rate.
        shortVideoRecorder.setRecordSpeed(speed);
        // 美颜参数
        shortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);

        // The first marker sits at 3 * 1000 = 3000 ms, which is 3 seconds into the 30-second bar.
        sectionProgressBar.setFirstPointTime(3 * 1000);
        sectionProgressBar.setProceedingSpeed(speed);
        sectionProgressBar.setTotalTime(activity, plRecordSetting.getMaxRecordDuration());
    }

    /**
     * Unlike initRecordSettings, this creates every setting object locally. It derives the record
     * limit and layout from the sample video and the screen, and writes to fixed file names under
     * the external cache's video directory.
     */
    public static void initMixRecordSettings(
            VideoMixRecordActivity activity,
            PLShortVideoMixRecorder shortVideoRecorder,
            GLSurfaceView gLSurfaceViewLeft,
            GLSurfaceView gLSurfaceViewRight,
            SectionProgressBar sectionProgressBar,
            String sampleVideoPath) {

        shortVideoRecorder.setRecordStateListener(activity);
        shortVideoRecorder.setFocusListener(activity);

        PLCameraSetting plCameraSetting = new PLCameraSetting();
        plCameraSetting.setCameraId(CameraHelper.chooseCameraFacingId());
        plCameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        plCameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        PLMicrophoneSetting plMicrophoneSetting = new PLMicrophoneSetting();
        plMicrophoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);

        PLVideoEncodeSetting plVideoEncodeSetting = new PLVideoEncodeSetting(activity);
        plVideoEncodeSetting.setEncodingBitrate(2500 * 1000);
        plVideoEncodeSetting.setEncodingFps(30);

        PLAudioEncodeSetting plAudioEncodeSetting = new PLAudioEncodeSetting();
        plAudioEncodeSetting.setChannels(1);

        PLMediaFile plMediaFile = new PLMediaFile(sampleVideoPath);
        long mixDuration = plMediaFile.getDurationMs();
        float videoRatio;
        float videoWidth, videoHeight;
        float videoRotate = plMediaFile.getVideoRotation();
        // Rotated sources store width and height sideways, so they are swapped. A 1280x720 file
        // with rotation 90 is treated as 720 wide and 1280 high, giving a ratio of 0.5625.
        if (videoRotate == 90 || videoRotate == 270) {
            videoWidth = plMediaFile.getVideoHeight();
            videoHeight = plMediaFile.getVideoWidth();
        } else {
            videoWidth = plMediaFile.getVideoWidth();
            videoHeight = plMediaFile.getVideoHeight();
        }
        videoRatio = videoWidth / videoHeight;
        // The media file is only needed for these measurements and is released before the recorder
        // is prepared.
        plMediaFile.release();

        PLRecordSetting plRecordSetting = new PLRecordSetting();
        // Recording may last as long as the sample video, in milliseconds.
        plRecordSetting.setMaxRecordDuration(mixDuration);

        String savePath = activity.getExternalCacheDir().getAbsolutePath() + "/video";
        plRecordSetting.setVideoCacheDir(savePath);
        String recordFileName = "record.mp4";
        plRecordSetting.setVideoFilepath(savePath + "/" + recordFileName);
        plRecordSetting.setDisplayMode(PLDisplayMode.FULL);
        plRecordSetting.setRecordSpeedVariable(true);

        // The usable height is the screen height minus the status and navigation bars, and the
        // output uses half of it. A 1080x1920 screen with 60 and 120 px bars gives 1740, halved to
        // 870, so encoding is preferred at 1080x870.
        int screenWidth = AndroidUtils.getScreenWidth(activity);
        int screenHeight = AndroidUtils.getScreenHeight(activity)
                - AndroidUtils.getStatusBarHeight(activity) - AndroidUtils.getNavigationBarHeight(activity);
        screenHeight = screenHeight / 2;

        plVideoEncodeSetting.setPreferredEncodingSize(screenWidth, screenHeight);

        int halfScreenWidth = screenWidth / 2;

        // The sample video fills the right half's width at its own aspect ratio and is centred
        // vertically. With a half width of 540 and ratio 1280/720 (about 1.778), the height is 303
        // and marginTop is (870 - 303) / 2 = 283.
        int rightHeight = (int) ((float) halfScreenWidth / videoRatio);
        int marginTop = (screenHeight - rightHeight) / 2;

        // The camera preview on the left is centred the same way. Its height is the half width
        // times the ratio the SDK computes for the 16:9 preview setting.
        float cameraRatio = (float) PLCameraSetting.calcCameraPreviewSizeRatio(plCameraSetting.getCameraPreviewSizeRatio());
        int cameraHeight = (int) ((float) halfScreenWidth * cameraRatio);
        int cameraTop = (screenHeight - cameraHeight) / 2;

        // The left rectangle spans x from 0 to the half width and the right one from the half
        // width to the full width, both within the half-height frame computed above.
        Rect leftRect = new Rect(0, cameraTop, halfScreenWidth, cameraTop + cameraHeight);
        Rect rightRect = new Rect(halfScreenWidth, marginTop, screenWidth, marginTop + rightHeight);

        PLFaceBeautySetting faceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);

        String destFilePath = savePath + "/mix_record.mp4";

        PLVideoMixSetting plVideoMixSetting = new PLVideoMixSetting(leftRect, rightRect, sampleVideoPath, destFilePath);
        shortVideoRecorder.prepare(gLSurfaceViewLeft, gLSurfaceViewRight, plVideoMixSetting, plCameraSetting,
                plMicrophoneSetting, plVideoEncodeSetting, plAudioEncodeSetting, faceBeautySetting, plRecordSetting);

        // The microphone is muted and the sample video's audio is left on, so the recording takes
        // its sound from the sample.
        shortVideoRecorder.muteMicrophone(true);

        shortVideoRecorder.muteSampleVideo(false);

        sectionProgressBar.setTotalTime(activity, plRecordSetting.getMaxRecordDuration());
    }

    /**
     * Each call gives a new name: a random UUID with dashes removed (32 hex characters) plus .mp4,
     * inside ConfigHelper's record cache directory. The directory itself is not created here.
     */
    public static File getVideoCacheFile(Context context) {

        String path = UUID.randomUUID().toString().replace("-", "") + ".mp4";
        return new File(ConfigHelper.getRecordVideoCacheDir(context), path);
    }

    /**
     * Opens the camera with the given id, so Camera.open throws if that camera is unavailable or
     * held elsewhere. The computed rotation and maximum zoom are applied, and the camera is
     * released at the end.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId) {

        android.hardware.Camera camera = android.hardware.Camera.open(cameraId);
        android.hardware.Camera.CameraInfo camInfo =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, camInfo);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // A rotation other than the four constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        // Front cameras are mirrored, so the rotation is added and then inverted. Orientation 270
        // with the display at 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. A back camera with
        // orientation 90 and the display at 0 gives (90-0+360)%360 = 90.
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (camInfo.orientation - degrees + 360) % 360;
        }

        // 设置播放预览方向--影响帧的方向
        camera.setDisplayOrientation(result);
        // Zoom is set while the camera is still open; release follows immediately.
        setZoom(camera);
        camera.release();
    }

    /**
     * Reads the parameters, sets zoom to the highest index getMaxZoom reports and writes them
     * back. A camera reporting a max zoom of 0 stays at 0.
     */
    public static void setZoom(Camera camera) {
        Camera.Parameters params = camera.getParameters();

        int zoom = params.getMaxZoom();
        params.setZoom(zoom);
        camera.setParameters(params);
    }

}
