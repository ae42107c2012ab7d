/*
 * Describes one music track. A track is keyed either by a local filePath or by id together with
 * musicUrl. equals and hashCode choose the key the same way: a non-empty filePath decides,
 * otherwise id plus the raw musicUrl is used. getMusicUrl builds the address by prefixing
 * musicUserId when musicId is 0. The class is Serializable; pageList is transient and so is
 * dropped by serialization.
 */
package com.melmevex.zxx.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐列表
 */
public class MusicVo implements Serializable {
    public long createTime;
    public long duration;
    public String filePath;
    public String nickName; //用户昵称
    public String musicUserId; //音乐用户id
    public String headImage;
    public String musicName; //音乐标题
    private String musicUrl;
    public int musicId;

    @Override
    public boolean equals(@Nullable Object obj) {
        try {
            // Any exception thrown inside is caught and printed, after which Object's identity
            // comparison decides the result.
            if (obj instanceof MusicVo) {
                MusicVo temp = (MusicVo) obj;
                // The key is chosen by the argument's filePath, not by this instance's.
                if (!TextUtils.isEmpty(temp.filePath)) {
                    return filePath.equals(temp.filePath);
                } else {
                    // Compares the raw musicUrl field, not getMusicUrl, so the musicUserId prefix
                    // plays no part.
                    return id == temp.id && musicUrl.equals(temp.musicUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.hashCode();
        }
        // For example, id 7 with a null musicUrl hashes to 31 * 7 + 0 = 217.
        return 31 * id + (musicUrl == null ? 0 : musicUrl.hashCode());
    }

    public int musicType; //音乐类型

    public boolean isSelected; //是否选定，封面和音乐选定状态公用
    public int id; //音乐id
    public int position;

    public String musicHead; //音乐icon
    public int isCollection; //是否收藏（0-否，1-是）
    public int totalCount; //总数
    public int useCount; //使用次数
    public int userId;

    // Left out of Java serialization, since VideoVo is Parcelable only.
    public transient List<VideoVo> pageList; //使用该音乐的视频列表

    public boolean isUsing; //是否使用，非持久化数据字段
    public boolean isPlaying; //是否正在播放，非持久化数据字段

    //musicId为0且有musicUserId时，地址前拼接musicUserId
    public String getMusicUrl() {
        // For example, musicId 0, musicUserId "u12" and musicUrl "a.mp3" give "u12a.mp3". Any
        // non-zero musicId, or an empty musicUserId, returns musicUrl unchanged.
        return musicId == 0 && !TextUtils.isEmpty(musicUserId) ? musicUserId + musicUrl : musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    /**
     * Returns the stored value without the prefix. equals and hashCode also use this raw value.
     */
    public String getMusicUrlNoId() {
        return musicUrl;
    }
}
