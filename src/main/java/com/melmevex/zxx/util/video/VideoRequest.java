/*
 * Holds everything needed to publish one video: the local video and cover, post text, place,
 * topics, friends, visibility and an optional music choice, built through the nested Builder. It
 * also derives the storage keys and published names that UploadVideoManager uploads under and
 * compares against, combining the current user id with names from a QiniuVo. The user id is read
 * once at construction, so every key stays tied to the user who built the request.
 */
package com.melmevex.zxx.util.video;

import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.QiniuVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

public class VideoRequest {
    private VideoVo mVideo;
    private String mCover;
    private String content;
    private String cityAddress;
    private String topicList;
    private String friendList;
    private String cityCode;
    private int mPermissionType;
    private MusicVo mMusic;
    private String mUserId;

    public String getContent() {
        return content;
    }

    public String getCityAddress() {
        return cityAddress;
    }

    public String getTopicList() {
        return topicList;
    }

    public String getFriendList() {
        return friendList;
    }

    public VideoVo getVideo() {
        return mVideo;
    }

    public String getVideoUrl() {
        return mVideo.vedioUrl;
    }

    public MusicVo getMusic() {
        return mMusic;
    }

    public String getCover() {
        return mCover;
    }

    public String getUserId() {
        return mUserId;
    }

    public VideoRequest(Builder builder) {
        this.mUserId = UserInfoManager.getUserId();
        this.mVideo = builder.mVideo;
        this.mCover = builder.mCover;
        this.mMusic = builder.mMusic;
        this.content = builder.content;
        this.cityAddress = builder.cityAddress;
        this.topicList = builder.topicList;
        this.friendList = builder.friendList;
        this.cityCode = builder.cityCode;
        this.mPermissionType = builder.mPermissionType;

    }

    public String getPicKey(QiniuVo qiniuVo) {
        // A key is the user id with the server-given name appended, so user id 42 and name a.jpg
        // give 42a.jpg; the same request and QiniuVo always give the same key, which lets the
        // success callback match it.
        return mUserId + qiniuVo.pictureName;
    }

    public boolean hasMusic() {
        // Music counts only with a positive library id or a positive user id; a MusicVo with both
        // at 0 is treated as original sound.
        return mMusic != null && (mMusic.id>0 || mMusic.userId>0);
    }

    public String getOtherKey(QiniuVo qiniuVo) {
        return mUserId + qiniuVo.otherName;
    }

    public String getVideoKey(QiniuVo qiniuVo) {
        return mUserId + qiniuVo.vedioName;
    }


    public String getVideoName(QiniuVo qiniuVo) {
        // Uses the same condition as hasMusic so that the published name matches the key the video
        // was uploaded under.
        if (mMusic != null && (mMusic.id>0 || mMusic.userId>0)) {
            return qiniuVo.otherName;
        } else {
            return qiniuVo.vedioName;
        }

    }

    public String getCityCode() {
        return cityCode;
    }

    public int getPermissionType() {
        return mPermissionType;
    }

    public long getVideoDuration() {
        // Opens the local file on each call and releases it in finally, even when reading the
        // duration throws.
        PLMediaFile plMediaFile = new PLMediaFile(mVideo.vedioUrl);
        try {
            return plMediaFile.getDurationMs();
        } finally {
            plMediaFile.release();
        }
    }


    /**
     * Video and cover are required by the constructor; every other field stays null or 0 unless
     * its setter is called.
     */
    public static class Builder {
        private VideoVo mVideo;
        private String mCover;
        private String content;
        private String cityAddress;
        private String topicList;
        private String friendList;
        private String cityCode;
        private int mPermissionType;
        private MusicVo mMusic;


        /**
         * 视频地址
         *
         * @param video 视频信息
         * @param cover 封面地址
         */
        public Builder(VideoVo video, String cover) {
            this.mVideo = video;
            this.mCover = cover;
        }

        public Builder music(MusicVo musicVo) {
            mMusic = musicVo;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder address(String address) {
            cityAddress = address;
            return this;
        }

        public Builder topic(String topic) {
            topicList = topic;
            return this;
        }

        public Builder friend(String friend) {
            friendList = friend;
            return this;
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder permissionType(int permissionType) {
            mPermissionType = permissionType;
            return this;
        }

        public VideoRequest build() {
            return new VideoRequest(this);
        }
    }

}
