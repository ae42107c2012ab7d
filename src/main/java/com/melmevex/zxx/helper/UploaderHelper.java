/*
 * Holds a class-wide ArrayMap from string keys to PLShortVideoUploader instances, shared by every
 * instance, next to a per-instance QiniuVo.
 */
package com.melmevex.zxx.helper;

import android.util.ArrayMap;

import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.QiniuVo;
import com.melmevex.zxx.model.VideoVo;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;

public class UploaderHelper {

    private static ArrayMap<String, PLShortVideoUploader> sUploaderMap = new ArrayMap<>();

    private QiniuVo mQiniu;

    public static void uploadVideo(final VideoVo videoVo, final MusicVo musicVo) {

    }

    private void requestQiniuToken() {

    }

}
