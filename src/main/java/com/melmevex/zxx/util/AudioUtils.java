package com.melmevex.zxx.util;

import android.text.TextUtils;

import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;

import java.io.File;

public class AudioUtils {
    /**
     * The downloaded file when there is one, else the CDN URL of the music; null without either.
     */
    public static String getDataSource(MusicVo music) {
        if (!TextUtils.isEmpty(music.filePath) && new File(music.filePath).exists()) {
            return music.filePath;
        }
        return ImageHelper.getImageUrl(0L, music.getMusicUrl());
    }

    /**
     * The music of a music detail page. Music uploaded by a user (userId != 0) is stored under
     * that user's id.
     */
    public static MusicVo make(SearcDetailBean bean) {
        MusicVo music = new MusicVo();
        music.id = bean.id;
        music.userId = bean.userId;
        music.musicUserId = bean.userId == 0 ? null : String.valueOf(bean.userId);
        music.musicName = bean.getMusicName();
        music.musicHead = bean.musicHead;
        music.setMusicUrl(bean.musicUrl);
        music.nickName = bean.nickName;
        music.duration = bean.duration;
        music.useCount = bean.useCount;
        music.isCollection = bean.isCollection;
        return music;
    }

    /**
     * The music of a music search row, where the VideoVo's id is the music id.
     */
    public static MusicVo make(VideoVo video) {
        MusicVo music = new MusicVo();
        music.id = video.id;
        music.musicId = video.musicId;
        music.userId = video.userId;
        music.musicUserId = video.musicUserId == 0 ? null : String.valueOf(video.musicUserId);
        music.musicName = video.getMusicName();
        music.musicHead = video.musicHead;
        music.setMusicUrl(video.musicUrl);
        music.nickName = video.nickName;
        music.duration = video.duration;
        music.useCount = video.useCount;
        return music;
    }
}
