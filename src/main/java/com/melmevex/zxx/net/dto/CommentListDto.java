/*
 * Serializable notification record holding user, comment, video, sender and dynamic ids, read
 * state, time, display texts and a uiType.
 */
package com.melmevex.zxx.net.dto;

import java.io.Serializable;

public class CommentListDto implements Serializable {
    public long id;
    public long userId;
    public int opType;
    public long commentId;
    public long vedioId;
    public long fromId;
    public int isRead;
    public long createTime;
    public String coverUrl;
    public String userNick;
    public int noticeType;
    public String cover;//视频封面
    public String content;
    /**
     * ThumupListDto.makeCommentDetail sets this to 1 on records it builds from a like list.
     */
    public int uiType;
    public String userHead;//发送人
    public String dynamicId;//动态id
}
