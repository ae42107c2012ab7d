/*
 * Carries one video with its author, music, city and counters, and round-trips through an Android
 * Parcel. Null-safe getters return an empty string instead of null for text fields. writeToParcel
 * and the Parcel constructor walk the same field sequence, including fields declared below
 * CREATOR. Any added field must therefore go at the same position in both, and fields left out of
 * both keep their Java defaults in an unparcelled copy.
 */
package com.melmevex.zxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melmevex.zxx.ui.utils.FR;

/**
 * VO:video
 */
public class VideoVo implements Parcelable {
    //默认图片
    public String coverUrl = "http://p99.pstatp.com/large/pgc-image/95b9aa2664c1441199795f84e2812e39.webp";

    //用户头像
    public String headImage;
    //音乐icon
    public String musicHead;
    //昵称
    public String nickName;
    public String content;
    //发布地点
    public String cityAddress;
    //发布时间
    public long createTime;
    //评论个数
    public int commentCount;
    //转发个数
    public int forwardCount;
    //点赞个数
    public int thumbsupCount;
    //观看个数
    public int watchCount;
    public int id;
    public int userId;

    /*以下为为普通video字段*/

    //isThumbsup	是否点赞（0:没点赞，1:点赞）	"isThumbsup":0
    public int isThumbsup;
    //int	查询当前模板是否已关注（0未关注，1已关注）
    public int isFocus;
    // ==================================

    //是否收藏
    public int isCollection;
    //是否转发（0:原创，1:转发，2:赠送礼物，3.分享第三方）
    public int original;
    public String vedioUrl;
    //vedioType	视频类型(0:原创，1，新音）
    public int vedioType;

    public int vedioNumber;//vedioNumber	视频发布量总数字段	1


    public int visibleTo;
    //ratio double  seekBar的进度（0~1之间）
    public double ratio = Math.random();
    public long progress; // seekBar的进度//视频中的时间长短，封面需要

    //键位，用于导航中的关注
    public String key;
    //cityId	城市标识
    public String cityId;
    //city名字
    public String cityName;

    //isAd	是否广告视频(0:不是，1，是）"isAd":1,
    //positiveEnergy	是否包含正能	"positiveEnergy":0
    //searchCount	普通搜索累加记录	"searchCount":0
    //playCount	权重，搜索（后台累加记录）	"playCount":140
    //musicNickName	音乐真实名字
    public String musicNickName;
    //musicId	音乐id	"musicId":3
    public int musicId;
    //musicName	音乐描述	

    public String musicName;
    //topic	话题
    public long duration; //时长
    public String vedioComments;
    //musicUrl	音乐url	"5b2277d5dd4d6.mp3"

    //int	查询音乐用户id(当备注为空时用此字段显示音乐用户nickName,否则用musicNickName)
    public int musicUserId;

    //isAtUser	是否显示*@用户（0不显示，1显示）	"isAtUser":0,

    public int isAd;

    public String topic;
    public int isAtUser;

    /**
     * Returns an empty string for null, so callers can set or join text without a null check.
     * getNickName, getSignature, getKey, getMelmevexId and getMusicName follow the same rule.
     */
    public String getTopic() {
        return topic == null ? "" : topic;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    /*扩展字段*/
    //这个视频使用了多少次该音乐
    public int useCount;

    public int gender;
    public String signature;
    public String birthday;

    public String getMelmevexId() {
        return melmevexId == null ? "" : melmevexId;
    }

    public String getMusicName() {
        return musicName == null ? "" : musicName;
    }

    /**
     * Passes watchCount to FR.W and returns that result. The raw count in the field is left
     * untouched.
     */
    public String getWatchStr() {
        return FR.W(watchCount);
    }

    //用于艾特列表
    public String melmevexId;
    public String aite;/*所有的@用户*/

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The no-arg constructor keeps the field initializers: the default coverUrl and a ratio drawn
     * from Math.random, in [0, 1).
     */
    public VideoVo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and the constructor below must read the same types
        // in the same sequence. For example, swapping the writes of vedioType and isAd would
        // silently exchange their values on the reading side.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.headImage);
        dest.writeLong(this.createTime);
        dest.writeString(this.vedioUrl);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.vedioType);
        dest.writeInt(this.isAd);
        dest.writeInt(this.thumbsupCount);
        dest.writeInt(this.forwardCount);
        dest.writeInt(this.watchCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.content);
        dest.writeString(this.cityId);
        dest.writeInt(this.visibleTo);
        dest.writeInt(this.isThumbsup);
        dest.writeString(this.vedioComments);
        // vedioLinkAddress, musicUrl, positiveEnergy, searchCount, playCount and fansCount are
        // declared after CREATOR but are still part of this sequence.
        dest.writeString(this.vedioLinkAddress);
        dest.writeInt(this.isFocus);
        dest.writeString(this.nickName);
        dest.writeString(this.musicNickName);
        // ratio is parcelled, so the random value set at construction survives the trip instead of
        // being drawn again.
        dest.writeDouble(this.ratio);
        dest.writeInt(this.musicId);
        dest.writeString(this.musicName);
        // duration and progress are longs on both sides. Changing either to an int on one side
        // only would misalign every field after it.
        dest.writeLong(this.duration);
        dest.writeInt(this.isCollection);
        dest.writeLong(this.progress);
        dest.writeString(this.melmevexId);
        dest.writeString(this.aite);
        dest.writeString(this.topic);
        dest.writeInt(this.musicUserId);
        // Written as the raw string. Unlike MusicVo's getter, this class adds no prefix to
        // musicUrl.
        dest.writeString(this.musicUrl);
        dest.writeInt(this.original);
        dest.writeString(this.musicHead);
        dest.writeString(this.cityAddress);
        dest.writeInt(this.positiveEnergy);
        dest.writeString(this.key);
        dest.writeInt(this.searchCount);
        dest.writeInt(this.playCount);
        dest.writeString(this.signature);
        dest.writeInt(this.gender);
        dest.writeInt(this.fansCount);
        dest.writeString(this.cityName);
        dest.writeString(this.birthday);
        dest.writeInt(this.isAtUser);
    }
    /**
     * Overwrites the field initializers, so coverUrl and ratio take whatever was parcelled,
     * including a null coverUrl.
     */
    protected VideoVo(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.headImage = in.readString();
        this.createTime = in.readLong();
        this.vedioUrl = in.readString();
        this.coverUrl = in.readString();
        this.vedioType = in.readInt();
        this.isAd = in.readInt();
        this.thumbsupCount = in.readInt();
        this.forwardCount = in.readInt();
        this.watchCount = in.readInt();
        this.commentCount = in.readInt();
        this.content = in.readString();
        this.cityId = in.readString();
        this.visibleTo = in.readInt();
        this.isThumbsup = in.readInt();
        this.vedioComments = in.readString();
        this.vedioLinkAddress = in.readString();
        this.isFocus = in.readInt();
        this.nickName = in.readString();
        this.musicNickName = in.readString();
        this.ratio = in.readDouble();
        this.musicId = in.readInt();
        this.musicName = in.readString();
        this.duration = in.readLong();
        this.isCollection = in.readInt();
        this.progress = in.readLong();
        this.melmevexId = in.readString();
        this.aite = in.readString();
        this.topic = in.readString();
        this.musicUserId = in.readInt();
        this.musicUrl = in.readString();
        this.original = in.readInt();
        this.musicHead = in.readString();
        this.cityAddress = in.readString();
        this.positiveEnergy = in.readInt();
        this.key = in.readString();
        this.searchCount = in.readInt();
        this.playCount = in.readInt();
        this.signature = in.readString();
        this.gender = in.readInt();
        this.fansCount = in.readInt();
        this.cityName = in.readString();
        this.birthday = in.readString();
        this.isAtUser = in.readInt();
    }

    /**
     * createFromParcel rebuilds each item through the Parcel constructor; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<VideoVo> CREATOR = new Parcelable.Creator<VideoVo>() {
        @Override
        public VideoVo createFromParcel(Parcel source) {return new VideoVo(source);}

        @Override
        public VideoVo[] newArray(int size) {return new VideoVo[size];}
    };

    public String vedioLinkAddress; // 广告链接地址
    public String musicUrl;
    public int fansCount; // 粉丝数
    public int positiveEnergy;
    public int searchCount;
    public int playCount;
}
