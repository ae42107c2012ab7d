package com.melmevex.zxx.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.io.File;
import java.util.UUID;

public class VideoUtils {
    /**
     * Key frame number index as a bitmap, or null when the file has no such frame.
     */
    public static Bitmap getVideoFrame(PLMediaFile mediaFile, int index) {
        PLVideoFrame frame = mediaFile.getVideoFrameByIndex(index, true);
        return frame == null ? null : frame.toBitmap();
    }

    /**
     * Saves the frame as a JPEG in the cover cache; null when it could not be written.
     */
    public static File saveVideoFrame(Bitmap bitmap, Context context) {
        File file = new File(ConfigHelper.getVideoCoverCacheDir(context), UUID.randomUUID().toString().replace("-", "") + ".jpg");
        AndroidUtils.saveBitmap(bitmap, file);
        return file.exists() ? file : null;
    }

    /**
     * CDN URL of a video stored under its owner's id, e.g. host + "12" + "a.mp4".
     */
    public static String getVideoUrl(long userId, String path) {
        return ImageHelper.getImageUrl(userId, path);
    }

    public static void setVideoPath(PLVideoTextureView videoView, long userId, String path) {
        videoView.setVideoPath(getVideoUrl(userId, path));
    }
}
