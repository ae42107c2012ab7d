/*
 * Holds one entry of a video feed for a multi-type list adapter. getItemType reports
 * TYPE_RECOMMEND_FOLLOW whenever recommendFollowVoList has at least one element, otherwise
 * TYPE_VIDEO_ZONE. The item also round-trips through an Android Parcel, where writeToParcel and
 * the Parcel constructor must keep the same field order and types. Replies in sonVedioComment are
 * parcelled through CommentVo's CREATOR.
 */
package com.melmevex.zxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频动态列表项
 */
public class VideoZoneVo implements MultiItemEntity, Parcelable {

    public int id;
    /**
     * userId, vedioUserId and videoId are longs and go through writeLong/readLong. Changing one of
     * them to an int on only one side would misalign every later field.
     */
    public long userId;
    public long vedioUserId;
    public String nickName;
    /*视频/评论的发布时间*/
    public long createTime;
    /*用户头像*/
    public String headImage;
    /*视频内容描述信息*/
    public String content;
    public String cityAdress;
    public String cityId;
    public String vedioUrl;
    public String coverUrl;
    /*视频点赞数量和评论数量*/
    public int thumbsupCount;
    public int commentCount;
    /*分享数*/
    public int forwardCount;
    public int watchCount;
    /*（0:原创，1:转发，2:赠送礼物，3.分享第三方）*/
    public int isFoward;
    /*@的用户*/
    public String aite;
    /*话题*/
    public String topic;
    /*是否广告视频(0:不是，1，是）*/
    public int isAd;
    public int visibleTo;
    /*视频类型*/
    public int vedioType;
    /*是否点赞 0:没点赞，1:点赞*/
    public int isThumbsup;
    public int isCollection; //	int	查询此模板是否被当前用户收藏（0：没收藏，1：收藏）
    /**
     * fastjson maps the JSON key "vedioid" onto videoId, so renaming the field does not change the
     * parsed key.
     */
    @JSONField(name = "vedioid")
    public long videoId; //视频ID
    /**
     * Row type for a plain feed video. It is the fallback whenever the recommendation list is null
     * or empty.
     */
    public static final int TYPE_VIDEO_ZONE = 0;//video
    public static final int TYPE_RECOMMEND_FOLLOW = 1;//recommend
    /*推荐关注列表*/
    public List<RecommendFollowVo> recommendFollowVoList;
    /*评论视图里的回复列表*/
    public List<CommentVo> sonVedioComment;

    /**
     * Leaves every field at its Java default, so getItemType gives TYPE_VIDEO_ZONE until
     * recommendFollowVoList is filled.
     */
    public VideoZoneVo() {
    }

    @Override
    public int getItemType() {
        // A null list and an empty list both fall through to TYPE_VIDEO_ZONE. For example, a list
        // with 2 recommendations yields TYPE_RECOMMEND_FOLLOW.
        if (recommendFollowVoList != null && recommendFollowVoList.size() > 0) {
            return TYPE_RECOMMEND_FOLLOW;
        }
        return TYPE_VIDEO_ZONE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only some fields are written. aite, topic, isCollection and recommendFollowVoList are
        // left out, so an unparcelled copy has them at their defaults and always reports
        // TYPE_VIDEO_ZONE.
        dest.writeInt(this.id);
        dest.writeLong(this.userId);
        dest.writeString(this.headImage);
        dest.writeString(this.content);
        dest.writeInt(this.thumbsupCount);
        dest.writeInt(this.commentCount);
        dest.writeLong(this.createTime);
        dest.writeInt(this.isFoward);
        dest.writeString(this.vedioUrl);
        dest.writeInt(this.isThumbsup);
        dest.writeInt(this.vedioType);
        dest.writeInt(this.isAd);
        dest.writeInt(this.forwardCount);
        dest.writeInt(this.watchCount);
        dest.writeString(this.cityId);
        dest.writeInt(this.visibleTo);
        dest.writeString(this.nickName);
        dest.writeLong(this.videoId);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.vedioUserId);
        dest.writeString(this.cityAdress);
        // Written last, so it must also be read last. Any field added after it has to follow it on
        // both sides.
        dest.writeTypedList(this.sonVedioComment);
    }

    protected VideoZoneVo(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readLong();
        this.headImage = in.readString();
        this.content = in.readString();
        this.thumbsupCount = in.readInt();
        this.commentCount = in.readInt();
        this.createTime = in.readLong();
        this.isFoward = in.readInt();
        this.vedioUrl = in.readString();
        this.isThumbsup = in.readInt();
        this.vedioType = in.readInt();
        this.isAd = in.readInt();
        this.forwardCount = in.readInt();
        this.watchCount = in.readInt();
        this.cityId = in.readString();
        this.visibleTo = in.readInt();
        this.nickName = in.readString();
        this.videoId = in.readLong();
        this.coverUrl = in.readString();
        this.vedioUserId = in.readLong();
        this.cityAdress = in.readString();
        // The list is created here and readTypedList fills that same list, so sonVedioComment is
        // never null after unparcelling.
        this.sonVedioComment = new ArrayList<CommentVo>();
        in.readTypedList(this.sonVedioComment, CommentVo.CREATOR);
    }

    public static final Parcelable.Creator<VideoZoneVo> CREATOR = new Parcelable.Creator<VideoZoneVo>() {
        @Override
        public VideoZoneVo createFromParcel(Parcel source) {return new VideoZoneVo(source);}

        @Override
        public VideoZoneVo[] newArray(int size) {return new VideoZoneVo[size];}
    };
}
