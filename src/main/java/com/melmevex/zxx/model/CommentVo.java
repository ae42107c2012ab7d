/*
 * Holds one comment or reply and lets a multi-type list adapter pick its row layout through
 * getItemType, where a positive moreCommentCount takes priority over parentId. It also writes
 * itself to an Android Parcel and nests its reply list by calling the same CREATOR recursively.
 * Because of that, the field order in writeToParcel and in the Parcel constructor must stay
 * identical.
 */
package com.melmevex.zxx.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 评论、回复
 */
public class CommentVo implements Parcelable, MultiItemEntity {
    /*评论、回复类型*/
    public static final int TYPE_PARENT = 0;
    /**
     * Row type for a reply. getItemType returns it when parentId is non-zero and moreCommentCount
     * is not positive.
     */
    public static final int TYPE_CHILD = 1;
    /**
     * Row type for a "more replies" entry. It is chosen whenever moreCommentCount is positive,
     * whatever parentId holds.
     */
    public static final int TYPE_MORE = 2;

    public int id;              //评论id
    public int vedioId;         //视频id
    public int userId;          //用户id
    public String nickName;     //昵称
    public String headImage;    //头像
    public String content;      //内容
    public int likesCount;      //点赞量
    public long createTime;     //评论创建时间
    public int examine;         //审核状态
    public int parentId;        //回复列表中，parentId为主评论id
    public int replyId;         //被回复的人ID
    public String replyNick;    //被回复的人的昵称
    public int moreCommentCount;    //主评论回复总个数
    /*用户是否喜欢该评论*/
    public int isThumsup;
    /*@的用户*/
    public String aite;
    /*该主评论的回复个数*/
    public int sonCommentCount;
    public int sonStart;//回复分页数展示
    /**
     * Nested replies. Each element is parcelled with this same class, so a reply may carry its own
     * list.
     */
    public List<CommentVo> sonVedioComment;

    /**
     * 创建TYPE_PARENT
     */
    public CommentVo() {
        // parentId stays 0 here, so getItemType reports TYPE_PARENT unless moreCommentCount is
        // positive.
        super();
    }

    /**
     * 创建TYPE_CHILD
     */
    public CommentVo(int parentId) {
        super();
        // Any non-zero parentId makes the item TYPE_CHILD. Passing 0 would give TYPE_PARENT
        // instead.
        this.parentId = parentId;
    }

    @Override
    public int getItemType() {
        // This check runs first. For example, parentId 5 with moreCommentCount 3 yields TYPE_MORE,
        // not TYPE_CHILD.
        if (moreCommentCount > 0) {
            return TYPE_MORE;
        }
        if (parentId == 0) return TYPE_PARENT;
        return TYPE_CHILD;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.vedioId);
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headImage);
        dest.writeString(this.content);
        dest.writeInt(this.likesCount);
        dest.writeLong(this.createTime);
        dest.writeInt(this.examine);
        dest.writeInt(this.parentId);
        dest.writeInt(this.replyId);
        dest.writeString(this.replyNick);
        dest.writeString(this.aite);
        dest.writeInt(this.isThumsup);
        dest.writeInt(this.moreCommentCount);
        dest.writeInt(this.sonCommentCount);
        // writeTypedList writes a -1 count for a null list, and createTypedArrayList turns that
        // back into null, so a null reply list stays null after the round trip.
        dest.writeTypedList(this.sonVedioComment);
    }
    /**
     * Reads the fields in exactly the order and types that writeToParcel wrote them. Reordering
     * either side shifts every later value.
     */
    protected CommentVo(Parcel in) {
        this.id = in.readInt();
        this.vedioId = in.readInt();
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.headImage = in.readString();
        this.content = in.readString();
        this.likesCount = in.readInt();
        this.createTime = in.readLong();
        this.examine = in.readInt();
        this.parentId = in.readInt();
        this.replyId = in.readInt();
        this.replyNick = in.readString();
        this.aite = in.readString();
        this.isThumsup = in.readInt();
        this.moreCommentCount = in.readInt();
        this.sonCommentCount = in.readInt();
        this.sonVedioComment = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<CommentVo> CREATOR =
            new Parcelable.Creator<CommentVo>() {
                @Override
                public CommentVo createFromParcel(Parcel source) {return new CommentVo(source);}

                @Override
                public CommentVo[] newArray(int size) {return new CommentVo[size];}
            };
}
